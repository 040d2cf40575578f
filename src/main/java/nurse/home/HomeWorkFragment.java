/*
 * Runs the nurse's home work tab, which has three order-status tabs with counts, a paged list of
 * service orders grouped by day, a recent duty schedule grid and the state of the nurse-consult
 * application. All list data is requested from NurseServicePresenter, which is created in
 * initViews. loadData and the refresh, tab and scroll listeners ask it for data, and replies come
 * back through the NurseServiceView callbacks such as showNurseServices, showDutyDates,
 * showLoginInfo and showNurseAskStatus. The shared fields selectType, tabIndex and pageIndex
 * decide which order list is asked for and whether a reply replaces serviceList or extends it.
 * Nested adapters build each day group's own order list and each duty date's time slots, and send
 * item taps back to fragment methods such as showConfirmDialog and startActivity.
 */
package nurse.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.DutyTimeBean;
import com.company.linquan.nurse.bean.LoginBean;
import com.company.linquan.nurse.bean.NurseServeBean;
import com.company.linquan.nurse.bean.NurseServiceBean;
import com.company.linquan.nurse.http.JSONNurseService;
import com.company.linquan.nurse.moduleCenter.ui.MeActivity;
import com.company.linquan.nurse.moduleWork.ui.InquiryRecordDescActivity;
import com.company.linquan.nurse.moduleWork.ui.SelectMapActivity;
import com.company.linquan.nurse.moduleWork.ui.SelectNurseActivity;
import com.company.linquan.nurse.moduleWork.ui.VoiceHistoryActivity;
import com.company.linquan.nurse.moduleWork.ui.WorkInquiryActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.moduleNurse.EditExpenseListActivity;

import java.util.ArrayList;

import base.BaseFragment;
import config.PrefKeys;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

/**
 * Serves as the click listener for the fixed header controls and as the view that the presenter
 * reports back to. The inner adapters are non-static so that their click handlers can reach the
 * presenter and the fragment's dialog and navigation methods.
 */
public class HomeWorkFragment extends BaseFragment implements View.OnClickListener, NurseServiceView {

    /**
     * Created in initViews with this fragment as its view. Every server request in this class goes
     * through it.
     */
    private NurseServicePresenter presenter;
    private SwipeRefreshLayout refreshLayout;

    private RecyclerView recentScheduleRecycler;
    private DutyDateAdapter dutyDateAdapter;//近期排班适配器
    /**
     * Starts as an empty list so that DutyDateAdapter has a list to count before the first
     * showDutyDates reply arrives.
     */
    private ArrayList<DutyDateBean> dutyDates;

    private RecyclerView workRecycler;
    private ServiceListAdapter serviceAdapter;//预约单列表适配器
    /**
     * Holds every day group loaded so far for the current tab. A page-1 reply replaces it and
     * later pages are appended to it, and ServiceListAdapter is pointed at it after each change.
     */
    private ArrayList<NurseServiceBean> serviceList;

    /**
     * The text of checkInfoText also serves as state: onClick compares it with the approved-state
     * prompt before it opens the schedule screen.
     */
    private TextView checkInfoText, applyButton, orderHistoryText;
    private ConstraintLayout showNurseAskLayout, gotoInquiryLayout;
    private ImageView bgImage;

    private LinearLayout head1Layout, head2Layout, head3Layout, head1Image, head2Image, head3Image,
            myCodeLayout, emptyLayout;
    private TextView head1Text, head2Text, head3Text;

    private Dialog loadingDialog;
    /**
     * Display width in pixels, read once in initViews. NurseOutAdapter uses it to size patient
     * avatars.
     */
    private int screenWidth;
    /**
     * phoneNumber keeps the number to dial while the CALL_PHONE request is pending. userType is
     * read from preferences, and the code branches only on "2" and "22". selectType is the order
     * filter sent with every list request.
     */
    private String phoneNumber = "", userType = "", selectType = "";
    /**
     * pageIndex starts at 1. A value of 1 means the next reply replaces the list, and anything
     * higher means the reply is appended.
     */
    private int pageIndex = 1;//默认第一页
    /**
     * Index of the highlighted header tab. Tabs 0, 1 and 2 go with selectType "1", "2" and "4".
     */
    private int tabIndex = 0;


    @Override
    public void finishActivity() {

    }

    /**
     * Ignores the selection it is given and reloads every panel, which also resets paging to page
     * 1.
     */
    @Override
    public void showSelectedItems(SparseArray<SparseArray<String>> sparseArray) {
        loadData();
    }

    /**
     * Maps the consult check state to the header text, the apply button and the schedule area.
     * Only state "3" shows the schedule layout and background image. States "1" and "4" show the
     * apply button with a prompt or with the rejection reason, and state "2" shows it locked. A
     * value outside these four leaves every view as it was, apart from making the button
     * clickable.
     */
    @Override
    public void showNurseAskStatus(JSONNurseService nurseService) {
        // Re-enabled first so that only the pending state, which disables it again below, leaves
        // the button locked.
        applyButton.setClickable(true);
        switch (nurseService.getConsultCheckState()) {
            case "2"://待审核
                checkInfoText.setText("已提交申请，请耐心等待护理部审核，审核通过后才可使用。");
                applyButton.setText("审核中…");
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setClickable(false);
                showNurseAskLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                break;
            case "3"://通过  显示排班
                // onClick checks for exactly this text before opening the schedule screen, so any
                // change here must be matched there.
                checkInfoText.setText("去设置护理咨询排班");
                applyButton.setText("");
                applyButton.setVisibility(View.GONE);
                showNurseAskLayout.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.VISIBLE);
                break;
            case "4"://不通过
                // The rejection remark from the reply is placed after a line break, under the
                // status line.
                checkInfoText.setText("审核状态：不通过 \n审核原因：" + nurseService.getConsultCheckRemark());
                applyButton.setText("重新申请");
                applyButton.setVisibility(View.VISIBLE);
                showNurseAskLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                break;
            case "1"://申请（未申请）
                checkInfoText.setText("申请开通护理咨询，等待护理部审核通过后才可使用。");
                applyButton.setText("申请");
                applyButton.setVisibility(View.VISIBLE);
                showNurseAskLayout.setVisibility(View.GONE);
                bgImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onApplySuccess() {
        // Type "4" is the one-button notice with no action. Asking for the status again lets the
        // header show whatever state the server now reports.
        showConfirmDialog("4", "已提交申请，请耐心等待审核", "", "");
        presenter.loadNurseAskStatus();
    }

    /**
     * Decides between replacing and appending from pageIndex, which the caller sets before each
     * request. Example: page 1 with an empty reply hides the list and shows the empty layout,
     * while page 3 with 10 groups appends those 10 to serviceList and rebinds the whole list.
     */
    @Override
    public void showNurseServices(ArrayList<NurseServiceBean> nurseServiceBeans) {
        // Reset first, so that a non-empty reply after an earlier empty one brings the list back.
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        //如果是第一次
        if (pageIndex == 1) {
            if (nurseServiceBeans.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
            // The reply list itself becomes serviceList, so later pages are appended to that same
            // object.
            serviceList = nurseServiceBeans;
            serviceAdapter.setList(nurseServiceBeans);
            // Only the page-1 branch stops the refresh spinner, which fits the pull-to-refresh
            // handler because it always asks for page 1.
            refreshLayout.setRefreshing(false);
        } else if (pageIndex > 1) {//如果是翻页数据（pageIndex：第几次分页）
            for (NurseServiceBean nurseService : nurseServiceBeans) {
                serviceList.add(nurseService);
            }
            // notifyDataSetChanged rebinds every group, including the ones already on screen.
            serviceAdapter.setList(serviceList);
        }
    }

    @Override
    public void showDutyDates(ArrayList<DutyDateBean> dutyDates) {
        // Replaces the schedule grid with the reply. The grid lays the dates out three to a row.
        this.dutyDates = dutyDates;
        dutyDateAdapter.setList(dutyDates);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so the value is null while the fragment is detached.
        // reloadData checks for this before it loads anything.
        return getActivity();
    }

    @Override
    public void showDialog() {
        // The loading dialog is created on first use and then reused for every later request.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Safe to call before any dialog has been shown, because the null check skips the dismiss.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void reloadData() {
        // Called from onResume and through the view interface. When no activity is attached,
        // nothing is loaded.
        if (getActivity() == null) {
            return;
        }
        loadData();
    }

    @Override
    public void showLoginInfo(LoginBean loginInfo) {
        // Writes the per-status counts into the tab labels. Type "2" has its first tab hidden, so
        // only the second and third labels are set, and any other user type leaves all labels
        // unchanged. Example: for type "22" with appointNum 3, checkNum 5 and orderNum 2, the
        // labels end in (3), (5) and (2).
        if (userType.equals("2")) {
            head2Text.setText("待接单" + "(" + loginInfo.getCheckNum() + ")");
            head3Text.setText("待服务" + "(" + loginInfo.getOrderNum() + ")");
        }
        if (userType.equals("22")) {
            head1Text.setText("待指派" + "(" + loginInfo.getAppointNum() + ")");
            head2Text.setText("待接单" + "(" + loginInfo.getCheckNum() + ")");
            head3Text.setText("待服务" + "(" + loginInfo.getOrderNum() + ")");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_work, null);
        // The order matters: bindListeners and loadData use the views and the presenter that
        // initViews creates.
        initViews(view);
        bindListeners();
        loadData();
        return view;
    }

    /**
     * The order request uses the current selectType and always asks for page 1, so the reply
     * replaces the list.
     */
    private void loadData() {
        // Resetting to 1 makes showNurseServices replace serviceList instead of appending to it.
        pageIndex = 1;
        presenter.loadToDoTasks();//待处理
        presenter.loadOrderRecords(selectType, pageIndex);
        presenter.loadAudioVideoInfo();//个人信息
        presenter.loadNurseAskStatus();//咨询状态
    }

    private void initViews(View view) {
        // Goes through this fragment's getContext override, so the metrics come from the host
        // activity.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        presenter = new NurseServicePresenter(this);
        // Read before any view is set up, because it decides the default tab and whether the first
        // header is shown.
        userType = SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.USER_TYPE);//2接单，22指派接单
        // The default filter is "1" on tab 0. Type "2" users start on filter "2" and tab 1
        // instead, because their first tab is hidden further down.
        selectType = "1";
        if (userType.equals("2")) {// 如果为接单护士，默认为已指派
            selectType = "2";
            tabIndex = 1;
        }

        bgImage = (ImageView) view.findViewById(R.id.show_bg_layout);

        applyButton = (TextView) view.findViewById(R.id.apply_btn);
        checkInfoText = (TextView) view.findViewById(R.id.tv_check_info);
        showNurseAskLayout = view.findViewById(R.id.show_nurse_ask_layout);

        // Starts in the not-yet-applied layout until showNurseAskStatus reports the real state.
        checkInfoText.setText("申请开通护理咨询，等待护理部审核通过后才可使用。");
        applyButton.setText("申请");
        applyButton.setOnClickListener(this);
        applyButton.setVisibility(View.VISIBLE);
        showNurseAskLayout.setVisibility(View.GONE);
        bgImage.setVisibility(View.GONE);

        // Both lists exist before the adapters are built, so getItemCount always has a list to
        // count before the first reply.
        serviceList = new ArrayList<>();
        dutyDates = new ArrayList<>();

        orderHistoryText = (TextView) view.findViewById(R.id.order_history);
        orderHistoryText.setOnClickListener(this);

        refreshLayout = view.findViewById(R.id.select_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.base_red_color));

        workRecycler = view.findViewById(R.id.work_recycler);
        workRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts on the same list object as serviceList. setList later points it at
        // whatever list the replies produce.
        serviceAdapter = new ServiceListAdapter(getContext(), serviceList);
        workRecycler.setAdapter(serviceAdapter);
        workRecycler.setItemAnimator(new DefaultItemAnimator());//添加动画

        recentScheduleRecycler = view.findViewById(R.id.recent_schedule_recycler);
        // Three duty dates per row.
        recentScheduleRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dutyDateAdapter = new DutyDateAdapter(getContext(), dutyDates);
        recentScheduleRecycler.setAdapter(dutyDateAdapter);
        recentScheduleRecycler.setItemAnimator(new DefaultItemAnimator());//添加动画

        head1Layout = view.findViewById(R.id.main_head_1_layout);
        // Only user type "22" sees the first tab. Type "2" hides it, and any other type keeps the
        // visibility set in the layout.
        if (userType.equals("2")) {
            head1Layout.setVisibility(View.GONE);
        }
        if (userType.equals("22")) {
            head1Layout.setVisibility(View.VISIBLE);
        }
        head2Layout = view.findViewById(R.id.main_head_2_layout);
        head3Layout = view.findViewById(R.id.main_head_3_layout);

        head1Text = view.findViewById(R.id.main_head_1_txt);
        head2Text = view.findViewById(R.id.main_head_2_txt);
        head3Text = view.findViewById(R.id.main_head_3_txt);
        head1Image = view.findViewById(R.id.main_head_1_image);
        head2Image = view.findViewById(R.id.main_head_2_image);
        head3Image = view.findViewById(R.id.main_head_3_image);
        // Runs only after all three text and image views have been found, because it styles each
        // of them.
        updateTabStyle(tabIndex);

        myCodeLayout = (LinearLayout) view.findViewById(R.id.my_code);
        gotoInquiryLayout = view.findViewById(R.id.goto_inquiry);
        myCodeLayout.setOnClickListener(this);
        gotoInquiryLayout.setOnClickListener(this);

        emptyLayout = view.findViewById(R.id.no_layout2);
        // Stays hidden until showNurseServices receives an empty first page.
        emptyLayout.setVisibility(View.GONE);
    }


    /**
     * Resets all three headers to the normal colour, 15 sp size, no bold and no indicator image,
     * then highlights only the tab at tabIndex with the highlight colour, 18 sp bold text and its
     * image. An index outside 0 to 2 leaves every header in the normal style.
     */
    private void updateTabStyle(int tabIndex) {
        head1Text.setTextColor(ContextCompat.getColor(this.getContext(), R.color.meeting_color));
        head2Text.setTextColor(ContextCompat.getColor(this.getContext(), R.color.meeting_color));
        head3Text.setTextColor(ContextCompat.getColor(this.getContext(), R.color.meeting_color));
        head1Text.setTextSize(15.0f);
        head2Text.setTextSize(15.0f);
        head3Text.setTextSize(15.0f);
        // Bold is switched through each label's paint, so that every label is cleared here and
        // only the chosen one is switched back on below.
        TextPaint tp1 = head1Text.getPaint();
        tp1.setFakeBoldText(false);
        TextPaint tp2 = head2Text.getPaint();
        tp2.setFakeBoldText(false);
        TextPaint tp3 = head3Text.getPaint();
        tp3.setFakeBoldText(false);

        head1Image.setVisibility(View.GONE);
        head2Image.setVisibility(View.GONE);
        head3Image.setVisibility(View.GONE);

        switch (tabIndex) {
            case 0:
                head1Text.setTextColor(ContextCompat.getColor(this.getContext(), R.color.radiobutton_color));
                head1Text.setTextSize(18.0f);
                tp1.setFakeBoldText(true);
                head1Image.setVisibility(View.VISIBLE);
                break;
            case 1:
                head2Text.setTextColor(ContextCompat.getColor(this.getContext(), R.color.radiobutton_color));
                head2Text.setTextSize(18.0f);
                tp2.setFakeBoldText(true);
                head2Image.setVisibility(View.VISIBLE);
                break;
            case 2:
                head3Text.setTextColor(ContextCompat.getColor(this.getContext(), R.color.radiobutton_color));
                head3Text.setTextSize(18.0f);
                tp3.setFakeBoldText(true);
                head3Image.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Wires pull-to-refresh, the three header tabs and scroll-based paging. All of them change the
     * shared selectType and pageIndex fields that showNurseServices relies on.
     */
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the task counts and page 1 of the current tab. The
                // schedule and consult status are left as they are.
                pageIndex = 1;
                presenter.loadToDoTasks();//待处理
                presenter.loadOrderRecords(selectType, pageIndex);
            }
        });

        // Each day-group holder takes this listener when it is created. The order actions
        // themselves are handled by the nested listeners set in bindServiceItem.
        serviceAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // Every header tap sets tabIndex and selectType together and restarts paging at 1, so the
        // reply replaces the previous tab's list.
        head1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 0;
                updateTabStyle(tabIndex);
                selectType = "1";
                pageIndex = 1;
                presenter.loadToDoTasks();//待处理
                presenter.loadOrderRecords(selectType, pageIndex);
            }
        });

        head2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 1;
                updateTabStyle(tabIndex);
                selectType = "2";
                pageIndex = 1;
                presenter.loadToDoTasks();//待处理
                presenter.loadOrderRecords(selectType, pageIndex);
            }
        });

        head3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabIndex = 2;
                updateTabStyle(tabIndex);
                selectType = "4";
                pageIndex = 1;
                presenter.loadToDoTasks();//待处理
                presenter.loadOrderRecords(selectType, pageIndex);
            }
        });

        // Loads the next page when the list comes to rest near its end after a downward scroll.
        workRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //lastVisiblePosition 代表界面所有展示数据中最后的一个位置
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                //表示翻页,仅需在此处添加加载数据的网络请求，并对pageIndex++即可
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= layoutManager.getItemCount() - 2) {
                    // Example: with 10 items, coming to rest with item 8 or later visible after a
                    // downward scroll asks for the next page. Coming to rest after an upward
                    // scroll does nothing.
                    if (isScrollingDown) {
                        // The page number goes up before the request is sent, so showNurseServices
                        // treats the reply as an append.
                        pageIndex++;
                        presenter.loadOrderRecords(selectType, pageIndex);
                    }
                }

            }

            // 判断上下滚动的变量
            boolean isScrollingDown = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the direction of the latest scroll step is kept. A zero or upward step
                // clears the flag.
                if (dy > 0) {
                    isScrollingDown = true;
                } else {
                    isScrollingDown = false;
                }
            }
        });
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        // Handles the fixed controls registered in initViews. Each control is matched by its view
        // id.
        switch (v.getId()) {
            case R.id.order_history://历史记录
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), VoiceHistoryActivity.class);
                startActivity(intent2);
                break;
            case R.id.my_code:
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), MeActivity.class);
                // The "selectType" extra tells MeActivity which tab to open.
                intent3.putExtra("selectType", "6");//选择显示需要查看的Tab
                startActivity(intent3);
                break;
            case R.id.goto_inquiry:
                // Nothing happens unless the stored real-name state is "1".
                if (!"1".equals(SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_STATE))) {
                    showToast("请先实名认证");
                    return;
                }
                SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_PASSED);
                SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_STATE);
                // Reached only when the state is "1", so this check comes down to whether the
                // passed flag is also "1".
                if ("1".equals(SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_STATE)) &&
                        !"1".equals(SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_PASSED))) {
                    showToast("请等待实名认证通过");
                    return;
                }
                //判断审核状态position 0:未申请 1:待审核 2:审核通过 3:审核不通过
                if (checkInfoText.getText().equals("去设置护理咨询排班")) {
                    // Reached only when showNurseAskStatus last set the approved-state text. In
                    // every other consult state a tap on this entry does nothing.
                    Intent intent4 = new Intent();
                    intent4.setClass(getActivity(), WorkInquiryActivity.class);
                    intent4.putExtra("selectType", "0");
                    startActivity(intent4);
                }
                break;
            case R.id.apply_btn://申请按钮
                // The apply button uses the same two real-name checks as the inquiry entry, in the
                // same order.
                if (!"1".equals(SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_STATE))) {
                    showToast("请先实名认证");
                    return;
                }
                if ("1".equals(SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_STATE)) &&
                        !"1".equals(SpUtil.getString(getContext(), PrefKeys.USER_PREFS, PrefKeys.REAL_NAME_PASSED))) {
                    showToast("请等待实名认证通过");
                    return;
                }
                // The application is sent only after both real-name checks pass.
                presenter.applyNurseAsk();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a centred dialog, 85% of the screen width, whose confirm button runs the action
     * chosen by type. Type "1" assigns nurseAccount to order id, "2" marks order id as set out,
     * "3" closes order id, and "4" is a notice with no action. Every confirm tap dismisses the
     * dialog after its action.
     */
    public void showConfirmDialog(final String type, final String title, String nurseAccount, final String id) {
        final Dialog dialog = new Dialog(getContext(), R.style.custom_dialog);
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_inquiry_accept, null);

        TextView content = (TextView) view.findViewById(R.id.content);
        TextView negativeButton = (TextView) view.findViewById(R.id.negativeButton);
        TextView positiveButton = (TextView) view.findViewById(R.id.positiveButton);

        switch (type) {
            case "1"://指派接单护士
            case "2"://出发二次确认
            case "3"://结束服务二次确认
                break;
            case "4"://申请后提示
                // Type "4" hides the cancel button and leaves a single acknowledge button.
                negativeButton.setVisibility(View.GONE);
                break;
        }

        content.setText(title);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switch (type) {
                    case "1"://指派接单护士
                        presenter.assignNurses(nurseAccount, id);
                        break;
                    case "2"://出发二次确认
                        presenter.setOut(id);
                        break;
                    case "3"://结束服务二次确认
                        presenter.closeOrder(id);
                        break;
                }
                // Runs for every type, including ones that have no action.
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: a 1080-pixel-wide screen gives a 918-pixel-wide dialog.
        p.width = (int) (dm.widthPixels * 0.85); //宽度设置为屏幕的0.85
        dialog.getWindow().setAttributes(p);

        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    @Override
    public void onResume() {
        // Reloads every panel each time the fragment comes back to the foreground, so changes made
        // on screens it opened show on return.
        reloadData();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 2 is the CALL_PHONE request made from an order row's phone button.
        if (requestCode == 2) {
            // An empty result array, which the platform returns when the request is interrupted,
            // counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //如果允许
                dialPhone(phoneNumber);
            } else {
                showToast("授权失败");
            }
        }
    }

    /**
     * Used after the permission is granted. It opens the dialer with the saved number, while the
     * path where the permission was already held starts the call directly with ACTION_CALL.
     */
    private void dialPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Holds one order row's views. The row and all of its action buttons and layouts share one
     * listener, so the handler tells them apart by view id and gets the row from
     * getLayoutPosition.
     */
    public static class NurseOutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView patHead;
        private TextView nurseServiceText, serviceStateText;
        private TextView patNameText, patSexAgeText, serviceTimeText;

        private TextView amountText;
        private LinearLayout coastAmountLayout, tipsLayout;
        private TextView finishButton, goButton, askPayButton, confirmButton;

        private LinearLayout navLayout; //导航
        private LinearLayout telLayout; //电话

        private LinearLayout nurseLayout;
        private TextView nurseNameText, sureNurseButton;
        private TextView assignNurseButton;

        private ItemClickListener clickListener;

        public NurseOutViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            itemView.setOnClickListener(this);

            patHead = (ImageView) itemView.findViewById(R.id.pat_head);
            nurseServiceText = (TextView) itemView.findViewById(R.id.nurse_service);
            serviceStateText = (TextView) itemView.findViewById(R.id.service_state);
            patNameText = (TextView) itemView.findViewById(R.id.pat_name);
            patSexAgeText = (TextView) itemView.findViewById(R.id.pat_sex_age);
            serviceTimeText = (TextView) itemView.findViewById(R.id.service_time);
            amountText = (TextView) itemView.findViewById(R.id.amount);
            coastAmountLayout = itemView.findViewById(R.id.coast_amount);
            tipsLayout = itemView.findViewById(R.id.tips_check);
            finishButton = itemView.findViewById(R.id.finish);
            goButton = itemView.findViewById(R.id.go);
            askPayButton = itemView.findViewById(R.id.ask_pay);
            confirmButton = (TextView) itemView.findViewById(R.id.confirm);//联系患者、立即审核

            sureNurseButton = (TextView) itemView.findViewById(R.id.sure_nurse);
            assignNurseButton = (TextView) itemView.findViewById(R.id.assign_nurse);

            navLayout = itemView.findViewById(R.id.nav_layout);
            telLayout = itemView.findViewById(R.id.tel_layout);

            nurseLayout = itemView.findViewById(R.id.nurse_layout);
            nurseNameText = itemView.findViewById(R.id.nurse_name);
            TextView patAssignTips = itemView.findViewById(R.id.pat_assign_tips);//待指派状态 提示语

            finishButton.setOnClickListener(this);
            goButton.setOnClickListener(this);
            askPayButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            sureNurseButton.setOnClickListener(this);
            assignNurseButton.setOnClickListener(this);
            navLayout.setOnClickListener(this);
            telLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes on the clicked view rather than the row, so handlers can switch on its id.
            // With no listener the tap is ignored.
            if (clickListener != null) {
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * One day group: a day label over a nested list of that day's orders. ServiceListAdapter fills
     * adapter and records each time it binds the group.
     */
    public static class NurseOutTitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView dayText;
        private RecyclerView nurseOutRecycler;

        private NurseOutAdapter adapter;//预约单列表适配器
        private ArrayList<NurseServeBean> records;

        private ItemClickListener clickListener;


        public NurseOutTitleViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            itemView.setOnClickListener(this);

            ImageView patHead = (ImageView) itemView.findViewById(R.id.pat_head);
            dayText = itemView.findViewById(R.id.day_tv);
            nurseOutRecycler = itemView.findViewById(R.id.nurse_out_recycler);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * One time-slot cell of the schedule. DutyTimeAdapter shows or hides its date part and time
     * part according to the slot type.
     */
    public static class DutyDayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout dayLayout, timeLayout;
        private TextView dayText, timeText, todoText;

        private ItemClickListener clickListener;

        public DutyDayViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            itemView.setOnClickListener(this);

            dayLayout = itemView.findViewById(R.id.day_layout);
            timeLayout = itemView.findViewById(R.id.time_layout);
            dayText = itemView.findViewById(R.id.day_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            todoText = itemView.findViewById(R.id.todo_tv);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * One schedule date cell holding a nested list of its time slots. DutyDateAdapter fills
     * dutyTimes and timeAdapter each time it binds the cell.
     */
    public static class DutyDateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ArrayList<DutyTimeBean> dutyTimes;//排班时间
        private RecyclerView timeRecycler;
        private DutyTimeAdapter timeAdapter;//排班时间适配器


        private ItemClickListener clickListener;


        public DutyDateViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            itemView.setOnClickListener(this);

            timeRecycler = itemView.findViewById(R.id.list_item_duty_time_recycle);
        }


        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Callback shared by all the adapters here. position is the row's layout position inside the
     * adapter that raised it.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Outer order list. Each row is a day group with its own NurseOutAdapter, and every order
     * action is handled by the listener set in bindServiceItem.
     */
    public class ServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<NurseServiceBean> serviceList;
        private Context context;
        private ItemClickListener clickListener;

        ServiceListAdapter(Context context, ArrayList<NurseServiceBean> serviceList) {
            this.context = context;
            this.serviceList = serviceList;
        }

        public void setList(ArrayList<NurseServiceBean> serviceList) {
            // Points the adapter at the given list rather than copying it, so later appends to
            // serviceList show after the next notify.
            this.serviceList = serviceList;
            notifyDataSetChanged();
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.clickListener = listener;
        }


        @Override
        public int getItemCount() {
            return serviceList.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            RecyclerView.ViewHolder holder = null;
            // Every row uses the day-group layout, whatever the viewType.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_nurse_out_title, viewGroup, false);
            holder = new NurseOutTitleViewHolder(view, clickListener);

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NurseOutTitleViewHolder) {
                NurseOutTitleViewHolder itemHolder = (NurseOutTitleViewHolder) holder;
                NurseServiceBean serviceBean = serviceList.get(position);
                bindServiceItem(itemHolder, serviceBean);
            }
        }

        /**
         * A new nested adapter and listener are built on every bind, so a recycled holder always
         * shows and acts on the records of the group it is currently bound to.
         */
        private void bindServiceItem(final NurseOutTitleViewHolder holder, NurseServiceBean serviceBean) {
            holder.dayText.setText(serviceBean.getDay());
            //如果是今天订单， 需显示结束按钮
            boolean showFinish = false;
            // Only the group whose day label is exactly the today-orders text gets finish buttons
            // on its status "4" orders.
            if (serviceBean.getDay().equals("今天订单")) {
                showFinish = true;
            }
            holder.records = serviceBean.getRecordArray();
            holder.nurseOutRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            holder.adapter = new NurseOutAdapter(getContext(), holder.records, showFinish);
            holder.nurseOutRecycler.setAdapter(holder.adapter);
            holder.nurseOutRecycler.setItemAnimator(new DefaultItemAnimator());//添加动画
            holder.adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Sex code "1" is shown as male and any other value as female. This feeds both
                    // the assign-screen extra and the confirm text.
                    String sex = holder.records.get(position).getVisitSex().equals("1") ? "男" : "女";
                    switch (view.getId()) {
                        case R.id.ask_pay://提醒付款、推送清单
                            // isPush "1" means the bill has already been pushed, so the button
                            // sends a payment reminder. Otherwise it opens the expense list editor
                            // for this order, matching the labels set in bindNurseOut.
                            if (holder.records.get(position).getIsPush().equals("1")) {//提醒付款
                                presenter.submitPayReminder(holder.records.get(position).getId());
                            } else {//推送清单
                                Intent intent = new Intent(getActivity(), EditExpenseListActivity.class);
                                intent.putExtra("inquiryId", holder.records.get(position).getId());
                                startActivity(intent);
                            }
                            break;
                        case R.id.assign_nurse://指派、重新指派抢单护士
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), SelectNurseActivity.class);
                            intent.putExtra("patInfo", holder.records.get(position).getServiceName() +
                                    "患者：" + holder.records.get(position).getVisitName() + " " + sex +
                                    " " + holder.records.get(position).getVisitAge());
                            intent.putExtra("id", holder.records.get(position).getId());
                            intent.putExtra("serviceId", holder.records.get(position).getServiceId());
                            // Opens the nurse picker with a patient summary, the order id and the
                            // service id. The list is reloaded by onResume when that screen
                            // closes.
                            startActivityForResult(intent, 1);
                            break;
                        case R.id.sure_nurse://确认指派护士
                            // Type "1" confirmation assigns the nurse already held on this order
                            // (getNurseId) to the order id, and the message names the patient and
                            // that nurse with their title.
                            showConfirmDialog("1",
                                    "确定将“" + holder.records.get(position).getServiceName() +
                                            "患者：" + holder.records.get(position).getVisitName() + " " + sex + " " + holder.records.get(position).getVisitAge()
                                            + "”\n该订单指派给“" + holder.records.get(position).getNurseName() + " "
                                            + holder.records.get(position).getAcademicTitleName() + "”?",
                                    holder.records.get(position).getNurseId(), holder.records.get(position).getId());
                            break;
                        case R.id.finish://结束服务二次确认
                            // The finish and set-out confirmations pass only the order id, and
                            // nurseAccount is left empty for these types.
                            showConfirmDialog("3",
                                    "确定将该订单状态改为“已结束”?",
                                    "", holder.records.get(position).getId());
                            break;
                        case R.id.go://出发二次确认
                            showConfirmDialog("2",
                                    "确定将该订单状态改为“已出发”?",
                                    "", holder.records.get(position).getId());
                            break;
                        case R.id.nav_layout://导航
                            Intent intent2 = new Intent();
                            intent2.putExtra("address", holder.records.get(position).getAddress());
                            intent2.putExtra("latitude", holder.records.get(position).getLatitude());
                            intent2.putExtra("longitude", holder.records.get(position).getLongitude());
                            intent2.setClass(getActivity(), SelectMapActivity.class);
                            startActivity(intent2);
                            break;
                        case R.id.confirm://审核
                            // The label set in bindNurseOut decides the action. The pending-review
                            // label opens the order details, and the other label, used for
                            // unpushed bills, opens a chat with the patient's account.
                            TextView confirmText = (TextView) view.findViewById(R.id.confirm);
                            CharSequence state = confirmText.getText();
                            if (state.equals("立即审核")) {
                                Intent intent3 = new Intent();
                                intent3.setClass(getActivity(), InquiryRecordDescActivity.class);
                                intent3.putExtra("inquiryId", holder.records.get(position).getId());
                                startActivity(intent3);
                            } else { //联系患者
                                NimUIKit.startP2PSession(getActivity(), holder.records.get(position).getPatAccount());
                            }
                            break;
                        case R.id.tel_layout://电话
                            // Without CALL_PHONE, the number is kept and the permission is asked
                            // for with request code 2; onRequestPermissionsResult dials it once
                            // granted.
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // The number is saved before asking for the permission, because
                                // the result callback has no other way to know which row was
                                // tapped.
                                phoneNumber = holder.records.get(position).getPhoneNum();
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2);//申请授权
                            } else {
                                // With the permission already held, the call starts at once.
                                Intent callIntent = new Intent();
                                callIntent.setAction(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + holder.records.get(position).getPhoneNum());
                                callIntent.setData(data);
                                startActivity(callIntent);
                            }
                            break;
                        default:
                            // Any other view, including the row itself, opens this order's detail
                            // screen.
                            Intent intent3 = new Intent();
                            intent3.setClass(getActivity(), InquiryRecordDescActivity.class);
                            intent3.putExtra("inquiryId", holder.records.get(position).getId());
                            startActivity(intent3);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Lists one day's orders and decides, for each row, the status label, the fee block and which
     * action buttons appear.
     */
    public class NurseOutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<NurseServeBean> records;
        private Context context;
        private ItemClickListener clickListener;
        /**
         * Fixed per adapter instance. It only affects status "4" rows, because status "8" rows
         * always show the finish button.
         */
        private boolean showFinish;//今天订单显示结束按钮

        NurseOutAdapter(Context context, ArrayList<NurseServeBean> records, boolean showFinish) {
            this.context = context;
            this.records = records;
            this.showFinish = showFinish;
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.clickListener = listener;
        }


        @Override
        public int getItemCount() {
            return records.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_nurse_out, viewGroup, false);
            // Each holder copies clickListener when it is created, so it has to be set before rows
            // are made. bindServiceItem sets it right after setAdapter, before the next layout
            // pass.
            return new NurseOutViewHolder(view, clickListener);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NurseOutViewHolder) {
                NurseOutViewHolder itemHolder = (NurseOutViewHolder) holder;
                NurseServeBean record = records.get(position);
                bindNurseOut(itemHolder, record);
            }
        }

        private void bindNurseOut(final NurseOutViewHolder holder, NurseServeBean record) {
            //头像尺寸按屏幕宽度缩放
            int headSize = screenWidth * 94 / 720;
            // The avatar size scales from 94 pixels on a 720-pixel-wide screen with integer
            // division. Example: 1080 pixels gives 1080*94/720 = 141 pixels. A failed load shows
            // the default patient icon.
            Glide.with(context).load(record.getPatientHeadUrl())
                    .apply(new RequestOptions().override(headSize, headSize).error(R.mipmap.icon_default_pat).centerCrop())
                    .into(holder.patHead);
            holder.nurseServiceText.setText(record.getServiceName());
            holder.patNameText.setText(record.getVisitName());
            holder.patSexAgeText.setText((record.getVisitSex().equals("1") ? "男" : "女") + " "
                    + record.getVisitAge() + "岁");
            holder.serviceTimeText.setText(record.getTimeDescr());

            // Every optional view is hidden first because holders are recycled, and each status
            // case below then shows only its own views.
            holder.navLayout.setVisibility(View.GONE);
            holder.telLayout.setVisibility(View.GONE);
            holder.nurseLayout.setVisibility(View.GONE);
            holder.coastAmountLayout.setVisibility(View.GONE);
            holder.tipsLayout.setVisibility(View.GONE);
            holder.finishButton.setVisibility(View.GONE);
            holder.goButton.setVisibility(View.GONE);
            holder.askPayButton.setVisibility(View.GONE);
            holder.confirmButton.setVisibility(View.GONE);
            holder.sureNurseButton.setVisibility(View.GONE);
            holder.assignNurseButton.setVisibility(View.GONE);

            holder.amountText.setText(record.getTotalFee());
            // The fee block shows whenever the total is non-empty and not "0", whatever the
            // status. Statuses "4" and "8", and "3" with a pushed bill, also show it even when the
            // total is zero.
            if (!TextUtils.isEmpty(record.getTotalFee()) && !record.getTotalFee().equals("0")) {
                holder.coastAmountLayout.setVisibility(View.VISIBLE);
            }

            switch (record.getStatus()) {
                case "1":
                    holder.serviceStateText.setText("待指派");
                    // A pending-assignment order that already has a nurse shows that nurse with a
                    // confirm button, and its assign button is relabelled for reassigning.
                    if (!TextUtils.isEmpty(record.getNurseName())) {
                        holder.nurseLayout.setVisibility(View.VISIBLE);
                        holder.nurseNameText.setText("上门护士：" + record.getNurseName());
                        holder.sureNurseButton.setVisibility(View.VISIBLE);
                        holder.assignNurseButton.setText("重新指派");
                    }
                    holder.assignNurseButton.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.serviceStateText.setText("待审核");
                    holder.navLayout.setVisibility(View.VISIBLE);
                    holder.telLayout.setVisibility(View.VISIBLE);
                    holder.confirmButton.setVisibility(View.VISIBLE);
                    holder.confirmButton.setText("立即审核");
                    break;
                case "3":
                    holder.serviceStateText.setText("待付款");
                    holder.navLayout.setVisibility(View.VISIBLE);
                    holder.telLayout.setVisibility(View.VISIBLE);
                    holder.askPayButton.setVisibility(View.VISIBLE);
                    // A pushed bill shows the amount and a reminder button. An unpushed one shows
                    // a push button plus a contact button, and the click handler tells that
                    // contact button apart from the review button by its label.
                    if (record.getIsPush().equals("1")) {
                        holder.coastAmountLayout.setVisibility(View.VISIBLE);
                        holder.amountText.setText(record.getTotalFee());
                        holder.askPayButton.setText("提醒付款");
                    } else {
                        holder.askPayButton.setText("推送清单");
                        holder.confirmButton.setVisibility(View.VISIBLE);
                        holder.confirmButton.setText("联系患者");
                    }
                    break;
                case "4":
                    holder.serviceStateText.setText("未开始");
                    holder.navLayout.setVisibility(View.VISIBLE);
                    holder.telLayout.setVisibility(View.VISIBLE);
                    holder.amountText.setText(record.getTotalFee());
                    holder.coastAmountLayout.setVisibility(View.VISIBLE);
                    holder.goButton.setVisibility(View.VISIBLE);
                    // Set-out is always offered for this status, but finish only appears in the
                    // today-orders group.
                    if (showFinish) {
                        holder.finishButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case "5":
                    holder.serviceStateText.setText("已完成");
                    break;
                case "6":
                    holder.serviceStateText.setText("已取消");
                    break;
                case "7":
                    holder.serviceStateText.setText("已拒绝");
                    break;
                case "8":
                    holder.serviceStateText.setText("已出发");
                    holder.navLayout.setVisibility(View.VISIBLE);
                    holder.telLayout.setVisibility(View.VISIBLE);
                    holder.coastAmountLayout.setVisibility(View.VISIBLE);
                    holder.finishButton.setVisibility(View.VISIBLE);
                    break;
                case "9":
                    holder.serviceStateText.setText("已评价");
                    break;
                // Any other status shows no action views.
                default:
                    break;
            }
        }
    }

    /**
     * Schedule grid of dates. Each cell owns a nested DutyTimeAdapter for that date's slots.
     */
    public class DutyDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<DutyDateBean> dutyDates;
        private Context context;
        private ItemClickListener clickListener;

        DutyDateAdapter(Context context, ArrayList<DutyDateBean> dutyDates) {
            this.context = context;
            this.dutyDates = dutyDates;
        }

        public void setList(ArrayList<DutyDateBean> dutyDates) {
            // Points the adapter at the reply list and rebinds every date cell, which rebuilds
            // each nested slot list.
            this.dutyDates = dutyDates;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dutyDates.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            RecyclerView.ViewHolder holder = null;
            view = LayoutInflater.from(context).inflate(R.layout.list_item_duty_date, viewGroup, false);
            holder = new DutyDateViewHolder(view, clickListener);

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DutyDateViewHolder) {
                DutyDateViewHolder itemHolder = (DutyDateViewHolder) holder;
                DutyDateBean dutyDate = dutyDates.get(position);
                // Every date cell uses the duty-date layout, and binding builds its nested slot
                // list.
                bindDutyDate1(itemHolder, dutyDate);
            }
        }

        /**
         * Builds a fresh nested adapter and listener on every bind. Only slots of type "2" respond
         * to taps, and they open the schedule screen with that slot's schId.
         */
        private void bindDutyDate1(final DutyDateViewHolder holder, DutyDateBean dutyDate) {
            holder.dutyTimes = dutyDate.getDutyArray();
            holder.timeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            holder.timeAdapter = new DutyTimeAdapter(getContext(), holder.dutyTimes);
            holder.timeRecycler.setAdapter(holder.timeAdapter);
            holder.timeRecycler.setItemAnimator(new DefaultItemAnimator());//添加动画
            holder.timeAdapter.setList(holder.dutyTimes);
            holder.timeAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (holder.dutyTimes.get(position).getType().equals("2")) {
                        Intent intent3 = new Intent();
                        intent3.setClass(getActivity(), WorkInquiryActivity.class);
                        intent3.putExtra("schId", holder.dutyTimes.get(position).getSchId());
                        startActivity(intent3);
                    }
                }
            });
        }
    }

    /**
     * Lists one date's slots as cells. Each cell's appearance depends on the slot type.
     */
    public class DutyTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<DutyTimeBean> dutyTimes;
        private Context context;
        private ItemClickListener clickListener;

        DutyTimeAdapter(Context context, ArrayList<DutyTimeBean> dutyTimes) {
            this.context = context;
            this.dutyTimes = dutyTimes;
        }

        public void setList(ArrayList<DutyTimeBean> dutyTimes) {
            this.dutyTimes = dutyTimes;
            notifyDataSetChanged();
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.clickListener = listener;
        }


        @Override
        public int getItemCount() {
            return dutyTimes.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            RecyclerView.ViewHolder holder = null;
            view = LayoutInflater.from(context).inflate(R.layout.list_item_nurse_ask, viewGroup, false);
            // Each slot cell takes the listener set by bindDutyDate1, which is set right after the
            // adapter is attached and before any cells are created.
            holder = new DutyDayViewHolder(view, clickListener);

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DutyDayViewHolder) {
                DutyDayViewHolder itemHolder = (DutyDayViewHolder) holder;
                DutyTimeBean dutyTimeBean = dutyTimes.get(position);
                bindDutyTime(itemHolder, dutyTimeBean);
            }
        }

        /**
         * Makes every part visible, then adjusts by type. Type "1" shows only the date and
         * weekday, "2" shows the slot time and the booked count, and "3" shows the no-schedule
         * text without a count. Any other type leaves all parts visible with their earlier text.
         * Example: type "2" with bookedNum 4 shows the slot time and a label ending in "(4)".
         */
        private void bindDutyTime(final DutyDayViewHolder holder, DutyTimeBean dutyTimeBean) {
            holder.dayLayout.setVisibility(View.VISIBLE);
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.todoText.setVisibility(View.VISIBLE);
            if (dutyTimeBean.getType().equals("1")) {
                holder.timeLayout.setVisibility(View.GONE);
                holder.dayText.setText(dutyTimeBean.getDay() + "(" + dutyTimeBean.getWeek() + ")");
            }
            if (dutyTimeBean.getType().equals("2")) {
                holder.dayLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText(dutyTimeBean.getSchTime());
                holder.todoText.setText("已预约" + "(" + dutyTimeBean.getBookedNum() + ")");
            }
            if (dutyTimeBean.getType().equals("3")) {
                holder.dayLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText("暂无排班");
                holder.todoText.setVisibility(View.GONE);
            }
        }
    }

}
