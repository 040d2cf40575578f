/*
 * Callback for a screen that receives a list of selectable data items.
 */
package nurse.person;

import com.company.linquan.nurse.bean.SelectDataBean;

import java.util.ArrayList;

import base.BaseView;

public interface SelectDataView extends BaseView{
    void showSelectData(ArrayList<SelectDataBean> list);
}
