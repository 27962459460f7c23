/*
 * Decides where the login flow starts. If the stored "is_logged_in" preference equals
 * "is_logged_in", it opens HomePageActivity and finishes itself. Otherwise it shows
 * LanguageFragment in the container, and the other login screens follow from there.
 */
package in.truce.trucelite.ui.login;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.ActivityLoginBinding;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.ui.base.ParentActivity;
import in.truce.trucelite.ui.home.HomePageActivity;

public class LoginBaseActivity extends ParentActivity {
    ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.progressBar.setVisibility(View.VISIBLE);
        if (new PrefsStore(this).getString("is_logged_in", "is_not_logged_in")
                .equals("is_logged_in")) {
            binding.progressBar.setVisibility(View.GONE);
            startActivity(new Intent(this, HomePageActivity.class));
            // Finishing here removes the login screen from the back stack, so back from home does
            // not return to it.
            this.finish();
        } else {
            binding.progressBar.setVisibility(View.GONE);
            replaceFragment(this, R.id.container, new LanguageFragment(), false);
        }
    }
}
