/*
 * Starts the ProductServer, saves its address as "base_url" and launches the app through Host. It
 * then reports on the activity that Host.launch returns: its class name, the visible texts in its
 * window and a PNG of that window. The server is stopped in finally, so it is released even when a
 * step throws.
 */
package in.truce.trucelite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import in.truce.trucelite.tools.PrefsStore;
import stubs.server.ProductServer;

/**
 * The start, not a test: runs the app under Robolectric the way its host does, against the stand-in
 * product server, follows the activities it starts up to the first screen a user works with, prints
 * that screen's texts and saves its picture as target/start.png. Run with
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ProductServer server = ProductServer.start();
        try {
            // Saved before launch, so the address is already in the settings when the app starts.
            new PrefsStore(RuntimeEnvironment.getApplication()).putString("base_url", server.baseUrl());
            Activity activity = Host.launch();
            System.out.println("Screen: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The decor view must already be laid out, because a width or height of zero makes
            // createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Skipping a view that is not visible also skips its whole subtree, so texts inside a GONE
        // or INVISIBLE parent are not printed. Empty texts are left out as well.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
