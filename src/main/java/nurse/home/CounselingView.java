/*
 * View contract that receives a whole JSONCounseling reply object to display.
 */
package nurse.home;

import com.company.linquan.nurse.http.JSONCounseling;
import base.BaseView;

public interface CounselingView extends BaseView {
    void showCounseling(JSONCounseling counseling);
}
