/*
 * View contract that receives HosDiagnosisBean lists through its single reloadList callback.
 */
package nurse.home;

import com.company.linquan.nurse.bean.HosDiagnosisBean;
import base.BaseView;

import java.util.ArrayList;

public interface HosDiagnosisView extends BaseView {
    public void reloadList(ArrayList<HosDiagnosisBean> list);
}
