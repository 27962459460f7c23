/*
 * Home screen with a three-page pager driven by a bottom navigation bar: page 0 holds quick order,
 * page 1 the transactions and page 2 the other actions. onActivityCreated creates the three child
 * fragments and keeps references to them. The host activity uses those references to refresh the
 * children through showMyOrders, refreshTabs and refreshQuickOrder. Those methods read binding,
 * which is set in onCreateView.
 */
package in.truce.trucelite.ui.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crash.FirebaseCrash;

import in.truce.trucelite.R;
import in.truce.trucelite.adapters.TabPagerAdapter;
import in.truce.trucelite.databinding.FragmentHomeBinding;
import in.truce.trucelite.ui.base.BaseFragment;

public class HomeFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    private boolean listenerAttached = false;
    FragmentHomeBinding binding;

    private SelectProductFragment quickOrderFragment;
    private TransactionsFragment transactionsFragment;
    private OtherFragment otherFragment;

    /**
     * Called by HomePageActivity on an order result with RESULT_OK. It moves to page 1 without
     * animation and sets the menu checks by hand, because selecting a page here goes through the
     * pager and not through the navigation bar.
     */
    public void showMyOrders() {
        // Nothing happens unless isAdded() is true and getActivity() is non-null. Both child lists reload before
        // the page index 1 is passed.
        if (isAdded() && getActivity() != null) {
            if (quickOrderFragment != null) {
                quickOrderFragment.startPresenter();
            }
            if (transactionsFragment != null) {
                transactionsFragment.refresh();
            }
            binding.childContainer.setCurrentItem(1, false);
            binding.bottomNavigation.getMenu().findItem(R.id.action_my_account).setChecked(false);
            binding.bottomNavigation.getMenu().findItem(R.id.action_quick_order).setChecked(false);
            binding.bottomNavigation.getMenu().findItem(R.id.action_my_order).setChecked(true);
        }
    }

    public SelectProductFragment getQuickOrderFragment() {
        return quickOrderFragment;
    }

    /**
     * Reads binding, so it throws NullPointerException before onCreateView.
     * HomePageActivity.onBackPressed treats 0 as the quick-order page.
     */
    public int getCurrentPage() {
        return binding.childContainer.getCurrentItem();
    }

    /**
     * Resets the three menu titles from string resources so that new texts show, for example after
     * the language-chooser result, and then asks each child to reload. Each child call has its own
     * try, so one failure does not stop the others.
     */
    public void refreshTabs() {
        binding.bottomNavigation.getMenu().findItem(R.id.action_my_account).
                setTitle(getString(in.truce.trucelite.R.string.more));
        binding.bottomNavigation.getMenu().findItem(R.id.action_quick_order).
                setTitle(getString(in.truce.trucelite.R.string.quick_order));
        binding.bottomNavigation.getMenu().findItem(R.id.action_my_order).
                setTitle(getString(in.truce.trucelite.R.string.my_orders));

        try {
            if (quickOrderFragment != null) {
                quickOrderFragment.startPresenter();
            }
        } catch (Exception exc) {
            FirebaseCrash.report(exc);
        }

        try {
            if (transactionsFragment != null) {
                transactionsFragment.refresh();
            }
        } catch (Exception exc) {
            FirebaseCrash.report(exc);
        }

        try {
            if (otherFragment != null) {
                otherFragment.refreshLabels();
            }
        }catch (Exception exc) {
            FirebaseCrash.report(exc);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        return binding.getRoot();
    }

    /**
     * Maps the three menu ids to pages 0, 1 and 2; returning false for any other id tells
     * BottomNavigationView not to select that item. The transactions list is reloaded before page
     * 1 is shown, and failures there are only printed.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        boolean returnVal = true;

        switch (item.getItemId()) {
            case R.id.action_quick_order:
                binding.childContainer.setCurrentItem(0, false);
                break;
            case R.id.action_my_order:
                try {
                    if (transactionsFragment != null) {
                        transactionsFragment.refresh();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                binding.childContainer.setCurrentItem(1, false);
                break;
            case R.id.action_my_account:
                binding.childContainer.setCurrentItem(2, false);
                break;
            default:
                returnVal = false;
                break;
        }
        return returnVal;
    }

    public void refreshQuickOrder() {
        if(quickOrderFragment != null){
            quickOrderFragment.startPresenter();
        }
    }

    /**
     * The order of the addFragment calls fixes the page indexes used throughout this class. An
     * offscreen limit of 3 covers both neighbours of any of the three pages, so all of them stay
     * created while the pager lives.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

        quickOrderFragment = new SelectProductFragment();
        transactionsFragment = new TransactionsFragment();
        otherFragment = new OtherFragment();

        adapter.addFragment(quickOrderFragment, "one");
        adapter.addFragment(transactionsFragment, "two");
        adapter.addFragment(otherFragment, "three");

        binding.bottomNavigation.setOnNavigationItemSelectedListener(this);
        binding.childContainer.setAdapter(adapter);
        binding.childContainer.setOffscreenPageLimit(3);
    }

    @Override
    public void onDestroyView() {
        if (getActivity() != null && listenerAttached){
            listenerAttached = false;
            Log.e("initializeListener", "off");
        }
        super.onDestroyView();
    }
}
