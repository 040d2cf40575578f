/*
 * View contract that receives ExaminSheetBean lists through reloadList and ReportBean2 lists
 * through showReports.
 */
package nurse.home;

import com.company.linquan.nurse.bean.ExaminSheetBean;
import com.company.linquan.nurse.bean.ReportBean2;
import base.BaseView;

import java.util.ArrayList;

public interface ExaminSheetView extends BaseView {
    public void reloadList(ArrayList<ExaminSheetBean> list);
    public void showReports(ArrayList<ReportBean2> list);
}
