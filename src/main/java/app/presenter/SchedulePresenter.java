/*
 * Sends schedule and duty requests for a ScheduleListView and turns each reply into a view call.
 * Every method builds a JSONObject, wraps it with HttpApi.packageParam, runs the call on an IO
 * thread and handles the reply on the Android main thread. A code of "0" triggers that method's
 * success step, such as filling a list, finishActivity, reload or onSaveSuccess; any other code
 * becomes a toast. Several requests add the workstation id or user id stored in preferences, read
 * through the view's Context. Every method therefore needs the view set by the ScheduleListView
 * constructor.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONCommonScheduleArea;
import com.company.linquan.nurse.http.JSONDeptWorkSchedule;
import com.company.linquan.nurse.http.JSONDoctor;
import com.company.linquan.nurse.http.JSONInquiryDelete;
import com.company.linquan.nurse.http.JSONInquiryRelease;
import com.company.linquan.nurse.http.JSONInquiryScheduleDoctor;
import com.company.linquan.nurse.http.JSONVoiceRecord;
import config.PrefKeys;
import nurse.home.ScheduleListView;
import nurse.home.SimpleListView;
import nurse.view.SpUtil;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SchedulePresenter {
    private ScheduleListView view;

    public SchedulePresenter(ScheduleListView view){
        this.view = view;
    }

    public void saveCommonSchedule(JSONArray paramArray){
        JSONObject params = new JSONObject();
        // The caller's JSONArray is placed as one nested value under "dateArray", not spread into
        // separate keys.
        params.put("dateArray", paramArray);
        HttpApi.addInquiryCommUsedSch(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>(){

            // onCompleted only logs, throughout this class. No dialog is shown by any method here,
            // so nothing needs closing at the end of a stream.
            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
            }

            @Override
            public void onError(Throwable throwable){
                // A failed request is only logged. The view gets no toast, so network or parse
                // errors leave the screen unchanged in every method of this class.
                Log.i("Throwable", throwable.toString());
            }

            @Override
            public void onNext(JSONInquiryRelease jsonInquiryRelease) {
                Log.i("onNext", "onNext");
                if("0".equals(jsonInquiryRelease.getCode())){
                    // Success toasts the server message and then closes the screen. A failure code
                    // toasts the same getMsgBox() text but leaves the screen open, so the user can
                    // try again.
                    view.showToast(jsonInquiryRelease.getMsgBox());
                    view.finishActivity();
                }else{
                    view.showToast(jsonInquiryRelease.getMsgBox());
                }
            }
        });
    }

    public void deleteSchedule(String id){
        JSONObject params = new JSONObject();
        // Only the id is sent; no user or workstation id is added, so this one value alone
        // identifies the schedule in the request.
        params.put("id", id);
        HttpApi.deleteInquirySchedule(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>(){

            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
            }

            @Override
            public void onError(Throwable throwable){
                Log.i("Throwable", throwable.toString());
            }

            @Override
            public void onNext(JSONInquiryRelease jsonInquiryRelease) {
                Log.i("onNext", "onNext");
                // Success calls onSaveSuccess with no toast, while closeSchedule toasts the
                // message before making the same call.
                if("0".equals(jsonInquiryRelease.getCode())){
                    view.onSaveSuccess();
                }else{
                    view.showToast(jsonInquiryRelease.getMsgBox());
                }
            }
        });
    }

    /**
     * The slot goes as "id", as InquiryPresenter2's closeSchedule sends it to the same endpoint
     * (loadVoiceRecords sends it as "serviceId", the key of getAudioVideoManageList).
     */
    public void closeSchedule(String schId){
        JSONObject params = new JSONObject();
        params.put("id", schId);
        HttpApi.closeInquirySchedule(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>(){

            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
            }

            @Override
            public void onError(Throwable throwable){
                Log.i("Throwable", throwable.toString());
            }

            @Override
            public void onNext(JSONInquiryRelease jsonInquiryRelease) {
                Log.i("onNext", "onNext");
                // Both branches toast getMsgBox(), so the user sees the server's text either way.
                // Only success goes on to onSaveSuccess.
                if("0".equals(jsonInquiryRelease.getCode())){
                    view.showToast(jsonInquiryRelease.getMsgBox());
                    view.onSaveSuccess();
                }else{
                    view.showToast(jsonInquiryRelease.getMsgBox());
                }
            }
        });
    }

    public void loadVoiceRecords(String schId){
        JSONObject params = new JSONObject();
        params.put("serviceId", schId);
        HttpApi.getAudioVideoManageList(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONVoiceRecord>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONVoiceRecord jsonVoiceRecord) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonVoiceRecord.getCode())){
                            // The records are nested under getData().getTable() and fill
                            // showHistoryRecords.
                            view.showHistoryRecords(jsonVoiceRecord.getData().getTable());
                        }else{
                            // Error text is read with getMessage() here, not getMsgBox().
                            // JSONVoiceRecord, JSONInquiryDelete and JSONCommonScheduleArea are
                            // the three reply types in this class read that way, so a new handler
                            // should match its reply type.
                            view.showToast(jsonVoiceRecord.getMessage());
                        }
                    }
                });
    }

    /**
     * name filters the list through the myName key, and page selects which page to fetch. The page
     * size is fixed at 20 inside the request.
     */
    public void loadDoctorList(String name, int page){
        JSONObject params = new JSONObject();
        params.put("deptWorkstationId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        // isBind, departmentId and academicTitle are fixed in this request. Only name and page
        // come from the caller, and the workstation id comes from preferences.
        params.put("isBind", "1");
        params.put("myName", name);
        params.put("departmentId", "");
        params.put("academicTitle", "");
        // page is put as an int, so it is serialized as a JSON number (2, not "2"). pageSize, by
        // contrast, goes as the string "20", so the two keys differ in type within one request.
        params.put("page", page);
        params.put("pageSize", "20");
        HttpApi.findDeptWorksDoctorList(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDoctor>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONDoctor jsonDoctor) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonDoctor.getCode())){
                            // showDoctors receives the whole getData() value rather than a
                            // getTable() list, unlike the other list handlers here.
                            view.showDoctors(jsonDoctor.getData());
                        }else{
                            view.showToast(jsonDoctor.getMsgBox());
                        }
                    }
                });
    }

    public void deleteDaySchedule(String date){
        JSONObject params = new JSONObject();
        // doctorId carries the logged-in user's id from PrefKeys.USER_ID, and publishType is fixed
        // at "1". Only schDate comes from the caller, so a date string such as the one the view
        // passes in is sent unchanged.
        params.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
        params.put("schDate", date);
        params.put("publishType", "1");
        HttpApi.deleteByDaySchedule(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryDelete>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryDelete jsonInquiryDelete) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonInquiryDelete.getCode())){
                            // On success the returned data goes to showScheduleDate with no toast;
                            // only a failure code produces a message.
                            view.showScheduleDate(jsonInquiryDelete.getData());
                        }else{
                            view.showToast(jsonInquiryDelete.getMessage());
                        }
                    }
                });
    }

    public void loadDutyList(){
        JSONObject params = new JSONObject();
        // Only the workstation id is sent, so this list is selected by that stored value alone,
        // with no paging keys.
        params.put("deptWorkstationId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        HttpApi.findDutyManageList(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryScheduleDoctor>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryScheduleDoctor jsonInquirySchedule) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonInquirySchedule.getCode())){
                            // The duty reply's getData() goes to showScheduleDates (plural), a
                            // different view method from the showScheduleDate used after a day
                            // delete.
                            view.showScheduleDates(jsonInquirySchedule.getData());
                        }else{
                            view.showToast(jsonInquirySchedule.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Common periods belong to the logged-in user, whose id is sent as "nurseId", as InquiryPresenter2 sends it.
     */
    public void loadCommonPeriod(){
        JSONObject params = new JSONObject();
        params.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
        HttpApi.findCommonPeriod(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONCommonScheduleArea>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONCommonScheduleArea jsonInquirySchedule) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonInquirySchedule.getCode())){
                            // Periods from getData() fill showTimeAreas. This request sends no
                            // workstation id, unlike the duty loaders.
                            view.showTimeAreas(jsonInquirySchedule.getData());
                        }else{
                            view.showToast(jsonInquirySchedule.getMessage());
                        }
                    }
                });
    }

    /**
     * Creates a duty for the given doctor at the workstation stored in preferences. Only the
     * doctor and the two times come from the caller.
     */
    public void addDuty(String doctorId, String start, String end){
        JSONObject params = new JSONObject();
        params.put("doctorId", doctorId);
        params.put("deptWorkstationId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        // startTime and endTime are passed through as strings without parsing or an order check,
        // so a start later than the end reaches the server as given.
        params.put("startTime", start);
        params.put("endTime", end);
        HttpApi.addDeptWorksDuty(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONBean jsonBean) {
                        Log.i("onNext", "onNext");
                        // Success toasts and then calls finishActivity, the same closing path as
                        // saveCommonSchedule; a failure keeps the screen open with the message.
                        if("0".equals(jsonBean.getCode())){
                            view.showToast(jsonBean.getMsgBox());
                            view.finishActivity();
                        }else{
                            view.showToast(jsonBean.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Sends the same keys as addDuty plus id, which selects the duty to change. The reply is
     * handled exactly as in addDuty.
     */
    public void updateDuty(String id, String doctorId, String start, String end){
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("doctorId", doctorId);
        // The workstation id is read again from preferences, not taken from the duty being edited,
        // so the stored value at call time wins.
        params.put("deptWorkstationId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        params.put("startTime", start);
        params.put("endTime", end);
        HttpApi.updateDeptWorksDuty(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONBean jsonBean) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonBean.getCode())){
                            view.showToast(jsonBean.getMsgBox());
                            view.finishActivity();
                        }else{
                            view.showToast(jsonBean.getMsgBox());
                        }
                    }
                });
    }

    public void removeDuty(String id){
        JSONObject params = new JSONObject();
        // Only the duty's id is sent, and the reply is a JSONBean like those of addDuty and
        // updateDuty.
        params.put("id", id);
        HttpApi.removeDeptWorksDuty(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONBean jsonInquiryRelease) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonInquiryRelease.getCode())){
                            view.showToast(jsonInquiryRelease.getMsgBox());
                            // Success toasts and calls reload instead of finishActivity, so the
                            // screen stays open and the view's reload runs.
                            view.reload();
                        }else{
                            view.showToast(jsonInquiryRelease.getMsgBox());
                        }
                    }
                });
    }

    public void loadDeptDutyList(){
        JSONObject params = new JSONObject();
        SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID);
        // Three stored values go out: the workstation id, the user id as doctorId, and the
        // WORKERS_TYPE preference as workersType. No argument feeds this request, so its result
        // depends only on what is stored in preferences.
        params.put("deptWorkstationId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        params.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
        params.put("workersType", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.WORKERS_TYPE));
        HttpApi.findDeptWorksDutyList(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDeptWorkSchedule>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable){
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONDeptWorkSchedule jsonInquirySchedule) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonInquirySchedule.getCode())){
                            // The reply's getData() goes to showDutyDates, separate from the
                            // showScheduleDates used by loadDutyList, so the two duty lists reach
                            // different view methods.
                            view.showDutyDates(jsonInquirySchedule.getData());
                        }else{
                            view.showToast(jsonInquirySchedule.getMsgBox());
                        }
                    }
                });
    }

    // Leaves the schedule view unset.
    public SchedulePresenter(SimpleListView view){
    }
}
