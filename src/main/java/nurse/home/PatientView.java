/*
 * View contract with PatientGroupDiseaseBean lists through reloadDisease and PatientBean lists
 * through reloadList.
 */
package nurse.home;

import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.bean.PatientGroupDiseaseBean;
import base.BaseView;

import java.util.ArrayList;

public interface PatientView extends BaseView {
    public void reloadDisease(ArrayList<PatientGroupDiseaseBean> list);
    public void reloadList(ArrayList<PatientBean> list);
}
