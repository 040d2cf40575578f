/*
 * View contract receiving NurseServiceBean lists through reloadList; it is separate from
 * NurseServiceView.
 */
package nurse.home;

import com.company.linquan.nurse.bean.NurseServiceBean;
import base.BaseView;

import java.util.ArrayList;

public interface NurseServiceListView extends BaseView {
    public void reloadList(ArrayList<NurseServiceBean> list);
}
