package app.usercenter;

import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.http.JSONBean;

import base.BaseView;

/**
 * View contract for the user-center screen: shows profile data and income figures, and is driven
 * by UserCenterPresenter.
 */
public interface IncomeView extends BaseView {
    void showUserInfo(UserInfoBean bean);
    void showIncome(JSONBean bean);
}
