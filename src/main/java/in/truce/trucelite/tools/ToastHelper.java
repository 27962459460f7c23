/*
 * Shows the given text as a short toast, the only length offered here.
 */
package in.truce.trucelite.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
