/*
 * View contract receiving VisitRecordBean and InquiryRecordBean lists, and RecipeBean lists
 * through reloadRecipeList.
 */
package nurse.home;

import com.company.linquan.nurse.bean.InquiryRecordBean;
import com.company.linquan.nurse.bean.RecipeBean;
import com.company.linquan.nurse.bean.VisitRecordBean;
import base.BaseView;

import java.util.ArrayList;

public interface RecipeView extends BaseView {
    void showVisitRecords(ArrayList<VisitRecordBean> list);
    void showInquiryRecords(ArrayList<InquiryRecordBean> list);
    void reloadRecipeList(ArrayList<RecipeBean> list);
}
