package in.truce.trucelite;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.ui.SplashScreenActivity;
import in.truce.trucelite.ui.home.HomePageActivity;
import in.truce.trucelite.ui.login.LoginBaseActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Host.installProviders();
    }

    private Intent startSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserEndsOnTheLanguageChoice() {
        Intent next = startSplash();
        assertEquals(LoginBaseActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginBaseActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.rd_hindi).getVisibility());
    }

    @Test
    public void signedInUserEndsHome() {
        new PrefsStore(RuntimeEnvironment.getApplication()).putString("is_logged_in", "is_logged_in");
        assertEquals(HomePageActivity.class.getName(), startSplash().getComponent().getClassName());
    }
}
