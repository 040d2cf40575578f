/*
 * Shares DoctorListView's selection and doctor-list callbacks, adding a no-argument showNoData and
 * a further DoctorBean list through showAllDoctors.
 */
package nurse.home;

import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.bean.SelectDataBean;
import base.BaseView;

import java.util.ArrayList;

public interface DoctorSelectView extends BaseView {
    void showNoData();
    void showSelectData(ArrayList<SelectDataBean> list);
    void showDoctorList(ArrayList<DoctorBean> doctorBeanArrayList);
    void showAllDoctors(ArrayList<DoctorBean> doctorBeanArrayList);
}
