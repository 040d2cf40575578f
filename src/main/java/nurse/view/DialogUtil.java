/*
 * Builds, shows and returns a centered loading dialog with the custom_dialog style. It cannot be
 * cancelled by back or by an outside touch, so the caller must keep the returned Dialog and
 * dismiss it itself.
 */
package nurse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.company.linquan.nurse.R;

public class DialogUtil {
    public static Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_loading_layout, null);
        loadingDialog.setContentView(view);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        loadingDialog.show();
        return loadingDialog;
    }
}
