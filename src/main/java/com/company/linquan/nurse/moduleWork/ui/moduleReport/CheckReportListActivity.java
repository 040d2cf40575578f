/*
 * Lists the check reports of one visit within a chosen date range and opens a tapped report in
 * CheckReportDescActivity. The user picks the start and end dates through one shared
 * PickTimeDialog, and pickerType tells its confirm callback which date to fill. The header's query
 * button checks the range and then asks the presenter for reports. showCheckSheets refills
 * checkSheets in place; the adapter holds that same list object, so notifying it is enough to
 * redraw. Nothing loads when the screen opens; data arrives only through the query button or a
 * swipe refresh.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.presenter.CheckSheetPresenter;

import com.codbking.widget.OnSureLisener;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CheckSheetBean;
import com.company.linquan.nurse.bean.CheckSheetDescBean;
import com.company.linquan.nurse.bean.ExaminSheetBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.util.widget.PickTimeDialog;
import com.company.linquan.nurse.util.widget.OnDateChangedListener;
import com.company.linquan.nurse.util.widget.bean.DateType;
import com.company.linquan.nurse.view.MyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nurse.home.CheckSheetView;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;
import androidx.core.content.ContextCompat;

public class CheckReportListActivity extends BaseActivity implements CheckSheetView, View.OnClickListener {
    /**
     * Loading dialog, built lazily by showDialog and reused on later calls.
     */
    public Dialog dialog;
    /**
     * 查询按钮
     */
    public MyTextView queryButton;
    /**
     * 开始日期
     */
    public TextView startDateView;
    /**
     * 结束日期
     */
    public TextView endDateView;
    /**
     * recyclerView刷新组件
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * Vertical list of report rows, backed by adapter.
     */
    public RecyclerView recyclerView;
    /**
     * 适配器
     */
    public CheckReportAdapter adapter;

    /**
     * Replaced in initView by the "visitId" intent extra, which is null if the launcher did not
     * send it.
     */
    public String visitId = "";
    /**
     * 分页
     */
    public int pageNo;
    /**
     * 开始日期
     */
    public String startDateText = "";
    /**
     * 结束日期
     */
    public String endDateText = "";
    /**
     * 用于切换选择的日期框 1->开始日期 2->结束日期
     */
    public int pickerType;
    /**
     * 日期选择器
     */
    public PickTimeDialog dateSelector;
    /**
     * 选择开始日期
     */
    public Date startDate;
    /**
     * 选择结束日期
     */
    public Date endDate;
    /**
     * 列表
     */
    public ArrayList<CheckSheetBean> checkSheets;

    /**
     * Created in initView with this activity as its view; getData uses it for every load.
     */
    public CheckSheetPresenter presenter;

    /**
     * The list exists before onCreate, so the adapter built in initView can share this exact
     * instance. Later loads mutate it rather than replacing it.
     */
    public CheckReportListActivity() {
        checkSheets = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_check_list);

        // Order matters. initHead wires queryButton, initView creates refreshLayout and adapter,
        // and setListener needs both, so it runs last.
        initHead();
        initView();
        initDatePicker();
        setListener();

    }

    public final void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the query button, a refresh skips the date checks, so it can send empty
                // startDateText or endDateText to the presenter.
                pageNo = 1;
                getData();
            }
        });

        // This must be set before the adapter creates any view holders, because each holder copies
        // the listener once at creation.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The position indexes checkSheets, the same list the adapter draws, so the row
                // and the id stay in step.
                intent.putExtra("ordItemId", checkSheets.get(position).getOrdItemId());
                intent.setClass(CheckReportListActivity.this, CheckReportDescActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void initDatePicker() {
        dateSelector = new PickTimeDialog(this);
        dateSelector.setYearLimit(5);
        dateSelector.setTitle("选择时间");
        dateSelector.setDateType(DateType.TYPE_YMD);
        // Day-level picking with this pattern matches the "yyyy-MM-dd" format used in onSure
        // below.
        dateSelector.setPattern("yyyy-MM-dd");
        dateSelector.setOnChangeListener(new OnDateChangedListener() {
            @Override
            public void onChanged(Date date) {
                //no-op
            }
        });

        dateSelector.setOnSureListener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                // Formats in the device's default time zone. Month and day are zero-padded, so a
                // date always becomes a ten-character string such as year-07-09.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar nowACT = Calendar.getInstance();
                String dateStr;
                // 本地时间
                dateStr = format.format(date);
                nowACT.setTime(date);

                // Each branch sets the Date and its text together. The Date is kept for the range
                // comparison; the text is shown and sent with the query.
                if (pickerType == 1) {
                    startDate = date;
                    startDateText = dateStr;
                    startDateView.setText(startDateText);
                }
                if (pickerType == 2) {
                    endDateText = dateStr;
                    endDate = date;
                    endDateView.setText(endDateText);
                }
            }
        });
    }

    public final void getData() {
        presenter.loadCheckSheets(visitId, startDateText, endDateText);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 开始日期
            case R.id.start_date:
                // pickerType must be set before show(), so the confirm callback knows to fill the
                // start date.
                pickerType = 1;
                dateSelector.show();
                break;
            // 结束日期
            case R.id.end_date:
                pickerType = 2;
                // The end date can only be picked after a start date. pickerType is already 2
                // here, but nothing opens when this returns early.
                if (TextUtils.isEmpty(startDateText)) {
                    showToast("请先选择开始时间");
                    return;
                }
                dateSelector.show();
                break;
            // 搜索
            case R.id.head_top_right_text2:
                // startDate and endDate are never null past these checks, because onSure assigns
                // each together with its non-empty text.
                if (TextUtils.isEmpty(startDateText)) {
                    showToast("请先选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(endDateText)) {
                    showToast("请先选择结束时间");
                    return;
                }
                // Compares milliseconds. Equal start and end pass, so a one-day range is allowed;
                // only a start later than the end is rejected.
                if (startDate.getTime() > endDate.getTime()) {
                    showToast("结束时间不能小于开始时间");
                    return;
                }
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createLoadingDialog(this);
        }
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Stops the refresh spinner, then swaps the contents in place. value must not be null; an
     * empty list clears the rows.
     */
    @Override
    public void showCheckSheets(ArrayList<CheckSheetBean> value) {
        refreshLayout.setRefreshing(false);
        checkSheets.clear();
        checkSheets.addAll(value);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCheckSheetDesc(CheckSheetDescBean value) {

    }

    @Override
    public void showExaminSheets(ArrayList<ExaminSheetBean> value) {

    }

    public final void initHead() {
        RelativeLayout relativeLayout = findViewById(R.id.head_layout);
        MyTextView headTitle = relativeLayout.findViewById(R.id.head_top_title);
        headTitle.setText("检查报告单");
        ImageView left = relativeLayout.findViewById(R.id.head_top_image);
        // This view's id, head_top_right_text2, is the one onClick handles as the search case.
        queryButton = relativeLayout.findViewById(R.id.head_top_right_text2);
        queryButton.setText("查询");
        queryButton.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        queryButton.setOnClickListener(this);
    }

    public final void initView() {
        Intent intent = getIntent();
        visitId = intent.getStringExtra("visitId");

        presenter = new CheckSheetPresenter(this);
        // Date
        startDateView = findViewById(R.id.start_date);
        endDateView = findViewById(R.id.end_date);
        // Both date labels route to this activity's onClick, which tells them apart by view id.
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        startDateView.setText("请选择");
        endDateView.setText("请选择");

        LinearLayout linearLayout = findViewById(R.id.no_layout1);
        refreshLayout = findViewById(R.id.check_report_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        recyclerView = findViewById(R.id.check_report_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        // Passing checkSheets itself, not a copy, is what lets showCheckSheets refresh the list
        // with only a notify call.
        adapter = new CheckReportAdapter(getContext(), checkSheets);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Inner adapter that draws one row per CheckSheetBean, showing its subtitle and order start
     * date, and passes row clicks to itemClickListener.
     */
    public class CheckReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        /**
         * 列表数据
         */
        public ArrayList<CheckSheetBean> items;
        /**
         * recyclerview的item的监听器
         */
        public OnItemClickListener itemClickListener;


        public CheckReportAdapter(Context context, ArrayList<CheckSheetBean> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_check_report, parent, false);
            // Hands the current listener to the new holder. A listener set later does not reach
            // holders created before it.
            return new CheckReportViewHolder(view, itemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows are bound only when the holder is a CheckReportViewHolder, the only kind
            // onCreateViewHolder creates.
            if (holder instanceof CheckReportViewHolder) {
                CheckSheetBean itemData = this.items.get(position);
                bindItem((CheckReportViewHolder) holder, itemData);
            }
        }

        public final void bindItem(CheckReportViewHolder holder, CheckSheetBean itemData) {
            // A null entry is skipped, so a recycled holder keeps the text of the row it showed
            // before.
            if (itemData == null) return;
            holder.nameText.setText(itemData.getReportSubTitle());
            holder.dateText.setText(itemData.getOrdStartDate());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * 设置RecyclerView的监听器
         */
        public final void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

    }

    /**
     * Static holder for one report row. A click on the whole row reports its layout position to
     * the listener given at construction.
     */
    public static class CheckReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * recyclerview的item的监听器
         */
        public OnItemClickListener listener;
        /**
         * 检查单名称
         */
        public TextView nameText;
        /**
         * 检查时间
         */
        public TextView dateText;

        public CheckReportViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(this);

            nameText = view.findViewById(R.id.check_report_name);
            dateText = view.findViewById(R.id.check_report_date);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getLayoutPosition());
            }
        }

    }

    /**
     * Callback for row taps; position is the layout position the holder reports.
     */
    public interface OnItemClickListener {

        /**
         * item点击事件
         */
        void onItemClick(View view, int position);
    }
}
