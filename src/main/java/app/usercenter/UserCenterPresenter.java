/*
 * Loads the signed-in user's profile and income over HttpApi and hands the results to an
 * IncomeView. Each load shows the view's loading dialog and sends the stored USER_ID under a
 * request key. The request runs on the io scheduler and delivers on the main thread. Code "0"
 * passes the data to the view; any other code shows the response's message box, and completion or
 * error dismisses the dialog. loadUserInfo also copies the avatar URL, name and check state into
 * PROFILE_PREFS.
 */
package app.usercenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONPersonAll;

import config.PrefKeys;
import nurse.view.SpUtil;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class UserCenterPresenter{
    /**
     * The callback target for both loads, read again from each subscriber callback.
     */
    public IncomeView view;

    public UserCenterPresenter(IncomeView view) {
        this.view = view;
    }

    public void loadIncome() {
        view.showDialog();
        JSONObject jsonMine = new JSONObject();
        // The income request keys the stored user id as "doctorId"; a logged-out user sends "".
        jsonMine.put("doctorId", SpUtil.getString(this.view.getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_ID));
        // Work is subscribed on Schedulers.io() and observed on AndroidSchedulers.mainThread(), so
        // the callbacks below run on the latter.
        HttpApi.findMyIncome(HttpApi.packageParam(jsonMine))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPersonAll>(){
                    @Override
                    public void onNext(JSONPersonAll item) {
                        Log.i("onNext", "onNext");
                        // Only code "0" counts as success; any other code still completes, so
                        // onCompleted dismisses the dialog.
                        if ("0".equals(item.getCode())) {
                            view.showIncome(item.getData());
                        } else {
                            view.showToast(item.getMsgBox());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view keeps its previous values; only the dialog is
                        // dismissed and the error logged.
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                        Log.i("onCompleted", "onCompleted");
                    }
                });
    }

    public void loadUserInfo() {
        view.showDialog();
        JSONObject jsonObject = new JSONObject();
        // The profile request keys the same stored id as "id" rather than "doctorId".
        jsonObject.put("id", SpUtil.getString(this.view.getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_ID));
        HttpApi.getPersonInfoByParam(HttpApi.packageParam(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPersonAll>(){
                    @Override
                    public void onNext(JSONPersonAll item) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(item.getCode())) {
                            // showUserInfo runs first and writes its own USER_PREFS copies; the
                            // lines below add the PROFILE_PREFS copies.
                            view.showUserInfo(item.getData().getInfoJson());
                            SpUtil.putString(view.getContext(),PrefKeys.PROFILE_PREFS,PrefKeys.HEAD_URL,item.getData().getInfoJson().getHeadUrl());
                            SpUtil.putString(view.getContext(),PrefKeys.PROFILE_PREFS,PrefKeys.MY_NAME,item.getData().getInfoJson().getMyName());
                            // The check state is stored under the REAL_NAME_STATE key of
                            // PROFILE_PREFS, not of USER_PREFS, which the fragment reads.
                            SpUtil.putString(view.getContext(),PrefKeys.PROFILE_PREFS,PrefKeys.REAL_NAME_STATE,item.getData().getInfoJson().getCheckState());
                        } else {
                            view.showToast(item.getMsgBox());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                        Log.i("onCompleted", "onCompleted");
                    }
                });
    }
}
