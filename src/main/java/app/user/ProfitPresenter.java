/*
 * Loads earnings and service data for a ServiceListView. Each call builds a JSON body with the id
 * stored under USER_ID, sends it through HttpApi on an io thread and handles the reply on the main
 * thread. Code "0" feeds the view, and any other code shows the server's msgBox. Only
 * loadNurseService opens and closes the loading dialog; the two profit loaders run without one and
 * only log transport errors.
 */
package app.user;

import android.util.Log;

import nurse.view.SpUtil;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.bean.TransactionBean;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONMyMoney;
import com.company.linquan.nurse.http.JSONNurseType;

import java.util.ArrayList;

import okhttp3.RequestBody;

import app.usercenter.ServiceListView;

import config.PrefKeys;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ProfitPresenter {
    public ServiceListView view;

    public ProfitPresenter(ServiceListView view) {
        this.view = view;
    }

    /**
     * Sends the time range, state, service and page filters exactly as given, with no checks, and
     * hands reloadList whatever single record the reply carries.
     */
    public void loadProfitList(String startTime, String endTime, String state, String serviceId, String page) {
        JSONObject requestData = new JSONObject();
        // The same stored user id is sent as doctorId here and in loadMonthlyProfit, but as
        // nurseId in loadNurseService.
        requestData.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
        requestData.put("startTime", startTime);
        requestData.put("endTime", endTime);
        requestData.put("state", state);
        requestData.put("serviceId", serviceId);
        requestData.put("page", page);
        RequestBody strEntity = HttpApi.packageParam(requestData);

        HttpApi.profitInfoList(strEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONMyMoney>() {
                    @Override
                    public void onNext(JSONMyMoney moneyRecord) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(moneyRecord.getCode())) {
                            ArrayList<TransactionBean> list = new ArrayList<>();
                            // The reply's data is a single TransactionBean, so it is wrapped in a
                            // one-element list to fit reloadList.
                            list.add(moneyRecord.getData());
                            view.reloadList(list);

                        } else {
                            view.showToast(moneyRecord.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    // No dialog was opened and no toast is shown, so a failed request leaves only
                    // a log line.
                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }
                });
    }

    /**
     * Per-month variant: profitMonth replaces the start and end range, and reloadList gets the
     * table held inside the reply's data instead of a wrapped bean.
     */
    public void loadMonthlyProfit(String profitMonth, String state, String serviceId, String page) {
        JSONObject requestData = new JSONObject();
        requestData.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
        requestData.put("profitMonth", profitMonth);
        requestData.put("state", state);
        requestData.put("serviceId", serviceId);
        RequestBody strEntity = HttpApi.packageParam(requestData);

        HttpApi.profitInfoMonthList(strEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONMyMoney>() {
                    @Override
                    public void onNext(JSONMyMoney moneyRecord) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(moneyRecord.getCode())) {
                            view.reloadList(moneyRecord.getData().getTable());
                        } else {
                            view.showToast(moneyRecord.getMsgBox());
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
     * Fetches the service types for this user and passes the reply's table to showServices; this
     * is the only loader here that shows the dialog.
     */
    public void loadNurseService() {

        view.showDialog();

        JSONObject requestData = new JSONObject();
        requestData.put("nurseId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID));
        RequestBody strEntity = HttpApi.packageParam(requestData);

        HttpApi.findNurseService(strEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONNurseType>() {
                    @Override
                    public void onNext(JSONNurseType jsonNurseType) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonNurseType.getCode())) {
                            view.showServices(jsonNurseType.getTable());
                        } else {
                            view.showToast(jsonNurseType.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onCompleted are exclusive in this stream, so the dialog must
                        // also be dismissed on the error path.
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }
                });
    }
}
