/*
 * Drives a personal-profile screen: each public method sends one HTTP request through HttpApi and
 * reports the result to the PersonInfoView it was built with. Requests subscribe on the io
 * scheduler and deliver on the Android main thread, and most methods bracket the call with
 * showDialog and dismissDialog, dismissing on completion or on error. The image methods decode a
 * local file, re-encode it as JPEG at quality 70 and send it as a multipart part. The person id
 * and mobile number sent to the server are read from shared preferences.
 */
package nurse.person;

import android.graphics.Bitmap;
import android.util.Log;

import config.PrefKeys;
import nurse.view.ImageCompressor;
import nurse.view.ImageRotateUtil;
import nurse.view.SpUtil;
import nurse.view.BitmapUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONPersonAll;
import com.company.linquan.nurse.http.JSONSelectData;
import com.company.linquan.nurse.http.JSONUploadHead;
import com.company.linquan.nurse.http.JSONUploadPic;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds no state besides the view and the fileTypes table, so calls can be made in any order.
 */
public class PersonPresenter {
    public PersonInfoView view;

    public PersonPresenter(PersonInfoView view){
        this.view=view;
    }
    /**
     * Shows the dialog on the caller's thread, then does image work and JSON building on a new
     * plain Thread. Only the request result is delivered back on the main thread.
     */
    public void submitPersonInfo(final String userName, final String cardId, final String sex, final String titleType,
                                 final String positionId, final String hosId, final String hosDeptId,
                                 final List<String> fileList, final String headPicPath,
                                 final String docLongText, final String docResume,
                                 final String docHonors, final ArrayList<String> disList,
                                 final String specialty, final String intoHospital
    ) {
        view.showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty path or one starting with "http" skips the head-image step. A null
                // headPicPath would throw NullPointerException here, on the background thread.
                if (!"".equals(headPicPath) && !headPicPath.startsWith("http")) {
                    Bitmap bmp = BitmapUtils.decodeFile(headPicPath, 720, 1280);
                    bmp = ImageRotateUtil.rotate(bmp);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Re-encodes the decoded and rotated bitmap as JPEG at quality 70 into memory
                    // before passing the bytes to ImageCompressor.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                    ImageCompressor.compress(stream.toByteArray());

                    // Frees the bitmap's pixel memory once its bytes are captured, so bmp must not
                    // be used after this line.
                    bmp.recycle();
                }

                // Copies the attachment list into a JSON array in list order. An empty list gives
                // an empty array, and a null list throws NullPointerException.
                JSONArray picList = new JSONArray();
                for (String fi : fileList) {
                    picList.add(fi);
                }
                JSONArray dislist = new JSONArray();
                for (String di : disList) {
                    dislist.add(di);
                }
                JSONObject param = new JSONObject();
                // Both mobile and id come from the same preferences file, so the request
                // identifies whoever is currently stored there.
                param.put("mobile", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.MOBILE));
                param.put("id", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
                param.put("docInHosWorkDate", intoHospital);
                param.put("myName", userName);
                param.put("idCardNo", cardId);
                param.put("sex", sex);
                param.put("workersType", titleType);
                param.put("academicTitle", positionId);
                param.put("hospitalId", hosId);
                param.put("departmentId", hosDeptId);
                param.put("personRemark", docLongText);
                param.put("beGoodAt", docResume);
                param.put("personHonor", docHonors);
                param.put("serviceList", dislist);
                param.put("specialty", specialty);
                param.put("fileList", picList);
                // packageParam wraps the JSON map before sending. observeOn(mainThread) lets the
                // subscriber touch the view even though the chain is built on the background
                // thread.
                HttpApi.authByRealName(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONUploadHead>() {
                            @Override
                            public void onNext(JSONUploadHead upload) {
                                Log.i("onNext", "onNext");
                                // Code "0" means success: the server message is shown and the
                                // screen is closed. Any other code shows the message and leaves
                                // the screen open for another try.
                                if ("0".equals(upload.getCode())) {
                                    view.showToast(upload.getMsgBox());
                                    view.finishActivity();
                                } else {
                                    view.showToast(upload.getMsgBox());
                                }
                            }
                            @Override
                            public void onCompleted() {
                                Log.i("onCompleted", "onCompleted");
                                // Dismissal happens here rather than in onNext, so the dialog
                                // closes after either branch of onNext has run.
                                view.dismissDialog();
                            }
                            @Override
                            public void onError(Throwable e) {
                                // Errors dismiss the dialog, log, and tell the user the
                                // submission failed.
                                view.dismissDialog();
                                Log.i("Throwable", e.toString());
                                view.showToast("提交失败，请稍后重试");
                            }
                        });
            }
        }).start();
    }

    // Upload type codes, indexed by the photo slot passed to uploadPhoto
    public String[] fileTypes = {
            "1", "2", "3","4"
    };

    /**
     * Fetches the stored person's profile by id and passes the whole response to showPersonInfo on
     * success.
     */
    public void loadPersonInfo(){
        view.showDialog();
        JSONObject param = new JSONObject();
        param.put("id",SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        HttpApi.getPersonInfoByParam(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPersonAll>() {
                    @Override
                    public void onNext(JSONPersonAll items) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(items.getCode())) {
                            view.showPersonInfo(items);
                        } else {
                            // A non-"0" code shows the server message, and the dialog is still
                            // closed by onCompleted.
                            view.showToast(items.getMsgBox());
                        }
                    }
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Failures only close the dialog and log. Nothing is shown to the user,
                        // unlike submitPersonInfo.
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }
                });
    }

    /**
     * Loads the selectable titles for one workersType without a progress dialog. Results go to
     * showSelectList, and failures are only logged.
     */
    public void loadAcademicTitles(String workersType){
        JSONObject param = new JSONObject();
        param.put("workersType",workersType);
        HttpApi.getAcademicTitleList(HttpApi.packageParam(param)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONSelectData>() {
                    @Override
                    public void onNext(JSONSelectData info) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(info.getCode())) {
                            view.showSelectList(info.getTable());
                        } else {
                            view.showToast(info.getMsgBox());
                        }
                    }
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }
                });
    }

    /**
     * Unlike submitPersonInfo, decoding and compression run synchronously on the calling thread
     * before the request is subscribed.
     */
    public void uploadPhoto(String photo, final int fileName){
        view.showDialog();
        Bitmap     bitmap = null;
        byte[] compressed = null;
        // For an empty path nothing is decoded and compressed stays null, which selects the
        // file-based request body below.
        if (!"".equals(photo)) {
            bitmap = BitmapUtils.decodeFile(photo, 720, 1280);
            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outstr);
            compressed = outstr.toByteArray();

            bitmap.recycle();
        }

        // The File is built in both cases, because its name becomes the multipart filename even
        // when the in-memory JPEG bytes are sent.
        File file = new File(photo);
        // The compressed JPEG is what is uploaded; the file itself only when there was none.
        RequestBody requestFile = compressed != null ? RequestBody.create(MediaType.parse("image/jpeg"), compressed)
                : RequestBody.create(MediaType.parse("image/png"), file);
        // The image travels in the multipart field named "file".
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The second part is fileTypes[fileName], so slot 0 sends "1" and slot 3 sends "4". Any
        // index outside 0 to 3 throws ArrayIndexOutOfBoundsException before the request starts.
        HttpApi.uploadPicTemp(
                RequestBody.create(MediaType.parse("text/plain"), "1"),
                RequestBody.create(MediaType.parse("text/plain"),fileTypes[fileName]),
                body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONUploadPic>() {
            @Override
            public void onNext(JSONUploadPic upload) {
                Log.i("onNext", "onNext");
                if ("0".equals(upload.getCode())) {
                    // The returned picture url and id are paired with the same fileName index the
                    // caller passed in.
                    view.onUploadSuccess(upload.getData().getPicUrl(),upload.getData().getPicId(),fileName);
                } else {
                    view.showToast(upload.getMsgBox());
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
     * Same image preparation as uploadPhoto, but the part is named "headFile", the stored person
     * id is the first form part, and a successful result updates the NIM avatar instead of calling
     * back to the view.
     */
    public void uploadHeadPic(String photo) {
        view.showDialog();
        Bitmap     bitmap = null;
        byte[] compressed = null;
        if (!"".equals(photo)) {
            bitmap = BitmapUtils.decodeFile(photo, 720, 1280);
            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outstr);
            compressed = outstr.toByteArray();

            bitmap.recycle();
        }
        File file = new File(photo);
        // The compressed JPEG is what is uploaded; the file itself only when there was none.
        RequestBody requestFile = compressed != null ? RequestBody.create(MediaType.parse("image/jpeg"), compressed)
                : RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("headFile", file.getName(), requestFile);
        HttpApi.uploadPicHead(RequestBody.create(MediaType.parse("text/plain"), SpUtil.getString(view.getContext(),PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID)), body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONUploadHead>() {
                    @Override
                    public void onNext(JSONUploadHead upload) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(upload.getCode())) {
                            // An empty data value returns early without touching the NIM profile,
                            // while onCompleted still dismisses the dialog.
                            if (upload.getData().equals("")) {//头像为空
                                return;
                            }
                            //下面的功能数部上传云信头像功能
                            Map<UserInfoFieldEnum,Object> fields = new HashMap<>(1);
                            fields.put(UserInfoFieldEnum.AVATAR, upload.getData());
                            // Sends the returned value as the AVATAR field to the NIM user
                            // service. The callback body is empty, so the outcome of that update
                            // is not reported.
                            NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
                                @Override
                                public void onResult(int i, Void aVoid, Throwable throwable) {
                                }
                            });
                        } else {
                            view.showToast(upload.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other uploads, errors close the dialog and are only logged.
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }
                });
    }

}
