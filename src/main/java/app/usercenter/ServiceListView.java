package app.usercenter;

import com.company.linquan.nurse.bean.NurseServiceBean;
import com.company.linquan.nurse.bean.TransactionBean;

import java.util.ArrayList;

import base.BaseView;

/**
 * View contract that shows a list of nurse services and, separately, replaces its list with
 * transaction records.
 */
public interface ServiceListView extends BaseView {
    void showServices(ArrayList<NurseServiceBean> beans);
    void reloadList(ArrayList<TransactionBean> beans);
}
