/*
 * View contract receiving MessageBean lists, plus single string results through addGroupInfoResult
 * and getIsFirstVisit.
 */
package nurse.home;

import com.company.linquan.nurse.bean.MessageBean;
import base.BaseView;

import java.util.ArrayList;

public interface MessageView extends BaseView {
    public void reloadMessage(ArrayList<MessageBean> list);
    public void addGroupInfoResult(String result);
    public void getIsFirstVisit(String isFirst);
}
