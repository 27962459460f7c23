/*
 * Boots the app in a test as the device would, from its splash screen to the first screen that
 * starts nothing else. launch installs the providers before it builds the splash activity. It then
 * hands that activity to follow, which idles the main looper and builds every activity the current
 * one started, one after another, and returns the last.
 */
package in.truce.trucelite;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import in.truce.trucelite.ui.SplashScreenActivity;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

/**
 * What the device does for the app before its first activity and Robolectric leaves out: it
 * installs the content providers the manifest declares, highest initOrder first; and it opens
 * each activity the app starts.
 */
public final class Host {

    private Host() {
    }

    public static void installProviders() throws Exception {
        ProviderInfo[] providers = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Negating initOrder sorts in descending order: providers with initOrder 5, 0 and 10 are
        // created as 10, 5, 0.
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> -p.initOrder));
        for (ProviderInfo provider : providers) {
            // Passing the ProviderInfo to create gives each provider its manifest authority, and
            // provider.name must be a full class name for Class.forName.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Runs the main looper for the given time, so delayed posts run too. */
    public static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Installs the providers, launches SplashScreenActivity and follows the app to its first screen. */
    public static Activity launch() throws Exception {
        installProviders();
        return follow(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    /** Opens each activity that the app starts from this one, until one starts no other. */
    public static Activity follow(Activity activity) throws Exception {
        idle(3);
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each start is followed only
        // once. The intent is passed to buildActivity so that its extras reach the new activity.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            idle(3);
        }
        return activity;
    }
}
