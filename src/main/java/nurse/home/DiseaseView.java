/*
 * View contract that receives an ArrayList of DiseaseBean items through showDiseaseList.
 */
package nurse.home;

import com.company.linquan.nurse.bean.DiseaseBean;
import base.BaseView;

import java.util.ArrayList;

public interface DiseaseView extends BaseView {
    public void showDiseaseList(ArrayList<DiseaseBean> list);
}
