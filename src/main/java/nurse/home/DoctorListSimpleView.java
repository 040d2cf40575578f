/*
 * Same single reloadList signature as DoctorListBasicView, also taking DoctorBean items.
 */
package nurse.home;

import com.company.linquan.nurse.bean.DoctorBean;
import base.BaseView;

import java.util.ArrayList;

public interface DoctorListSimpleView extends BaseView {
    public void reloadList(ArrayList<DoctorBean> list);
}
