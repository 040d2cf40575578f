/*
 * Sends nurse-service requests through HttpApi and hands each reply to a NurseServiceView. Every
 * public method builds a fastjson JSONObject of parameters and wraps it with HttpApi.packageParam.
 * Several methods also read the nurse id, and two of them the workers type, from SpUtil
 * preferences through the view's context. The call runs on the RxJava io scheduler and is observed
 * on the Android main thread, so every view method runs on the UI thread. A reply whose code is
 * the string "0" goes to a view method specific to that call, and any other code shows the reply's
 * msgBox as a toast. The three load methods open the view's dialog before the request and close it
 * when the stream ends.
 */
package nurse.home;

import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONDoctor;
import com.company.linquan.nurse.http.JSONNurseService;
import com.company.linquan.nurse.http.JSONVoiceDiagnose;
import config.PrefKeys;
import nurse.view.SpUtil;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class NurseServicePresenter {

    /**
     * The only state is the view that every callback reports to. It is public and reassignable,
     * and the anonymous subscribers read this field when they fire, so replacing it redirects
     * replies of requests still in flight.
     */
    public NurseServiceView view;

    /**
     * Stores the view only and sends nothing. view.getContext() is first used when a request
     * method reads preferences, so the view must be able to supply a context by then.
     */
    public NurseServicePresenter(NurseServiceView view){
        this.view = view;
    }

    /**
     * Sends the stored nurse id without a dialog. On code "0" it calls onApplySuccess, otherwise
     * it toasts msgBox; a failed request is only logged, so the user sees nothing on a network
     * error.
     */
    public void applyNurseAsk(){
        JSONObject jsonObject = new JSONObject();
        // The nurse id is read at call time from the PrefKeys.PREF_NAME preference file under
        // KEY_NURSE_ID, through the view's context.
        jsonObject.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREF_NAME, PrefKeys.KEY_NURSE_ID));
        // subscribeOn(io) moves the HTTP call off the main thread; observeOn(mainThread) is needed
        // because the callbacks touch views, which Android allows only on the UI thread.
        HttpApi.applyNurseAsk(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONBean bean) {
                        Log.i("onNext", "onNext");
                        // Writing "0".equals(...) rather than calling equals on the code sends a
                        // null code to the else branch instead of throwing.
                        if ("0".equals(bean.getCode())) {
                            view.onApplySuccess();
                        }else{
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Posts nurseId and the record id, both supplied by the caller rather than read from
     * preferences, to updateAssignNurses. This method opens no dialog, but it dismisses the view's
     * dialog when the stream completes or fails.
     */
    public void assignNurses(String nurseId, String id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nurseId", nurseId);
        jsonObject.put("id", id);
        HttpApi.updateAssignNurses(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDoctor>(){

                    // In RxJava onCompleted and onError are alternative terminal events, so the
                    // dialog is dismissed once per request, whichever way it ends.
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("Throwable", throwable.toString());
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(JSONDoctor bean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(bean.getCode())) {
                            view.showToast(bean.getMsgBox());
                            // On success the server message is toasted first, then a new, empty
                            // SparseArray of SparseArrays is handed to showSelectedItems, so the
                            // view receives no entries.
                            view.showSelectedItems(new SparseArray<>());
                        }else{
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Shows the dialog, then asks getAudioVideoManageInfo for the stored nurse's data. On code "0"
     * the reply's table goes to showDutyDates.
     */
    public void loadAudioVideoInfo(){
        view.showDialog();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREF_NAME, PrefKeys.KEY_NURSE_ID));
        // days is put as the string "3", not as a number, unlike page in loadOrderRecords.
        jsonObject.put("days", "3");

        HttpApi.getAudioVideoManageInfo(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONVoiceDiagnose>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.dismissDialog();
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONVoiceDiagnose bean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(bean.getCode())) {
                            // Here the table is read directly from the reply, whereas
                            // loadOrderRecords reads it from the reply's data.
                            view.showDutyDates(bean.getTable());
                        }else{
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }

    /**
     * 根据状态和页数获取护士订单
     * @param status 状态
     * @param page 页数
     */
    public void loadOrderRecords(String status, int page){
        // The dialog is shown before the parameters are built so it stays up for the whole
        // request; onCompleted or onError closes it.
        view.showDialog();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREF_NAME, PrefKeys.KEY_NURSE_ID));
        // nurseId and workersType both come from the same preference file; only status and page
        // come from the caller.
        jsonObject.put("workersType", SpUtil.getString(view.getContext(), PrefKeys.PREF_NAME, PrefKeys.KEY_WORKERS_TYPE));
        jsonObject.put("status", status);
        // page is put as an int and serialized as a JSON number, while status stays a string. For
        // example, status "1" with page 2 yields an object holding nurseId, workersType,
        // "status":"1" and "page":2 before packageParam wraps it.
        jsonObject.put("page", page);

        HttpApi.findNursingServiceOrderRecord(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONNurseService>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.dismissDialog();
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONNurseService bean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(bean.getCode())) {
                            // The order list is nested under data.table in this reply, so the view
                            // receives bean.getData().getTable().
                            view.showNurseServices(bean.getData().getTable());
                        }else{
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }


    /**
     * 需完成的订单赋值
     * 参数：nurseId 护士编码
            workersType 工作类型
     */
    public void loadToDoTasks(){
        // Uses the same dialog framing and the same two preference values as loadOrderRecords, but
        // sends no status or page.
        view.showDialog();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREF_NAME, PrefKeys.KEY_NURSE_ID));
        jsonObject.put("workersType", SpUtil.getString(view.getContext(), PrefKeys.PREF_NAME, PrefKeys.KEY_WORKERS_TYPE));
        HttpApi.findToDoTasks(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.dismissDialog();
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONBean bean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(bean.getCode())) {
                            // On code "0" the reply's data object is passed to showLoginInfo as it
                            // is.
                            view.showLoginInfo(bean.getData());
                        }else{
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Queries getNurseAskStatus for the stored nurse without opening or closing a dialog; only the
     * toast or showNurseAskStatus reaches the view.
     */
    public void loadNurseAskStatus(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREF_NAME, PrefKeys.KEY_NURSE_ID));
        HttpApi.getNurseAskStatus(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONNurseService>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONNurseService bean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(bean.getCode())) {
                            // bean.getData() is handed over whole; it has the same type whose
                            // getTable() loadOrderRecords reads.
                            view.showNurseAskStatus(bean.getData());
                        }else{
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Sends only the record id. Both branches toast msgBox, so the user sees the server's message
     * whether or not the code is "0", and nothing else in the view changes.
     */
    public void submitPayReminder(String id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        HttpApi.submitPayReminder(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("Throwable", throwable.toString());
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(JSONBean bean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(bean.getCode())) {
                            view.showToast(bean.getMsgBox());
                        }else{
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Closes the order with this id; the message is shown as in submitPayReminder, and on success
     * the view reloads (showSelectedItems) so the order leaves its tab.
     */
    public void closeOrder(String id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        // The reply is read as a plain JSONBean, so only its code and msgBox are used.
        HttpApi.updateCloseOrder(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("Throwable", throwable.toString());
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(JSONBean bean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(bean.getCode())) {
                            view.showToast(bean.getMsgBox());
                            view.showSelectedItems(new SparseArray<>());
                        }else{
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Sends updateSetOut for this id; handled as closeOrder.
     */
    public void setOut(String id){
        // The request body has the same single-id shape as closeOrder and submitPayReminder; only
        // the HttpApi endpoint differs.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        HttpApi.updateSetOut(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.i("Throwable", throwable.toString());
                        view.dismissDialog();
                    }

                    @Override
                    public void onNext(JSONBean bean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(bean.getCode())) {
                            // Only the toast and the empty showSelectedItems call distinguish
                            // success here; a failure code gets the toast alone.
                            view.showToast(bean.getMsgBox());
                            view.showSelectedItems(new SparseArray<>());
                        }else{
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }

}
