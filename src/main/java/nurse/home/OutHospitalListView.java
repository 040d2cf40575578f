/*
 * View contract receiving OutHospitalBean lists through its single showOutHospitals callback.
 */
package nurse.home;

import com.company.linquan.nurse.bean.OutHospitalBean;
import base.BaseView;

import java.util.ArrayList;

public interface OutHospitalListView extends BaseView {
    public void showOutHospitals(ArrayList<OutHospitalBean> list);
}
