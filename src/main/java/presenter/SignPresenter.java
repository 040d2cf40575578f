package presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.company.linquan.nurse.bean.CAGetSignAutoBean;

import app.usercenter.EmptyView;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;
import config.PrefKeys;
import nurse.view.SpUtil;

/**
 * The e-signature screen's signing state. refresh reads the auto-sign authorisation of the
 * stored clientId again from the BJCA SDK and tells the user whether it is still in force.
 */
public class SignPresenter {
    public EmptyView view;

    public SignPresenter(EmptyView view) {
        this.view = view;
    }

    public void refresh() {
        view.showDialog();
        String clientId = SpUtil.getString(view.getContext(), PrefKeys.FILE_NAME, PrefKeys.CLIENT_ID);
        BJCASDK.getInstance().signAutoInfo((Activity) view.getContext(), clientId, new YWXListener() {
            @Override
            public void callback(String json) {
                view.dismissDialog();
                CAGetSignAutoBean bean = JSON.parseObject(json, CAGetSignAutoBean.class);
                if ("0".equals(bean.getStatus())) {
                    view.showToast("自动签名授权有效至" + bean.getData().getSelfSignSession().getEndTime());
                } else {
                    view.showToast("自动签名授权已停止");
                }
            }
        });
    }
}
