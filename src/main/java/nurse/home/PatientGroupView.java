/*
 * View contract with two list callbacks: PatientGroupDiseaseBean groups through reloadGroupList
 * and PatientBean patients through reloadPatList.
 */
package nurse.home;

import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.bean.PatientGroupDiseaseBean;
import base.BaseView;

import java.util.ArrayList;

public interface PatientGroupView extends BaseView {
    public void reloadGroupList(ArrayList<PatientGroupDiseaseBean> list);
    public void reloadPatList(ArrayList<PatientBean> list);
}
