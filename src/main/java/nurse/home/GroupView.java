/*
 * View contract that receives an ArrayList of DocPatGroupBean groups through reloadGroupList.
 */
package nurse.home;

import com.netease.nim.uikit.common.bean.DocPatGroupBean;
import base.BaseView;

import java.util.ArrayList;

public interface GroupView extends BaseView {
    public void reloadGroupList(ArrayList<DocPatGroupBean> list);
}
