/*
 * View contract taking a tip string, and OutHospitalBean lists through showOutHospitalList.
 */
package nurse.home;

import com.company.linquan.nurse.bean.OutHospitalBean;
import base.BaseView;

import java.util.ArrayList;

public interface OutHospitalView extends BaseView {
    public void showTip(String tip);
    public void showOutHospitalList(ArrayList<OutHospitalBean> list);
}
