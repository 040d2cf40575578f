/*
 * User-center screen. It shows the signed-in user's name, avatar, verification status and three
 * income figures, and sends taps to the account, verification, money, e-signature, feedback,
 * market and code screens. onCreateView binds the views and creates a UserCenterPresenter. Each
 * onResume calls reloadData, whose two requests answer through showUserInfo, showIncome and the
 * dialog methods of IncomeView. Login state, user type and real-name state are read from the
 * USER_PREFS store through SpUtil. showUserInfo writes the name, avatar URL and check state back
 * to that store, and logout2 blanks those keys. The checkState from the last load also decides
 * whether a successful login leads straight to verification.
 */
package app.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.UserInfoBean;
import com.company.linquan.nurse.http.JSONBean;
import com.company.linquan.nurse.moduleAuth.AuthActivity;
import com.company.linquan.nurse.moduleCenter.ui.AccountActivity;
import com.company.linquan.nurse.moduleCenter.ui.ElectricSignActivity;
import com.company.linquan.nurse.moduleCenter.ui.FeedbackActivity;
import com.company.linquan.nurse.moduleCenter.ui.MeActivity;
import com.company.linquan.nurse.moduleCenter.ui.MoneyActivity;
import com.company.linquan.nurse.moduleLogin.LoginActivity;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import base.BaseFragment;
import config.PrefKeys;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

public class UserCenterFragment extends BaseFragment implements IncomeView, View.OnClickListener {
    /**
     * Filled in by showUserInfo; both stay empty until the first user-info load returns.
     */
    public String authStatus = "";
    public String checkState = "";
    public Dialog dialog;
    public RoundImageView headImage;
    public MyTextView nameText, authText, profitText, settledText, balanceText,accountBtn;
    public LinearLayout profitLayout, settledLayout, balanceLayout,electricSignLayout,marketLayout,
            feedbackLayout,settingLayout,myCodeLayout;
    /**
     * Created in initViews, which onCreateView runs before onResume calls reloadData.
     */
    public UserCenterPresenter presenter;
    /**
     * Width in pixels, used only to size the avatar request in showUserInfo.
     */
    public int screenWidth;

    public final void initStatusBar(int nowhearButtonColor) {
    }


    public final void initData() {
    }

    @Override
    public void reloadData() {
        // getContext returns getActivity, and both presenter loads read USER_ID through it, so a
        // detached fragment skips the reload. Each load shows the same loading dialog.
        if(getActivity() == null){
            return;
        }
        presenter.loadUserInfo();
        presenter.loadIncome();
    }

    public final void initViews(View view) {

        // Passing this as the IncomeView makes the presenter's callbacks land in showUserInfo,
        // showIncome, showDialog and dismissDialog.
        presenter = new UserCenterPresenter(this);

        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        authText = view.findViewById(R.id.user_center_auth);
        authText.setOnClickListener(this);

        nameText = view.findViewById(R.id.user_center_name);

        profitLayout = view.findViewById(R.id.user_center_profit);
        profitLayout.setOnClickListener(this);
        profitText = view.findViewById(R.id.user_center_profit_txt);

        settledLayout = view.findViewById(R.id.user_center_settled);
        settledLayout.setOnClickListener(this);
        settledText = view.findViewById(R.id.user_center_settled_txt);

        balanceLayout = view.findViewById(R.id.user_center_balance);
        balanceLayout.setOnClickListener(this);
        balanceText = view.findViewById(R.id.user_center_balance_txt);

        headImage = view.findViewById(R.id.user_center_image);
        headImage.setDrawCircle();
        headImage.setOnClickListener(this);

        electricSignLayout = view.findViewById(R.id.electric_sign);
        marketLayout = view.findViewById(R.id.goto_market);
        feedbackLayout = view.findViewById(R.id.feed_back);
        settingLayout = view.findViewById(R.id.setting);
        electricSignLayout.setOnClickListener(this);
        marketLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

        accountBtn = view.findViewById(R.id.account_btn);
        // The button starts hidden; its click case still logs out and opens login.
        accountBtn.setVisibility(View.GONE);
        accountBtn.setOnClickListener(this);

        myCodeLayout = view.findViewById(R.id.my_code);
        myCodeLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_center_image:
                Intent idata = new Intent(getActivity(), AccountActivity.class);
                startActivity(idata);
                break;
            case R.id.user_center_auth:
                // An empty stored USER_ID means no one is logged in. Login opens with request code
                // 2, whose result onActivityResult may turn into a verification request. Otherwise
                // verification opens directly with code 1.
                if ("".equals(SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_ID))){
                    Intent logInIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(logInIntent, 2);
                }else {
                    Intent authIntent = new Intent(getActivity(), AuthActivity.class);
                    startActivityForResult(authIntent,1);
                }
                break;
            case R.id.user_center_profit:
            case R.id.user_center_settled:
            case R.id.user_center_balance:
                // The three income tiles share one target. The figures currently on screen are
                // passed as CharSequence extras, so MoneyActivity sees whatever showIncome last
                // set, for example "0".
                Intent iMoney = new Intent(getActivity(), MoneyActivity.class);
                iMoney.putExtra("profit", profitText.getText());
                iMoney.putExtra("settled", settledText.getText());
                iMoney.putExtra("balance", balanceText.getText());
                startActivity(iMoney);
                break;
            case R.id.electric_sign:
                // E-signature needs user type "1", "6", "7" or "8" (otherwise the "verify as a
                // doctor first" toast shows) and then REAL_NAME_STATE "1" (otherwise the "do
                // real-name verification first" toast shows). Only when both pass does
                // ElectricSignActivity open.
                if (!SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_TYPE).equals("1")
                        && !SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_TYPE).equals("6")
                        && !SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_TYPE).equals("7")
                        && !SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_TYPE).equals("8")){
                    showToast("请先认证为医生");
                    return;
                }else if(!"1".equals(SpUtil.getString(getActivity(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_STATE))){
                    showToast("请先进行实名认证");
                }else {
                    Intent iElectricSign = new Intent(getActivity(), ElectricSignActivity.class);
                    startActivity(iElectricSign);
                }
                break;
            case R.id.goto_market:
                openMarket();
                break;
            case R.id.feed_back:
                Intent iFeed = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(iFeed);
                break;
            case R.id.setting:
                Intent iSetting = new Intent(getActivity(), AccountActivity.class);
                startActivity(iSetting);
                break;
            case R.id.account_btn:
                // Stored keys are blanked before LoginActivity starts, so the login screen begins
                // logged out.
                logout2();
                Intent logInIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(logInIntent);
                break;
            case R.id.my_code:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MeActivity.class);
                intent.putExtra("selectType","6");
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root drops layout params relative to a container. initViews must
        // run before anything that touches the bound fields.
        View view = inflater.inflate(R.layout.fragment_home_user_center, null);
        initStatusBar(0);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the figures after returning from the auth, money or
        // account screens.
        reloadData();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login (code 2, RESULT_OK) is handled here. If REAL_NAME_STATE is not
        // "1" and checkState is not "3", verification opens at once and super is skipped. Example:
        // REAL_NAME_STATE "" with checkState "" from before any load opens AuthActivity.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (!"1".equals(SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_STATE)) && !"3".equals(checkState)) {
                    Intent i = new Intent(getActivity(), AuthActivity.class);
                    startActivityForResult(i, 1);
                    return;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void logout2(){
        // Clearing USER_ID is what the auth tap treats as logged out. The NIM AuthService logout
        // then ends the IM session as well.
        SpUtil.putString(getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_ID, "");
        SpUtil.putString(getContext(), PrefKeys.USER_PREFS, PrefKeys.LOGIN_TOKEN, "");
        SpUtil.putString(getContext(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_STATE, "");
        SpUtil.putString(getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_NAME, "");
        SpUtil.putString(getContext(), PrefKeys.USER_PREFS, PrefKeys.LOGIN_ACCOUNT, "");
        SpUtil.putString(getContext(), PrefKeys.USER_PREFS, PrefKeys.HEAD_URL, "");
        SpUtil.putString(getContext(), PrefKeys.USER_PREFS, PrefKeys.LOGIN_INFO, "");
        NIMClient.getService(AuthService.class).logout();

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        authStatus = bean.getIsAuthenticat();
        checkState = bean.getCheckState();
        SpUtil.putString(getActivity(), PrefKeys.USER_PREFS, PrefKeys.CHECK_STATE, checkState);
        // checkState "0" shows "not verified, go verify" when authStatus is "0", else "submitted".
        // "1" shows "verified", and "3" shows "under review". Any other value, including null or
        // "", shows "not approved:" followed by the remark.
        if ("0".equals(checkState)) {
            if ("0".equals(authStatus)) {
                authText.setText("暂未实名认证，去认证");
            } else {
                authText.setText("实名认证已提交");
            }
        } else if ("1".equals(checkState)){
            authText.setText("已实名认证");
        }else if ("3".equals(checkState)){
            authText.setText("实名认证审核中");
        }else {
            authText.setText("审核不通过："+bean.getCheckRemark());
        }
        // Side length = screenWidth * 134 / 720, multiplied first so integer division loses less.
        // For example, 1080 px gives 144720 / 720 = 201.
        int imgWidth = screenWidth * 134 / 720;
        int imgHeight = screenWidth * 134 / 720;
        Glide.with(getContext()).load(bean.getHeadUrl())
                .apply(new RequestOptions().override(imgWidth, imgHeight).centerCrop())
                .into(headImage);
        nameText.setText(bean.getMyName());
        // USER_PREFS gets the name and avatar URL here; the presenter separately stores them in
        // PROFILE_PREFS.
        SpUtil.putString(getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_NAME, bean.getMyName());
        SpUtil.putString(getContext(), PrefKeys.USER_PREFS, PrefKeys.HEAD_URL, bean.getHeadUrl());
    }

    @Override
    public void showIncome(JSONBean bean) {
        // null, "" and "0" all display as "0"; any other string is shown unchanged, so "0.00"
        // stays "0.00".
        if (bean.getProfit()!=null&&!"".equals(bean.getProfit())&&!"0".equals(bean.getProfit())){
            profitText.setText(bean.getProfit());
        }else {
            profitText.setText("0");
        }
        if (bean.getSettled()!=null&&!"".equals(bean.getSettled())&&!"0".equals(bean.getSettled())){
            settledText.setText(bean.getSettled());
        }else {
            settledText.setText("0");
        }
        if (bean.getBalance()!=null&&!"".equals(bean.getBalance())&&!"0".equals(bean.getBalance())){
            balanceText.setText(bean.getBalance());
        }else {
            balanceText.setText("0");
        }
    }

    @Override
    public void showDialog() {
        // The dialog is created once on first use and reused by later loads.
        if (dialog == null) {
            dialog = DialogUtil.createLoadingDialog(getActivity());
        }
        dialog.show();

    }

    @Override
    public void dismissDialog() {
        // Has no effect if showDialog was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null once the fragment is detached; reloadData's
        // early return depends on this.
        return getActivity();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);

    }

    /** 打开市场。 */
    public void openMarket() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getActivity().getPackageName())));
        }
    }
}
