/*
 * View contract that receives HospitalBean lists through its single reloadList callback.
 */
package nurse.home;

import com.company.linquan.nurse.bean.HospitalBean;
import base.BaseView;

import java.util.ArrayList;

public interface HospitalListView extends BaseView {
    public void reloadList(ArrayList<HospitalBean> list);
}
