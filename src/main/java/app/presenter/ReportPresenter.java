/*
 * Loads report data for an ExaminSheetView in two ways: the description of one report by tsRowId,
 * and the list of examine sheets for a visit, report type and date range. Both methods show a
 * dialog first, run the request on an IO thread and handle the reply on the Android main thread.
 * The dialog is closed on completion or on error. A code of "0" sends the reply's table to the
 * view, and any other code shows getMsgBox() as a toast.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONExaminSheet;
import com.company.linquan.nurse.http.JSONReport2Desc;
import nurse.home.ExaminSheetView;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ReportPresenter {
    private ExaminSheetView view;

    public ReportPresenter(ExaminSheetView view){
        this.view = view;
    }

    public void loadReportDesc(String tsRowId){
        // onCompleted or onError closes this dialog. RxJava ends each stream with only one of the
        // two, so the dialog is dismissed once per load even when the request fails.
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("tsRowId", tsRowId);
        HttpApi.getReport2Desc(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONReport2Desc>(){

            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable throwable){
                view.dismissDialog();
                Log.i("Throwable", throwable.toString());
            }

            @Override
            public void onNext(JSONReport2Desc jsonReport2Desc) {
                Log.i("onNext", "onNext");
                if("0".equals(jsonReport2Desc.getCode())){
                    // The table comes straight from the reply, with no getData() level in between,
                    // unlike the record and group lists.
                    view.showReports(jsonReport2Desc.getTable());
                }else{
                    view.showToast(jsonReport2Desc.getMsgBox());
                }
            }
        });
    }

    /**
     * All four values are sent exactly as given, so the caller decides the date format and the
     * reportType value.
     */
    public void loadExamineSheets(String visitId, String reportType, String startDate, String endDate){
        view.showDialog();
        JSONObject params = new JSONObject();
        params.put("visitId", visitId);
        params.put("reportType", reportType);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        HttpApi.findExamineSheetList(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONExaminSheet>(){

            @Override
            public void onCompleted() {
                Log.i("onCompleted", "onCompleted");
                view.dismissDialog();
            }

            @Override
            public void onError(Throwable throwable){
                // A failure closes the dialog and logs the error, but shows no toast, so the view
                // keeps its previous list.
                view.dismissDialog();
                Log.i("Throwable", throwable.toString());
            }

            @Override
            public void onNext(JSONExaminSheet jsonExaminSheet) {
                Log.i("onNext", "onNext");
                if("0".equals(jsonExaminSheet.getCode())){
                    // Sheets go to reloadList, while the single-report description above goes to
                    // showReports.
                    view.reloadList(jsonExaminSheet.getTable());
                }else{
                    view.showToast(jsonExaminSheet.getMsgBox());
                }
            }
        });
    }
}
