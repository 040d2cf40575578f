/*
 * View contract that receives ExaminSheetBean lists, a single CheckSheetDescBean and
 * CheckSheetBean lists, each list as an ArrayList of its bean type.
 */
package nurse.home;

import com.company.linquan.nurse.bean.CheckSheetBean;
import com.company.linquan.nurse.bean.CheckSheetDescBean;
import com.company.linquan.nurse.bean.ExaminSheetBean;
import base.BaseView;

import java.util.ArrayList;

public interface CheckSheetView extends BaseView {
    void showExaminSheets(ArrayList<ExaminSheetBean> list);
    void showCheckSheetDesc(CheckSheetDescBean bean);
    void showCheckSheets(ArrayList<CheckSheetBean> list);
}
