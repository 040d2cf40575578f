/*
 * Shows a paged, filterable list of share records for one questionnaire template and opens a
 * record's detail screen when a row is tapped. onCreate builds the header, views and listeners,
 * then asks for page 1. Every request goes through getData, which sends templateId, isWrite, the
 * start and end dates and the page to the presenter; results come back through the interface
 * callbacks, chiefly reloadSurvey and dismissDialog. The shared fields page and loading tie this
 * together: a filter change, pull-to-refresh or a return from a request code resets page to 1,
 * while scrolling near the end raises it. reloadSurvey replaces the list on page 1 and appends to
 * it on later pages.
 */
package com.netease.nim.uikit.business.session.moduleQuestion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleQuestion.implement.QuestionnaireListPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.DoubleDatePickerDialog;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.http.QuestionnaireGroupBean;
import com.netease.nim.uikit.http.QuestionnaireRecordBean;
import com.netease.nim.uikit.http.QuestionnaireTemplateBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.request.RequestBuilder2;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * 问卷的分享记录列表
 */
public class QuestionnaireRecordListActivity extends AppCompatActivity implements WorkInterface.QuestionnaireListInterface, View.OnClickListener {

    /**
     * Loading dialog, created on the first showDialog call and reused by later calls.
     */
    private Dialog myDialog;
    private QuestionnaireListPresenterImp presenter;
    private RecyclerView surveyRecycler;
    /**
     * List the adapter shows. Item clicks read this field by position, so it must stay the same
     * list the adapter holds; reloadSurvey keeps this true by passing it to setList after every
     * change.
     */
    private ArrayList<QuestionnaireRecordBean> arraySurvey = new ArrayList<>();
    public int index = 0;
    public int sw;
    /**
     * One-based page number, sent to the presenter as a string.
     */
    public int page = 1;
    /**
     * Set by getData and cleared by reloadSurvey or dismissDialog. Only the scroll listener checks
     * it, so paging by scroll waits for a reply, but refresh and filter changes do not.
     */
    private boolean loading = false;
    private SwipeRefreshLayout refreshLayout;
    private SurveyListAdapter surveyListAdapter;

    /**
     * Both dates are "yyyy-MM-dd" strings. The date dialog parses them back with that pattern, so
     * any other format makes the parse fail and no dialog is shown.
     */
    private String startTime = "";
    private String endTime = "";
    private TextView selectTimeTV;
    private LinearLayout selectTimeLL;

    private LinearLayout isWriteLL;
    private TextView isWriteTV;
    private List<String> isWriteList;//是否填写
    private OptionsPickerView optionsPickerView;

    private String templateId = "";
    /**
     * Write-status filter sent to the presenter: "" for all, "1" for filled, "0" for not filled.
     */
    private String isWrite = "";


    private void getData() {
        loading = true;
        presenter.findQuestTempShareRecordList(templateId, isWrite, startTime, endTime, page + "");
    }

    /**
     * Caches the row's text views and reports a tap as the holder's layout position.
     */
    public static class SurveyViewHolder extends RecyclerView.ViewHolder implements
            android.view.View.OnClickListener {
        private OnItemClick onItemClick; // 声明自定义的接口
        public TextView surveyTitleTV, timeTV, patNameTV, publishManTV, numTV, isWriteTV;

        public SurveyViewHolder(android.view.View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            patNameTV = itemView.findViewById(R.id.pat_name);
            timeTV = itemView.findViewById(R.id.time);
            surveyTitleTV = itemView.findViewById(R.id.survey_title);
            publishManTV = itemView.findViewById(R.id.publish_man);
            numTV = itemView.findViewById(R.id.num);
            isWriteTV = itemView.findViewById(R.id.is_write);

        }

        @Override
        public void onClick(android.view.View v) {
            // The listener is captured when the holder is built, so a holder created before
            // setOnItemClickListener keeps null and ignores taps.
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }


    /**
     * 点击Item要返回给outside的接口
     */
    public interface OnItemClick {
        void onItemClick(android.view.View view, int position);
    }

    public class SurveyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private OnItemClick onItemClickListener;

        private Context mContext;
        private ArrayList<QuestionnaireRecordBean> mList;

        public SurveyListAdapter(Context context, ArrayList<QuestionnaireRecordBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        /**
         * 初始化数据
         */
        private void initView(final SurveyViewHolder surveyViewHolder, final QuestionnaireRecordBean hrData) {
            // The status check is exact: only "0" shows as not filled, and any other non-null
            // value shows as filled. A null status would throw.
            if (hrData == null) return;
            surveyViewHolder.patNameTV.setText("分享患者：" + hrData.getPatientName());
            surveyViewHolder.publishManTV.setText(hrData.getShareManName());
            surveyViewHolder.surveyTitleTV.setText(hrData.getTitle());
            // Keeps the first 16 characters, so a value like "yyyy-MM-dd HH:mm:ss" shows down to
            // the minute. A shorter string throws StringIndexOutOfBoundsException.
            surveyViewHolder.timeTV.setText(hrData.getCreateTime().substring(0, 16));
            surveyViewHolder.numTV.setText(hrData.getTitleCount() + "题");
            if (hrData.getIsWrite().equals("0")) {
                surveyViewHolder.isWriteTV.setText("未填写");
                surveyViewHolder.isWriteTV.setTextColor(getResources().getColor(R.color.color_red_ccfa3c55));
                surveyViewHolder.isWriteTV.setBackground(getResources().getDrawable(R.drawable.nim_shape_corner_red));
            } else {
                surveyViewHolder.isWriteTV.setText("已填写");
                surveyViewHolder.isWriteTV.setTextColor(getResources().getColor(R.color.color_blue_0888ff));
                surveyViewHolder.isWriteTV.setBackground(getResources().getDrawable(R.drawable.nim_shape_corner_blue));
            }

        }

        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof SurveyViewHolder) {
                SurveyViewHolder itemViewHolder = (SurveyViewHolder) viewHolder;
                QuestionnaireRecordBean zhiZhenData = mList.get(position);
                this.initView(itemViewHolder, zhiZhenData);
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            android.view.View view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_survey_record, parent, false);
            // Each new holder gets whatever listener is set at this moment.
            return new SurveyViewHolder(view, onItemClickListener);
        }

        /**
         * Swaps the list reference and redraws every row rather than only the changed ones.
         */
        public void setList(ArrayList<QuestionnaireRecordBean> list) {
            mList = list;
            this.notifyDataSetChanged();
        }
    }

    private void initHead() {
        RelativeLayout rl_head = findViewById(R.id.head_layout);
        TextView tv_title = rl_head.findViewById(R.id.head_top_title);
        tv_title.setText("记录");
        ImageView iv_return = rl_head.findViewById(R.id.head_top_image);
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initView() {
        // getStringExtra returns null when the extra is absent, and that value is passed to the
        // presenter as is.
        templateId = getIntent().getStringExtra("templateId");
        // The picker returns an index into this list, and onClick maps the chosen label back to
        // isWrite. The labels and their order must therefore match the switch cases there.
        isWriteList = new ArrayList<>();
        isWriteList.add("全部");
        isWriteList.add("已填写");
        isWriteList.add("未填写");

        // Screen width in pixels.
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new QuestionnaireListPresenterImp(this);
        refreshLayout = findViewById(R.id.select_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));

        //时间选择
        selectTimeLL = findViewById(R.id.time_select);
        selectTimeTV = findViewById(R.id.time_txt);
        selectTimeLL.setOnClickListener(this);
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        startTime = sim.format(date);//初始化开始时间
        // The default range runs from today to seven days later. Calendar.add rolls over month and
        // year, so the 28th of a 30-day month ends on the 5th of the next month.
        Calendar c = Calendar.getInstance();
        startTime = sim.format(c.getTime());
        c.add(Calendar.DATE, 7);
        endTime = sim.format(c.getTime());
        selectTimeTV.setText(startTime + "至" + endTime);//设置时间显示

        //是否填写
        isWriteTV = findViewById(R.id.is_write);
        isWriteLL = findViewById(R.id.is_write_select);
        isWriteLL.setOnClickListener(this);

        surveyRecycler = findViewById(R.id.survey_list_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        surveyRecycler.setLayoutManager(layoutManager);
        arraySurvey = new ArrayList<>();
        surveyListAdapter = new SurveyListAdapter(getContext(), arraySurvey);
        surveyRecycler.setAdapter(surveyListAdapter);
        surveyRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    private void setListener() {
        /**
         * 下拉刷新
         */
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1, so reloadSurvey replaces the list instead
                // of appending.
                page = 1;
                getData();
            }
        });
        /**
         * 分享记录item的点击事件
         */
        surveyListAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(android.view.View view, int position) {
                // getLayoutPosition gives RecyclerView.NO_POSITION (-1) while the row is not laid
                // out, which would otherwise index out of range.
                if (position < 0) return;
                Intent intent = new Intent();
                intent.setClass(QuestionnaireRecordListActivity.this, SurveyRecordDescActivity.class);
                // The detail screen gets only the record id, read from the same list the adapter
                // is drawing.
                intent.putExtra("shareRecordId", arraySurvey.get(position).getShareRecordId());
                startActivity(intent);
            }
        });

        /**
         * 分页加载的功能
         */
        surveyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //用来标记是否正在向最后一个滑动
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的itemPosition
                    int lastItemPosition = manager.findLastVisibleItemPosition();
                    int itemCount = manager.getItemCount();
                    // 判断是否接近最后一个item，并且是向上滑动
                    if (lastItemPosition >= (itemCount - 2) && isSlidingToLast && !loading) {
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 大于0表示正在向上滑动，小于等于0表示停止或向下滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

            }
        });

    }

    /**
     * Request codes checked in onActivityResult.
     */
    private static int CREATE = 0x01;
    private static int RECEIPEIMG = 0x02;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either code reloads page 1 whatever the resultCode, so a cancelled screen also triggers
        // a reload.
        if (requestCode == CREATE || requestCode == RECEIPEIMG) {
            page = 1;
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void reloadSurvey(ArrayList<QuestionnaireRecordBean> list) {
        // Both the loading flag and the spinner are cleared before the list is handled, so another
        // request is allowed even if the list is empty.
        loading = false;
        refreshLayout.setRefreshing(false);
        // Page 1 adopts the returned list itself. Later pages are appended into it, and setList is
        // then called with the same list to redraw.
        if (page == 1) {
            arraySurvey = list;
            surveyListAdapter.setList(arraySurvey);
        }
        if (page > 1) {
            for (QuestionnaireRecordBean bean : list
            ) {
                arraySurvey.add(bean);
            }
            surveyListAdapter.setList(arraySurvey);
        }
    }


    @Override
    public void reloadView(ArrayList<QuestionnaireGroupBean> list) {

    }

    /**
     * Returns RESULT_OK with an empty intent to the screen that started this one, then closes.
     */
    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void reloadList(ArrayList<QuestionnaireTemplateBean> list) {

    }

    @Override
    public void showToast(String message) {
        ToastHelper.showToast(this, message);
    }


    /**
     * Only the first call creates the dialog through NimMyDialog; later calls show the same
     * instance again.
     */
    @Override
    public void showDialog() {
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        } else {
            myDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Clearing loading here too lets scroll paging continue after a request that ends without
        // reloadSurvey.
        loading = false;
        refreshLayout.setRefreshing(false);
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.is_write_select) {
            // A new picker is built on every tap. Its selection sets the filter, updates the label
            // and reloads from page 1.
            optionsPickerView = new RequestBuilder2(QuestionnaireRecordListActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String data = isWriteList.get(options1);
                    // The switch matches on label text, so "全部" and any unknown label fall to
                    // default, which sets no write filter.
                    switch (data) {
                        case "已填写":
                            isWrite = "1";
                            break;
                        case "未填写":
                            isWrite = "0";
                            break;
                        default:
                            isWrite = "";
                            break;
                    }
                    isWriteTV.setText(isWriteList.get(options1));
                    page = 1;
                    getData();
                }
            }).build();
            optionsPickerView.setPicker(isWriteList);
            optionsPickerView.show();
        } else if (id == R.id.time_select) {
            // The current range is parsed back into Calendars so that the dialog opens on the
            // dates already chosen.
            SimpleDateFormat fdf = new SimpleDateFormat("yyyy-MM-dd");
            Date sdate = null;
            try {
                sdate = fdf.parse(startTime);
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(sdate);
                Date edate = fdf.parse(endTime);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(edate);
                DoubleDatePickerDialog.OnDateSetListener startDateListener = new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        //startYear, startMonthOfYear, startDayOfMonth选择开始时间，
                        //endYear, endMonthOfYear, endDayOfMonth选择结束时间
                        // 会返回year  month day
                        startTime = String.format("%d-%02d-%02d", startYear, startMonthOfYear + 1, startDayOfMonth);
                        endTime = String.format("%d-%02d-%02d", endYear, endMonthOfYear + 1, endDayOfMonth);
                        selectTimeTV.setText(startTime + "至" + endTime);
                        page = 1;
                        getData();
                    }
                };
                int style = 0;
                // Calendar.MONTH is also zero-based, so it is passed to the dialog without
                // adjustment.
                DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(this, style, startDateListener,
                        startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH),
                        endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH), true);
                dialog.show();
            } catch (ParseException e) {
                // If a stored date cannot be parsed, the stack trace is printed and no dialog
                // opens.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_questionnaire_record);
        initHead();
        initView();
        // setListener needs the refresh layout, adapter and recycler created in initView. The
        // first getData runs last, so its results reach a list that already has its listeners.
        setListener();
        getData();
    }

}
