/*
 * Sends one version request, stores the returned download address and version number, and compares
 * that version with the running one. Every outcome except a shown update dialog ends in goOn,
 * which chooses retryLogin or finishActivity from the saved account id and token.
 */
package splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;

import config.PrefKeys;
import nurse.view.SpUtil;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the backend for the latest app version on a later start. A newer version shows the update
 * dialog; otherwise the splash goes on, with the last login when there is one and to the login
 * screen when there is none.
 */
public class UpdateChecker {

    private final SplashView view;

    public UpdateChecker(SplashView view) {
        this.view = view;
    }

    public void checkUpdate(final String versionName) {
        view.showDialog();

        JSONObject param = new JSONObject();
        param.put("appType", "1");

        // The request runs on an io thread; onNext, onError and onCompleted run on the main
        // thread, so they can touch the view and show dialogs.
        HttpApi.getAppVersionInfo(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONBean>() {
            @Override
            public void onCompleted() {
                // On success this follows onNext, so the progress dialog closes after any update
                // dialog has been shown.
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.dismissDialog();
                Log.i("Throwable", e.toString());
                view.showToast("检查更新失败");
                // A failed check does not block the app: the start goes on as if no update were
                // found.
                goOn();
            }

            @Override
            public void onNext(JSONBean jsonBean) {
                if (!"0".equals(jsonBean.getCode())) {
                    view.showToast(jsonBean.getMsgBox());
                    goOn();
                    return;
                }
                String latest = jsonBean.getData().getVersionNumber();
                String downUrl = jsonBean.getData().getDownUrl();
                // Both values are saved before the comparison, so the account screen's update
                // dialog can read DOWN_URL later even when no update is due.
                SpUtil.putString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DOWN_URL, downUrl);
                SpUtil.putString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.VERSION_NUMBER, latest);
                if (isNewer(latest, versionName)) {
                    // Only "0" makes the update optional.
                    showUpdateDialog(latest, downUrl, !"0".equals(jsonBean.getData().getIsForce()));
                } else {
                    goOn();
                }
            }
        });
    }

    private void goOn() {
        // retryLogin needs both a non-empty account id and a non-empty token; if either is
        // missing, finishActivity is called.
        if (TextUtils.isEmpty(UserInfoBean.getInstance().getAccountID())
                || TextUtils.isEmpty(UserInfoBean.getInstance().getToken())) {
            view.finishActivity();
        } else {
            view.retryLogin();
        }
    }

    private void showUpdateDialog(String version, final String downUrl, boolean force) {
        // Back-press never closes this dialog, forced or not; for an optional update only 以后再说
        // continues the start.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
                .setTitle("发现新版本")
                .setMessage("新版本 " + version + " 已发布，请更新后使用")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In the optional case the dialog closes after this without calling goOn.
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goOn();
                }
            });
        }
        AlertDialog dialog = builder.show();
        if (force) {
            // A forced update keeps the dialog open after the download page is opened.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl)));
                }
            });
        }
    }

    /** Whether the dotted version latest is above current, part by part ("1.0.10" > "1.0.9"). */
    static boolean isNewer(String latest, String current) {
        if (TextUtils.isEmpty(latest)) {
            return false;
        }
        String[] a = latest.split("\\.");
        // A null current becomes one empty part, which parse turns into 0, so any latest with a
        // nonzero part counts as newer.
        String[] b = (current == null ? "" : current).split("\\.");
        // Missing parts count as 0: "1.2" against "1.2.0" compares 1=1, 2=2, 0=0 and returns
        // false; "1.0.10" against "1.0.9" stops at 10 > 9.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // Non-numeric parts such as "3-beta" count as 0, so they do not stop the comparison.
            return 0;
        }
    }
}
