/*
 * Loads a referral's details and accepts a referral for a change view. Both methods send only the
 * referral id through HttpApi, run the request on the io scheduler and handle the reply on the
 * main thread, with no loading dialog. A "0" code passes the returned data to the view. Any other
 * code shows the server message box as a toast, and errors are only logged.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONChange;
import com.company.linquan.nurse.http.JSONChangeAcceptUp;

import nurse.home.ChangeView;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ReferralPresenter2 {

    private ChangeView referralView;

    public ReferralPresenter2(ChangeView referralView) {
        this.referralView = referralView;
    }

    /**
     * 加载转诊详情
     *
     * @param referralId 转诊id
     * @param tag        未使用
     */
    public void loadReferral(String referralId, String tag) {
        JSONObject param = new JSONObject();
        param.put("referralId", referralId);
        HttpApi.downReferralDetails(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONChange>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONChange jsonChange) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonChange.getCode())) {
                            // The whole getData() payload goes to showChange.
                            referralView.showChange(jsonChange.getData());
                        } else {
                            referralView.showToast(jsonChange.getMsgBox());
                        }
                    }
                });

    }


    /**
     * Accepting sends only referralId, so no stored preference is read and the view is used only
     * for the results.
     */
    public void acceptReferral(String referralId) {
        JSONObject param = new JSONObject();
        param.put("referralId", referralId);
        HttpApi.upReferralDetails(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONChangeAcceptUp>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONChangeAcceptUp jsonLogin) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonLogin.getCode())) {
                            // Success passes two objects from getData(), the info JSON and the
                            // referral JSON, to showChangeAccept; a null data object on a "0"
                            // reply would throw here.
                            referralView.showChangeAccept(jsonLogin.getData().getInfoJson(), jsonLogin.getData().getReferralJson());
                        } else {
                            referralView.showToast(jsonLogin.getMsgBox());
                        }
                    }
                });

    }

}
