/*
 * Fetches check-sheet lists, one check-sheet's details, and examination-sheet lists from the
 * server for a view. Each method puts its arguments into a JSON object, wraps it with
 * HttpApi.packageParam, and subscribes to the returned observable. The request runs on the io
 * scheduler and results arrive on the Android main thread. The view's loading dialog is shown
 * before the request and hidden when the stream completes or fails. A response code of "0" sends
 * the table to the matching show method; any other code shows the server's message box as a toast.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONCheckSheet;
import com.company.linquan.nurse.http.JSONCheckSheetDesc;
import com.company.linquan.nurse.http.JSONExaminSheet;

import nurse.home.CheckSheetView;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CheckSheetPresenter {
    /**
     * View that receives every result, toast and dialog toggle. It is set once in the constructor,
     * and because of observeOn all callbacks reach it on the main thread.
     */
    private CheckSheetView checkSheetView;

    public CheckSheetPresenter(CheckSheetView checkSheetView) {
        this.checkSheetView = checkSheetView;
    }

    /**
     * 加载检查单
     */
    public void loadCheckSheets(String visitId, String startDate, String endDate) {
        // The dialog is shown before the request is built so it covers the whole io-thread call.
        // It is hidden by onCompleted or onError, and in RxJava only one of those two ends a
        // stream, so it is hidden once.
        checkSheetView.showDialog();
        JSONObject param = new JSONObject();
        param.put("visitId", visitId);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        // The three arguments go into the body as given, and packageParam wraps the object before
        // it reaches the endpoint.
        HttpApi.findCheckSheetList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONCheckSheet>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        checkSheetView.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog closing is all the view sees; the exception is
                        // only logged, so no toast appears.
                        checkSheetView.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONCheckSheet jsonCheckSheet) {
                        Log.i("onNext", "onNext");
                        // Putting the literal first keeps a null code from throwing. A null or any
                        // non-"0" code falls to the toast branch, e.g. code "1" shows getMsgBox().
                        if ("0".equals(jsonCheckSheet.getCode())) {
                            checkSheetView.showCheckSheets(jsonCheckSheet.getTable());
                        } else {
                            checkSheetView.showToast(jsonCheckSheet.getMsgBox());
                        }
                    }
                });
    }

    /**
     * 加载检查单详情
     */
    public void loadCheckSheetDetail(String ordItemId) {
        checkSheetView.showDialog();
        JSONObject param = new JSONObject();
        param.put("ordItemId", ordItemId);
        // Only the order item id is sent, and on success getTable() goes to showCheckSheetDesc
        // rather than to the list display.
        HttpApi.findCheckSheetDetail(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONCheckSheetDesc>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        checkSheetView.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkSheetView.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONCheckSheetDesc jsonCheckSheet) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonCheckSheet.getCode())) {
                            checkSheetView.showCheckSheetDesc(jsonCheckSheet.getTable());
                        } else {
                            checkSheetView.showToast(jsonCheckSheet.getMsgBox());
                        }
                    }
                });
    }

    /**
     * 加载检验单
     */
    public void loadExamineSheets(String visitId, String reportType, String startDate, String endDate) {
        checkSheetView.showDialog();
        JSONObject param = new JSONObject();
        param.put("visitId", visitId);
        param.put("reportType", reportType);
        param.put("startDate", startDate);
        param.put("endDate", endDate);

        // Same flow as loadCheckSheets with an extra reportType field; on success the table goes
        // to showExaminSheets.
        HttpApi.findExamineSheetList(HttpApi.packageParam(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONExaminSheet>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        checkSheetView.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkSheetView.dismissDialog();
                        Log.i("Throwable", e.toString());
                    }

                    @Override
                    public void onNext(JSONExaminSheet jsonCheckSheet) {
                        Log.i("onNext", "onNext");
                        if ("0".equals(jsonCheckSheet.getCode())) {
                            checkSheetView.showExaminSheets(jsonCheckSheet.getTable());
                        } else {
                            checkSheetView.showToast(jsonCheckSheet.getMsgBox());
                        }
                    }
                });
    }


}
