/*
 * Loads three paged lists for one visit (recipes, inquiry records and visit records) and routes
 * each to its own RecipeView method. Every request adds the value stored under
 * PrefKeys.DEPT_WORKSTATION_ID, read through the view's Context at call time. Each request runs on
 * an IO thread and its reply returns on the Android main thread. A code of "0" passes
 * getData().getTable() to the view, while any other code shows getMsgBox() as a toast. No dialog
 * is used, and failures are only logged.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONInquiryRecord;
import com.company.linquan.nurse.http.JSONRecipeList;
import com.company.linquan.nurse.http.JSONVisitRecordDeptWorkStation;
import nurse.home.RecipeView;
import nurse.view.SpUtil;
import config.PrefKeys;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RecordPresenter {
    private RecipeView view;

    public RecordPresenter(RecipeView view){
        this.view = view;
    }

    /**
     * The page arrives as a string and is sent unchanged, whereas GroupPresenter converts an int
     * page to text itself.
     */
    public void loadRecipeList(String visitId, String num){
        JSONObject params = new JSONObject();
        // The workstation id is read on each call rather than kept in a field, so each request
        // takes whatever is stored at that moment.
        String deptId = SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID);
        params.put("deptWorkstationId", deptId);
        params.put("visitId", visitId);
        params.put("page", num);
        HttpApi.getDeptWorksRecipeInfoList(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONRecipeList>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        // On failure only the log records the throwable. The view gets no toast
                        // and keeps whatever it already shows.
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONRecipeList jsonRecipeList) {
                        Log.i("onNext", "onNext");
                        // "0" is the receiver of equals, so a reply with a null code goes to the
                        // toast branch rather than throwing.
                        if("0".equals(jsonRecipeList.getCode())){
                            view.reloadRecipeList(jsonRecipeList.getData().getTable());
                        }else{
                            view.showToast(jsonRecipeList.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Follows the same steps as loadRecipeList, plus a fixed serviceType of "1" that neither of
     * the other two requests here sends.
     */
    public void loadInquiryRecords(String visitId, String num){
        JSONObject params = new JSONObject();
        String deptId = SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID);
        params.put("deptWorkstationId", deptId);
        params.put("visitId", visitId);
        params.put("serviceType", "1");
        params.put("page", num);
        HttpApi.getDeptWorksGraphicInquiryList(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRecord>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRecord jsonInquiryRecord) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonInquiryRecord.getCode())){
                            // The three loaders are separate requests, so their replies may arrive
                            // in any order. Each fills its own view method, so no reply overwrites
                            // another loader's list.
                            view.showInquiryRecords(jsonInquiryRecord.getData().getTable());
                        }else{
                            view.showToast(jsonInquiryRecord.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Sends the same three keys as loadRecipeList, but to the visit-record endpoint, whose reply
     * type is JSONVisitRecordDeptWorkStation.
     */
    public void loadVisitRecords(String visitId, String num){
        JSONObject params = new JSONObject();
        String deptId = SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID);
        params.put("deptWorkstationId", deptId);
        params.put("visitId", visitId);
        params.put("page", num);
        HttpApi.getDeptWorksVisitRecodeInfo(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONVisitRecordDeptWorkStation>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONVisitRecordDeptWorkStation jsonVisitRecordDeptWorkStation) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonVisitRecordDeptWorkStation.getCode())){
                            view.showVisitRecords(jsonVisitRecordDeptWorkStation.getData().getTable());
                        }else{
                            view.showToast(jsonVisitRecordDeptWorkStation.getMsgBox());
                        }
                    }
                });
    }
}
