/*
 * Shows the splash screen, applies the saved language, then decides whether to ask for an app
 * update before moving on to the home or login screen. On each resume it fetches Firebase Remote
 * Config when the network is up. Without a network it waits two seconds and uses the values
 * already held. Both paths end in checkAppVersion, which either navigates on or shows the update
 * dialog, whose Later button also navigates. onPause cancels the pending check and closes the
 * dialog, so each resume starts the flow over.
 */
package in.truce.trucelite.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.ActivitySplashScreenBinding;
import in.truce.trucelite.tools.AppUtils;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.ui.home.HomePageActivity;
import in.truce.trucelite.ui.login.LoginBaseActivity;

import java.util.Locale;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Set up in onCreate with defaults from an XML resource, so reads made before or without a
     * successful fetch still return values.
     */
    private FirebaseRemoteConfig remoteConfig;
    private Handler handler;
    private AlertDialog updateDialog;

    /**
     * The dialog cannot be cancelled, so the user must press a button. Update opens the store
     * link, and if starting that activity throws, the dialog is built and shown again. Later is
     * added only when forceUpdate is false, so a forced update leaves no way past this screen.
     */
    private void showUpdateDialog(Boolean forceUpdate) {
        binding.progressBar.setVisibility(View.GONE);
        String message = remoteConfig.getString("update_message");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.title_update_dialog));
        // The remote message is read as HTML, so it can carry simple markup.
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getString(R.string.app_playstore_link)));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    showUpdateDialog(forceUpdate);
                }
            }
        });
        if (!forceUpdate) {
            builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    navigateToNextScreen();
                }
            });
        }
        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * Replaces the locale in the app resources' configuration, so strings loaded after this call,
     * including the dialog texts, come from the chosen language.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        onConfigurationChanged(conf);
    }

    private void checkAppVersion() {
        // The remote minimum is compared with the constant 1. Only a minimum of 0 or less
        // navigates straight on; a value of 1 or more opens the update dialog, which is forced
        // when is_force_update is true.
        long requiredVersion = remoteConfig.getLong("minimum_app_version_support");
        if (remoteConfig.getString("receiver_mobile_number") != null)
            new PrefsStore(this).putString("sender_number", remoteConfig.getString("receiver_mobile_number"));
        if (1L > requiredVersion) {
            navigateToNextScreen();
        } else {
            showUpdateDialog(remoteConfig.getBoolean("is_force_update"));
        }
    }

    /**
     * Only the exact stored string is_logged_in leads to the home page. A missing value falls back
     * to is_not_logged_in and opens login. finish removes the splash screen from the back stack.
     */
    private void navigateToNextScreen() {
        String isLoggedIn = new PrefsStore(SplashScreenActivity.this).getString("is_logged_in", "is_not_logged_in");
        if (isLoggedIn.equals("is_logged_in")) {
            binding.progressBar.setVisibility(View.GONE);
            startActivity(new Intent(SplashScreenActivity.this, HomePageActivity.class));
            finish();
        } else {
            binding.progressBar.setVisibility(View.GONE);
            startActivity(new Intent(SplashScreenActivity.this, LoginBaseActivity.class));
            finish();
        }
    }

    private void fetchRemoteConfig() {
        long cacheExpiration = 3600; // 1 hour in seconds.
        // Developer mode fetches without caching.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // Fetched values are cached for an hour, and for zero seconds only in developer mode,
        // which onCreate turns off. The listener is tied to this activity. checkAppVersion runs
        // after success and failure alike, using newly activated values or the earlier ones.
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            remoteConfig.activateFetched();
                        } else {
                            FirebaseCrash.log("Firebase fetching failed " + AppUtils.getDeviceInfo(SplashScreenActivity.this));
                        }
                        checkAppVersion();
                    }
                });
    }

    ActivitySplashScreenBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);

        // The language is applied before other localized strings are read, with English as the
        // fallback when nothing is stored.
        setLocale(new PrefsStore(this).getString("lang_pref", "en"));

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.fullscreenContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Without a network the check is delayed two seconds and works with cached or default
        // config values.
        if (AppUtils.isNetworkAvailable(this)) fetchRemoteConfig();
        else {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAppVersion();
                }
            }, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The waiting check and the update dialog are dropped here; onPostResume starts the check
        // again.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (updateDialog != null)
            updateDialog.dismiss();
    }
}
