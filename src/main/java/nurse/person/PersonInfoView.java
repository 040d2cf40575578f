/*
 * Callbacks through which PersonPresenter hands lists, upload results and loaded profile data back
 * to the screen.
 */
package nurse.person;

import com.company.linquan.nurse.bean.SelectDataBean;
import com.company.linquan.nurse.http.JSONPersonAll;

import java.util.ArrayList;

import base.BaseView;

public interface PersonInfoView extends BaseView {
    void showSelectList(ArrayList<SelectDataBean> list);
    /**
     * index echoes the photo slot passed to uploadPhoto, so the screen knows which image the url
     * and picId belong to.
     */
    void onUploadSuccess(String url, String picId, int index);
    void showPersonInfo(JSONPersonAll personInfo);
}
