/*
 * Sends one paged article request and passes the reply to a MeetingView. loadWritings packs the
 * writing type, page and page size into a JSON parameter object. It runs the HTTP call on the
 * RxJava io scheduler and delivers each callback on the Android main thread. detachView cancels
 * the subscription held at that moment.
 */
package app.meeting;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONArticle;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;

public class ArticlePresenter {
  public MeetingView view;
  private Subscription subscription;

  public ArticlePresenter(MeetingView view) {
    this.view = view;
  }

  /** Cancels the pending request; call when the view is destroyed. */
  public void detachView() {
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  public void loadWritings(String writingsType,String page,String pageSize) {
    JSONObject jsonParam = new JSONObject();
    jsonParam.put("writingsType", writingsType);
    jsonParam.put("page", page);
    jsonParam.put("pageSize", pageSize);
    // The field keeps only the latest subscription, so detachView cancels the request made most
    // recently.
    subscription = HttpApi.getWritingsByPage(HttpApi.packageParam(jsonParam))
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Subscriber<JSONArticle>() {
           @Override public void onNext(JSONArticle json) {
             Log.i("onNext","onNext");
             // A code of "0" counts as success, and the table rows go to the view. Any other code
             // shows the server's message box text instead. Either way onCompleted follows and
             // dismisses the dialog.
             if ("0".equals(json.getCode())) {
               view.showArticles(json.getData().getTable());
             } else {
               view.showToast(json.getMsgBox());
             }
           }

           @Override public void onCompleted() {
             Log.i("onCompleted","onCompleted");
             view.dismissDialog();
           }

           // A failure is told to the user; the view stops its spinner and asks for the page again.
           @Override public void onError(Throwable error) {
             Log.i("Throwable",error.toString());
             view.showToast("网络请求失败");
             view.dismissDialog();
           }
         });
  }

}
