/*
 * Inflates a layout with a container and, only when the "fragment" extra is "choose_language",
 * puts a LanguageFragment into it. Any other extra, or none, leaves the container empty.
 */
package in.truce.trucelite.ui;

import android.os.Bundle;

import in.truce.trucelite.R;
import in.truce.trucelite.ui.base.ParentActivity;
import in.truce.trucelite.ui.login.LanguageFragment;

/**
 * Hosts the single screen named by the "fragment" extra. "choose_language" shows LanguageFragment,
 * which then updates the language and finishes this activity with RESULT_OK.
 */
public class GenericActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic);
        // equals is called on the constant, so a missing extra (null) simply fails to match.
        if ("choose_language".equals(getIntent().getStringExtra("fragment"))) {
            replaceFragment(this, R.id.container, new LanguageFragment(), false);
        }
    }
}
