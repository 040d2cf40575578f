/*
 * Drives the prescription flow for a diagnosis view: loading a visit's diagnoses, loading
 * inpatient details with diseases, saving a prescription, reading it back, and syncing it. Each
 * method builds a JSON request, sends it through HttpApi on the io scheduler and handles the reply
 * on the main thread. Most of the requests add the stored DOCTOR_ID, read through the view's
 * context. Saving and syncing both end in showDiagnosisOptions with a CA unique id and a recipe
 * id, so the view continues the same follow-up step after either call. Failures are logged, and a
 * non-"0" code shows a toast.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONDiseaseDiagnosis;
import com.company.linquan.nurse.http.JSONPatient;
import com.company.linquan.nurse.http.JSONRecipe;
import com.company.linquan.nurse.http.JSONUniqueIdCA;

import config.PrefKeys;
import nurse.home.DiagnosisView;
import nurse.view.SpUtil;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RecipePresenter {

    /**
     * The view receives the results and supplies the context used to read DOCTOR_ID; every
     * callback reaches it on the main thread.
     */
    private DiagnosisView recipeView;

    public RecipePresenter(DiagnosisView recipeView) {
        this.recipeView = recipeView;
    }

    /**
     * 加载诊断信息
     */
    public void loadDiagnosis(String visitId, String relatType) {
        // The dialog is shown first and is closed by whichever end event arrives, onCompleted or
        // onError.
        recipeView.showDialog();
        JSONObject param = new JSONObject();
        param.put("doctorId", SpUtil.getString(recipeView.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DOCTOR_ID));
        param.put("visitId", visitId);
        param.put("relatType", relatType);

        HttpApi.findPatientDiagnosis(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDiseaseDiagnosis>() {
                    @Override
                    public void onCompleted() {
                        recipeView.dismissDialog();
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors end here; the dialog closes and the cause is
                        // recorded only in the log.
                        recipeView.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONDiseaseDiagnosis jsonDiseaseDiagnosis) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonDiseaseDiagnosis.getCode())) {
                            recipeView.showDiagnosis(jsonDiseaseDiagnosis.getData());
                        } else {
                            // Error text for this endpoint is taken from getMessage().
                            recipeView.showToast(jsonDiseaseDiagnosis.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取患者的住院信息和诊断信息
     */
    public void loadHospitalization(String inpatientNo){
        // Looks the patient up by inpatient number rather than by visit id.
        recipeView.showDialog();
        JSONObject param = new JSONObject();
        param.put("doctorId", SpUtil.getString(recipeView.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DOCTOR_ID));
        param.put("inpatientNo", inpatientNo);

        HttpApi.getHospitalizationInfo(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPatient>() {
                    @Override
                    public void onCompleted() {
                        recipeView.dismissDialog();
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        recipeView.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONPatient jsonPatient) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonPatient.getCode())) {
                            // The visit JSON and the disease array both come from the same
                            // getData(), so a "0" reply with a null data object would throw here.
                            recipeView.showPatientDiseases(jsonPatient.getData().getVisitJson(),jsonPatient.getData().getDiseaseArray());
                        } else {
                            recipeView.showToast(jsonPatient.getMsgBox());
                        }
                    }
                });
    }


    /**
     * 保存处方
     *
     * @param id        处方id
     * @param patientId 患者id
     * @param visitId   就诊id
     * @param diseases  诊断数组
     * @param drugs     药品数组
     */
    public void saveRecipe(String id, String patientId, String visitId, String inquiryId, JSONArray diseases, JSONArray drugs) {
        recipeView.showDialog();
        JSONObject param = new JSONObject();
        // A null id is sent as an empty string instead of null, e.g. null gives "", and any other
        // value passes through unchanged.
        param.put("id", id == null ? "" : id);
        param.put("doctorId", SpUtil.getString(recipeView.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DOCTOR_ID));
        param.put("patientId", patientId);
        param.put("visitId", visitId);
        // The diseases and drugs arrays go into the body as given, under icdArray and drugArray.
        param.put("icdArray", diseases);
        // These three fields are fixed constants on every save, and callers cannot change them.
        param.put("clientSign", "2");
        param.put("signType", "1");
        param.put("isSelfSign", "0");

        // inquiryId gets the same null-to-empty treatment as id.
        param.put("inquiryId",inquiryId == null ? "" : inquiryId);
        param.put("drugArray", drugs);
        HttpApi.addRecipeInfo(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        recipeView.dismissDialog();
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        recipeView.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONBean jsonRecipe) {
                        Log.i("onNext", "onNext");
                        // All three values for the next step come from getData() of the save
                        // reply: the CA unique id, the recipe id and the image URL.
                        if ("0".equals(jsonRecipe.getCode())) {
                            // 保存完毕，处理后续步骤
                            recipeView.showDiagnosisOptions(jsonRecipe.getData().getUniqueIdCa(), jsonRecipe.getData().getRecipeId(), jsonRecipe.getData().getImgUrl());
                        } else {
                            recipeView.showToast(jsonRecipe.getMsgBox());
                        }
                    }
                });
    }


    /**
     * 加载处方详情
     *
     * @param id 处方id
     */
    public void loadRecipeInfo(String id) {
        // Reads the saved prescription without showing a loading dialog.
        JSONObject param = new JSONObject();
        param.put("id", id);
        HttpApi.getRecipeInfo(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONRecipe>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONRecipe jsonRecipe) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonRecipe.getCode())) {
                            // On success the message box is passed on together with the image URL
                            // and sign status from getInfoJson(), so the view gets both text and
                            // state from one reply.
                            recipeView.showResult(jsonRecipe.getMsgBox(), jsonRecipe.getInfoJson().getImgUrl(), jsonRecipe.getInfoJson().getSignStatus());
                        } else {
                            recipeView.showToast(jsonRecipe.getMsgBox());
                        }
                    }
                });
    }

    /**
     * 同步处方
     *
     * @param id 处方id
     */
    public void syncRecipe(String id) {
        // Shows the dialog for the sync round trip. The id parameter is captured by the subscriber
        // and reused in onNext.
        recipeView.showDialog();
        JSONObject param = new JSONObject();
        // Only the recipe id is sent; no doctor id is added for this call.
        param.put("id", id);
        HttpApi.syncRecipe(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONUniqueIdCA>() {
                    @Override
                    public void onCompleted() {
                        recipeView.dismissDialog();
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        recipeView.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONUniqueIdCA jsonRecipe) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonRecipe.getCode())) {

                            // Only getData() is used from the sync response; the recipe id is the
                            // one synced, and the image URL is passed empty.
                            recipeView.showDiagnosisOptions(jsonRecipe.getData(), id, "");
                        } else {
                            // A failed sync shows the server message and leaves the dialog to be
                            // closed by the stream's end event.
                            recipeView.showToast(jsonRecipe.getMsgBox());

                        }

                    }
                });
    }
}
