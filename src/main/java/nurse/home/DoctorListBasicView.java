/*
 * View contract whose single reloadList callback hands over an ArrayList of DoctorBean items.
 */
package nurse.home;

import com.company.linquan.nurse.bean.DoctorBean;
import base.BaseView;

import java.util.ArrayList;

public interface DoctorListBasicView extends BaseView {
    public void reloadList(ArrayList<DoctorBean> list);
}
