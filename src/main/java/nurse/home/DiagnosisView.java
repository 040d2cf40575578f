/*
 * View contract for a result of code, message and total count as strings, a patient with its
 * DiseaseBean list, one DiagnosisBean, and options built from type strings, a visit id and a
 * filter.
 */
package nurse.home;

import com.company.linquan.nurse.bean.DiagnosisBean;
import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.bean.PatientBean;
import base.BaseView;

import java.util.ArrayList;

public interface DiagnosisView extends BaseView {
    public void showResult(String code, String msg, String totalCount);
    public void showPatientDiseases(PatientBean bean, ArrayList<DiseaseBean> list);
    public void showDiagnosis(DiagnosisBean bean);
    public void showDiagnosisOptions(ArrayList<String> patTypeList, String currVisitId, String filterStr);
}
