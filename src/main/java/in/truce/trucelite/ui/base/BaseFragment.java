/*
 * Base class for fragments that swaps fragments in the host activity's support manager and pops
 * the back stack, sending any exception to FirebaseCrash instead of letting it propagate.
 * addFragment first tries to return to a back-stack entry named after the fragment's class, and it
 * commits a replace only when no such entry exists. onDetach runs the framework's detach first and
 * then sets the child fragment manager field to null by reflection.
 */
package in.truce.trucelite.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crash.FirebaseCrash;

import in.truce.trucelite.R;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {

    /**
     * Uses getFragmentManager(), the manager that holds this fragment, not the activity's.
     * executePendingTransactions makes the pop take effect before the method returns.
     */
    public void popFragment() {
        FragmentManager fm = getFragmentManager();
        try {
            // Acts only when fm.getBackStackEntryCount() is above zero. Exceptions are reported and swallowed.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                fm.executePendingTransactions();
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
    }

    /**
     * popBackStackImmediate with flags 0 pops every entry above the topmost entry with that name
     * and leaves that entry on top. So asking for a fragment class already on the stack returns to
     * the existing instance, and the passed fragment is dropped.
     */
    public void addFragment(int containerId, BaseFragment fragment, boolean shouldAddToBackStack) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {

                String backStateName = fragment.getClass().getName();
                FragmentManager manager = getActivity().getSupportFragmentManager();
                boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

                // A transaction is built only when manager.popBackStackImmediate(...) returns false. Otherwise the
                // passed fragment is not added.
                if (!fragmentPopped) { //fragment not in back stack, create it.
                    FragmentTransaction transaction = manager.beginTransaction();
                    // The flag only picks the slide animations; addToBackStack below runs either
                    // way, so every fragment added here can be returned to by name.
                    if (shouldAddToBackStack) {
                        transaction.setCustomAnimations(R.anim.slide_from_right
                                , R.anim.exit_to_left
                                , R.anim.slide_from_left
                                , R.anim.exit_to_right
                        );
                    }

                    transaction.replace(containerId, fragment);
                    transaction.addToBackStack(backStateName);
                    transaction.commit();

                }
            }
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_base without attaching it; the subclasses shown here override this
        // with their own layouts.
        View v = inflater.inflate(R.layout.fragment_base, container, false);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the Fragment's internal field "mChildFragmentManager" through reflection after detaching
        Field childFragmentManager;
        try {
            childFragmentManager = Fragment.class.getDeclaredField(
                    "mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            FirebaseCrash.report(e);
        }
    }
}
