/*
 * Shared base activity that wraps its context with Calligraphy, replaces fragments with failures
 * reported to FirebaseCrash, colors the status bar on Lollipop and later, and routes the toolbar
 * home item to onBackPressed. replaceFragment does not call addToBackStack, so Back does not
 * return to the fragment it replaced.
 */
package in.truce.trucelite.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.WindowManager;

import com.google.firebase.crash.FirebaseCrash;

import in.truce.trucelite.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ParentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Works on the passed activity rather than this one, and is skipped when that activity is null
     * or finishing. A commit issued after the activity has saved its state throws
     * IllegalStateException, which is caught and reported here like any other exception.
     */
    public void replaceFragment(ParentActivity mParentActivity, int containerId, Fragment fragment, boolean shouldAddToBackStack) {
        try {
            if (mParentActivity != null && !mParentActivity.isFinishing()) {
                FragmentTransaction transaction = mParentActivity.getSupportFragmentManager().beginTransaction();
                if (shouldAddToBackStack) {
                    transaction.setCustomAnimations(
                            R.anim.slide_from_right,
                            R.anim.exit_to_left,
                            R.anim.slide_from_left,
                            R.anim.exit_to_right);
                }

                transaction.replace(containerId, fragment);
                transaction.commit();
            }
        } catch (Exception exc) {
            FirebaseCrash.report(exc);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context in attachBaseContext means every view the activity inflates sees
        // the Calligraphy context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(int color) {
        // Below Lollipop the call does nothing. The window draws the status bar color only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared, hence the two
        // flag calls before the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes only the home item by forwarding it to onBackPressed, so a subclass's back
        // handling also applies to the toolbar arrow; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
