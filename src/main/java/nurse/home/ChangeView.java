/*
 * View contract with two display callbacks: one takes a ChangeBean alone, the other adds a
 * ChangeAcceptImgUpBean alongside it.
 */
package nurse.home;

import com.company.linquan.nurse.bean.ChangeAcceptImgUpBean;
import com.company.linquan.nurse.bean.ChangeBean;
import base.BaseView;

public interface ChangeView extends BaseView {
    void showChange(ChangeBean changeBean);
    void showChangeAccept(ChangeBean changeBean, ChangeAcceptImgUpBean changeAcceptImgUpBean);

}
