/*
 * A trampoline activity: it turns its "url" extra into a Custom Tabs view intent and finishes
 * inside onCreate, so it never shows a screen of its own.
 */
package in.truce.trucelite.tools;

import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens the "url" extra in a Chrome Custom Tab and finishes at once.
 */
public class CustomChromeTab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(url));
        // Finishing without setResult hands RESULT_CANCELED to a caller that started it for a
        // result.
        finish();
    }
}
