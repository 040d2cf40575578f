/*
 * View contract receiving PatientBean lists, plus a no-argument showEmptyState callback.
 */
package nurse.home;

import com.company.linquan.nurse.bean.PatientBean;
import base.BaseView;

import java.util.ArrayList;

public interface PatientListView extends BaseView {
    public void reloadList(ArrayList<PatientBean> list);
    public void showEmptyState();
}
