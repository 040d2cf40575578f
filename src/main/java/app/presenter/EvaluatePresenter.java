/*
 * Requests paged inquiry evaluations for a PictureEvaluateView, filtered by business type and
 * score and sent with the stored doctor id. The call runs on the io scheduler and reports on the
 * main thread. A "0" code routes the data according to the caller's type. A failure code or a
 * stream error only toasts or logs and dismisses the view's dialog, which this class never opens
 * itself.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONPictureEvaluate;

import config.PrefKeys;
import nurse.home.PictureEvaluateView;
import nurse.view.SpUtil;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class EvaluatePresenter {
    public PictureEvaluateView view;

    public EvaluatePresenter(PictureEvaluateView view){
        this.view = view;
    }

    // type "1" hands the whole result to the view, type "2" only its table
    public void loadEvaluations(String type, String businessType,String score,int page){
        // type is read inside the subscriber, so it must stay effectively final; it is never sent
        // to the server.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE, PrefKeys.DOCTOR_ID));
        jsonObject.put("businessType", businessType);
        jsonObject.put("score",score);
        // page goes out as a number, and no pageSize is sent.
        jsonObject.put("page",page);
        HttpApi.findInquiryEvaluation(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONPictureEvaluate>() {
                    @Override
                    public void onNext(JSONPictureEvaluate evaluate) {
                        Log.i("onNext","onNext");
                        if("0".equals(evaluate.getCode())){
                            // A type other than "1" or "2" leaves a successful response unused; a
                            // null type throws here, and RxJava routes that exception to onError.
                            if(type.equals("1")){
                                view.showPictureEvaluate(evaluate.getData());
                            }
                            if(type.equals("2")){
                                view.showPictureEvaluates(evaluate.getData().getTable());
                            }

                        }else{
                            view.showToast(evaluate.getMsgBox());
                            view.dismissDialog();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                        view.dismissDialog();
                    }
                });
    }
}
