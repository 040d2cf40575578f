/*
 * View contract with two list callbacks: DrugTakingBean records through showDrugTakingList and
 * DrugStoreBean items through reloadList.
 */
package nurse.home;

import com.company.linquan.nurse.bean.DrugStoreBean;
import com.company.linquan.nurse.bean.DrugTakingBean;
import base.BaseView;

import java.util.ArrayList;

public interface MedicineView extends BaseView {
    public void showDrugTakingList(ArrayList<DrugTakingBean> drugTakingList);
    public void reloadList(ArrayList<DrugStoreBean> list);
}
