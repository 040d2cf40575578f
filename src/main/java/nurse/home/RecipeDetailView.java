/*
 * View contract for a list of image strings, one RecipeBean, a status string and a RecipeBean
 * list.
 */
package nurse.home;

import com.company.linquan.nurse.bean.RecipeBean;
import base.BaseView;

import java.util.ArrayList;

public interface RecipeDetailView extends BaseView {
    void showRecipeImages(ArrayList<String> list);
    void showRecipe(RecipeBean recipeBean);
    void showRecipeStatus(String status);
    void reloadList(ArrayList<RecipeBean> list);
}
