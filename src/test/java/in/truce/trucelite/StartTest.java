/*
 * Robolectric tests of where the app's launch ends up, each checking the activity that Host.launch
 * returns. With no stored sign-in the result must be the login activity, with its Hindi language
 * option visible. With the sign-in preference stored, the result must be the home activity
 * instead.
 */
package in.truce.trucelite;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.ui.home.HomePageActivity;
import in.truce.trucelite.ui.login.LoginBaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserEndsOnTheLanguageChoice() throws Exception {
        Activity login = Host.launch();
        assertTrue(login instanceof LoginBaseActivity);
        assertEquals(View.VISIBLE, login.findViewById(R.id.rd_hindi).getVisibility());
    }

    @Test
    public void signedInUserEndsHome() throws Exception {
        // The key must be written before Host.launch runs; this is the only step that separates
        // this case from the new-user test above.
        new PrefsStore(RuntimeEnvironment.getApplication()).putString("is_logged_in", "is_logged_in");
        assertTrue(Host.launch() instanceof HomePageActivity);
    }
}
