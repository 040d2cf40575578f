/*
 * View contract receiving SelectDataBean options plus two separate DoctorBean lists, one through
 * showDoctorList and one through showOtherDoctors.
 */
package nurse.home;

import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.SelectDataBean;
import base.BaseView;

import java.util.ArrayList;

public interface DoctorListView extends BaseView {
    void showSelectData(ArrayList<SelectDataBean> list);
    void showDoctorList(ArrayList<DoctorBean> doctorBeanArrayList);
    void showOtherDoctors(ArrayList<DoctorBean> doctorBeanArrayList);
}
