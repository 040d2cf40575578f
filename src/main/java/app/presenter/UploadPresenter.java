/*
 * Handles the upward-referral form: sending an SMS code, uploading pictures one at a time and
 * submitting the referral. Each request first shows the view's dialog, runs on the io scheduler
 * and returns to the main thread. There both onCompleted and onError dismiss the dialog, so it
 * closes whether the call ends normally or fails. Code "0" marks success, and other codes show the
 * server message as a toast.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONUploadHead;
import com.company.linquan.nurse.http.JSONUploadPic;

import config.PrefKeys;
import nurse.home.DescriptionView;
import nurse.view.SpUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class UploadPresenter {
    public DescriptionView view;
    /**
     * Indexed by the picture position passed to uploadPic, so position must be 0 to 6. Position 2
     * sends "10", and position 7 would throw ArrayIndexOutOfBoundsException while the request is
     * being built.
     */
    public String[] picTypeCodes = new String[]{"3", "4", "10", "1","2","5","9"};
    public UploadPresenter(DescriptionView view) {
        this.view = view;
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode(String phoneNum) {
        // The dialog is shown before the request is built, so it stays up until onCompleted or
        // onError.
        view.showDialog();
        JSONObject jsonObject = new JSONObject();
        // sendType is fixed at "2" for this screen's code requests.
        jsonObject.put("mobile", phoneNum);
        jsonObject.put("sendType", "2");
        HttpApi.getCode(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed before logging, so a failed call does not leave
                        // it open.
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONBean jsonBean) {
                        Log.i("onNext", "onNext");
                        // On success the message is shown and the view's input is cleared; on
                        // failure only the message is shown.
                        if ("0".equals(jsonBean.getCode())) {
                            view.showToast(jsonBean.getMsgBox());
                            view.clearInput();
                        } else {
                            view.showToast(jsonBean.getMsgBox());
                        }

                    }
                });
    }

    /**
     * 上传图片
     */
    public void uploadPic(String imgPath, int position) {
        view.showDialog();
        // The file is wrapped without being read here; OkHttp reads it only when the request body
        // is written.
        final File file = new File(imgPath);
        // Every picture is labelled image/png, whatever its real format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"),file);
        // The multipart field is named "file" and keeps the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        // The first text part is always "1"; the second is the type code chosen by position.
        HttpApi.uploadPicTemp(RequestBody.create(MediaType.parse("text/plain"), "1"),
                RequestBody.create(MediaType.parse("text/plain"),picTypeCodes[position]),part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONUploadPic>() {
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

                    @Override
                    public void onNext(JSONUploadPic jsonUploadPic) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonUploadPic.getCode())) {
                            // On success the uploaded picture's URL and id are passed to the view
                            // together.
                            view.showContent(jsonUploadPic.getData().getPicUrl(), jsonUploadPic.getData().getPicId());
                        } else {
                            view.showToast(jsonUploadPic.getMsgBox());
                        }

                    }
                });
    }
    /**
     * 提交上转
     */
    public void submitUpwardReferral(String toDoctorId, String toRemark, String picSignIdList, String hospitalId
                                , String schedulingId, String departmentId, String gotoDate, String isVisitingCard
                                , String visitingCardNo, String visitMobile, String visitName, String visitSex
                                , String visitIdCardNo, String smsCode, String admitRange
                                , String visitFromHospital) {
        view.showDialog();
        // The sending doctor comes from stored preferences, and the other fields are copied from
        // the arguments under keys of the same name.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(),PrefKeys.FILE_NAME, PrefKeys.DOCTOR_ID));
        jsonObject.put("toDoctorId",  toDoctorId);
        jsonObject.put("toRemark",toRemark);
        jsonObject.put("picSignIdList",  picSignIdList);
        jsonObject.put("hospitalId",hospitalId);
        jsonObject.put("schedulingId",  schedulingId);
        jsonObject.put("departmentId",departmentId);
        jsonObject.put("gotoDate",  gotoDate);
        jsonObject.put("isVisitingCard",isVisitingCard);
        jsonObject.put("visitingCardNo",  visitingCardNo);
        jsonObject.put("visitMobile",visitMobile);
        jsonObject.put("visitName",  visitName);
        jsonObject.put("visitSex",visitSex);
        jsonObject.put("visitIdCardNo",  visitIdCardNo);
        jsonObject.put("smsCode",smsCode);
        jsonObject.put("admitRange",  admitRange);
        jsonObject.put("visitFromHospital",  visitFromHospital);
        HttpApi.addUpwardReferral(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONUploadHead>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONUploadHead jsonUploadHead) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonUploadHead.getCode())) {
                            // On success the reply's data is handed to gotoDesc.
                            view.gotoDesc(jsonUploadHead.getData());
                        } else {
                            view.showToast(jsonUploadHead.getMsgBox());
                        }
                    }
                });
    }
}
