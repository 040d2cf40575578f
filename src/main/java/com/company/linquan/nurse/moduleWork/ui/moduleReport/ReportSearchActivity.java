/*
 * An Android screen that lists a visit's reports under two tabs: check sheets, and examine sheets
 * filtered by a report type. Each tab has its own RecyclerView inside a SwipeRefreshLayout. The
 * visit id comes from the launching intent and the date range defaults to the last 30 days.
 * CheckSheetPresenter does the loading and answers through the CheckSheetView callbacks, which
 * fill the matching adapter. The fields selectedTab, reportType, visitId and the two date strings
 * are shared state; the tab clicks, pull-to-refresh, the type picker and the date dialog all read
 * them when they reload. Tapping a row opens a detail screen, with that row's fields passed as
 * intent extras.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleReport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.core.content.ContextCompat;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CheckSheetBean;
import com.company.linquan.nurse.bean.CheckSheetDescBean;
import com.company.linquan.nurse.bean.ExaminSheetBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.DateRangePickerDialog2;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;

import nurse.home.CheckSheetView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.presenter.CheckSheetPresenter;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 报告单查询
 */
public class ReportSearchActivity extends BaseActivity implements CheckSheetView, View.OnClickListener
{
    //切换Tab
    private LinearLayout tabOneLayout, tabTwoLayout;
    private TextView tabOneText, tabTwoText;
    private LinearLayout tabOneIndicator, tabTwoIndicator;

    //检查、检验布局
    private SwipeRefreshLayout checkRefresh, examineRefresh;
    /**
     * One empty-state view serves both tabs, so its visibility follows whichever show callback
     * last ran with pageIndex at 1.
     */
    private LinearLayout emptyLayout;

    /**
     * Created on the first showDialog and reused after that.
     */
    private Dialog loadingDialog;

    /**
     * Held as "yyyy-MM-dd" text, because that is the form passed to every presenter load. initView
     * seeds them and only the date dialog replaces them.
     */
    private String startDateText = "", endDateText = "";
    /**
     * Read from the "visitId" intent extra and passed unchanged to every load; getStringExtra
     * gives null when the extra is absent.
     */
    private String visitId = "";

    /**
     * Built with this activity as its view, so results come back through the show callbacks below.
     */
    private CheckSheetPresenter presenter;

    //检查数据
    private ArrayList<CheckSheetBean> checkSheets;
    /**
     * Holds the same list object as checkSheets, and showCheckSheets swaps both together.
     */
    private CheckReportAdapter checkAdapter;
    private RecyclerView checkRecycler;

    //检验数据
    private ArrayList<ExaminSheetBean> examineSheets;
    private ExaminReportAdapter examineAdapter;
    private RecyclerView examineRecycler;

    private LinearLayout reportTypeLayout;
    private TextView reportTypeText;

    /**
     * Holds one of the one-letter codes set by the type picker ("Y", "N", "P" or "O"). Only
     * examine loads send it.
     */
    private String reportType = "N";    //报告类型,默认为门诊

    //起止日期
    private Date startDate;
    private Date endDate;

    /**
     * The show callbacks replace their list when this is 1 and append to it when it is greater.
     */
    private int pageIndex = 1;

    //日期选择器
    private DateRangePickerDialog2 dateRangePicker;
    private OptionsPickerView typePicker;
    /**
     * The order of labels matters, because the picker reports a selected index into this list.
     */
    private List<String> typeOptions;

    //当前选中的Tab
    //0、1分别为检查、检验
    private int selectedTab = 0, tabTwoPicked;

    /**
     * Order matters: initView creates the views, adapters and presenter that setListener attaches
     * to, and getData runs last. So the first load uses the default dates and tab 0, the check
     * sheets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //加入Activity栈统一管理
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_report_search);
        initHead();
        initView();
        setListener();
        getData();
    }

    //初始化标题栏
    private void initHead()
    {
        // The title, back arrow and date button are looked up inside head_layout, not the whole
        // content view.
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView title = (MyTextView) headLayout.findViewById(R.id.head_top_title);
        title.setText("报告单查询");
        ImageView back = (ImageView) headLayout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The date area in the header opens the range dialog, which reloads the current tab when a
        // range is accepted.
        LinearLayout rightLayout = (LinearLayout) headLayout.findViewById(R.id.sel_date);
        rightLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
    }

    private void initView()
    {
        // These four labels map to codes in the picker listener below. Index 1, "门诊", is
        // preselected to match the default reportType "N" and the initial label text.
        typeOptions = new ArrayList<>();
        typeOptions.add("住院");
        typeOptions.add("门诊");
        typeOptions.add("急诊");
        typeOptions.add("体检");
        visitId = getIntent().getStringExtra("visitId");
        presenter = new CheckSheetPresenter(this);

        //获取起止日期，默认最近30天
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        endDate = calendar.getTime();
        endDateText = dateFormat.format(endDate);
        // endDate must be captured before this line, because add mutates the Calendar that getTime
        // reads.
        calendar.add(Calendar.DATE, -30);
        startDate = calendar.getTime();
        startDateText = dateFormat.format(startDate);

        tabOneLayout = (LinearLayout) findViewById(R.id.main_head_1_layout);
        tabTwoLayout = (LinearLayout) findViewById(R.id.main_head_2_layout);
        tabOneText = (TextView) findViewById(R.id.main_head_1_txt);
        tabTwoText = (TextView) findViewById(R.id.main_head_2_txt);
        tabOneIndicator = (LinearLayout) findViewById(R.id.main_head_1_image);
        tabTwoIndicator = (LinearLayout) findViewById(R.id.main_head_2_image);
        // Styles tab 0 as selected before any click, to match the initial selectedTab.
        updateTabs(selectedTab);

        reportTypeLayout = (LinearLayout) findViewById(R.id.report_type_layout);
        // The report type row only applies to examine sheets, so it stays hidden until the second
        // tab is clicked.
        reportTypeLayout.setVisibility(View.GONE);

        reportTypeText = (TextView) findViewById(R.id.report_type);
        // Handled by this activity's onClick, which opens the type picker.
        reportTypeText.setOnClickListener(this);
        reportTypeText.setText("门诊");

        //初始化检查列表
        checkSheets = new ArrayList<>();
        checkRefresh = (SwipeRefreshLayout) findViewById(R.id.check_report_refresh);
        checkRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        //设置布局管理器
        checkRecycler = (RecyclerView) findViewById(R.id.check_report_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        checkRecycler.setLayoutManager(layoutManager);
        //设置适配器
        checkAdapter = new CheckReportAdapter(getContext(), checkSheets);
        checkRecycler.setAdapter(checkAdapter);
        //设置默认动画
        checkRecycler.setItemAnimator(new DefaultItemAnimator());
        // The check list shows and the examine list hides, matching selectedTab 0.
        checkRefresh.setVisibility(View.VISIBLE);

        //初始化检验列表
        examineSheets = new ArrayList<>();
        examineRefresh = (SwipeRefreshLayout) findViewById(R.id.examine_report_refresh);
        examineRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        //设置布局管理器
        examineRecycler = (RecyclerView) findViewById(R.id.examine_report_recycler);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        examineRecycler.setLayoutManager(layoutManager1);
        //设置适配器
        examineAdapter = new ExaminReportAdapter(getContext(), examineSheets);
        examineRecycler.setAdapter(examineAdapter);
        //设置默认动画
        examineRecycler.setItemAnimator(new DefaultItemAnimator());
        examineRefresh.setVisibility(View.GONE);
        emptyLayout = (LinearLayout)findViewById(R.id.no_layout1);
        // Built once here and reused on each tap. The listener maps the chosen label to a code,
        // updates the label text, and loads examine sheets directly with the current dates instead
        // of going through getData.
        typePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String pickerName = typeOptions.get(options1);
                switch (pickerName) {
                    case "住院":
                        reportType = "Y";
                        break;
                    case "门诊":
                        reportType = "N";
                        break;
                    case "急诊":
                        reportType = "P";
                        break;
                    case "体检":
                        reportType = "O";
                        break;
                    // Reached only if a label outside the four cases is added to typeOptions; the
                    // label text itself is then sent as the type.
                    default:
                        reportType = typeOptions.get(options1);
                        break;
                }
                // Example: choosing index 0, "住院", sets reportType to "Y" and the label to "住院",
                // then requests examine sheets for that code.
                reportTypeText.setText(typeOptions.get(options1));
                presenter.loadExamineSheets(visitId, reportType, startDateText, endDateText);
            }
        }).build();
        typePicker.setPicker(typeOptions);
        // Preselects index 1 so the wheel opens on the same type that reportType starts with.
        typePicker.setSelectOptions(1);
    }

    @Override
    public void onClick(View v) {
        // Only the report type label registers this activity as its click listener.
        if (v.getId() == R.id.report_type) {
            typePicker.show();
        }
    }

    private void setListener()
    {
        //切换tab
        tabOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                selectedTab = 0;
                updateTabs(0);
                pageIndex = 1;
                // Loads directly rather than through getData, although selectedTab is already 0
                // here, so the two paths ask for the same thing.
                presenter.loadCheckSheets(visitId, startDateText, endDateText);
                checkRefresh.setVisibility(View.VISIBLE);
                examineRefresh.setVisibility(View.GONE);
                reportTypeLayout.setVisibility(View.GONE);
            }
        });
        tabTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                selectedTab = 1;
                updateTabs(1);
                tabTwoPicked = 1;
                // Sends the current reportType, which is "N" until the picker changes it.
                presenter.loadExamineSheets(visitId, reportType, startDateText, endDateText);
                checkRefresh.setVisibility(View.GONE);
                examineRefresh.setVisibility(View.VISIBLE);
                reportTypeLayout.setVisibility(View.VISIBLE);
            }
        });
        // Both refresh listeners go through getData, which chooses by selectedTab. The spinner is
        // stopped in the show callback's pageIndex 1 branch.
        checkRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getData();
            }
        });
        examineRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getData();
            }
        });
        checkAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes the activity's checkSheets field. showCheckSheets hands that
                // same object to the adapter, so row positions and this list stay aligned.
                intent.putExtra("ordItemId", checkSheets.get(position).getOrdItemId());
                intent.setClass(ReportSearchActivity.this, CheckReportDescActivity.class);
                startActivity(intent);
            }
        });

        examineAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Each extra is read from the tapped examine row; the detail screen reads them by
                // these keys.
                intent.putExtra("tsRowId", examineSheets.get(position).getTsRowId());
                intent.putExtra("patName", examineSheets.get(position).getVisitName());
                intent.putExtra("orderName", examineSheets.get(position).getTsName());
                intent.putExtra("testSpecimen", examineSheets.get(position).getSpecimen());
                intent.putExtra("bloodCollectionTime", examineSheets.get(position).getCollDT());
                intent.putExtra("reportState", examineSheets.get(position).getStatus());
                intent.setClass(ReportSearchActivity.this, ExamineReportDescActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 根据tab切换底部指示选择器
     *
     * @param index 选中tab索引值
     */
    private void updateTabs(int index) {
        //复原颜色
        tabOneText.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_color));
        tabTwoText.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_color));
        tabOneText.setTextSize(15);
        tabTwoText.setTextSize(15);
        TextPaint tabOneStyle = tabOneText.getPaint();
        tabOneStyle.setFakeBoldText(false);
        TextPaint tabTwoStyle = tabTwoText.getPaint();
        tabTwoStyle.setFakeBoldText(false);
        tabOneIndicator.setVisibility(View.GONE);
        tabTwoIndicator.setVisibility(View.GONE);
        switch (index) {
            case 0:
                //检查报告
                tabOneText.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_click_color));
                tabOneText.setTextSize(18);
                tabOneStyle.setFakeBoldText(true);
                tabOneIndicator.setVisibility(View.VISIBLE);
                break;
            case 1:
                //检验报告
                tabTwoText.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_click_color));
                tabTwoText.setTextSize(18);
                tabTwoStyle.setFakeBoldText(true);
                tabTwoIndicator.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showDatePicker() {
        // A new dialog is built on every tap and seeded with the current startDate and endDate, so
        // it opens on the range last accepted.
        dateRangePicker = new DateRangePickerDialog2(this);
        dateRangePicker.setYearLimit(5);
        dateRangePicker.setDialogTitle("选择时间");
        dateRangePicker.setDateType(DateType.TYPE_YMD);
        dateRangePicker.setDatePattern("yyyy-MM-dd");
        dateRangePicker.setChangeListener(new OnDateChangedListener() {

            @Override
            public void onChanged(Date date) {

            }
        });
        dateRangePicker.setDateRange(startDate, endDate);
        dateRangePicker.setResultListener(new DateRangePickerDialog2.RangeSelectListener() {
            @Override
            public void onRangeSelected(String startDate, String endDate) {
                try {
                    //结束时间不能小于开始时间
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date start = dateFormat.parse(startDate);
                    Date end = dateFormat.parse(endDate);
                    // Only a strictly later start is rejected, so start equal to end is a valid
                    // one-day range.
                    if (start.getTime() > end.getTime()) {
                        showToast("结束时间不能小于开始时间");
                        return;
                    }
                    if (selectedTab == 1 && TextUtils.isEmpty(reportType)) {
                        showToast("请先选择报告类型");
                        return;
                    }
                    ReportSearchActivity.this.startDate = start;
                    ReportSearchActivity.this.endDate = end;
                } catch (Exception e) {

                }
                // The parameters are Strings that shadow the Date fields, hence the qualified this
                // on each assignment.
                ReportSearchActivity.this.startDateText = startDate;
                ReportSearchActivity.this.endDateText = endDate;
                // Reloads through getData, so the new range applies to whichever tab is selected.
                getData();
            }
        });
        dateRangePicker.show();

    }

    /**
     * Loads the list of the tab shown. The examine list is also loaded by the second tab's click
     * and by the report type picker.
     */
    private void getData()
    {
        if (selectedTab == 1) {
            presenter.loadExamineSheets(visitId, reportType, startDateText, endDateText);
        } else {
            presenter.loadCheckSheets(visitId, startDateText, endDateText);
        }
    }

    @Override
    public void showToast(String msg) {
        // Also the presenter's way to report messages, since it is part of CheckSheetView.
        ToastUtil.show(ReportSearchActivity.this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showCheckSheets(ArrayList<CheckSheetBean> checkSheets) {
        if(pageIndex == 1)
        {
            if (checkSheets.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }

            checkRefresh.setRefreshing(false);
            // The field is replaced, not copied into, so the item click handler indexes the same
            // object the adapter renders.
            this.checkSheets = checkSheets;
            checkAdapter.setList(this.checkSheets);
        }
        if(pageIndex > 1 )
        {
            for(CheckSheetBean clinicBean : checkSheets)this.checkSheets.add(clinicBean);
            checkAdapter.setList(this.checkSheets);
        }
    }

    @Override
    public void showCheckSheetDesc(CheckSheetDescBean checkSheetDesc) {

    }

    @Override
    public void showExaminSheets(ArrayList<ExaminSheetBean> examinSheets) {

        if(pageIndex == 1)
        {
            if (examinSheets.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            examineRefresh.setRefreshing(false);
            this.examineSheets = examinSheets;
            examineAdapter.setList(this.examineSheets);
        }

        if(pageIndex > 1 )
        {
            for(ExaminSheetBean clinicBean : examinSheets)this.examineSheets.add(clinicBean);
            examineAdapter.setList(this.examineSheets);
        }
    }

    @Override
    public void showDialog() {
        // Created lazily so repeated loads reuse one dialog.
        if(loadingDialog == null)
        {
            loadingDialog = DialogUtil.createLoadingDialog(ReportSearchActivity.this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Calling dismiss before any show does nothing, because the dialog does not exist yet.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
    @Override
    public Context getContext() {
        // Returns the activity itself; the adapters and color lookups use it as their Context.
        return this;
    }

    @Override
    public void finishActivity() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 检查列表适配器
     */
    class CheckReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private ArrayList<CheckSheetBean> checkSheets;

        private Context context;

        private OnItemClickListener itemClickListener;

        CheckReportAdapter(Context context, ArrayList<CheckSheetBean> checkSheets)
        {
            this.context = context;
            this.checkSheets = checkSheets;
        }

        @Override
        public int getItemCount() {
            return checkSheets.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // onCreateViewHolder only creates ReportViewHolder, so this check always passes for
            // holders from this adapter.
            if (holder instanceof ReportViewHolder) {
                CheckSheetBean checkSheet = checkSheets.get(position);
                bindCheckItem((ReportViewHolder) holder, checkSheet);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_check_report, parent, false);
            // Each holder takes the listener when it is created, so the listener must be set
            // before rows exist. setListener sets it inside onCreate.
            ReportViewHolder holder = new ReportViewHolder(view, itemClickListener);
            return holder;
        }

        void setList(ArrayList<CheckSheetBean> checkSheets)
        {
            this.checkSheets = checkSheets;
            // Rebinds every visible row, because the whole list reference may have changed.
            notifyDataSetChanged();
        }

        private void setItemClickListener(OnItemClickListener listener)
        {
            this.itemClickListener = listener;
        }

        private void bindCheckItem(ReportViewHolder holder, CheckSheetBean checkSheet)
        {
            // A null entry returns early, so that row keeps whatever text its view already showed.
            if(checkSheet == null)return;
            //名称
            holder.nameText.setText(checkSheet.getReportSubTitle());
            holder.dateText.setText(checkSheet.getOrdStartDate());
        }
    }


    /**
     * 检验条目适配器
     */
    class ExaminReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private ArrayList<ExaminSheetBean> examineSheets;

        private Context context;

        private OnItemClickListener itemClickListener;

        ExaminReportAdapter(Context context,  ArrayList<ExaminSheetBean> examinSheets)
        {
            this.context = context;
            this.examineSheets = examinSheets;
        }

        @Override
        public int getItemCount() {
            return examineSheets.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ReportViewHolder) {
                ExaminSheetBean examinSheet = examineSheets.get(position);
                bindExamineItem((ReportViewHolder) holder, examinSheet);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_check_report, parent, false);
            ReportViewHolder holder = new ReportViewHolder(view, itemClickListener);
            return holder;
        }

        void setList(ArrayList<ExaminSheetBean> examinSheets)
        {
            this.examineSheets = examinSheets;
            notifyDataSetChanged();
        }

        private void setItemClickListener(OnItemClickListener listener)
        {
            this.itemClickListener = listener;
        }

        private void bindExamineItem(ReportViewHolder holder, ExaminSheetBean examinSheet)
        {
            if(examinSheet == null)return;
            //名称
            holder.nameText.setText(examinSheet.getTsName());
            holder.dateText.setText(examinSheet.getCollDT());
        }
    }


    /**
     * Static, and shared by both adapters. The whole row view is clickable, and the click reports
     * the holder's layout position to the listener it was created with.
     */
    private static class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nameText, dateText;

        private OnItemClickListener clickListener;

        public ReportViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
            nameText = (TextView) itemView.findViewById(R.id.check_report_name);
            dateText = (TextView) itemView.findViewById(R.id.check_report_date);
        }

        @Override
        public void onClick(View v) {
            if(clickListener != null)
            {
                // getLayoutPosition gives the row's current position in the laid-out list, which
                // the activity uses to index its list field.
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * A callback for row taps; the activity implements it separately for each adapter.
     */
    public interface OnItemClickListener
    {
        public void onItemClick(View view, int position);
    }

}
