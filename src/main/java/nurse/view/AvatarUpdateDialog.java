/*
 * Builds the update dialog with AlertDialog.Builder and shares one click handler between the
 * optional and the forced case. The handler reads the download address from SharedPreferences at
 * click time instead of taking it as a parameter, so it uses whatever the update check stored
 * last.
 */
package nurse.view;

import android.widget.Toast;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.company.linquan.nurse.moduleCenter.ui.AccountActivity;

import config.PrefKeys;

/**
 * The new-version dialog of the account screen's update check: "立即更新" opens the download
 * address the check stored (PrefKeys.DOWN_URL); an optional update can be put off, a forced one
 * cannot be closed.
 */
public class AvatarUpdateDialog {

    public Context context;
    public AccountActivity activity;

    public AvatarUpdateDialog(Context context, AccountActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** Shows version (and msg, the release notes, when there are any); force leaves no way out. */
    public void show(String version, String msg, boolean force) {
        String message = "新版本 " + version + " 已发布，请更新后使用";
        if (!TextUtils.isEmpty(msg)) {
            message = message + "\n" + msg;
        }
        final DialogInterface.OnClickListener update = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // SpUtil returns "" for a missing key, so the check below covers both an
                        // absent and an empty address; in that case the dialog is closed even when
                        // the update is forced.
                        String downUrl = SpUtil.getString(context, PrefKeys.PREFS_NAME, PrefKeys.DOWN_URL);
                        if (TextUtils.isEmpty(downUrl)) {
                            ToastUtil.show(context, "下载地址无效", Toast.LENGTH_SHORT);
                            dialog.dismiss();
                            return;
                        }
                        // An Activity starts the intent when one is at hand; a plain Context needs
                        // FLAG_ACTIVITY_NEW_TASK to start an activity.
                        Activity host = activity != null ? activity : (context instanceof Activity ? (Activity) context : null);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                        if (host != null) {
                            host.startActivity(intent);
                        } else {
                            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                };
        // With force, back-press and outside touches do not close the dialog, and the 以后再说 button
        // below is left out.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton("立即更新", update);
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog shown = builder.show();
        if (force) {
            // The button exists only after show(), and a Builder positive button always closes the
            // dialog after its listener runs; this replacement calls the same handler without
            // closing.
            shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    update.onClick(shown, AlertDialog.BUTTON_POSITIVE);
                }
            });
        }
    }
}
