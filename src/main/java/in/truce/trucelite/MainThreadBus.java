/*
 * Makes each Otto post reach subscribers on the main thread. A post made on the main looper
 * dispatches at once, while one from any other thread is wrapped in a Runnable and queued to the
 * main looper.
 */
package in.truce.trucelite;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Bus that always delivers posted events on the main thread.
 */
public class MainThreadBus extends Bus {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object obj) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(obj);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(obj);
                }
            });
        }
    }
}
