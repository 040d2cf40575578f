/*
 * Drives the account screen's server calls: replacing the head picture, checking for a newer app
 * version and closing the account. Each call posts through HttpApi on an io thread and reports to
 * the MessageView on the main thread, with showDialog before the request and dismissDialog on
 * completion or error. A successful head upload passes the server's result to uploadAvatar.
 * uploadAvatar writes it to the NIM user profile and also uploads the file through NosService,
 * then sets the avatar again to the returned URL. uploadTask, the 30-second timeout runnable and
 * the progress dialog's cancel listener all go through cancelUpload, which acts only while
 * uploadTask is non-null.
 */
package app.user;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.usercenter.MessageView;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONUploadHead;
import com.company.linquan.nurse.moduleCenter.ui.AccountActivity;
import com.company.linquan.nurse.nim.helper.UserUpdateHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import config.PrefKeys;
import nurse.view.AvatarUpdateDialog;
import nurse.view.BitmapUtils;
import nurse.view.SpUtil;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class UserProfilePresenter {
    /**
     * The account screen when it is the view (null for other views); it gets the new head and is
     * handed to AvatarUpdateDialog in checkAppVersion.
     */
    public AccountActivity activity;
    /**
     * Every dialog, toast and context lookup in this presenter goes through this view.
     */
    public MessageView view;
    /**
     * The NOS upload started by uploadAvatar; it is set while the upload may still be aborted, and
     * clearUploadState puts it back to null, which is how cancelUpload tells a live upload from a
     * finished one.
     */
    public AbortableFuture<String> uploadTask;

    public UserProfilePresenter(MessageView view) {
        this.view = view;
        this.activity = view instanceof AccountActivity ? (AccountActivity) view : null;
    }

    /**
     * 更换头像
     *
     * @param headUrl
     * @param newCompressImagePath
     * @param headImger
     */

    public void uploadHeadPicture(final String headUrl, final String newCompressImagePath, String headImger) {
        // This dialog is closed in onCompleted or onError of the request below, not by the NIM
        // upload that may follow it.
        view.showDialog();

        byte[] images = null;
        // An empty path skips compression and leaves images null; any other path is decoded and
        // scaled through BitmapUtils with 720 and 1280, then compressed as JPEG at quality 70.
        if (!"".equals(headImger)) {
            Bitmap ScaleBitmap = BitmapUtils.getScaledBitmap(headImger, 720, 1280);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ScaleBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            images = baos.toByteArray();
            // The bytes were already copied out by toByteArray, so the bitmap can be recycled
            // before the upload starts.
            ScaleBitmap.recycle();
        }

        final File file = new File(headImger);
        // The compressed JPEG is what is uploaded; the file itself only when there was none.
        RequestBody requestFile = images != null ? RequestBody.create(MediaType.parse("image/jpeg"), images)
                : RequestBody.create(MediaType.parse("image/png"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("headFile", file.getName(), requestFile);

        // The owner id is sent as its own plain-text part next to the headFile part.
        String doctorId = SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID);
        RequestBody requestDoctorId = RequestBody.create(MediaType.parse("text/plain"), doctorId);

        HttpApi.uploadPicHead(requestDoctorId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONUploadHead>() {
                    @Override
                    public void onNext(JSONUploadHead uploadHead) {
                        Log.i("onNext", "onNext");
                        // On code "0" the server's data string goes to uploadAvatar, and the
                        // screen's head is refreshed with headUrl only when headUrl is not empty
                        // and the view is an AccountActivity.
                        if ("0".equals(uploadHead.getCode())) {
                            uploadAvatar(uploadHead.getData());

                            if (!"".equals(headUrl) && activity != null) {
                                activity.updateHead(headUrl);
                            }
                        } else {
                            view.showToast(uploadHead.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                        // A transport failure gets a fixed failure message, while a server-side
                        // failure above shows the server's msgBox.
                        view.showToast(view.getContext().getString(R.string.head_update_failed));
                    }
                });
    }


    /*查询版本  isForce/ version / downUrl   0-不强制更新 1-强制更新*/

    public void checkAppVersion() {
        // This dialog is closed in onCompleted or onError; the update dialog that onNext may open
        // is separate from it.
        view.showDialog();

        JSONObject requestData = new JSONObject();
        // The app type is always sent as "1".
        requestData.put("appType", "1");
        RequestBody strEntity = HttpApi.packageParam(requestData);

        HttpApi.getAppVersionInfo(strEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onNext(JSONBean jsonBean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonBean.getCode())) {
                            try {
                                // Two version fields are read: vision is parsed as an integer and
                                // compared with the installed versionCode, and version is the text
                                // that is stored and shown in the dialog.
                                String vision = jsonBean.getData().getVersion();
                                String version = jsonBean.getData().getVersionNumber();
                                String downUrl = jsonBean.getData().getDownUrl();
                                String isForce = jsonBean.getData().getIsForce();

                                // The download URL and version text are saved before the
                                // comparison, so they are stored even when no update is offered.
                                SpUtil.putString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DOWN_URL, downUrl);
                                SpUtil.putString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.VERSION_NUMBER, version);

                                //获取当前app版本号 和 获取的版本号做对比
                                PackageManager manager = view.getContext().getPackageManager();
                                PackageInfo info = manager.getPackageInfo(view.getContext().getPackageName(), 0);

                                // Example: a server vision of "12" against an installed
                                // versionCode of 10 gives 12 > 10 and opens the update dialog,
                                // while "10" gives the up-to-date toast. A non-numeric vision
                                // throws into the empty catch, so neither appears.
                                if (Integer.parseInt(vision) > info.versionCode) {
                                    AvatarUpdateDialog dialog = new AvatarUpdateDialog(view.getContext(), activity);
                                    // Only isForce "0" shows the dialog as optional; any other
                                    // value, null included, makes the update forced.
                                    if ("0".equals(isForce)) {
                                        dialog.show(version, "", false);
                                    } else {
                                        dialog.show(version, "", true);
                                    }
                                } else {
                                    view.showToast("当前版本已经是最新版本");
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            view.showToast(jsonBean.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }
                });
    }


    /**
     * 注销账户
     *
     * @param password
     */

    public void logOffAccount(String password) {
        view.showDialog();

        JSONObject requestData = new JSONObject();
        requestData.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
        requestData.put("password", password);
        RequestBody strEntity = HttpApi.packageParam(requestData);

        HttpApi.logOff(strEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onNext(JSONBean jsonBean) {
                        Log.i("onNext", "onNext");
                        // Both outcomes show the server's msgBox; only code "0" also calls
                        // finishLoading.
                        if ("0".equals(jsonBean.getCode())) {
                            view.showToast(jsonBean.getMsgBox());
                            view.finishLoading();
                        } else {
                            view.showToast(jsonBean.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }
                });
    }


    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread, where it can show a
     * toast.
     */
    private final Handler uploadTimeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Fires 30 s after uploadAvatar schedules it and aborts any NOS upload still held, showing the
     * generic failure message.
     */
    public Runnable uploadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            cancelUpload(R.string.user_info_update_failed);
        }
    };


    /**
     * Aborts the upload, shows the given message and clears state, but only while an upload is
     * still held; a second call, or one after success, does nothing.
     */
    public final void cancelUpload(int resId) {
        if (uploadTask != null) {
            uploadTask.abort();
            ToastHelper.showToast(view.getContext(), resId);
            clearUploadState();
        }
    }

    /**
     * Drops the task reference and closes the progress dialog opened by uploadAvatar.
     */
    public final void clearUploadState() {
        uploadTask = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * 上传头像
     *
     * @param avatarPath
     */

    public final void uploadAvatar(final String avatarPath) {
        // Empty or null input returns before any dialog, timer or upload starts.
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }
        File file = new File(avatarPath);
        // Cancelling this progress dialog, including by a touch outside it, runs cancelUpload with
        // the cancel message.
        DialogMaker.showProgressDialog(view.getContext(), null, null, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelUpload(R.string.user_info_update_cancel);
            }
        }).setCanceledOnTouchOutside(true);

        // The string is first written straight to the profile's AVATAR field; separately, the file
        // at that path is uploaded below and the avatar set again to the returned URL, so both
        // callbacks may show a toast.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(UserInfoFieldEnum.AVATAR, avatarPath);
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(avatarPath)) {
                    AbsNimLog.i("NetworkUtil", "upload avatar success, url =" + avatarPath);

                    // 更新用户信息
                    UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, avatarPath, new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            if (code == ResponseCode.RES_SUCCESS) {
                                ToastHelper.showToast(view.getContext(), R.string.head_update_success);
                                clearUploadState();
                            } else {
                                ToastHelper.showToast(view.getContext(), R.string.head_update_failed);
                            }
                        }
                    });
                } else {
                    ToastHelper.showToast(view.getContext(), R.string.user_info_update_failed);
                    clearUploadState();
                }
            }
        });

        AbsNimLog.i("NetworkUtil", "start upload avatar, local file path=" + file.getAbsolutePath());

        // 30 * 1000 = 30000 ms. Any earlier pending timeout is removed first; on success it fires
        // later and finds uploadTask already null. It runs on the main looper.
        uploadTimeoutHandler.removeCallbacks(uploadTimeoutTask);
        uploadTimeoutHandler.postDelayed(uploadTimeoutTask, 30 * 1000); // 30s超时提示
        // Kept in uploadTask so cancelUpload and the timeout can abort it; the content type is
        // fixed to image/jpeg whatever the file holds.
        uploadTask = NIMClient.getService(NosService.class).upload(file, "image/jpeg");

        uploadTask.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String url, Throwable exception) {
                // Success needs both a success code and a non-empty URL; if either is missing, the
                // generic failure toast is shown and state is cleared.
                if (code == ResponseCode.RES_SUCCESS && !TextUtils.isEmpty(url)) {
                    AbsNimLog.i("NetworkUtil", "upload avatar success, url =" + url);
                    // 更新用户信息
                    UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            // Only a successful profile update clears state here; on failure the
                            // toast shows and uploadTask stays set until the timeout or the
                            // dialog's cancel handles it.
                            if (code == ResponseCode.RES_SUCCESS) {
                                ToastHelper.showToast(view.getContext(), R.string.head_update_success);
                                clearUploadState();
                            } else {
                                ToastHelper.showToast(view.getContext(), R.string.head_update_failed);
                            }
                        }
                    });
                } else {
                    ToastHelper.showToast(view.getContext(), R.string.user_info_update_failed);
                    clearUploadState();
                }
            }
        });
    }
}
