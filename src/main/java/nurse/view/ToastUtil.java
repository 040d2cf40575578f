package nurse.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message; an empty message shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, String message, int duration) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }
}
