/*
 * Lists lab test report sheets for one visit, filtered by a start date and a report type that the
 * user picks before querying. The visit id arrives as an intent extra. The date comes from a
 * year-month-day picker, and the type comes from a four-entry options picker whose label is mapped
 * to a one-letter code. The header query button and pull-to-refresh both check that a date and a
 * type are set, then ask ReportPresenter to load. Rows reach this screen only through the
 * reloadList callback, which feeds the nested adapter. Tapping a row opens
 * ExamineReportDescActivity with that row's fields as extras.
 */
package com.company.linquan.nurse.moduleWork.ui.moduleReport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import com.codbking.widget.OnSureLisener;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.ExaminSheetBean;
import com.company.linquan.nurse.bean.ReportBean2;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.PickTimeDialog;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;

import app.presenter.ReportPresenter;
import app.request.RequestBuilder2;
import nurse.home.ExaminSheetView;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the view for ReportPresenter and as the click handler for the header query button, the
 * date field and the type field.
 */
public class ExamineReportListActivity extends BaseActivity implements ExaminSheetView, View.OnClickListener {

    private TextView startDateView, reportTypeView;

    private ReportPresenter presenter;

    private PickTimeDialog datePicker;

    /**
     * These hold the query state that getData reads, and each stays empty until the user picks a
     * value. endDateText is never assigned in this class, so every load sends an empty end date.
     */
    private String startDateText = "";
    private String endDateText = "";
    private String visitId = "";
    private String reportTypeCode = "";

    /**
     * reloadList checks this page number: 1 replaces the list and anything higher appends to it.
     * Only onRefresh sets it, and only ever to 1.
     */
    private int pageIndex = 1;

    private RecyclerView recyclerView;
    private ReportAdapter adapter;

    private List<String> typeNames;
    /**
     * These are the rows behind the click handler. reloadList keeps this field pointing at the
     * same list the adapter shows, so a click position indexes the right sheet.
     */
    private ArrayList<ExaminSheetBean> sheets;
    private MyTextView rightTextView;
    private SwipeRefreshLayout refreshLayout;

    private Date selectedDate;
    private Dialog dialog;
    private LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_examine_list);
        // initView must run before setListener, because setListener attaches listeners to
        // refreshLayout and adapter, which initView creates.
        initHead();
        initView();
        initTimePicker();
        setListener();
    }

    private void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);//头部布局
        MyTextView topTitle = headLayout.findViewById(R.id.head_top_title);
        topTitle.setText("检验报告单");
        ImageView headBack = headLayout.findViewById(R.id.head_top_image);
        rightTextView = headLayout.findViewById(R.id.head_top_right_text2);
        rightTextView.setText("查询");
        rightTextView.setVisibility(View.VISIBLE);

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightTextView.setOnClickListener(this);
    }

    private void initView() {
        typeNames = new ArrayList<>();
        typeNames.add("住院");
        typeNames.add("门诊");
        typeNames.add("急诊");
        typeNames.add("体检");

        // This is null if the launching intent has no visitId extra, and it goes to the presenter
        // unchanged.
        visitId = getIntent().getStringExtra("visitId");
        presenter = new ReportPresenter(this);
        startDateView = findViewById(R.id.start_date);
        reportTypeView = findViewById(R.id.report_type);
        startDateView.setOnClickListener(this);
        reportTypeView.setOnClickListener(this);
        startDateView.setText("请选择");
        reportTypeView.setText("请选择");

        emptyLayout = findViewById(R.id.no_layout1);
        sheets = new ArrayList<>();

        refreshLayout = findViewById(R.id.examine_report_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this,R.color.base_red_color));
        recyclerView = findViewById(R.id.examine_report_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter keeps its own reference to this list, and reloadList swaps both references
        // together.
        adapter = new ReportAdapter(getContext(),sheets);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void initTimePicker(){
        datePicker = new PickTimeDialog(this);
        datePicker.setYearLimit(5);
        datePicker.setTitle("选择时间");
        datePicker.setDateType(DateType.TYPE_YMD);
        datePicker.setPattern("yyyy-MM-dd");
        datePicker.setOnChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {

            }
        });

        datePicker.setOnSureListener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Stores the picked date as yyyy-MM-dd text, the same form sent to the presenter.
                // Picking a date does not start a load; the user must still query or refresh.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = dateFormat.format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                selectedDate = date;
                startDateText = dateString;
                startDateView.setText(startDateText);
            }
        });
    }

    private void setListener(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // These are the same checks as the query button. Here the spinner must be stopped
                // by hand, because the swipe gesture started it before this callback ran.
                if (TextUtils.isEmpty(startDateText)) {
                    refreshLayout.setRefreshing(false);
                    showToast("请先选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(reportTypeCode)) {
                    refreshLayout.setRefreshing(false);
                    showToast("请先选择报告类型");
                    return;
                }
                // Resetting to page 1 makes reloadList replace the list and stop the spinner.
                pageIndex = 1;
                getData();
            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Reads the tapped row from sheets by adapter position and copies six of its
                // fields into extras for ExamineReportDescActivity.
                Intent intent = new Intent();
                intent.putExtra("tsRowId",sheets.get(position).getTsRowId());
                intent.putExtra("patName",sheets.get(position).getVisitName());
                intent.putExtra("orderName",sheets.get(position).getTsName());
                intent.putExtra("testSpecimen",sheets.get(position).getSpecimen());
                intent.putExtra("bloodCollectionTime",sheets.get(position).getCollDT());
                intent.putExtra("reportState",sheets.get(position).getStatus());
                intent.setClass(ExamineReportListActivity.this,ExamineReportDescActivity.class);
                startActivity(intent);
            }
        });


    }


    private void getData() {

        // Hands the four query values to the presenter. This class receives rows only through the
        // reloadList callback.
        presenter.loadExamineSheets(visitId,reportTypeCode,startDateText,endDateText);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.head_top_right_text2:

                // Neither check resets pageIndex, so the header query reuses whatever page is
                // current.
                if (TextUtils.isEmpty(startDateText)) {
                    showToast("请先选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(reportTypeCode)) {
                    showToast("请先选择报告类型");
                    return;
                }

                getData();
                break;
            case R.id.start_date:
                datePicker.show();
                break;

            case R.id.report_type:
                // A new picker is built on every tap and lists typeNames. The selected index
                // options1 maps back into that same list.
                RequestBuilder2 builder = new RequestBuilder2(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Maps the display label to the one-letter code the presenter receives.
                        // For example, picking index 1 yields 门诊 and sets reportTypeCode to N.
                        // initView adds only these four labels, so the default branch, which
                        // passes the label itself, is not reached with the current list.
                        switch (typeNames.get(options1)) {

                            case "住院":
                                reportTypeCode = "Y";
                                break;
                            case "门诊":
                                reportTypeCode = "N";
                                break;
                            case "急诊":
                                reportTypeCode = "P";
                                break;
                            case "体检":
                                reportTypeCode = "O";
                                break;
                            default:
                                reportTypeCode = typeNames.get(options1);
                                break;
                        }
                        // The screen shows the label, not the code.
                        reportTypeView.setText(typeNames.get(options1));
                    }
                });
                OptionsPickerView pvOptions = builder.build();
                pvOptions.setPicker(typeNames);
                pvOptions.show();
                break;
        }
    }

    @Override
    public void showReports(ArrayList<ReportBean2> list) {

    }

    @Override
    public void reloadList(ArrayList<ExaminSheetBean> list) {

        // Page 1 replaces the data. The empty layout shows when no rows come back, the spinner
        // stops, and both sheets and the adapter take the new list object. For example, a refresh
        // returning 0 rows shows emptyLayout over an empty list.
        if (pageIndex == 1) {
            if (list.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            refreshLayout.setRefreshing(false);
            sheets = list;
            adapter.setList(list);
        }
        if (pageIndex > 1) {
            // Later pages append to sheets in place. Since the adapter already holds that same
            // list, setList only triggers a full redraw.
            for (ExaminSheetBean bean :
                    list) {
                sheets.add(bean);
            }
            adapter.setList(sheets);
        }
    }

    @Override
    public void showToast(String msg){
        ToastUtil.show(this,msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        // The loading dialog is created once and reused across calls.
        if (dialog == null) {
            dialog = DialogUtil.createLoadingDialog(this);
        }
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        // This check covers dismissDialog being called before any showDialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty intent to whichever activity started this one for a
        // result.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * This adapter stores the list it is given by reference rather than copying it, so it shares
     * the list with the activity.
     */
    class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private OnItemClickListener listener;
        private ArrayList<ExaminSheetBean> sheets;

        private ReportAdapter(Context context, ArrayList<ExaminSheetBean> list) {
            this.context = context;
            sheets = list;
        }

        public void setList(ArrayList<ExaminSheetBean> list) {
            sheets = list;
            // Redraws every row, which also covers any appends the caller made before this call.
            notifyDataSetChanged();
        }

        public void setItemClickListener(OnItemClickListener listener) {
            // Set this before rows are created. onCreateViewHolder hands the current listener to
            // each new holder, and holders never read it again.
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_check_report, parent, false);
            return new ReportViewHolder(itemView, this.listener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ReportViewHolder) {
                ExaminSheetBean bean = sheets.get(position);
                bindItem((ReportViewHolder) holder, bean);
            }
        }

        @Override
        public int getItemCount() {
            return sheets.size();
        }

        private void bindItem(ReportViewHolder holder, ExaminSheetBean bean) {

            // A null row is skipped, so a recycled holder keeps whatever text it last showed.
            if (bean == null)
                return;

            holder.nameView.setText(bean.getTsName());
            holder.dateView.setText(bean.getCollDT());
        }

    }

    /**
     * Static, so it holds no activity reference; it keeps only the listener it was created with.
     */
    static class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener listener;
        TextView nameView, dateView;

        ReportViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.check_report_name);
            dateView = itemView.findViewById(R.id.check_report_date);
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                // getLayoutPosition gives the row's position as currently laid out, and the click
                // handler uses it to index sheets.
                this.listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Carries a row tap to the activity along with the row's position.
     */
    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
