/*
 * Loads one page of groups for a member, filtered by name, and shows them in a GroupView. When the
 * reply code is not "0", the server message is shown instead. The call runs on an IO thread and
 * reports back on the Android main thread.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.bean.JSONDocPatGroup;
import com.netease.nim.uikit.http.HttpApi;
import nurse.home.GroupView;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class GroupPresenter {
    private GroupView view;

    public GroupPresenter(GroupView view){
        this.view = view;
    }

    public void loadGroupList(String memberId, String name, int pageNum){
        JSONObject params = new JSONObject();
        params.put("memberId", memberId);
        params.put("name", name);
        // The page number is sent as a string, so a pageNum of 3 goes out as "3".
        params.put("page", "" + pageNum);
        HttpApi.findGroupList(HttpApi.packageParam(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONDocPatGroup>(){

                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted", "onCompleted");
                        view.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable throwable){
                        // On a network or parse failure the error is only logged. The view gets no
                        // toast; its dialog is simply closed.
                        view.dismissDialog();
                        Log.i("Throwable", throwable.toString());
                    }

                    @Override
                    public void onNext(JSONDocPatGroup jsonDocPatGroup) {
                        Log.i("onNext", "onNext");
                        if("0".equals(jsonDocPatGroup.getCode())){
                            // The group table sits one level down, under getData(), rather than
                            // directly on the reply.
                            view.reloadGroupList(jsonDocPatGroup.getData().getTable());
                        }else{
                            view.showToast(jsonDocPatGroup.getMsgBox());
                        }
                    }
                });
    }
}
