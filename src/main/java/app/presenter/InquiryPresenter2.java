/*
 * Sends nurse-schedule and service-order requests to the server and routes each reply to one of
 * three view interfaces. Each public method builds a fastjson JSONObject of parameters, often
 * adding ids read from shared preferences through SpUtil with a view's Context. It wraps the
 * object with HttpApi.packageParam and subscribes to the RxJava 1 Observable that comes back. The
 * request runs on the IO scheduler and the Subscriber's callbacks run on the Android main thread,
 * where the result is shown as a toast, a list, a refresh or a closed screen. Instances keep no
 * per-request state, so methods can be called in any order and several requests can be in flight
 * at once, with replies handled in whatever order they arrive.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.http.JSONCommonScheduleArea;
import com.company.linquan.nurse.http.JSONDoctor;
import com.company.linquan.nurse.http.JSONFirstAsk;
import com.company.linquan.nurse.http.JSONInquiryCommon;
import com.company.linquan.nurse.http.JSONInquiryDelete;
import com.company.linquan.nurse.http.JSONInquiryHistory;
import com.company.linquan.nurse.http.JSONInquiryRecord;
import com.company.linquan.nurse.http.JSONInquiryRelease;
import com.company.linquan.nurse.http.JSONInquiryScheduleDoctor;
import com.company.linquan.nurse.http.JSONStopRecord;
import com.company.linquan.nurse.http.JSONVoiceDiagnose;
import com.company.linquan.nurse.http.JSONVoiceRecord;
import com.company.linquan.nurse.nim.ConversationInterface;
import base.BaseView;
import config.PrefKeys;
import nurse.view.SpUtil;
import nurse.home.RecipeView;
import nurse.home.ScheduleView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter shared by three kinds of screen. Each constructor fills exactly one of view,
 * askInterface and inquiryView and leaves the other two null. A method may only run on an instance
 * where the field it uses has been set. The order methods (closeOrder, setOut, checkReception,
 * findOrderInfo, submitPayReminder, assignNurses) use askInterface (all but checkReception and
 * findOrderInfo fall back to view).
 * findInquiryRecord uses inquiryView. All the others use view. Every request counts as successful
 * only when the response code is the string "0".
 */
public class InquiryPresenter2 {
    /**
     * Schedule, history and duty-date screen; this class sets it only in the ScheduleView
     * constructor and never reassigns it.
     */
    public ScheduleView view;
    /**
     * Order-detail screen; besides toasts and dialogs it receives finishActivity, gotoRecipe and
     * reloadInfo calls from the order methods.
     */
    public ConversationInterface.FirstAskInterface askInterface;
    /**
     * Read only by findInquiryRecord, both for its Context and to show the returned records.
     */
    public RecipeView inquiryView;

    /**
     * Leaves askInterface null, so orderView() and orderChanged() pick this view for the order
     * methods that fall back to it.
     */
    public InquiryPresenter2(ScheduleView view) {
        this.view = view;
    }

    /**
     * With askInterface set, order replies go here, and a successful order change ends the screen
     * through finishActivity.
     */
    public InquiryPresenter2(ConversationInterface.FirstAskInterface askInterface) {
        this.askInterface = askInterface;
    }

    /**
     * Only findInquiryRecord can run on an instance built here, since every other method reads
     * view or askInterface.
     */
    public InquiryPresenter2(RecipeView inquiryView) {
        this.inquiryView = inquiryView;
    }

    /**
     * closeOrder, setOut, submitPayReminder and assignNurses also run on a ScheduleView instance
     * (VoiceHistoryActivity); there they report to view.
     */
    private BaseView orderView() {
        // askInterface is tested first; on an instance built from a ScheduleView it is null, so
        // the choice lands on the one screen the constructor set.
        return askInterface != null ? askInterface : view;
    }

    // A changed order reloads the order screen (finishActivity) or the ScheduleView list.
    private void orderChanged() {
        // Uses the same null test as orderView(), so the toast and the follow-up reach the same
        // screen; on a ScheduleView instance the follow-up is showNoSchedule, which several
        // schedule methods also call after a successful change.
        if (askInterface != null) {
            askInterface.finishActivity();
        } else {
            view.showNoSchedule();
        }
    }

    //关闭订单
    public void closeOrder(String id) {
        // Example: closeOrder("42") builds {"id":"42"}, which HttpApi.packageParam then wraps; the
        // order id is the only parameter.
        JSONObject object = new JSONObject();
        object.put("id", id);
        // subscribeOn(Schedulers.io()) runs the network call off the main thread and
        // observeOn(AndroidSchedulers.mainThread()) delivers every callback back on it, which the
        // view calls below depend on. The returned Subscription is discarded, so this class cannot
        // cancel the request.
        HttpApi.updateCloseOrder(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        // In the Rx contract onCompleted follows onNext on a normal finish, so the
                        // dialog closes only after the toast and the refresh have run.
                        Log.i("onCompleted", "onCompleted");
                        orderView().dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure ends here without onNext; the error is only
                        // logged and the dialog closed, so no toast appears.
                        Log.i("Throwable", e.toString());
                        orderView().dismissDialog();
                    }

                    @Override
                    public void onNext(JSONBean orderBean) {
                        Log.i("onNext", "onNext");
                        // Calling equals on the literal keeps a null code from throwing; a null
                        // code falls into the failure branch.
                        if ("0".equals(orderBean.getCode())) {
                            // The server's msgBox text is shown on both branches; only success
                            // also triggers orderChanged().
                            orderView().showToast(orderBean.getMsgBox());
                            orderChanged();
                        } else {
                            orderView().showToast(orderBean.getMsgBox());
                        }
                    }
                });
    }

    //出发
    public void setOut(String serviceOrderId) {
        // The argument is named serviceOrderId but goes up under the key "id", exactly as in
        // closeOrder.
        JSONObject object = new JSONObject();
        object.put("id", serviceOrderId);
        // Same flow as closeOrder: request on the IO thread, callbacks on the main thread, dialog
        // closed on completion or error.
        HttpApi.updateSetOut(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        orderView().dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                        orderView().dismissDialog();
                    }

                    @Override
                    public void onNext(JSONBean orderBean) {
                        Log.i("onNext", "onNext");
                        // A successful set-out refreshes through orderChanged(), the same way a
                        // closed order does.
                        if ("0".equals(orderBean.getCode())) {
                            orderView().showToast(orderBean.getMsgBox());
                            orderChanged();
                        } else {
                            orderView().showToast(orderBean.getMsgBox());
                        }
                    }
                });
    }

    //审核提问
    public void checkReception(String id,String status, String reason) {
        // Builds {"id","status","refuseReason"} from the three arguments as given; nothing is
        // checked or trimmed here.
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("status", status);
        object.put("refuseReason", reason);
        // Unlike closeOrder and setOut, no dialog is dismissed on any path, and askInterface is
        // used directly rather than through orderView().
        HttpApi.checkReception(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONFirstAsk>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is only logged, so the screen shows nothing on a network error.
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONFirstAsk records) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(records.getCode())) {
                            askInterface.showToast(records.getMsgBox());
                            // status is captured from the method argument and must be non-null,
                            // since equals is called on it. Example: status "7" closes the screen;
                            // any other value, such as "1", opens the recipe step with an empty
                            // list and an empty string.
                            if (status.equals("7")){
                                askInterface.finishActivity();
                            }else {
                                // new ArrayList<>() takes its element type from gotoRecipe's
                                // parameter, so an empty list of that type is passed.
                                askInterface.gotoRecipe(new ArrayList<>(),"");
                            }

                        } else {
                            // On a code other than "0" only the toast appears and the screen stays
                            // open, so the user can try again.
                            askInterface.showToast(records.getMsgBox());
                        }
                    }

                });
    }

    //常用排班时间
    public void addCommonPeriod(String id, String deptWorkstationId, String startTimeStr, String endTimeStr) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        // nurseId is the value stored under PERSON_ID, read with view's Context, so view must be
        // set before this call.
        object.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        // Times go up under startTime and endTime, while addOrModifySchedule and
        // updateDeptWorksSchedule use startTimeStr and endTimeStr.
        object.put("startTime", startTimeStr);
        object.put("endTime", endTimeStr);
        HttpApi.addCommonPeriod(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRelease records) {
                        Log.i("onNext", "onNext");
                        // Success shows no toast and only calls showNoSchedule; failure shows
                        // msgBox and leaves the screen unchanged.
                        if ("0".equals(records.getCode())) {
                            view.showNoSchedule();
                        } else {
                            view.showToast(records.getMsgBox());
                        }
                    }
                });
    }




    //添加问诊常用排班
    public void addCommonUsedSchedule(JSONArray dateArray) {
        JSONObject object = new JSONObject();
        // The stored nurse id is sent next to dateArray, which holds the caller's JSONArray object
        // as passed in.
        object.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        object.put("dateArray", dateArray);
        HttpApi.addInquiryCommUsedSch(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRelease records) {
                        Log.i("onNext", "onNext");
                        // On success the toast is shown before finishActivity, so the message
                        // appears as the screen closes.
                        if ("0".equals(records.getCode())) {
                            view.showToast(records.getMsgBox());
                            view.finishActivity();
                        } else {
                            view.showToast(records.getMsgBox());
                        }
                    }
                });
    }

    //添加或修改问诊排班
    public void addOrModifySchedule(String id, String startTimeStr, String endTimeStr, String item) {
        JSONObject object = new JSONObject();
        // Only id and the two time strings are sent; no nurse or workstation id is added by this
        // method.
        object.put("id", id);
        object.put("startTimeStr", startTimeStr);
        object.put("endTimeStr", endTimeStr);
        HttpApi.addOrModifyInquirySchedule(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRelease records) {
                        Log.i("onNext", "onNext");
                        // Success shows the message and closes the screen; failure keeps it open
                        // with the message.
                        if ("0".equals(records.getCode())) {
                            view.showToast(records.getMsgBox());
                            view.finishActivity();
                        } else {
                            view.showToast(records.getMsgBox());
                        }
                    }
                });
    }

    //修改排班
    public void updateDeptWorksSchedule(String doctorId, String schDate, String startTimeStr, String endTimeStr,String serviceMethod) {
        JSONObject object = new JSONObject();
        // deptWorkstationId and publisherId are both read from preferences through view's Context;
        // the caller supplies the doctor, date, times and serviceMethod.
        object.put("deptWorkstationId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        object.put("serviceMethod", serviceMethod);
        object.put("doctorId", doctorId);
        object.put("schDate", schDate);
        object.put("startTimeStr", startTimeStr);
        object.put("endTimeStr", endTimeStr);
        object.put("publisherId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        // publishType is always the string "1" from this method. Example: doctorId "D1" with
        // serviceMethod "2" sends those two values beside the stored workstation id, the stored
        // person id as publisherId and publishType "1".
        object.put("publishType", "1");

        HttpApi.updateDeptWorksSchedule(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRelease records) {
                        Log.i("onNext", "onNext");
                        // A successful update closes the screen; a failed one only shows msgBox.
                        if ("0".equals(records.getCode())) {
                            view.showToast(records.getMsgBox());
                            view.finishActivity();
                        } else {
                            view.showToast(records.getMsgBox());
                        }
                    }
                });
    }

    //分配中的指派护士
    public void assignNurses(String nurseId, String serviceOrderId) {
        // Both onCompleted and onError close the dialog, so it goes away on either outcome. On
        // success the toast is shown first and then the screen reloads (orderChanged).
        JSONObject object = new JSONObject();
        // nurseId is the nurse chosen by the caller, not the stored PERSON_ID, and id carries the
        // service order.
        object.put("nurseId", nurseId);//护士id
        object.put("id", serviceOrderId);
        // The reply is parsed as JSONDoctor, but only its code and msgBox are read below.
        HttpApi.updateAssignNurses(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDoctor>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        orderView().dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                        orderView().dismissDialog();
                    }

                    @Override
                    public void onNext(JSONDoctor doctors) {
                        Log.i("onNext", "onNext");
                        // Success shows the toast and then refreshes through orderChanged();
                        // failure only shows the toast.
                        if ("0".equals(doctors.getCode())) {
                            orderView().showToast(doctors.getMsgBox());
                            orderChanged();
                        } else {
                            orderView().showToast(doctors.getMsgBox());
                        }
                    }
                });
    }


    //问诊排班关闭
    public void closeSchedule(String id) {
        JSONObject object = new JSONObject();
        // Only the schedule id is sent; no nurse id is added here.
        object.put("id", id);
        HttpApi.closeInquirySchedule(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRelease doctors) {
                        Log.i("onNext", "onNext");
                        // Success shows the toast and then refreshes through showNoSchedule, while
                        // deleteSchedule refreshes without a toast.
                        if ("0".equals(doctors.getCode())) {
                            view.showToast(doctors.getMsgBox());
                            view.showNoSchedule();
                        } else {
                            view.showToast(doctors.getMsgBox());
                        }
                    }
                });
    }

    //删除常用排班时间段
    public void deleteCommonPeriod(String id) {
        JSONObject object = new JSONObject();
        // Only the period id is sent, so the server identifies the entry by id alone.
        object.put("id", id);//常用时间id
        HttpApi.deleteCommonPeriod(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRelease doctors) {
                        Log.i("onNext", "onNext");
                        // Success refreshes silently through showNoSchedule; only failure shows
                        // msgBox.
                        if ("0".equals(doctors.getCode())) {
                            view.showNoSchedule();
                        } else {
                            view.showToast(doctors.getMsgBox());
                        }
                    }
                });
    }

    //删除常用排版日期
    public void deleteCommonByDay(String week) {
        JSONObject object = new JSONObject();
        object.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        // weekDay goes up as the caller's string, next to the stored nurse id.
        object.put("weekDay", week);//删除那一天（字符串）
        // The reply is a JSONInquiryDelete, whose data goes straight to showScheduleDate on
        // success; failure shows getMessage rather than getMsgBox.
        HttpApi.deleteCommonByDaySchedule(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryDelete>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryDelete doctors) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(doctors.getCode())) {
                            view.showScheduleDate(doctors.getData());
                        } else {
                            view.showToast(doctors.getMessage());
                        }
                    }
                });
    }

    //删除排班日期
    public void deleteSchedule(String id) {
        JSONObject object = new JSONObject();
        // Only the schedule entry id is sent.
        object.put("id", id);//排班id
        HttpApi.deleteInquirySchedule(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRelease doctors) {
                        Log.i("onNext", "onNext");
                        // Success refreshes through showNoSchedule without a toast; failure shows
                        // msgBox.
                        if ("0".equals(doctors.getCode())) {
                            view.showNoSchedule();
                        } else {
                            view.showToast(doctors.getMsgBox());
                        }
                    }
                });
    }

    //删除排班某一天
    public void deleteByDay(String schDate) {
        JSONObject object = new JSONObject();
        object.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID)); // 护士id
        // Same shape as deleteCommonByDay, but keyed by schDate instead of weekDay.
        object.put("schDate", schDate); //删除某天排班（字符串）
        HttpApi.deleteByDaySchedule(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryDelete>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryDelete doctors) {
                        Log.i("onNext", "onNext");
                        // The data returned after the delete is handed to showScheduleDate, so the
                        // screen is redrawn from the server's reply rather than reloaded.
                        if ("0".equals(doctors.getCode())) {
                            view.showScheduleDate(doctors.getData());
                        } else {
                            view.showToast(doctors.getMessage());
                        }
                    }
                });
    }

    //查询问诊记录
    public void findInquiryRecord(String visitId,String status, int page) {
        // The stored ids are read through inquiryView.getContext(), and the records are shown on
        // inquiryView. page is sent as a number but pageSize as the string "10".
        JSONObject object = new JSONObject();
        object.put("doctorId", SpUtil.getString(inquiryView.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        // visitId and status go through unchanged; doctorId is filled with the PERSON_ID value,
        // the same stored id the schedule methods send as nurseId.
        object.put("visitId", visitId);
        object.put("deptWorkstationId", SpUtil.getString(inquiryView.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        object.put("status", status);
        object.put("page", page);
        object.put("pageSize", "10");
        HttpApi.findInquiryRecord(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRecord>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRecord records) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(records.getCode())) {
                            // Only the table inside data is passed on; failure uses msgBox, unlike
                            // the history queries, which use getMessage.
                            inquiryView.showInquiryRecords(records.getData().getTable());
                        } else {
                            inquiryView.showToast(records.getMsgBox());
                        }
                    }
                });
    }

    //查询排班页面
    public void findScheduleList() {
        JSONObject object = new JSONObject();
        // Only the stored nurse id is sent, so the list always belongs to the id in preferences.
        object.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        HttpApi.findInquiryScheduleList(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryScheduleDoctor>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryScheduleDoctor bean) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(bean.getCode())) {
                            // The whole data object goes to showScheduleDates.
                            view.showScheduleDates(bean.getData());
                        } else {
                            view.showToast(bean.getMsgBox());
                        }
                    }
                });
    }

    //查询问诊常用排班列表
    public void findCommUsedSchList() {
        JSONObject object = new JSONObject();
        // Sends only the stored nurse id; the returned list is the one addCommonUsedSchedule's
        // dateArray is sent to change.
        object.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        HttpApi.findInquiryCommUsedSchList(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryCommon>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryCommon records) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(records.getCode())) {
                            // The data list goes to showReleaseList; failure shows getMessage
                            // rather than getMsgBox.
                            view.showReleaseList(records.getData());
                        } else {
                            view.showToast(records.getMessage());
                        }
                    }
                });
    }

    //常用排班时间段
    public void findCommonPeriod() {
        JSONObject object = new JSONObject();
        // Sends only the stored nurse id and shows the reply with showTimeAreas.
        object.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        HttpApi.findCommonPeriod(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONCommonScheduleArea>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONCommonScheduleArea records) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(records.getCode())) {
                            // On success the data is shown as it arrives; failure shows
                            // getMessage.
                            view.showTimeAreas(records.getData());
                        } else {
                            view.showToast(records.getMessage());
                        }
                    }
                });
    }

    //历史记录查询
    public void findHistoryRecord(String nurseId, String status, String ymdStart, String ymdEnd, String page) {
        // The dialog opens before the request, and either onCompleted or onError closes it, since
        // Rx ends a stream with exactly one of them.
        view.showDialog();
        JSONObject object = new JSONObject();
        object.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        // workersType is also read from preferences, so the request carries two stored values next
        // to the caller's filters.
        object.put("workersType", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.WORKERS_TYPE));
        // The nurseId argument is sent as serviceId, while the nurseId key carries the stored
        // PERSON_ID.
        object.put("serviceId", nurseId);
        object.put("startTimeStr", ymdStart);
        object.put("endTimeStr", ymdEnd);
        object.put("status", status);
        // page is passed through as a String here, and pageSize is "20", twice the size used by
        // findInquiryRecord and getVoiceRecordList.
        object.put("page", page);
        object.put("pageSize", "20");
        HttpApi.findHistoryRecord(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryHistory>() {
                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryHistory records) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(records.getCode())) {
                            // The table inside data goes to showHistoryRecords; failure shows
                            // getMessage.
                            view.showHistoryRecords(records.getData().getTable());
                        } else {
                            view.showToast(records.getMessage());
                        }
                    }
                });
    }


    //获取订单信息
    public void findOrderInfo(String id) {
        JSONObject object = new JSONObject();
        // Only the order id is sent, and no dialog is shown or closed for this lookup.
        object.put("id", id);
        HttpApi.findNursingServiceOrderInfo(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONFirstAsk>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());

                    }

                    @Override
                    public void onNext(JSONFirstAsk o) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(o.getCode())) {
                            // The whole JSONFirstAsk reply, not only its data, goes to reloadInfo,
                            // so the screen reads whatever fields it needs.
                            askInterface.reloadInfo(o);
                        } else {
                            askInterface.showToast(o.getMsgBox());
                        }
                    }
                });
    }

    //获取音视频排班日期
    public void getVoiceDiagnoseInfo() {
        JSONObject object = new JSONObject();
        object.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        // days is sent as an empty string on every call, next to the stored nurse id.
        object.put("days", "");
        HttpApi.getAudioVideoManageInfo(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONVoiceDiagnose>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONVoiceDiagnose records) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(records.getCode())) {
                            // The table is read from the reply itself, not through getData() as in
                            // the record queries.
                            view.showDutyDateList(records.getTable());
                        } else {
                            view.showToast(records.getMsgBox());
                        }
                    }
                });
    }

    //音视频问诊的历史问诊记录
    public void getVoiceRecordList(String nurseId, int page) {
        JSONObject object = new JSONObject();
        object.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        // doctorId carries the stored PERSON_ID and serviceId carries the nurseId argument.
        object.put("serviceId", nurseId);
        // status and both time bounds are fixed empty strings, so this query always sends those
        // three keys with empty values.
        object.put("status", "");
        object.put("startTimeStr", "");
        object.put("endTimeStr", "");
        // page is sent as a number and pageSize as the string "10". Example: page 3 sends the JSON
        // number 3 with pageSize "10".
        object.put("page", page);
        object.put("pageSize", "10");
        HttpApi.getAudioVideoManageList(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONVoiceRecord>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONVoiceRecord records) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(records.getCode())) {
                            // Results go to showMoreHistoryRecords, not showHistoryRecords;
                            // failure shows getMessage.
                            view.showMoreHistoryRecords(records.getData().getTable());
                        } else {
                            view.showToast(records.getMessage());
                        }
                    }
                });
    }

    //一键排班
    public void addOneClickSchedule(JSONArray depWorkKey) {
        JSONObject object = new JSONObject();
        object.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));//护士id
        // dutyArray holds the caller's JSONArray, and the nurse id comes from preferences.
        object.put("dutyArray", depWorkKey);
        HttpApi.addOneClickInquirySchedule(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRelease records) {
                        Log.i("onNext", "onNext");
                        // Success shows the message and closes the screen; failure keeps it open.
                        if ("0".equals(records.getCode())) {
                            view.showToast(records.getMsgBox());
                            view.finishActivity();
                        } else {
                            view.showToast(records.getMsgBox());
                        }
                    }
                });
    }

    //发布排班
    public void addReleaseScheduling(JSONArray dutyList) {
        JSONObject object = new JSONObject();
        // Keyed by the stored DEPT_WORKSTATION_ID rather than a nurse id; the array goes under
        // dateArray, the same key addCommonUsedSchedule uses.
        object.put("deptWorkstationId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.DEPT_WORKSTATION_ID));
        object.put("dateArray", dutyList);
        HttpApi.addReleaseScheduling(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONInquiryRelease>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONInquiryRelease records) {
                        Log.i("onNext", "onNext");
                        // Success shows the message and then closes the screen.
                        if ("0".equals(records.getCode())) {
                            view.showToast(records.getMsgBox());
                            view.finishActivity();
                        } else {
                            view.showToast(records.getMsgBox());
                        }
                    }
                });
    }

    //停诊
    public void stopFaceDiagnose(String id, String type) {
        JSONObject object = new JSONObject();
        // doctorId is the stored PERSON_ID, while the schedule id and faceType come from the
        // caller as given.
        object.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.PERSON_ID));
        object.put("id", id); //排班Id
        object.put("faceType", type);
        HttpApi.setStopFaceDiagnose(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONStopRecord>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONStopRecord records) {
                        Log.i("onNext", "onNext");
                        // Success shows the toast and refreshes through showNoSchedule rather than
                        // closing the screen.
                        if ("0".equals(records.getCode())) {
                            view.showToast(records.getMsgBox());
                            view.showNoSchedule();
                        } else {
                            view.showToast(records.getMsgBox());
                        }
                    }
                });
    }

    //提交付款提醒
    public void submitPayReminder(String id) {
        JSONObject object = new JSONObject();
        // Only the order id is sent for the reminder.
        object.put("id", id);
        HttpApi.submitPayReminder(HttpApi.packageParam(object)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONBean>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        // The dialog closes on completion or on error, like the other order
                        // methods that use orderView().
                        orderView().dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                        orderView().dismissDialog();
                    }

                    @Override
                    public void onNext(JSONBean orderBean) {
                        Log.i("onNext", "onNext");
                        // Both branches show msgBox, and success does not call orderChanged(), so
                        // the order screen stays as it is after a reminder.
                        if ("0".equals(orderBean.getCode())) {
                            orderView().showToast(orderBean.getMsgBox());
                        } else {
                            orderView().showToast(orderBean.getMsgBox());
                        }
                    }
                });
    }
}
