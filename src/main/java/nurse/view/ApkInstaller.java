/*
 * Launches the system package installer for an APK file, choosing how to hand over the file by API
 * level: a FileProvider content URI with a read grant from Android 7.0, a plain file URI below
 * that. From Android 8.0 it first asks whether this app may request package installs; if not, it
 * shows a ConfirmDialog whose confirm button calls goToSettings. The activity given to the
 * constructor supplies the package manager, context and startActivity for every path.
 */
package nurse.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkInstaller {
    public Activity activity;

    public ApkInstaller(Activity activity) {
        this.activity = activity;
    }

    public void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // While this returns false, no installer is started; the call only shows the dialog
            // and returns.
            boolean installAllowed = activity.getPackageManager().canRequestPackageInstalls();
            if (installAllowed) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                intent.setDataAndType(FileProvider.getUriForFile(activity.getApplicationContext(),"com.company.linquan.nurse.fileProvider",file), "application/vnd.android.package-archive");
                activity.startActivity(intent);
            } else {
                ConfirmDialog nonInstallDialog = new ConfirmDialog(activity,
                        "Android8.0及以上安装应用需要打开未\n" +
                                        "知来源权限，请去设置中开启权限","去设置","取消");
                nonInstallDialog.setListener(new ConfirmDialog.ConfirmListener()
                {
                    public void onConfirm()
                    {
                        goToSettings();
                    }
                    public void onCancel()
                    {

                    }
                });
                nonInstallDialog.show();
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(activity.getApplicationContext(),"com.company.linquan.nurse.fileProvider",file), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }else {
            // A file URI is only used below API 24, where exposing one does not throw
            // FileUriExposedException.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 1);
        }
    }

    public final void goToSettings() {
        // The package URI opens the unknown-sources page for this app alone.
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
