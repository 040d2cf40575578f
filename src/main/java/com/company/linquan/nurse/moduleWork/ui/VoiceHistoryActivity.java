/*
 * Shows a paged, filterable history of nurse service orders and lets the user act on each order
 * according to its status. Every fetch goes through getData, which asks InquiryPresenter2 for the
 * current service filter, date range and page; results return through showHistoryRecords, which
 * replaces the list on page 1 and appends on later pages. Pull-to-refresh, a confirmed date range,
 * a picked service and a RESULT_OK activity result all reset the page to 1, while scrolling near
 * the bottom advances it. Service types are loaded on demand by NurseTypePresenter into
 * reloadList, which feeds two linked lists in a filter panel. Row buttons report through the
 * shared OnItemClickListener to dial, navigate, assign a nurse, change status through a confirm
 * dialog, or push an expense list.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CommonScheduleTimeAreaBean;
import com.company.linquan.nurse.bean.DutyDateBean;
import com.company.linquan.nurse.bean.InquiryHistoryRecordBean;
import com.company.linquan.nurse.bean.InquiryScheduleDateBean;
import com.company.linquan.nurse.bean.InquiryScheduleReleaseBean;
import com.company.linquan.nurse.bean.NurseServiceBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.DatePickerDialog;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;
import com.netease.nim.uikit.business.session.moduleNurse.EditExpenseListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;
import androidx.core.content.ContextCompat;
import nurse.home.NurseServiceListView;
import nurse.home.ScheduleView;
import permission.PermissionRequest;
import app.presenter.InquiryPresenter2;
import app.presenter.NurseTypePresenter;

public class VoiceHistoryActivity extends BaseActivity implements ScheduleView, View.OnClickListener,NurseServiceListView {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recordRecycler;
    private InquiryAdapter inquiryAdapter;
    private LinearLayout noDataLayout;
    private InquiryPresenter2 historyPresenter;
    /**
     * The same list object the record adapter shows once showHistoryRecords has run; row clicks
     * index into it by adapter position, so it must stay in step with the adapter's list.
     */
    private ArrayList<InquiryHistoryRecordBean> records;
    /**
     * Starts at 1; page 1 replaces the displayed records and any higher page appends to them.
     */
    private int page = 1;        //当前请求页码
    private RecyclerView serviceRecycler, typeRecycler;
    private Dialog dialog;
    private RelativeLayout headLayout;
    /**
     * typeIndex picks the entry in services whose service array the right-hand list shows;
     * serviceIndex is the row picked inside that array.
     */
    private int typeIndex = 0, serviceIndex = 0;
    /**
     * All three are passed as they are to findHistoryRecord; empty strings are the values sent
     * before any filter is chosen.
     */
    private String serviceId = "", startDate = "",endDate="";
    private TypeAdapter typeAdapter;
    private ServiceAdapter serviceAdapter;
    /**
     * Service types, each holding its own service array; stays empty until reloadList runs, and
     * onClick uses that emptiness to decide whether to load types.
     */
    private ArrayList<NurseServiceBean> services;
    private NurseTypePresenter typePresenter;
    private LinearLayout typeFilterLayout,timeFilterLayout;
    private TextView typeText,timeText;
    /**
     * Request code for SelectNurseActivity; onActivityResult reloads on any RESULT_OK, whatever
     * the code.
     */
    private int requestCode = 1;
    /**
     * "1" sends picked dates to the start field, "2" to the end field; switched by taps on those
     * fields.
     */
    private String dateTarget ="1";
    /**
     * Cached once and used by InquiryAdapter.bindItem to size patient avatars.
     */
    private int screenWidth;

    /**
     * 初始化视图
     *******************************************************/
    private void initView() {
        // Read here, before any row is bound, so bindItem never sees zero.
        screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.layout_top);

        typeFilterLayout= (LinearLayout) findViewById(R.id.show_type);
        // Both filter panels start hidden; onClick, reloadList and the panel buttons toggle them,
        // keeping at most one visible when opened from the header texts.
        typeFilterLayout.setVisibility(View.GONE);
        typeFilterLayout.setOnClickListener(this);
        timeFilterLayout= (LinearLayout) findViewById(R.id.show_time);
        timeFilterLayout.setVisibility(View.GONE);
        timeFilterLayout.setOnClickListener(this);

        typeText = findViewById(R.id.type);
        timeText = findViewById(R.id.time);
        typeText.setOnClickListener(this);
        timeText.setOnClickListener(this);

        // Both presenters take this activity as their view, so results come back through the
        // ScheduleView and NurseServiceListView callbacks below.
        historyPresenter = new InquiryPresenter2(this);
        typePresenter = new NurseTypePresenter(this);
        noDataLayout = (LinearLayout) findViewById(R.id.no_layout1);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.work_recipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        recordRecycler = (RecyclerView) findViewById(R.id.work_voice_record_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recordRecycler.setLayoutManager(layoutManager);
        records = new ArrayList<>();
        // The adapter starts with the same empty list as the field, so the first page can be
        // swapped in with setList.
        inquiryAdapter = new InquiryAdapter(getContext(), records);
        recordRecycler.setAdapter(inquiryAdapter);
        recordRecycler.setItemAnimator(new DefaultItemAnimator());

        // Sets the same listener typeText already received; onClick handles it once per tap either
        // way.
        findViewById(R.id.type).setOnClickListener(this);
    }

    /**
     * Builds the wheel date picker inside the time filter panel and wires its start, end, cancel
     * and confirm controls; the chosen range only reaches the request when the confirm button is
     * tapped.
     */
    private void initDatePicker(){
        TextView start_date,sure,cancel,end_date;
        Date date = new Date();
        DateType type=DateType.TYPE_YMD;

        start_date=(TextView)findViewById(R.id.start_date);
        end_date=(TextView)findViewById(R.id.end_date);

        sure=(TextView)findViewById(R.id.sure);
        cancel=(TextView)findViewById(R.id.cancel);
        final FrameLayout wheelLayout = (FrameLayout) findViewById(R.id.wheelLayout);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),type);
        datePickerDialog.setStartDate(date);

        datePickerDialog.setYearLimt(5);

        // Each wheel change formats the date as yyyy-MM-dd and writes it into whichever field
        // dateTarget currently selects, so one wheel serves both ends of the range.
        datePickerDialog.setOnChangeLisener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {
                String pattern= "yyyy-MM-dd";
                if(!TextUtils.isEmpty(pattern)){
                    String timeStr ="";

                    try {
                        SimpleDateFormat format = new SimpleDateFormat(pattern);
                        timeStr = format.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any value other than "1" writes the end field.
                    if (dateTarget.equals("1")) {
                        start_date.setText(timeStr);
                    }else{
                        end_date.setText(timeStr);
                    }

                }
            }
        });
        // init is called after the listener and options are set and before the picker is added to
        // the layout.
        datePickerDialog.init();
        wheelLayout.addView(datePickerDialog);
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching the target also swaps the two highlight colours so the active field
                // stands out.
                dateTarget="1";
                start_date.setTextColor(VoiceHistoryActivity.this.getContext().getResources().getColor(R.color.changeStartTimeColor));
                end_date.setTextColor(VoiceHistoryActivity.this.getContext().getResources().getColor(R.color.changeEndTimeColor));
            }
        });
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTarget="2";
                start_date.setTextColor(VoiceHistoryActivity.this.getContext().getResources().getColor(R.color.changeEndTimeColor));
                end_date.setTextColor(VoiceHistoryActivity.this.getContext().getResources().getColor(R.color.changeStartTimeColor));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panel without touching startDate, endDate or page, so the current
                // list stays as it is.
                timeFilterLayout.setVisibility(View.GONE);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches reset to page 1 and store the start text; the end date sent is
                // empty whenever the end field is empty.
                if(end_date.getText().equals("")){
                    page=1;
                    startDate=start_date.getText().toString();
                    endDate="";
                    getData();
                }else{
                    page=1;
                    startDate=start_date.getText().toString();
                    endDate=end_date.getText().toString();
                    getData();
                }

                // The header label joins both ends with 至, so an empty end date shows as the start
                // date followed by 至 alone.
                timeText.setText(startDate+"至"+endDate);
                timeText.setTextColor(getResources().getColor(R.color.radiobutton_color));
                timeFilterLayout.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return, such as from SelectNurseActivity after assigning a nurse, reloads
        // from page 1 with the current filters.
        if (resultCode == RESULT_OK) {//指派护士后刷新
            page = 1;
            getData();
        }
    }
    /**
     * 初始化类别表
     *******************************************************/
    private void initRecyclers() {
        // Gives the field a new empty list; showHistoryRecords later points it at the list the
        // adapter displays.
        records = new ArrayList<>();

        typeRecycler = (RecyclerView) findViewById(R.id.nurse_type_recycler);
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        typeRecycler.setLayoutManager(typeLayoutManager);
        services = new ArrayList<>();
        // The type adapter starts on the empty services list, and the service adapter on its own
        // empty list, until reloadList fills both.
        typeAdapter = new TypeAdapter(this.getContext(), services);
        typeRecycler.setAdapter(typeAdapter);
        typeRecycler.setItemAnimator(new DefaultItemAnimator());
        serviceRecycler = (RecyclerView) findViewById(R.id.nurse_service_recycler);
        LinearLayoutManager serviceLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        serviceRecycler.setLayoutManager(serviceLayoutManager);
        serviceAdapter = new ServiceAdapter(getContext(), new ArrayList<NurseServiceBean>());
        serviceRecycler.setAdapter(serviceAdapter);
        serviceRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 确认操作弹框
     */
    public void showConfirmDialog(final String type, String content, final String nurseId, final String orderId) {
        // Type "4" shows only the confirm button; types "1", "2" and "3" map to assign, set out
        // and close, and any type dismisses the dialog after confirm.
        final Dialog confirmDialog = new Dialog(this.getContext(), R.style.custom_dialog);
        LayoutInflater mInflater = LayoutInflater.from(this.getContext());
        View view = mInflater.inflate(R.layout.dialog_inquiry_accept, null);
        TextView title = (TextView) view.findViewById(R.id.content);
        TextView btn_cancel = (TextView) view.findViewById(R.id.negativeButton);
        TextView btn_confirm = (TextView) view.findViewById(R.id.positiveButton);
        switch (type){
            case "4":
                btn_cancel.setVisibility(View.GONE);
        }
        title.setText(content);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case "1":   //接单
                        historyPresenter.assignNurses(nurseId, orderId);
                        break;
                    case "2":   //出发
                        historyPresenter.setOut(orderId);
                        break;
                    case "3":   //完成
                        historyPresenter.closeOrder(orderId);
                        break;
                }
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setContentView(view);
        confirmDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = confirmDialog.getWindow().getAttributes();
        // Dialog width is 85% of the screen, e.g. 1080 px wide gives (int)(1080 * 0.85) = 918 px.
        params.width = (int) ((this.getContext().getResources().getDisplayMetrics().widthPixels) * 0.85);
        confirmDialog.getWindow().setAttributes(params);
        confirmDialog.show();
        // The window animation is set after show, on the same window whose size was set above.
        Window dialogWindow = confirmDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * 显示接诊记录
     *******************************************************/
    @Override
    public void showHistoryRecords(ArrayList<InquiryHistoryRecordBean> records) {
        // On page 1 the empty-state layout follows the result size and the refresh spinner is
        // stopped; later pages leave both alone.
        if (page == 1) {
            if (records.size() <= 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
            refreshLayout.setRefreshing(false);
            // Taking the received list as the field keeps row clicks and the adapter working on
            // one list, which later pages then grow in place.
            this.records = records;
            inquiryAdapter.setList(records);
        }
        if (page > 1) {
            // Appends into the list held since page 1, so the adapter's setList below gets the
            // same object back with the new rows at the end.
            for (InquiryHistoryRecordBean bean : records) {
                this.records.add(bean);
            }
            inquiryAdapter.setList(this.records);
        }
    }

    /**
     * Receives the service types, marks the first as selected, puts a shared 全部 entry with empty
     * service id at the front of every type's service array, and opens the type panel; expects at
     * least one type, since get(0) throws on an empty list.
     */
    @Override
    public void reloadList(ArrayList<NurseServiceBean> services) {
        this.services = services;
        services.get(0).setSelected(true);
        // One bean instance is inserted into every array, so marking it selected in selectService
        // marks the 全部 row in every type's list.
        NurseServiceBean serviceBean = new NurseServiceBean();
        serviceBean.setServiceId("");
        serviceBean.setServiceName("全部");
        for (NurseServiceBean service : this.services) {
            service.getServiceArray().add(0, serviceBean);
        }
        typeAdapter.setList(this.services);
        // The right-hand list starts on the first type's services, matching typeIndex's default of
        // 0.
        serviceAdapter.setList(this.services.get(0).getServiceArray());
        typeFilterLayout.setVisibility(View.VISIBLE);
        timeFilterLayout.setVisibility(View.GONE);
    }

    /**
     * 显示无排班信息
     *******************************************************/
    @Override
    public void showNoSchedule() {
        // No schedule still triggers a plain record fetch with the current filters.
        getData();
    }

    @Override
    public void showMoreHistoryRecords(ArrayList<InquiryHistoryRecordBean> records) {

    }

    @Override
    public void showScheduleDates(ArrayList<InquiryScheduleDateBean> dates) {

    }

    @Override
    public void showReleaseList(ArrayList<InquiryScheduleReleaseBean> releases) {

    }

    @Override
    public void showScheduleDate(InquiryScheduleDateBean date) {

    }

    @Override
    public void showTimeAreas(ArrayList<CommonScheduleTimeAreaBean> timeAreas) {

    }

    @Override
    public void showDutyDateList(ArrayList<DutyDateBean> dutyDateBeans) {

    }

    /**
     * 请求数据
     *******************************************************/
    private void getData() {
        // The second argument is always empty here; results arrive in showHistoryRecords, and page
        // is sent as its decimal text.
        historyPresenter.findHistoryRecord(serviceId, "", startDate, endDate, String.valueOf(page));
    }

    /**
     * 初始化头部
     *******************************************************/
    private void initHead() {
        headLayout = (RelativeLayout) findViewById(R.id.layout_head);
        MyTextView title = headLayout.findViewById(R.id.head_top_title);
        title.setText("历史记录");
        ImageView back = headLayout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceHistoryActivity.this.finish();
            }
        });
        MyTextView rightMenu = headLayout.findViewById(R.id.head_top_right_menu);
        // The right-hand header menu opens WorkPictureActivity with businessType "6".
        rightMenu.setText("评价记录");
        rightMenu.setTextColor(getResources().getColor(R.color.radiobutton_color));
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();

                intent.setClass(VoiceHistoryActivity.this, WorkPictureActivity.class);
                intent.putExtra("businessType","6");
                VoiceHistoryActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registers this activity with ExitApp, which keeps a list of open activities.
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_work_voice_history);
        // Order matters: initView creates the presenters and record adapter, initRecyclers the
        // type and service adapters, and setListener needs all three adapters, while getData needs
        // historyPresenter.
        initHead();
        initView();
        initRecyclers();
        initDatePicker();
        getData();
        setListener();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        // The loading dialog is created once on first use and reused for later calls.
        if (dialog == null)
            dialog = DialogUtil.createLoadingDialog(this);
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void finishActivity() {
        // Ends with RESULT_OK so a caller that started this screen for a result can refresh.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 设置监听
     *******************************************************/
    private void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1, so showHistoryRecords replaces the list instead of
                // appending.
                page = 1;
                getData();
            }
        });
        recordRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sign of the last scroll step: true only when dy was positive, so an upward or zero
            // step clears it.
            boolean scrolledDown;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // State 0 is the RecyclerView idle state, so the check runs once scrolling stops,
                // not on every frame.
                if (newState == 0) {
                    int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
                    // Loads the next page when the last visible row is within the final two, e.g.
                    // 20 rows and last visible position 18 gives 18 >= 18; scrolledDown stops an
                    // upward fling from triggering it.
                    if (lastVisibleItemPos >= layoutManager.getItemCount() - 2 && scrolledDown) {
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }

            }
        });
        inquiryAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int tag) {
                // Sex text is 男 only for visitSex "1" and 女 for every other value; it feeds the
                // confirm and assign texts below.
                String sex="";
                if(records.get(position).getVisitSex().equals("1")){
                     sex="男";
                }else{
                     sex="女";
                }
                switch (view.getId()) {
                    case R.id.tel_layout:     //打电话
                        // Without CALL_PHONE the tap only requests the permission with code 10 and
                        // places no call; the user has to tap again once it is granted.
                        if (ContextCompat.checkSelfPermission(VoiceHistoryActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionRequest.with(VoiceHistoryActivity.this)
                                    .requestCode(10)
                                    .permissions(Manifest.permission.CALL_PHONE).request();
                        } else {
                            Intent intentCall = new Intent();
                            intentCall.setAction(Intent.ACTION_CALL);
                            Uri callUri = Uri.parse("tel:" + records.get(position).getPhoneNum());
                            intentCall.setData(callUri);
                            startActivity(intentCall);
                        }

                        break;
                    case R.id.sure_nurse:      //确认护士
                        // Type "1" confirm passes the row's nurse id and order id to assignNurses.
                        showConfirmDialog("1", "确定将“" + records.get(position).getServiceName() + "患者：" + records.get(position).getVisitName() + " "+sex+" " + records.get(position).getVisitAge() + "”\n该订单指派给“" + records.get(position).getNurseName() + " " + records.get(position).getAcademicTitleName() + "”?", records.get(position).getNurseId(), records.get(position).getId());
                        break;
                    case R.id.assign_nurse:   //派单
                        Intent intent = new Intent();
                        intent.setClass(VoiceHistoryActivity.this, SelectNurseActivity.class);
                        intent.putExtra("patInfo", records.get(position).getServiceName() + "患者：" + records.get(position).getVisitName() + " "+sex+" " + records.get(position).getVisitAge());
                        intent.putExtra("id", records.get(position).getId());
                        intent.putExtra("serviceId", records.get(position).getServiceId());
                        // Uses requestCode so the RESULT_OK from the nurse picker reloads the list
                        // in onActivityResult.
                        startActivityForResult(intent, requestCode);
                        break;
                    case R.id.go:           //出发
                        showConfirmDialog("2", "确定将该订单状态改为“已出发”?", "", records.get(position).getId());
                        break;
                    case R.id.finish:       // 完成
                        showConfirmDialog("3", "确定将该订单状态改为“已结束”?", "", records.get(position).getId());
                        break;
                    case R.id.ask_pay:      //追加/通知
                        // isPush "1" matches the 提醒付款 label set in bindItem and sends a reminder;
                        // any other value opens the expense editor, matching the 推送清单 label.
                        if (records.get(position).getIsPush().equals("1")) {    // 已通知
                            historyPresenter.submitPayReminder(records.get(position).getId());
                        }else{  // 追加
                            Intent intentExpense = new Intent(VoiceHistoryActivity.this, EditExpenseListActivity.class);
                            intentExpense.putExtra("inquiryId", records.get(position).getId());
                            startActivity(intentExpense);
                        }
                        break;
                    case R.id.nav_layout:   //导航
                        Intent intentMap = new Intent();
                        intentMap.putExtra("address", records.get(position).getAddress());
                        intentMap.putExtra("latitude", records.get(position).getLatitude());
                        intentMap.putExtra("longitude", records.get(position).getLongitude());
                        intentMap.setClass(VoiceHistoryActivity.this, SelectMapActivity.class);
                        startActivity(intentMap);
                        break;
                    // Taps on the row itself or the confirm button land here and open the order
                    // detail.
                    default:
                        Intent intent1 = new Intent();
                        intent1.setClass(VoiceHistoryActivity.this, InquiryRecordDescActivity.class);
                        intent1.putExtra("inquiryId", records.get(position).getId());
                        startActivity(intent1);
                        break;
                }
            }
        });
        typeAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int tag) {
                selectType(view, position, tag);

            }
        });

        serviceAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int tag) {
                selectService(view, position, tag);
            }
        });
    }

    /**
     * Only changes which type is highlighted and which service array is listed; no fetch happens
     * until a service is picked.
     */
    private void selectType(View view, int position, int tag) {
        typeIndex = position;
        for (NurseServiceBean bean : services) {
            bean.setSelected(false);
        }
        services.get(typeIndex).setSelected(true);
        typeAdapter.setList(services);
        serviceAdapter.setList(services.get(typeIndex).getServiceArray());

    }

    /**
     * Clears the selection in every type's services, selects the tapped one, takes its service id
     * as the filter, reloads from page 1 and closes the panel.
     */
    private void selectService(View view, int position, int tag) {
        serviceIndex = position;
        for (NurseServiceBean bean1 : services) {
            for (NurseServiceBean bean2 : bean1.getServiceArray()) {
                bean2.setSelected(false);
            }
        }
        services.get(typeIndex).getServiceArray().get(serviceIndex).setSelected(true);
        // Picking the shared 全部 entry sets serviceId to an empty string.
        serviceId = services.get(typeIndex).getServiceArray().get(serviceIndex).getServiceId();
        serviceAdapter.setList(services.get(typeIndex).getServiceArray());
        page=1;
        getData();
        typeText.setText(services.get(typeIndex).getServiceArray().get(serviceIndex).getServiceName());
        typeText.setTextColor(getResources().getColor(R.color.radiobutton_color));
        typeFilterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type:
                // Types load on the first tap only; reloadList opens the panel when they arrive,
                // and later taps open it directly.
                if(services.size()<=0){
                    typePresenter.loadNurseTypes();
                }else{
                    typeFilterLayout.setVisibility(View.VISIBLE);
                    timeFilterLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.time:
                typeFilterLayout.setVisibility(View.GONE);
                timeFilterLayout.setVisibility(View.VISIBLE);
                break;
            // Tapping the panel background closes it without changing any filter.
            case R.id.show_type:
                typeFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.show_time:
                timeFilterLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 数据适配器(接诊记录)
     *******************************************************/
    public class InquiryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        /**
         * Replaced by setList; InquiryAdapter does not copy it, so getItemCount follows whatever
         * list was last set.
         */
        private ArrayList<InquiryHistoryRecordBean> records;
        OnItemClickListener clickListener;

        public void setItemClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }

        public InquiryAdapter(Context context, ArrayList<InquiryHistoryRecordBean> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_nurse_out, parent, false);
            InquiryItemHolder holder = new InquiryItemHolder(view, clickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof InquiryItemHolder) {
                InquiryItemHolder itemHolder = (InquiryItemHolder) holder;
                InquiryHistoryRecordBean record = records.get(position);
                bindItem(itemHolder, record);
            }
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        public void setList(ArrayList<InquiryHistoryRecordBean> records) {
            this.records = records;
            notifyDataSetChanged();
        }

        private void bindItem(InquiryItemHolder holder, InquiryHistoryRecordBean bean) {
            // The first 10 characters of timeDescr are read as yyyy-MM-dd to decide whether the
            // service day is today; a parse failure only prints and leaves flag false.
            String startTime = bean.getTimeDescr().substring(0, 10);
            SimpleDateFormat formatToday = new SimpleDateFormat("yyyy-MM-dd");
            boolean flag = false;
            try {
                // 服务日期是否为今天
                if (formatToday.parse(startTime).equals(formatToday.parse(formatToday.format(new Date())))) {
                    flag = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Scales 94 px at a 720 px wide screen; multiplying first keeps integer precision,
            // e.g. 1080 * 94 / 720 = 141 px.
            int mWidth = VoiceHistoryActivity.this.screenWidth*94/720;
            Glide.with(context).load(bean.getPatientHeadUrl()).apply(new RequestOptions().override(mWidth, mWidth).error(R.mipmap.icon_default_pat).centerCrop()).into(holder.patHead);
            holder.nurseService.setText(bean.getServiceName());
            holder.patName.setText(bean.getVisitName());
            holder.patSexAge.setText((bean.getVisitSex().equals("1")?"男":"女")+" " + bean.getVisitAge() + "岁");
            holder.serviceTime.setText(bean.getTimeDescr());
            // Every optional view is hidden and the state colour reset first because holders are
            // recycled; the status switch below turns back on only what that status needs.
            holder.navLayout.setVisibility(View.GONE);
            holder.telLayout.setVisibility(View.GONE);
            holder.nurseLayout.setVisibility(View.GONE);
            holder.coastAmountLayout.setVisibility(View.GONE);
            holder.tipsCheckLayout.setVisibility(View.GONE);
            holder.finishButton.setVisibility(View.GONE);
            holder.goButton.setVisibility(View.GONE);
            holder.askPayButton.setVisibility(View.GONE);
            holder.confirmButton.setVisibility(View.GONE);
            holder.sureNurseButton.setVisibility(View.GONE);
            holder.assignNurseButton.setVisibility(View.GONE);
            holder.serviceState.setTextColor(getResources().getColor(R.color.color_inquiry_picture));
            holder.amount.setText(bean.getTotalFee());
            // The fee row shows for any non-empty fee other than "0"; statuses 4 and 8 show it
            // regardless.
            if (!TextUtils.isEmpty(bean.getTotalFee()) && !bean.getTotalFee().equals("0")) {
                holder.coastAmountLayout.setVisibility(View.VISIBLE);
            }
            switch (bean.getStatus()) {
                case "1":
                    holder.serviceState.setText("待指派");
                    // With a nurse already named the row offers confirming that nurse and relabels
                    // the assign button to 重新指派.
                    if (!TextUtils.isEmpty(bean.getNurseName())) {
                        holder.nurseLayout.setVisibility(View.VISIBLE);
                        holder.nurseName.setText("上门护士：" + bean.getNurseName());
                        holder.sureNurseButton.setVisibility(View.VISIBLE);
                        holder.assignNurseButton.setText("重新指派");
                    }
                    holder.assignNurseButton.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.serviceState.setText("待审核");
                    holder.navLayout.setVisibility(View.VISIBLE);
                    holder.telLayout.setVisibility(View.VISIBLE);
                    // The check tips only show when the service day is today.
                    if (flag) {
                        holder.tipsCheckLayout.setVisibility(View.VISIBLE);
                    }
                    holder.confirmButton.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    holder.serviceState.setText("待付款");
                    holder.navLayout.setVisibility(View.VISIBLE);
                    holder.telLayout.setVisibility(View.VISIBLE);
                    holder.askPayButton.setVisibility(View.VISIBLE);
                    // isPush "1" shows the fee and labels the button 提醒付款, otherwise 推送清单; the
                    // click handler branches on the same flag.
                    if (bean.getIsPush().equals("1")) {
                        holder.coastAmountLayout.setVisibility(View.VISIBLE);
                        holder.amount.setText(bean.getTotalFee());
                        holder.askPayButton.setText("提醒付款");
                    } else {
                        holder.askPayButton.setText("推送清单");
                    }
                    break;
                case "4":
                    holder.serviceState.setText("未开始");
                    holder.navLayout.setVisibility(View.VISIBLE);
                    holder.telLayout.setVisibility(View.VISIBLE);
                    holder.amount.setText(bean.getTotalFee());
                    holder.coastAmountLayout.setVisibility(View.VISIBLE);
                    holder.goButton.setVisibility(View.VISIBLE);
                    // Status 4 always offers 出发, but 完成 only on the service day itself.
                    if (flag) {
                        holder.finishButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case "5":
                    holder.serviceState.setText("已完成");
                    holder.serviceState.setTextColor(getResources().getColor(R.color.black));
                    break;
                case "6":
                    holder.serviceState.setText("已取消");
                    holder.serviceState.setTextColor(getResources().getColor(R.color.color_grey));
                    break;
                case "7":
                    holder.serviceState.setText("已拒绝");
                    holder.serviceState.setTextColor(getResources().getColor(R.color.color_red));
                    break;
                case "8":
                    holder.serviceState.setText("已出发");
                    holder.navLayout.setVisibility(View.VISIBLE);
                    holder.telLayout.setVisibility(View.VISIBLE);
                    holder.coastAmountLayout.setVisibility(View.VISIBLE);
                    holder.finishButton.setVisibility(View.VISIBLE);
                    break;
                case "9":
                    holder.serviceState.setText("已评价");
                    holder.serviceState.setTextColor(getResources().getColor(R.color.black));
                    break;
            }
        }
    }

    /**
     * 列表项(接诊记录)
     *******************************************************/
    public static class InquiryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set once at construction from the adapter's listener.
         */
        OnItemClickListener clickListener;
        private TextView serviceState, patName, patSexAge,nurseService, serviceTime, amount, confirmButton, sureNurseButton, assignNurseButton, goButton, finishButton, askPayButton, nurseName;
        private LinearLayout navLayout, telLayout, nurseLayout, tipsCheckLayout, coastAmountLayout;
        private ImageView patHead;

        public InquiryItemHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            // The row and each button below share this holder as listener, so the view id tells
            // the handler which was tapped.
            itemView.setOnClickListener(this);
            patHead = (ImageView) itemView.findViewById(R.id.pat_head);
            nurseService = (TextView)itemView.findViewById(R.id.nurse_service);
            serviceState = (TextView) itemView.findViewById(R.id.service_state);
            patName = (TextView) itemView.findViewById(R.id.pat_name);
            patSexAge = (TextView) itemView.findViewById(R.id.pat_sex_age);
            serviceTime = (TextView) itemView.findViewById(R.id.service_time);
            amount = (TextView) itemView.findViewById(R.id.amount);
            coastAmountLayout = (LinearLayout) itemView.findViewById(R.id.coast_amount);
            tipsCheckLayout = (LinearLayout) itemView.findViewById(R.id.tips_check);
            finishButton = (TextView) itemView.findViewById(R.id.finish);
            goButton = (TextView) itemView.findViewById(R.id.go);
            askPayButton = (TextView) itemView.findViewById(R.id.ask_pay);
            confirmButton = (TextView) itemView.findViewById(R.id.confirm);
            sureNurseButton = (TextView) itemView.findViewById(R.id.sure_nurse);
            assignNurseButton = (TextView) itemView.findViewById(R.id.assign_nurse);
            navLayout = (LinearLayout) itemView.findViewById(R.id.nav_layout);
            telLayout = (LinearLayout) itemView.findViewById(R.id.tel_layout);
            nurseLayout = (LinearLayout) itemView.findViewById(R.id.nurse_layout);
            nurseName = itemView.findViewById(R.id.nurse_name);

            // Looked up but not stored or used afterwards.
            TextView assignTips = (TextView) itemView.findViewById(R.id.pat_assign_tips);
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
            if (clickListener != null) {
                // Always sends tag 3; the position comes from getLayoutPosition at tap time.
                clickListener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * 数据适配器(类别)
     *******************************************************/
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<NurseServiceBean> types;
        OnItemClickListener itemClickListener;


        public TypeAdapter(Context context, ArrayList<NurseServiceBean> types) {
            this.context = context;
            this.types = types;
        }

        private void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_select_nurse_type, parent, false);
            TypeItemHolder holder = new TypeItemHolder(view, itemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TypeItemHolder) {
                TypeItemHolder itemHolder = (TypeItemHolder) holder;
                NurseServiceBean record = types.get(position);
                bindItem(itemHolder, record);
            }
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        public void setList(ArrayList<NurseServiceBean> types) {
            this.types = types;
            notifyDataSetChanged();
        }

        /**
         * Resets the badge and text colour before applying the selection, since holders are reused
         * for other types.
         */
        private void bindItem(TypeItemHolder holder, NurseServiceBean bean) {
            if (bean == null) {
                return;
            }
            holder.typeName.setText(bean.getTypeName());
            holder.selectNum.setVisibility(View.INVISIBLE);
            holder.typeName.setTextColor(VoiceHistoryActivity.this.getResources().getColor(R.color.color_black_1a1a1a));
            // The count badge only shows for counts above zero.
            if (bean.getSelNum() > 0) {
                holder.selectNum.setText("" + bean.getSelNum());
                holder.selectNum.setVisibility(View.VISIBLE);
            }
            // Unselected rows get a grey background and the selected row white, together with the
            // highlight text colour.
            holder.getTypeLayout().setBackgroundColor(Color.parseColor("#F5F5F5"));
            if (bean.isSelected()) {
                holder.typeName.setTextColor(VoiceHistoryActivity.this.getResources().getColor(R.color.radiobutton_color));
                holder.getTypeLayout().setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * 列表项(类别)
     *******************************************************/
    public static class TypeItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener clickListener;
        private TextView typeName, selectNum;
        private LinearLayout typeLayout;

        public TypeItemHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            itemView.setOnClickListener(this);

            typeLayout = (LinearLayout) itemView.findViewById(R.id.type_layout);
            typeName = (TextView) itemView.findViewById(R.id.type_name);
            selectNum = (TextView) itemView.findViewById(R.id.select_num);
        }

        public LinearLayout getTypeLayout() {
            return typeLayout;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Sends tag 0, the same tag ServiceItemHolder uses.
                clickListener.onItemClick(v, getLayoutPosition(), 0);
            }
        }
    }

    /**
     * 数据适配器(服务类别)
     *******************************************************/
    public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<NurseServiceBean> items;
        OnItemClickListener itemClickListener;


        public ServiceAdapter(Context context, ArrayList<NurseServiceBean> items) {
            this.context = context;
            this.items = items;
        }

        private void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_select_nurse_service_history, parent, false);
            // The listener is handed over at creation, so setItemClickListener must run before
            // rows are built, as setListener does in onCreate.
            ServiceItemHolder holder = new ServiceItemHolder(view, itemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
            if (holders instanceof ServiceItemHolder) {
                ServiceItemHolder holder = (ServiceItemHolder) holders;
                NurseServiceBean record = items.get(position);
                bindItem(holder, record);


            }
        }


        @Override
        public int getItemCount() {

            return items.size();
        }

        public void setList(ArrayList<NurseServiceBean> records) {
            this.items = records;
            notifyDataSetChanged();
        }

        /**
         * Null entries are skipped; otherwise the check icon and colour are reset and shown only
         * for the selected service.
         */
        private void bindItem(ServiceItemHolder holder, NurseServiceBean bean) {
            if (bean == null) {
                return;
            }
            holder.serviceName.setText(bean.getServiceName());
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.serviceName.setTextColor(VoiceHistoryActivity.this.getResources().getColor(R.color.color_black_1a1a1a));
            if (bean.isSelected()) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.serviceName.setTextColor(VoiceHistoryActivity.this.getResources().getColor(R.color.radiobutton_color));
            }
        }
    }

    /**
     * 列表项（服务类别）
     *******************************************************/
    public static class ServiceItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener clickListener;
        private TextView serviceName;
        private ImageView checkIcon;

        public ServiceItemHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            itemView.setOnClickListener(this);

            serviceName = (TextView) itemView.findViewById(R.id.service_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.img_check);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Sends tag 0; the position is used by selectService as serviceIndex within the
                // current type's array.
                clickListener.onItemClick(v, getLayoutPosition(), 0);
            }
        }
    }

    /**
     * 接口
     *******************************************************/
    public interface OnItemClickListener {
        /**
         * position is the row's layout position; tag is 3 from record rows and 0 from type and
         * service rows, and none of the handlers here read it.
         */
        public void onItemClick(View view, int position, int tag);
    }

}
