/*
 * NurseServicePresenter drives these callbacks: loadOrderRecords feeds showNurseServices,
 * loadToDoTasks feeds showLoginInfo, loadNurseAskStatus feeds showNurseAskStatus,
 * loadAudioVideoInfo feeds showDutyDates and applyNurseAsk triggers onApplySuccess. Successful
 * assign, close or set-out calls pass an empty array to showSelectedItems.
 */
package nurse.home;

import android.util.SparseArray;

import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.LoginBean;
import com.company.linquan.nurse.bean.NurseServiceBean;
import com.company.linquan.nurse.http.JSONNurseService;
import base.BaseView;

import java.util.ArrayList;

public interface NurseServiceView extends BaseView{
    void showNurseServices(ArrayList<NurseServiceBean> nurseServiceList);
    void showLoginInfo(LoginBean loginBean);
    void showSelectedItems(SparseArray<SparseArray<String>> allInfo);
    void showNurseAskStatus(JSONNurseService nurseService);
    void showDutyDates(ArrayList<DutyDateBean> dutyDateBeanArrayList);
    void onApplySuccess();
}
