/*
 * Puts one HomeFragment in R.id.container, forwards activity results to it and turns Back into a
 * sequence: collapse the search, then warn, then exit. The homeFragment field is the instance
 * created in onCreate, and both handlers call into it directly.
 */
package in.truce.trucelite.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.google.firebase.crash.FirebaseCrash;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.ActivityHomePageBinding;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.tools.ToastHelper;
import in.truce.trucelite.ui.base.ParentActivity;

public class HomePageActivity extends ParentActivity {
    ActivityHomePageBinding binding;
    private HomeFragment homeFragment;
    /**
     * Counts back presses that showed the exit toast; once it is 1, the next such press exits.
     */
    private int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_page);

        homeFragment = new HomeFragment();
        replaceFragment(this, R.id.container, homeFragment, false);
    }

    private void exitApp(){
        PrefsStore prefsStore = new PrefsStore(this);
        prefsStore.putBoolean("app_init", true);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // Matches request code 123, used by OtherFragment's web pages, or any result whose
            // extras carry is_order_created true, as AddToCartActivity.finishWithOrderId sets. On
            // that branch RESULT_OK shows My Orders, result code 1 reloads quick order, and any
            // other code does nothing. 1124 comes from OtherFragment's language chooser; 1124 and
            // 423 both refresh the tabs on RESULT_OK.
            if (requestCode == 123 || ((data != null && data.getExtras() != null &&
                    data.getExtras().getBoolean("is_order_created"))) ) {
                if(resultCode == Activity.RESULT_OK){
                    homeFragment.showMyOrders();
                }
                else if(resultCode == 1){
                    homeFragment.refreshQuickOrder();
                }

            }else if (requestCode == 1124){
                if(resultCode == Activity.RESULT_OK){
                    homeFragment.refreshTabs();
                }
            }else if (requestCode == 423){
                if(resultCode == Activity.RESULT_OK){
                    homeFragment.refreshTabs();
                }
            }
        }catch (Exception e){
            FirebaseCrash.report(e);
        }

    }

    @Override
    public void onBackPressed() {
        // On page 0 with the search view expanded, Back only collapses the search and leaves
        // backPressCount alone. Otherwise the first press shows the toast and raises the count
        // from 0 to 1, and the next such press calls exitApp.
        if (homeFragment != null && homeFragment.getCurrentPage() == 0
                && homeFragment.getQuickOrderFragment() != null
                && !homeFragment.getQuickOrderFragment().getSearchView().isIconified()) {
            homeFragment.getQuickOrderFragment().getSearchView().setIconified(true);
            homeFragment.getQuickOrderFragment().getSearchView().setIconifiedByDefault(true);
            homeFragment.getQuickOrderFragment().getSearchView().onActionViewCollapsed();
        } else if(backPressCount == 1) {
            exitApp();
        }else{
            ToastHelper.showToast(this, getResources().getString(R.string.activity_home_toast_press_again_to_exit));
            ++backPressCount;
        }
    }
}
