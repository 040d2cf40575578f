/*
 * Loads prescription data for either a recipe detail screen or a recipe list screen, depending on
 * which constructor built the instance; the other view field stays null. Every request wraps a
 * fastjson body with HttpApi.packageParam, runs on the io scheduler, reports on the main thread
 * and treats code "0" as success. loadRecipes works with either view and routes rows to whichever
 * is set. loadStampImage, loadRecipe and syncRecipe call the detail view directly and so need the
 * detail constructor. Only loadRecipes opens the dialog; the stamp check and the recipe list close
 * it.
 */
package app.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.http.HttpApi;
import com.company.linquan.nurse.http.JSONCheckStampImg;
import com.company.linquan.nurse.http.JSONRecipe;
import com.company.linquan.nurse.http.JSONRecipeList;
import com.company.linquan.nurse.http.JSONUniqueIdCA;

import base.BaseView;
import config.PrefKeys;
import nurse.home.RecipeDetailView;
import nurse.home.RecipeView;
import nurse.view.SpUtil;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RecipePresenter2 {

    /**
     * Set only by the RecipeDetailView constructor; null when the list constructor was used.
     */
    public RecipeDetailView view;
    /**
     * Set only by the RecipeView constructor; null when the detail constructor was used.
     */
    public RecipeView recipeListView;

    public RecipePresenter2(RecipeDetailView view) {
        this.view = view;
    }

    public RecipePresenter2(RecipeView view) {
        this.recipeListView = view;
    }

    public void loadStampImage(){
        JSONObject jsonObject = new JSONObject();
        // The stamp check sends only the doctor id and never shows a dialog, yet it dismisses the
        // dialog in every callback, including onNext before the result is read.
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE, PrefKeys.DOCTOR_ID));
        HttpApi.checkStampImg(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONCheckStampImg>() {
                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONCheckStampImg jsonCheckStampImg) {
                        view.dismissDialog();
                        Log.i("onNext","onNext");
                        if("0".equals(jsonCheckStampImg.getCode())){
                            view.showRecipeStatus(jsonCheckStampImg.getData());
                        }else{
                            view.showToast(jsonCheckStampImg.getMsgBox());
                        }
                    }
                });
    }

    /**
     * registerId is sent as visitId, and the list is filtered by status and paged ten rows at a
     * time, with page sent as a string.
     */
    public void loadRecipes(int page, String registerId,String status){
        // Whichever view the constructor set shows the dialog and the messages.
        final BaseView view = this.view != null ? this.view : recipeListView;
        view.showDialog();
        JSONObject jsonObject = new JSONObject();
        // The local view shadows the field, so preference lookups, toasts and the dialog all go to
        // whichever screen is present.
        jsonObject.put("doctorId", SpUtil.getString(view.getContext(), PrefKeys.PREFS_FILE, PrefKeys.DOCTOR_ID));
        jsonObject.put("visitId",registerId);
        jsonObject.put("deptWorkstationId",SpUtil.getString(view.getContext(),PrefKeys.PREFS_FILE,PrefKeys.DEPT_WORKSTATION_ID));
        jsonObject.put("status",status);
        jsonObject.put("page",""+page);
        jsonObject.put("pageSize","10");
        HttpApi.getRecipeInfoList(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONRecipeList>() {
                    @Override
                    public void onNext(JSONRecipeList jsonRecipe) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonRecipe.getCode())){
                            // Both checks run, so the rows go to every non-null view field; since
                            // each constructor sets one field, that is exactly one screen.
                            if(recipeListView!=null){

                                recipeListView.reloadRecipeList(jsonRecipe.getData().getTable());

                            }
                            // RecipePresenter2.this is needed because a plain view here means the
                            // captured local BaseView, which has no reloadList.
                            if(RecipePresenter2.this.view!= null){
                                RecipePresenter2.this.view.reloadList(jsonRecipe.getData().getTable());
                            }

                        }else{
                            view.showToast(jsonRecipe.getMsgBox());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.dismissDialog();
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        Log.i("Throwable",e.toString());
                    }
                });
    }

    /**
     * Fetches one recipe by id; on success the response's info JSON goes to the detail view's
     * showRecipe. No dialog and no doctor id are involved.
     */
    public void loadRecipe(String recipeId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",recipeId);
        HttpApi.getRecipeInfo(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONRecipe>() {
                    @Override
                    public void onCompleted() {
                        Log.i("onCompleted","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Throwable",e.toString());
                    }

                    @Override
                    public void onNext(JSONRecipe jsonRecipe) {
                        Log.i("onNext","onNext");
                        if("0".equals(jsonRecipe.getCode())){
                            view.showRecipe(jsonRecipe.getInfoJson());
                        }else{
                            view.showToast(jsonRecipe.getMsgBox());
                        }
                    }
                });
    }

    /**
     * Sends the recipe id and passes the response data straight to showRecipeImages; unlike the
     * other handlers, it does not compare the code with "0".
     */
    public void syncRecipe(String id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        HttpApi.syncRecipe(HttpApi.packageParam(jsonObject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONUniqueIdCA>() {
            @Override
            public void onCompleted() {
                Log.i("onCompleted","onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Throwable",e.toString());
            }

            @Override
            public void onNext(JSONUniqueIdCA jsonUniqueIdCA) {
                Log.i("onNext","onNext");
                view.showRecipeImages(jsonUniqueIdCA.getData());
            }
        });
    }

}
