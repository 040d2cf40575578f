/*
 * Shows the nurse's income screen. It has three totals from the launching intent, a list of income
 * summaries that each hold a nested list of transactions, and three filter panels for service
 * type, settlement status and time. The filters live in activity fields (serviceId, patientId,
 * startDate and endDate, or monthDate). Every reload passes them with pageIndex to
 * ProfitPresenter, calling loadProfitList when rangeMode is true and loadMonthlyProfit otherwise.
 * The presenter answers through the ServiceListView callbacks: showServices fills the two-level
 * service picker, and reloadList replaces or extends the summaries. The inner adapters keep the
 * list objects the activity hands them, so listeners change selected flags on shared beans and
 * then call setList to redraw.
 */
package com.company.linquan.nurse.moduleCenter.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.NurseServiceBean;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.bean.TransactionBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.DatePickerDialog;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.user.ProfitPresenter;
import app.usercenter.ServiceListView;

import androidx.core.content.ContextCompat;

/**
 * Acts as the ServiceListView the presenter reports to, and as the click listener for the three
 * filter headers and panel backgrounds. Filter state sits in public fields that the anonymous
 * listeners and the inner adapters read directly.
 */
public class MoneyActivity extends BaseActivity implements ServiceListView, View.OnClickListener {

    /**
     * Created in initView, so initView has to run before getData issues the first request.
     */
    public ProfitPresenter presenter;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView transactionRecycler;
    /**
     * Summaries shown by summaryAdapter. reloadList replaces this list on page 1 and in month
     * mode, and appends to it for later day-range pages.
     */
    public ArrayList<TransactionBean> transactions;

    public SummaryAdapter summaryAdapter;

    public LinearLayout emptyLayout;
    public Dialog loadingDialog;
    public RelativeLayout headLayout;
    public LinearLayout typeFilterLayout; //类型选择
    public LinearLayout stateFilterLayout; //状态选择
    public LinearLayout timeFilterLayout; //时间选择

    public TextView typeText; //类别筛选
    public TextView stateText; //状态筛选
    public TextView timeText; //时间筛选

    /**
     * The four status entries built in initView. An entry's position is what patientId sends, so
     * reordering them changes the filter values.
     */
    public ArrayList<PatientBean> patients;

    /**
     * Service categories from showServices, each carrying its own service list. The selected flags
     * on these beans drive the highlighting in both the category and service adapters.
     */
    public ArrayList<NurseServiceBean> nurseTypes;

    public RecyclerView nurseTypeRecycler;

    public RecyclerView nurseServiceRecycler;

    public TypeAdapter typeAdapter;

    public ServiceAdapter serviceAdapter;

    /**
     * Position of the category whose services the service list shows. showServices and category
     * taps set it.
     */
    public int selectedTypeIndex = 0;

    /**
     * Position of the last tapped service within the selected category's list.
     */
    public int selectedServiceIndex = 0;

    /**
     * 1-based page number, sent to the presenter as a string. Filter changes and refreshes set it
     * back to 1, and each scroll-to-end load raises it by one.
     */
    public int pageIndex = 1;

    /**
     * Empty while no service is chosen, and also when the shared 全部 entry is chosen, since that
     * entry carries an empty id.
     */
    public String serviceId = "";

    /**
     * Both range ends stay empty until a day range is confirmed, and the 全部 toggle empties them
     * again.
     */
    public String startDate = "";

    public String endDate = "";

    public String patientId = ""; //状态筛选序号

    /**
     * Month text in the monthFormat pattern, empty until a month is confirmed. rangeMode starts
     * false, so the first load is a month query with this empty value.
     */
    public String monthDate = "";

    public RecyclerView stateRecycler;
    public PatientAdapter patientAdapter;

    public MyTextView profitText; //总收入

    public MyTextView settledText; //已结算

    public MyTextView balanceText; //余额

    public TextView selectByText; //选择方式

    public RadioButton allRadio; //全部

    public LinearLayout dateByDayLayout; //按日选择

    public TextView startDateText; //起始日期

    public TextView endDateText; //结束日期

    public LinearLayout dateByMonthLayout; //按年月选择

    public TextView selectDateText; //选择日期

    public TextView sureText; //确定

    public TextView cancelText; //取消

    public FrameLayout wheelLayoutDay;

    public FrameLayout wheelLayoutMonth;

    /**
     * Wheel pickers embedded in wheelLayoutDay and wheelLayoutMonth inside the time panel, not
     * shown as separate popups.
     */
    public DatePickerDialog dayPicker;
    public DatePickerDialog monthPicker;

    public String dateTarget = "2";  //1---起始日期    2---结束日期

    /**
     * Given to both pickers as their start date; it holds the moment this activity object was
     * created.
     */
    public Date pickerStartDate = new Date();

    /**
     * Passed to both pickers through setYearLimt; how it bounds the wheels is decided inside
     * DatePickerDialog.
     */
    public int yearLimit = 5;

    public DateType dayDateType = DateType.TYPE_YMD;

    /**
     * SimpleDateFormat pattern for each picked day: a four-digit year, two-digit month and
     * two-digit day joined by hyphens.
     */
    public String dayFormat = "yyyy-MM-dd";

    public DateType monthDateType = DateType.TYPE_YM;

    /**
     * Pattern for the month wheel: a four-digit year and two-digit month joined by a hyphen.
     */
    public String monthFormat = "yyyy-MM";

    //区分查询的方式（按日/按月） true-日 false-月
    public boolean rangeMode;

    /**
     * requestWindowFeature must come before any content is set, so it runs ahead of
     * setContentView. After that the order matters: initView builds the patients list, the
     * presenter and the summary list used later; initStateRecycler reads patients; getData needs
     * the presenter; setListener needs all the adapters the init calls create.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_user_my_money);
        initHead();
        initView();
        initNurseRecyclers();
        initStateRecycler();
        initExtras();
        getData();
        setListener();
    }

    /**
     * Shows the status choices and must run after initView has filled patients. patientAdapter
     * keeps that same list object, which the status click listener later edits.
     */
    public final void initStateRecycler() {
        stateRecycler = (RecyclerView) findViewById(R.id.state_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        stateRecycler.setLayoutManager(layoutManager);
        transactions = new ArrayList<TransactionBean>();
        patientAdapter = new PatientAdapter(MoneyActivity.this, patients);
        stateRecycler.setAdapter(patientAdapter);
        stateRecycler.setItemAnimator(new DefaultItemAnimator());
        patientAdapter.setList(patients);
    }

    /**
     * Sets up the category list and the service list beside it. The category adapter starts on
     * nurseTypes and the service adapter on its own empty list; both stay empty until showServices
     * supplies data.
     */
    public final void initNurseRecyclers() {
        nurseTypeRecycler = (RecyclerView) findViewById(R.id.nurse_type_recycler);
        nurseTypeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        nurseTypes = new ArrayList<NurseServiceBean>();
        typeAdapter = new TypeAdapter(getContext(), nurseTypes);
        nurseTypeRecycler.setAdapter(typeAdapter);
        nurseTypeRecycler.setItemAnimator(new DefaultItemAnimator());

        nurseServiceRecycler = (RecyclerView) findViewById(R.id.nurse_service_recycler);
        nurseServiceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        serviceAdapter = new ServiceAdapter(getContext(), new ArrayList<NurseServiceBean>());
        nurseServiceRecycler.setAdapter(serviceAdapter);
        nurseServiceRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The first category is pre-selected and its services are shown at once; with no categories
     * the type panel stays empty.
     */
    @Override
    public void showServices(ArrayList<NurseServiceBean> types) {
        nurseTypes = types;
        // An empty answer changes nothing else: typeAdapter keeps the list it already showed,
        // although nurseTypes now refers to the empty one.
        if (nurseTypes.isEmpty()) return;
        nurseTypes.get(0).setSelected(true);
        selectedTypeIndex = 0;
        //增加全部
        NurseServiceBean bean = new NurseServiceBean();
        bean.setServiceId("");
        bean.setServiceName("全部");

        for (NurseServiceBean obj : nurseTypes) {
            obj.getServiceArray().add(0, bean);
        }

        typeAdapter.setList(nurseTypes);
        serviceAdapter.setList(nurseTypes.get(0).getServiceArray());
    }

    /**
     * Does nothing if showDialog never ran, since the dialog is only created there.
     */
    @Override
    public void dismissDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Returns RESULT_OK with an empty intent to a caller that started this screen for a result,
     * then closes it.
     */
    @Override
    public void finishActivity() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Issues the query of the current mode with the current filters (the day range from page 1).
     * It also reloads the service list.
     */
    public final void getData() {
        // The service categories are requested on every call, so showServices runs again with each
        // answer.
        presenter.loadNurseService();
        if (rangeMode) {
            pageIndex = 1;
            presenter.loadProfitList(startDate, endDate, patientId, serviceId, pageIndex + "");
        } else {
            // The month query sends pageIndex as it stands; it is not set back to 1 on this path.
            presenter.loadMonthlyProfit(monthDate, patientId, serviceId, pageIndex + "");
        }
    }

    /**
     * Sets the title, and makes the back image close the screen without setting a result.
     */
    public final void initHead() {
        headLayout = (RelativeLayout) findViewById(R.id.layout_head);
        MyTextView title = (MyTextView) headLayout.findViewById(R.id.head_top_title);
        title.setText("我的收入");
        ImageView backImage = (ImageView) headLayout.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds the three totals, the time panel with its two embedded pickers, the filter headers and
     * their panels, the status data, the presenter and the summary list. The totals show the
     * launching intent's profit, settled and balance string extras exactly as given.
     */
    public final void initView() {
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_top);
        profitText = (MyTextView) findViewById(R.id.user_center_profit_txt);
        profitText.setText(getIntent().getStringExtra("profit"));
        settledText = (MyTextView) findViewById(R.id.user_center_settled_txt);
        settledText.setText(getIntent().getStringExtra("settled"));
        balanceText = (MyTextView) findViewById(R.id.user_center_balance_txt);
        balanceText.setText(getIntent().getStringExtra("balance"));

        selectByText = (TextView) findViewById(R.id.select_by);
        allRadio = (RadioButton) findViewById(R.id.all);
        dateByDayLayout = (LinearLayout) findViewById(R.id.date_by_day);
        startDateText = (TextView) findViewById(R.id.start_date);
        endDateText = (TextView) findViewById(R.id.end_date);
        dateByMonthLayout = (LinearLayout) findViewById(R.id.date_by_month);
        selectDateText = (TextView) findViewById(R.id.select_date);
        sureText = (TextView) findViewById(R.id.sure);
        cancelText = (TextView) findViewById(R.id.cancel);
        wheelLayoutDay = (FrameLayout) findViewById(R.id.wheelLayout_day);
        wheelLayoutMonth = (FrameLayout) findViewById(R.id.wheelLayout_month);

        // Checking 全部 clears the stored dates of the mode the panel currently shows; see
        // onAllToggled.
        allRadio.setOnCheckedChangeListener((buttonView, isChecked) -> onAllToggled(buttonView, isChecked));
        //日期控件
        DatePickerDialog dDialog = new DatePickerDialog(getContext(), dayDateType);
        dDialog.setStartDate(pickerStartDate);
        dDialog.setYearLimt(yearLimit);
        dDialog.setOnChangeLisener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date selectDate) {
                // An empty pattern leaves both fields untouched. If formatting throws, the stack
                // trace is printed and an empty string is written.
                if (!TextUtils.isEmpty(dayFormat)) {
                    String result = "";
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(dayFormat);
                        result = dateFormat.format(selectDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // dateTarget starts at "2", so picks fill the end field until the start field
                    // has been tapped.
                    if (dateTarget.equals("1"))
                        startDateText.setText(result);
                    else
                        endDateText.setText(result);

                }
            }
        });
        dDialog.init();
        //月份控件
        DatePickerDialog mDialog = new DatePickerDialog(getContext(), monthDateType);
        mDialog.setStartDate(pickerStartDate);
        mDialog.setYearLimt(yearLimit);
        mDialog.setOnChangeLisener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date selectDate) {
                if (!TextUtils.isEmpty(monthFormat)) {
                    String result = "";
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(monthFormat);
                        result = dateFormat.format(selectDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selectDateText.setText(result);
                }
            }
        });
        mDialog.init();

        dayPicker = dDialog;
        monthPicker = mDialog;
        // The wheels sit inside the panel's frame layouts. selectByText switches which of the two
        // frames is visible.
        wheelLayoutDay.addView(dayPicker);
        wheelLayoutMonth.addView(monthPicker);

        // Tapping a date field sends later wheel changes to it. The two colour resources swap
        // between the fields so the active one stands out.
        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTarget = "1";
                startDateText.setTextColor(getContext().getResources().getColor(R.color.changeStartTimeColor));
                endDateText.setTextColor(getContext().getResources().getColor(R.color.changeEndTimeColor));
            }
        });
        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTarget = "2";
                startDateText.setTextColor(getContext().getResources().getColor(R.color.changeEndTimeColor));
                endDateText.setTextColor(getContext().getResources().getColor(R.color.changeStartTimeColor));
            }
        });
        selectDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Cancel only hides the panel. rangeMode and the stored dates stay as they were, so the
        // next reload keeps the last confirmed filter.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeFilterLayout.setVisibility(View.GONE);
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from the toggle's label; rangeMode follows it only here, so a
                // label switched and then cancelled leaves the shown mode as it was.
                if (selectByText.getText().toString().equals("按日选择")) {
                    // Until a day is picked, the fields still show their placeholder labels, so a
                    // match means no date was chosen. After the toast the panel stays open.
                    if (startDateText.getText().equals("开始日期")) {
                        showToast("请选择开始日期");
                        return;
                    }
                    if (endDateText.getText().equals("结束日期")) {
                        showToast("请选择结束日期");
                        return;
                    }

                    // For a day range, the stored dates come from the fields' text, page 1 is
                    // requested, and the time header shows the two dates joined by 至.
                    rangeMode = true;
                    pageIndex = 1;
                    startDate = startDateText.getText().toString();
                    endDate = endDateText.getText().toString();
                    presenter.loadProfitList(startDate, endDate, patientId, serviceId, pageIndex + "");
                    timeText.setText(startDate + "至" + endDate);
                } else {
                    rangeMode = false;
                    pageIndex = 1;
                    // The month branch takes selectDateText's text as it is, with no placeholder
                    // check.
                    monthDate = selectDateText.getText().toString();
                    presenter.loadMonthlyProfit(monthDate, patientId, serviceId, pageIndex + "");
                    timeText.setText(monthDate);
                }
                // Both branches mark the time header with the active colour and close the panel.
                timeText.setTextColor(getResources().getColor(R.color.radiobutton_color));
                timeFilterLayout.setVisibility(View.GONE);
            }
        });

        // The label names the mode the panel shows. Each tap flips it, switching between the two
        // day fields with the day wheel and the single month field with the month wheel.
        selectByText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectByText.getText().equals("按月选择")) {
                    selectByText.setText("按日选择");
                    dateByDayLayout.setVisibility(View.VISIBLE);
                    dateByMonthLayout.setVisibility(View.GONE);
                    wheelLayoutDay.setVisibility(View.VISIBLE);
                    wheelLayoutMonth.setVisibility(View.GONE);
                } else {
                    selectByText.setText("按月选择");
                    dateByDayLayout.setVisibility(View.GONE);
                    dateByMonthLayout.setVisibility(View.VISIBLE);
                    wheelLayoutDay.setVisibility(View.GONE);
                    wheelLayoutMonth.setVisibility(View.VISIBLE);
                }
            }
        });

        //类型筛选
        typeFilterLayout = (LinearLayout) findViewById(R.id.show_type);
        // All three filter panels start hidden. A click on a panel's own background reaches
        // onClick, which closes that panel.
        typeFilterLayout.setVisibility(View.GONE);
        typeFilterLayout.setOnClickListener(this);
        //状态筛选
        stateFilterLayout = (LinearLayout) findViewById(R.id.show_state);
        stateFilterLayout.setVisibility(View.GONE);
        stateFilterLayout.setOnClickListener(this);
        //时间筛选
        timeFilterLayout = (LinearLayout) findViewById(R.id.show_time);
        timeFilterLayout.setVisibility(View.GONE);
        timeFilterLayout.setOnClickListener(this);

        typeText = (TextView) findViewById(R.id.type);
        typeText.setOnClickListener(this);

        stateText = (TextView) findViewById(R.id.state);
        stateText.setOnClickListener(this);

        timeText = (TextView) findViewById(R.id.time);
        timeText.setOnClickListener(this);

        // Status entries at positions 0 to 3. The tapped position becomes patientId, so 待结算 at
        // position 2 sends "2".
        patients = new ArrayList<>();
        patients.add(new PatientBean("全部"));
        patients.add(new PatientBean("已结算"));
        patients.add(new PatientBean("待结算"));
        patients.add(new PatientBean("已退款"));

        // The presenter receives this activity as its view, so its answers come back through
        // showServices, reloadList and the dialog and toast callbacks.
        presenter = new ProfitPresenter(MoneyActivity.this);

        emptyLayout = (LinearLayout) findViewById(R.id.no_layout1);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.work_recipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        // Summary list; each of its rows holds a nested transaction list built in bindSummaryItem.
        transactionRecycler = (RecyclerView) findViewById(R.id.work_voice_record_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        transactionRecycler.setLayoutManager(layoutManager);
        transactions = new ArrayList<TransactionBean>();
        summaryAdapter = new SummaryAdapter(getContext(), transactions);
        transactionRecycler.setAdapter(summaryAdapter);
        transactionRecycler.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.type).setOnClickListener(this);

    }

    /**
     * Each header tap shows its own panel and hides the other two, so at most one panel is open
     * afterwards.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type:
                typeFilterLayout.setVisibility(View.VISIBLE);
                stateFilterLayout.setVisibility(View.GONE);
                timeFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.state:
                typeFilterLayout.setVisibility(View.GONE);
                stateFilterLayout.setVisibility(View.VISIBLE);
                timeFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.time:
                typeFilterLayout.setVisibility(View.GONE);
                stateFilterLayout.setVisibility(View.GONE);
                timeFilterLayout.setVisibility(View.VISIBLE);
                break;
            // Closing the type or status panel by its background reloads through getData, in the
            // current mode.
            case R.id.show_type:
                getData();
                typeFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.show_state:
                getData();
                stateFilterLayout.setVisibility(View.GONE);
                break;
            // Closing the time panel by its background only hides it, with no reload; reloads for
            // time come from the confirm button.
            case R.id.show_time:
                timeFilterLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * Applies the presenter's answer for the current mode. In day-range mode, page 1 replaces the
     * summaries and a later page is appended. In month mode, every answer replaces the list, so a
     * scroll-to-end load there swaps in the requested page instead of adding to it.
     */
    @Override
    public void reloadList(ArrayList<TransactionBean> transactions1) {
        if (rangeMode) {
            if (pageIndex == 1) {
                // Emptiness is judged by the first bean's table, not by the size of the returned
                // list.
                if (transactions1.get(0).getTable().size() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // Stops the pull-to-refresh spinner. Only page-1 day-range answers and month
                // answers reach a call like this.
                refreshLayout.setRefreshing(false);
                transactions = transactions1;
                summaryAdapter.setList(transactions);
            }

            // A later page whose first bean has an empty table is dropped, and pageIndex stays
            // where the scroll listener raised it.
            if (pageIndex > 1 && transactions1.get(0).getTable().size() > 0) {
                for (TransactionBean bean : transactions1) {
                    transactions.add(bean);
                }
                summaryAdapter.setList(transactions);
            }
        } else {
            // A month answer counts as empty when it has no beans or its first bean's detail array
            // has none.
            if (transactions1.size() > 0 && transactions1.get(0).getDetailArray().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.setRefreshing(false);
            transactions = transactions1;
            summaryAdapter.setList(transactions);
        }
    }

    /**
     * Wires pull-to-refresh, the scroll-to-end pager and the item clicks of the three filter
     * adapters. Holders copy their adapter's listener when they are created. Running this inside
     * onCreate, before the first layout pass, lets every holder receive a listener.
     */
    public final void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1 with the stored filters of the current
                // mode.
                pageIndex = 1;
                if (rangeMode) {
                    presenter.loadProfitList(startDate, endDate, patientId, serviceId, pageIndex + "");
                } else {
                    presenter.loadMonthlyProfit(monthDate, patientId, serviceId, pageIndex + "");
                }
            }
        });

        transactionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest onScrolled delta. Only a downward scroll may trigger the
            // next page.
            public boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page when scrolling stops with the last visible row at or past
                // the second-to-last position. With 10 summaries, a last visible position of 8 or
                // 9 qualifies and 7 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                    if (scrollingDown) {
                        pageIndex++;
                        if (rangeMode) {
                            presenter.loadProfitList(startDate, endDate, patientId, serviceId, pageIndex + "");
                        } else {
                            presenter.loadMonthlyProfit(monthDate, patientId, serviceId, pageIndex + "");
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 also counts as not downward, so a stop without vertical movement loads
                // nothing.
                if (dy > 0) {
                    scrollingDown = true;
                } else {
                    scrollingDown = false;
                }
            }
        });

        // Highlights the tapped category and shows its services. It neither changes serviceId nor
        // reloads, so the filter changes only when a service is tapped.
        typeAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, int flag) {
                selectedTypeIndex = pos;
                for (NurseServiceBean nurseServiceBean : nurseTypes) {
                    nurseServiceBean.setSelected(false);
                }
                nurseTypes.get(selectedTypeIndex).setSelected(true);
                typeAdapter.setList(nurseTypes);
                serviceAdapter.setList(nurseTypes.get(selectedTypeIndex).getServiceArray());
            }
        });

        serviceAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, int flag) {
                pageIndex = 1;
                selectedServiceIndex = pos;
                // The tapped service's flag flips; selecting it clears every other service's flag.
                if (nurseTypes.get(selectedTypeIndex).getServiceArray().get(selectedServiceIndex).isSelected()) {
                    nurseTypes.get(selectedTypeIndex).getServiceArray().get(selectedServiceIndex).setSelected(false);
                } else {
                    for (NurseServiceBean type : nurseTypes) {
                        for (NurseServiceBean service : type.getServiceArray()) service.setSelected(false);
                    }
                    nurseTypes.get(selectedTypeIndex).getServiceArray().get(selectedServiceIndex).setSelected(true);
                }
                typeAdapter.setList(nurseTypes);
                serviceAdapter.setList(nurseTypes.get(selectedTypeIndex).getServiceArray());
                // The type header takes the tapped service's name even when this tap deselected
                // it.
                typeText.setText(nurseTypes.get(selectedTypeIndex).getServiceArray().get(selectedServiceIndex).getServiceName());
                typeText.setTextColor(getResources().getColor(R.color.radiobutton_color));

                // serviceId follows the tapped entry when this tap selected it; a deselected service
                // filters nothing.
                serviceId = nurseTypes.get(selectedTypeIndex).getServiceArray().get(selectedServiceIndex).isSelected()
                        ? nurseTypes.get(selectedTypeIndex).getServiceArray().get(selectedServiceIndex).getServiceId() : "";
                typeFilterLayout.setVisibility(View.GONE);
                if (rangeMode) {
                    presenter.loadProfitList(startDate, endDate, patientId, serviceId, pageIndex + "");
                } else {
                    presenter.loadMonthlyProfit(monthDate, patientId, serviceId, pageIndex + "");
                }
            }
        });

        // Leaves exactly one status selected. The tapped position, as a string, becomes patientId,
        // and the list reloads from page 1 in the current mode.
        patientAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, int flag) {
                for (PatientBean patientBean : patients) {
                    patientBean.setSelected(false);
                }
                patients.get(pos).setSelected(true);
                stateText.setText(patients.get(pos).getVisitName());
                stateText.setTextColor(getResources().getColor(R.color.radiobutton_color));

                pageIndex = 1;
                patientId = String.valueOf(pos);
                patientAdapter.setList(patients);

                stateFilterLayout.setVisibility(View.GONE);
                if (rangeMode) {
                    presenter.loadProfitList(startDate, endDate, patientId, serviceId, pageIndex + "");
                } else {
                    presenter.loadMonthlyProfit(monthDate, patientId, serviceId, pageIndex + "");
                }
            }
        });
    }

    /**
     * The loading dialog is created on first use and reused afterwards.
     */
    @Override
    public void showDialog() {
        if (loadingDialog == null) loadingDialog = DialogUtil.createLoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void showToast(String text) {
        ToastUtil.show(this, text, Toast.LENGTH_SHORT);
    }

    /**
     * Acts only when checked. It clears the dates of the mode the panel label names and hides
     * every date field and wheel, without reloading or changing rangeMode. Unchecking does
     * nothing; the hidden parts come back when selectByText is tapped.
     */
    private void onAllToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (selectByText.getText().toString().equals("按日选择")) {
                pageIndex = 1;
                startDate = "";
                endDate = "";
            } else {
                pageIndex = 1;
                monthDate = "";
            }
            dateByDayLayout.setVisibility(View.GONE);
            dateByMonthLayout.setVisibility(View.GONE);
            wheelLayoutDay.setVisibility(View.GONE);
            wheelLayoutMonth.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the activity itself; the adapters inflate their rows against it.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Item callback shared by all the adapters. pos is the holder's layout position; the flag
     * argument (0 or 3 depending on the holder) is not read by any listener in this class.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos, int flag);
    }

    /**
     * One status row. The listener is fixed when the holder is built, so a listener set on the
     * adapter later does not reach holders that already exist.
     */
    public static class PatientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView checkImage;
        public TextView nameText;

        public OnItemClickListener listener;

        public PatientViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            checkImage = (ImageView) itemView.findViewById(R.id.img_sel);
            nameText = (TextView) itemView.findViewById(R.id.text);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Lists the status entries. It keeps the list reference it is given, so flag changes the
     * activity makes on the same PatientBean objects show after setList.
     */
    public class PatientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<PatientBean> patients;
        public OnItemClickListener listener;

        public PatientAdapter(Context context, ArrayList<PatientBean> patients) {
            this.context = context;
            this.patients = patients;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.popup_text_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new PatientViewHolder(v, listener);
            return viewHolder;
        }

        /**
         * Every bind first resets the colour and hides the check mark, because a recycled holder
         * may still show an earlier row's selection.
         */
        public final void bindPatientItem(final PatientViewHolder holder, PatientBean bean) {
            if (bean == null)
                return;
            holder.nameText.setText(bean.getVisitName());
            holder.nameText.setTextColor(getResources().getColor(R.color.black));
            holder.checkImage.setVisibility(View.GONE);
            if (bean.isSelected()) {
                holder.nameText.setTextColor(getResources().getColor(R.color.radiobutton_color));
                holder.checkImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PatientViewHolder) {
                bindPatientItem((PatientViewHolder) holder, patients.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return patients.size();
        }

        public final void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Swaps the reference and redraws every row. Passing the same list again simply forces a
         * full redraw after flags have changed.
         */
        public void setList(ArrayList<PatientBean> patients) {
            this.patients = patients;
            notifyDataSetChanged();
        }
    }

    /**
     * One category row, with its name and a count badge.
     */
    public static class TypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout typeLayout;
        public TextView typeNameText;
        public TextView selectNumText;
        public OnItemClickListener listener;

        public TypeViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            typeLayout = (LinearLayout) itemView.findViewById(R.id.type_layout);
            typeNameText = (TextView) itemView.findViewById(R.id.type_name);
            selectNumText = (TextView) itemView.findViewById(R.id.select_num);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getLayoutPosition(), 0);
            }
        }
    }

    /**
     * Lists the service categories on the nurseTypes beans, whose selected flags the activity's
     * listeners set.
     */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<NurseServiceBean> types;
        public OnItemClickListener listener;

        public TypeAdapter(Context context, ArrayList<NurseServiceBean> types) {
            this.context = context;
            this.types = types;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_select_nurse_type, parent, false);
            RecyclerView.ViewHolder viewHolder = new TypeViewHolder(v, listener);
            return viewHolder;
        }

        /**
         * The count badge shows only when getSelNum is above zero. The selected category gets the
         * radiobutton colour and a white background; every other category gets the grey
         * background.
         */
        public final void bindTypeItem(final TypeViewHolder holder, NurseServiceBean bean) {
            if (bean == null)
                return;
            holder.typeNameText.setText(bean.getTypeName());
            holder.selectNumText.setVisibility(View.INVISIBLE);
            holder.typeNameText.setTextColor(getResources().getColor(R.color.color_black_1a1a1a));
            if (bean.getSelNum() > 0) {
                holder.selectNumText.setText(String.valueOf(bean.getSelNum()));
                holder.selectNumText.setVisibility(View.VISIBLE);
            }
            holder.typeLayout.setBackgroundColor(Color.parseColor("#F8F8F8"));
            if (bean.isSelected()) {
                holder.typeNameText.setTextColor(getResources().getColor(R.color.radiobutton_color));
                holder.typeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TypeViewHolder) {
                bindTypeItem((TypeViewHolder) holder, types.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        public final void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setList(ArrayList<NurseServiceBean> types) {
            this.types = types;
            notifyDataSetChanged();
        }
    }

    /**
     * One service row, with its name and a check icon.
     */
    public static class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView serviceNameText;
        public ImageView checkIcon;
        public OnItemClickListener listener;

        public ServiceViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            serviceNameText = (TextView) itemView.findViewById(R.id.service_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.img_check);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getLayoutPosition(), 0);
            }
        }
    }

    /**
     * Shows one category's services. setList receives a different category's list each time the
     * selected category changes.
     */
    public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<NurseServiceBean> services;
        public OnItemClickListener listener;

        public ServiceAdapter(Context context, ArrayList<NurseServiceBean> services) {
            this.context = context;
            this.services = services;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_select_nurse_service_history, parent, false);
            RecyclerView.ViewHolder viewHolder = new ServiceViewHolder(v, listener);
            return viewHolder;
        }

        /**
         * The check icon is hidden and the colour reset before the selected state is applied,
         * because holders are reused.
         */
        public final void bindServiceItem(final ServiceViewHolder holder, NurseServiceBean bean) {
            if (bean == null)
                return;
            holder.serviceNameText.setText(bean.getServiceName());
            holder.checkIcon.setVisibility(View.INVISIBLE);
            holder.serviceNameText.setTextColor(getResources().getColor(R.color.color_black_1a1a1a));
            if (bean.isSelected()) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.serviceNameText.setTextColor(getResources().getColor(R.color.radiobutton_color));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ServiceViewHolder) {
                bindServiceItem((ServiceViewHolder) holder, services.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        public final void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setList(ArrayList<NurseServiceBean> services) {
            this.services = services;
            notifyDataSetChanged();
        }
    }

    /**
     * One summary row: a date heading, three totals and a nested RecyclerView of its transactions.
     */
    public static class SummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dateText;
        public TextView settledText;
        public TextView stayText;
        public TextView refundedText;
        public RecyclerView transactionRecycler;
        public TransactionAdapter transactionAdapter;
        public ArrayList<TransactionBean> transactionList;
        public OnItemClickListener listener;

        public SummaryViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            dateText = (TextView) itemView.findViewById(R.id.order_time);
            settledText = (TextView) itemView.findViewById(R.id.settled);
            stayText = (TextView) itemView.findViewById(R.id.stay);
            refundedText = (TextView) itemView.findViewById(R.id.refunded);
            transactionRecycler = (RecyclerView) itemView.findViewById(R.id.my_money_recycler);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Lists the summary beans returned by the presenter. How each row reads its bean depends on
     * rangeMode at bind time.
     */
    public class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<TransactionBean> summaries;
        public OnItemClickListener listener;

        public SummaryAdapter(Context context, ArrayList<TransactionBean> summaries) {
            this.context = context;
            this.summaries = summaries;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_money, parent, false);
            RecyclerView.ViewHolder viewHolder = new SummaryViewHolder(v, listener);
            return viewHolder;
        }

        /**
         * Day-range rows all show the same startDate-endDate heading and use getTable; month rows
         * show their own month and use getDetailArray. Each bind attaches a new layout manager and
         * TransactionAdapter, so a recycled holder never keeps a previous row's transactions.
         */
        @SuppressLint("ResourceAsColor")
        public final void bindSummaryItem(final SummaryViewHolder holder, TransactionBean bean) {
            if (bean == null)
                return;
            if (rangeMode) {
                holder.dateText.setText(startDate + "-" + endDate);
                holder.settledText.setText(bean.getSettled());
                holder.stayText.setText(bean.getStay());
                holder.refundedText.setText(bean.getRefunded());
                holder.transactionList = bean.getTable();
            } else {
                holder.dateText.setText(bean.getProfitMonth());
                holder.settledText.setText(bean.getMonthSettled());
                holder.stayText.setText(bean.getMonthStay());
                holder.refundedText.setText(bean.getMonthRefunded());
                holder.transactionList = bean.getDetailArray();
            }
            holder.transactionRecycler.setLayoutManager(new LinearLayoutManager(MoneyActivity.this));
            holder.transactionAdapter = new TransactionAdapter(getContext(), holder.transactionList);
            holder.transactionRecycler.setAdapter(holder.transactionAdapter);
            holder.transactionRecycler.setItemAnimator(new DefaultItemAnimator());
            holder.transactionAdapter.setList(holder.transactionList);

            // Tapping a transaction opens TransactionDescActivity with that transaction's fields
            // as extras. The list is read from the holder at tap time, so it is the one set by the
            // latest bind.
            holder.transactionAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos, int flag) {
                    Intent intent = new Intent();
                    intent.putExtra("serviceName", holder.transactionList.get(pos).getProfitType());
                    intent.putExtra("money", holder.transactionList.get(pos).getAmount());
                    intent.putExtra("refund_time", holder.transactionList.get(pos).getRefundTime());
                    intent.putExtra("patName", holder.transactionList.get(pos).getVisitName());
                    intent.putExtra("refund_amount", holder.transactionList.get(pos).getRefundAmount());
                    intent.putExtra("orderID", holder.transactionList.get(pos).getOrderId());
                    intent.putExtra("transactionTime", holder.transactionList.get(pos).getProfitTime());
                    intent.putExtra("transactionAmount", holder.transactionList.get(pos).getTradeAmount());
                    intent.putExtra("orderStatus", holder.transactionList.get(pos).getState());
                    intent.setClass(MoneyActivity.this, TransactionDescActivity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SummaryViewHolder) {
                bindSummaryItem((SummaryViewHolder) holder, summaries.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return summaries.size();
        }

        public void setList(ArrayList<TransactionBean> summaries) {
            this.summaries = summaries;
            notifyDataSetChanged();
        }
    }

    /**
     * One transaction row: time, type, status, patient name, two amounts and a refund tip.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView orderTimeText;
        public TextView orderNameText;
        public TextView orderStatusText;
        public TextView patNameText;
        public TextView amountText1;
        public TextView amountText2;
        public TextView tipsText; //退款提示

        public OnItemClickListener listener;

        public TransactionViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            orderTimeText = (TextView) itemView.findViewById(R.id.order_time);
            orderNameText = (TextView) itemView.findViewById(R.id.order_name);
            orderStatusText = (TextView) itemView.findViewById(R.id.order_status);
            patNameText = (TextView) itemView.findViewById(R.id.pat_name);
            amountText1 = (TextView) itemView.findViewById(R.id.amount1);
            amountText2 = (TextView) itemView.findViewById(R.id.amount2);
            tipsText = (TextView) itemView.findViewById(R.id.tips);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Lists the transactions of one summary row. Its click listener is set by bindSummaryItem
     * right after the adapter is attached.
     */
    public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<TransactionBean> transactions;
        public OnItemClickListener listener;

        public TransactionAdapter(Context context, ArrayList<TransactionBean> transactions) {
            this.context = context;
            this.transactions = transactions;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_item_money_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new TransactionViewHolder(v, listener);
            return viewHolder;
        }

        /**
         * Both amounts are shown with a leading +. A state equal to 已退款 turns the status red and
         * shows the refund tip. The tip is hidden first because holders are reused.
         */
        @SuppressLint("ResourceAsColor")
        public final void bindTransactionItem(final TransactionViewHolder holder, TransactionBean bean) {
            if (bean == null)
                return;
            holder.orderNameText.setText(bean.getProfitType());
            holder.orderStatusText.setText("（" + bean.getState() + "）");
            holder.patNameText.setText(bean.getVisitName());
            holder.orderTimeText.setText(bean.getProfitTime());
            holder.amountText1.setText("+" + bean.getTradeAmount());
            holder.amountText2.setText("+" + bean.getAmount());
            holder.orderStatusText.setTextColor(getResources().getColor(R.color.color_grey));

            holder.tipsText.setVisibility(View.INVISIBLE);
            if (bean.getState().equals("已退款")) {
                holder.orderStatusText.setTextColor(getResources().getColor(R.color.color_red));
                holder.tipsText.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TransactionViewHolder) {
                bindTransactionItem((TransactionViewHolder) holder, transactions.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }

        public final void setItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        public void setList(ArrayList<TransactionBean> transactions) {
            this.transactions = transactions;
            notifyDataSetChanged();
        }
    }

    public final void initExtras() {

    }
}
