/*
 * View contract receiving a PictureEvaluateBean list, or one whole JSONPictureEvaluate reply
 * through showPictureEvaluate.
 */
package nurse.home;

import com.company.linquan.nurse.bean.PictureEvaluateBean;
import com.company.linquan.nurse.http.JSONPictureEvaluate;
import base.BaseView;

import java.util.ArrayList;

public interface PictureEvaluateView extends BaseView {
    void showPictureEvaluates(ArrayList<PictureEvaluateBean> list);
    void showPictureEvaluate(JSONPictureEvaluate bean);
}
