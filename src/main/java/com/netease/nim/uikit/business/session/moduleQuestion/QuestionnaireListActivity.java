/*
 * Shows a two-tab screen. One tab lists questionnaire groups, each expandable to its templates;
 * the other lists paged records of questionnaires shared with patients, filtered by a date range
 * and by filled-in state. onCreate builds the header, views and listeners, then asks the presenter
 * for groups. Results come back through reloadView, reloadList and reloadSurvey, which hand the
 * fields array, arrayTemplate and arraySurvey to the three inner adapters. The shared page counter
 * decides whether a callback replaces or appends rows, so each new query sets it to 1 first. A
 * template button stores questionPos, which the share-type buttons later read to pick the template
 * id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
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

public class QuestionnaireListActivity extends AppCompatActivity implements WorkInterface.QuestionnaireListInterface,View.OnClickListener{
    private RecyclerView recyclerView,surveyRecycler;
    private MyListAdapter adapter;
    private TemplateListAdapter templateAdapter;
    /**
     * Groups shown in the questionnaire tab; reloadView replaces this list on page 1 and appends
     * to it on later pages.
     */
    private ArrayList<QuestionnaireGroupBean> array = new ArrayList<>();
    /**
     * Templates of the most recently expanded group; every group row's nested adapter is built on
     * this same list.
     */
    private ArrayList<QuestionnaireTemplateBean> arrayTemplate = new ArrayList<>();
    /**
     * Share records shown in the record tab, filled by reloadSurvey.
     */
    private ArrayList<QuestionnaireRecordBean> arraySurvey = new ArrayList<>();

    private QuestionnaireListPresenterImp presenter;
    private Dialog myDialog;
    private SwipeRefreshLayout refreshLayout;
    private SurveyListAdapter surveyListAdapter;
    public int index = 0;
    /**
     * Page number sent with list queries, starting at 1. reloadView and reloadSurvey read it when
     * results arrive to choose between replacing and appending, so it must be set before the
     * request is made.
     */
    public int page = 1;
    /**
     * Position, inside arrayTemplate, of the template whose share, record or preview button was
     * last pressed; the share-type buttons use it to look up the template id.
     */
    public int questionPos;
    private LinearLayout questionListLL,questionListClickLL,surveyListLL,surveyListClickLL;
    private LinearLayout showTypeLL;
    private ConstraintLayout questionListCL,surveyListCL;
    private LinearLayout selectTimeLL,publicQuestionnaireLL;
    private TextView selectTimeTV;
    private LinearLayout isWriteLL;
    private List<String> isWriteList;
    private TextView isWriteTV;
    private OptionsPickerView optionsPickerView;
    /**
     * "2" while the questionnaire tab is selected and "1" while the record tab is, as set in
     * onClick.
     */
    private String signed = "2";
    /**
     * Date bounds in yyyy-MM-dd form, sent with every record query and shown in selectTimeTV; they
     * default to the last seven days.
     */
    private String startTime = "";
    private String endTime = "";
    private String templateId = "";
    /**
     * Filled-in filter for record queries: "" for all, "1" for filled, "0" for not filled, as
     * chosen in the picker.
     */
    private String isWrite = "";


    //分享类型
    private TextView askPatTV,reAskPatTV,multiPatTV,cancelTV;

    /**
     * Screen width in pixels, read once in initView.
     */
    public int sw;

    /**
     * Request codes for which onActivityResult reloads the group list from page 1.
     */
    private static int CREATE = 1;
    private static int RECEIPEIMG = 2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView adds content, so this stays
        // above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_questionnaire);
        // initView creates the presenter and the adapters, setListener attaches to those adapters,
        // and getData uses the presenter, so this order is required.
        initHead();
        initView();
        setListener();
        getData();
    }

    private void getData() {
        // Requests the group list; reloadView is the callback through which groups reach this
        // screen.
        presenter.getGroupList();
    }

    private void initHead(){
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        TextView title = headLayout.findViewById(R.id.head_top_title);
        title.setText("问卷调查");
        ImageView backImg = headLayout.findViewById(R.id.head_top_image);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView(){
        // Picker labels in index order 0 all, 1 filled, 2 not filled; onOptionsSelect maps the
        // chosen label back to an isWrite code.
        isWriteList = new ArrayList<>();
        isWriteList.add("全部");
        isWriteList.add("已填写");
        isWriteList.add("未填写");

        // Each tab has a plain layout and a selected layout, and only one of each pair is visible.
        // The questionnaire tab starts selected, so its plain layout is hidden, and the record tab
        // starts the other way round.
        questionListLL = findViewById(R.id.question_list);
        questionListLL.setVisibility(View.GONE);
        questionListClickLL = findViewById(R.id.question_list_click);
        questionListClickLL.setVisibility(View.VISIBLE);
        surveyListLL = findViewById(R.id.survey_list);
        surveyListLL.setVisibility(View.VISIBLE);
        surveyListClickLL = findViewById(R.id.survey_list_click);
        surveyListClickLL.setVisibility(View.GONE);

        // Only the plain layouts get click listeners, so tapping the tab that is already selected
        // does nothing.
        questionListLL.setOnClickListener(this);
        surveyListLL.setOnClickListener(this);

        publicQuestionnaireLL = findViewById(R.id.public_questionnaire_layout);
        publicQuestionnaireLL.setOnClickListener(this);

        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        // The presenter gets this activity as its view, so its callbacks land in the interface
        // methods below.
        presenter = new QuestionnaireListPresenterImp(this);
        refreshLayout = findViewById(R.id.select_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(QuestionnaireListActivity.this, R.color.base_red_color));

        recyclerView  = findViewById(R.id.question_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(QuestionnaireListActivity.this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts on the empty array; reloadView later hands it the list it received.
        adapter = new MyListAdapter(getContext(),array);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //问卷调查列表和调查记录列表
        questionListCL = findViewById(R.id.question_list_layout);
        surveyListCL = findViewById(R.id.survey_list_layout);
        questionListCL.setVisibility(View.VISIBLE);
        surveyListCL.setVisibility(View.GONE);
        //选择日期
        selectTimeLL = findViewById(R.id.time_select);
        selectTimeTV = findViewById(R.id.time_txt);
        selectTimeLL.setOnClickListener(this);
        // The default range runs from seven days before today to today, so a day-10 end gives a
        // day-3 start; Calendar.add moves back across month and year boundaries as needed.
        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        endTime = simpleFormatter.format(calendar.getTime());
        calendar.add(Calendar.DATE,-7);
        startTime = simpleFormatter.format(calendar.getTime());
        selectTimeTV.setText(startTime + "至" + endTime);
        isWriteTV = findViewById(R.id.is_write);
        isWriteLL = findViewById(R.id.is_write_select);
        isWriteLL.setOnClickListener(this);
        surveyRecycler  = findViewById(R.id.survey_list_recycler);
        surveyRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The field is replaced by a fresh list before the adapter takes it, so adapter and field
        // start out as the same object.
        arraySurvey = new ArrayList<>();
        surveyListAdapter = new SurveyListAdapter(getContext(),arraySurvey);
        surveyRecycler.setAdapter(surveyListAdapter);
        surveyRecycler.setItemAnimator(new DefaultItemAnimator());
        // The share-type panel stays hidden until a template's share button is pressed; tapping
        // the panel or cancel hides it again.
        showTypeLL = findViewById(R.id.show_type);
        showTypeLL.setVisibility(View.GONE);
        showTypeLL.setOnClickListener(this);
        askPatTV = findViewById(R.id.ask_pat);
        reAskPatTV = findViewById(R.id.re_ask_pat);
        multiPatTV = findViewById(R.id.multi_pat);
        cancelTV = findViewById(R.id.cancel_btn);
        askPatTV.setOnClickListener(this);
        reAskPatTV.setOnClickListener(this);
        multiPatTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);

    }

    private void setListener(){
        // Pull-to-refresh reloads the first page of records with the current filters; reloadSurvey
        // stops the spinner when page 1 arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.findQuestTempShareRecordList(templateId,isWrite,startTime,endTime,page + "");
            }
        });
        // A tap on an open group only collapses it and rebinds. A tap on a closed group first
        // collapses every group, so at most one is open, then requests that group's templates;
        // reloadList rebinds once they arrive.
        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                if(array.get(position).isExpanded()){
                    array.get(position).setExpanded(false);
                    adapter.setList(array);
                }else {
                    for(QuestionnaireGroupBean itemBean : array){
                        itemBean.setExpanded(false);
                    }
                    array.get(position).setExpanded(true);
                    presenter.findQuestionnaireTemplateList(array.get(position).getType(),array.get(position).getGroupId());
                }
            }
        });
        // Loads more when scrolling stops near the bottom after a downward drag. With 20 rows, the
        // last visible position must reach 18 (20 - 2) or more; then page is increased and getData
        // runs.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True only when the latest scroll delta was downward (dy > 0); stopping after an
            // upward or zero scroll does not trigger loading.
            public boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 当屏幕停止滚动且接近底部时加载下一页
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if(lastVisibleItem >= totalItemCount - 2 && isSlidingToLast){
                        page = page + 1;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

        surveyListAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // getLayoutPosition returns -1 when the holder has no layout position, and that
                // would fail the list lookup, so such clicks are ignored.
                if(position < 0){
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(QuestionnaireListActivity.this, SurveyRecordDescActivity.class);
                // The detail screen receives the tapped record's share record id.
                intent.putExtra("shareRecordId",arraySurvey.get(position).getShareRecordId());
                startActivity(intent);
            }
        });

        // Same near-bottom rule as the group list, but it requests the next page of records with
        // the current filters.
        surveyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 当屏幕停止滚动且接近底部时加载下一页
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    if(lastVisibleItem >= totalItemCount - 2 && isSlidingToLast){
                        page = page + 1;
                        presenter.findQuestTempShareRecordList(templateId,isWrite,startTime,endTime,page + "");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The group list reloads whenever the request code matches, whatever the resultCode.
        if(requestCode == CREATE || requestCode == RECEIPEIMG){
            page = 1;
            getData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(QuestionnaireListActivity.this,msg);
    }

    @Override
    public Context getContext() {
        return QuestionnaireListActivity.this;
    }

    @Override
    public void finishActivity() {
        // An empty result intent with RESULT_OK is returned to the caller before closing.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        QuestionnaireListActivity.this.finish();
    }

    @Override
    public void showDialog() {
        // The loading dialog is created only while the field is null; dismissDialog clears it so
        // the next request shows a new one.
        if(myDialog == null){
            myDialog = NimMyDialog.showLoadingDialog(QuestionnaireListActivity.this);
        }
    }

    @Override
    public void dismissDialog() {
        if(myDialog != null){
            myDialog.dismiss();
            myDialog = null;
        }
    }

    @Override
    public void reloadView(ArrayList<QuestionnaireGroupBean> array) {
        // Page 1 replaces the field with the received list and gives the adapter that same object,
        // so later appends through this.array are seen by the adapter; it also stops the refresh
        // spinner.
        if(page == 1){
            refreshLayout.setRefreshing(false);
            this.array = array;
            adapter.setList(array);
        }
        if(page > 1){
            // On later pages each received group is appended in order to the list already shown.
            for(QuestionnaireGroupBean bean : array){
                this.array.add(bean);
            }
            adapter.setList(this.array);
        }
    }

    @Override
    public void reloadList(ArrayList<QuestionnaireTemplateBean> arrayTemplate) {
        // Only the field is swapped here; rebinding the groups makes each open row build a new
        // nested adapter from arrayTemplate.
        this.arrayTemplate = arrayTemplate;
        adapter.setList(array);
    }

    @Override
    public void reloadSurvey(ArrayList<QuestionnaireRecordBean> arraySurvey) {
        // Page 1 replaces the records and ends the refresh spinner; later pages append them to the
        // existing list.
        if(page == 1){
            refreshLayout.setRefreshing(false);
            this.arraySurvey = arraySurvey;
            surveyListAdapter.setList(arraySurvey);
        }
        if(page > 1){
            for(QuestionnaireRecordBean bean : arraySurvey){
                this.arraySurvey.add(bean);
            }
            surveyListAdapter.setList(this.arraySurvey);
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches all click listeners set in initView by view id.
        int id_item = view.getId();
        if(id_item == R.id.public_questionnaire_layout){
            Intent intent = new Intent();
            intent.setClass(QuestionnaireListActivity.this, OpenQuestionnaireListActivity.class);
            startActivity(intent);

        }else if(id_item == R.id.question_list){
            page = 1;
            signed = "2";
            questionListLL.setVisibility(View.GONE);
            questionListClickLL.setVisibility(View.VISIBLE);
            surveyListLL.setVisibility(View.VISIBLE);
            surveyListClickLL.setVisibility(View.GONE);
            questionListCL.setVisibility(View.VISIBLE);
            surveyListCL.setVisibility(View.GONE);
            getData();
        }else if(id_item == R.id.survey_list){
            page = 1;
            signed = "1";
            questionListLL.setVisibility(View.VISIBLE);
            questionListClickLL.setVisibility(View.GONE);
            surveyListLL.setVisibility(View.GONE);
            surveyListClickLL.setVisibility(View.VISIBLE);
            questionListCL.setVisibility(View.GONE);
            surveyListCL.setVisibility(View.VISIBLE);
            presenter.findQuestTempShareRecordList(templateId,isWrite,startTime,endTime,page + "");
        }else if(id_item == R.id.is_write_select){
            // Maps the chosen label to an isWrite code, shows the label, and reloads records from
            // page 1; an unknown label falls back to "" (all).
            OnOptionsSelectListener listener = new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String tx = isWriteList.get(options1);
                    // 返回的分别是三个级别的选中位置
                    switch (tx){
                        case "全部":
                            isWrite = "";
                            break;
                        case "已填写":
                            isWrite = "1";
                            break;
                        case "未填写":
                            isWrite = "0";
                            break;
                        default:
                            isWrite = "";
                    }
                    isWriteTV.setText(isWriteList.get(options1));
                    page = 1;
                    presenter.findQuestTempShareRecordList(templateId,isWrite,startTime,endTime,page + "");
                }
            };
            // A new picker is built on each tap, loaded with the three labels and shown.
            optionsPickerView = new RequestBuilder2(this,listener).build();
            optionsPickerView.setPicker(isWriteList);
            optionsPickerView.show();
        }else if(id_item == R.id.time_select){
            // Parses the current bounds to seed the two pickers; if either string fails to parse,
            // the stack trace is printed and no dialog opens.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dateStart = sdf.parse(startTime);
                Calendar startCal = Calendar.getInstance();
                startCal.setTime(dateStart);

                Date dateEnd = sdf.parse(endTime);
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(dateEnd);

                DoubleDatePickerDialog pickerDialog = new DoubleDatePickerDialog(QuestionnaireListActivity.this,
                        0,
                        new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,
                                                  int startYear, int startMonthOfYear,
                                                  int startDayOfMonth,
                                                  DatePicker view2, int endYear,
                                                  int endMonthOfYear, int endDayOfMonth) {
                                // DatePicker months are zero-based, so 1 is added, and %02d pads,
                                // so month index 2 and day 7 become "-03-07".
                                startTime = String.format("%d-%02d-%02d", startYear,
                                        startMonthOfYear+1, startDayOfMonth);
                                endTime = String.format("%d-%02d-%02d", endYear,
                                        endMonthOfYear+1, endDayOfMonth);
                                selectTimeTV.setText(startTime + "至" + endTime);
                                page = 1;
                                presenter.findQuestTempShareRecordList(templateId,isWrite,startTime,endTime,page + "");
                            }
                        },
                        startCal.get(Calendar.YEAR),
                        startCal.get(Calendar.MONTH),
                        startCal.get(Calendar.DAY_OF_MONTH),
                        endCal.get(Calendar.YEAR),
                        endCal.get(Calendar.MONTH),
                        endCal.get(Calendar.DAY_OF_MONTH),
                        true);
                pickerDialog.show();
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else if(id_item == R.id.show_type){
            // Tapping the panel background hides the share-type panel.
            showTypeLL.setVisibility(View.GONE);

        }else if(id_item == R.id.ask_pat){
            // Each share-type button opens a patient list screen with the template id at
            // questionPos.
            Intent intent = new Intent();
            intent.setClass(QuestionnaireListActivity.this, PatientAskListActivity.class);
            intent.putExtra("templateId",arrayTemplate.get(questionPos).getTemplateId());
            startActivity(intent);

        }else if(id_item == R.id.re_ask_pat){
            Intent intent = new Intent();
            intent.setClass(QuestionnaireListActivity.this, PatientReAskListActivity.class);
            intent.putExtra("templateId",arrayTemplate.get(questionPos).getTemplateId());
            startActivity(intent);
        }else if(id_item == R.id.multi_pat){
            Intent intent = new Intent();
            intent.setClass(QuestionnaireListActivity.this, PatientMultiDiseaseListActivity.class);
            intent.putExtra("templateId",arrayTemplate.get(questionPos).getTemplateId());
            startActivity(intent);
        }else if(id_item == R.id.cancel_btn){
            showTypeLL.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one group row: name, count, expand icon and a nested list for its templates. A tap on
     * the whole row forwards its layout position.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private OnItemClick onItemClick;
        public TextView groupNameTV,listNumTV;
        public ImageView imageView;
        public RecyclerView templateRecycler;

        public MyViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.img_icon);
            groupNameTV = itemView.findViewById(R.id.group_name);
            listNumTV = itemView.findViewById(R.id.list_num);
            templateRecycler = itemView.findViewById(R.id.questionnaire_template_recycler);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Holds one template row. The row and its share, record and preview buttons all forward to the
     * same callback, which tells them apart by view id.
     */
    public static class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private OnItemClick onItemClick;
        public TextView titleTV,typeTV,numTV;
        public LinearLayout shareLL,recordLL,previewLL;

        public TemplateViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            titleTV = itemView.findViewById(R.id.title);
            typeTV = itemView.findViewById(R.id.type);
            numTV = itemView.findViewById(R.id.num);
            shareLL = itemView.findViewById(R.id.share_layout);
            shareLL.setOnClickListener(this);
            recordLL = itemView.findViewById(R.id.record_layout);
            recordLL.setOnClickListener(this);
            previewLL = itemView.findViewById(R.id.preview_layout);
            previewLL.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Holds one share record row: patient, time, title, sharer, question count and filled-in
     * badge.
     */
    public static class SurveyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private OnItemClick onItemClick;
        public TextView patNameTV,timeTV,surveyTitleTV,publishManTV,numTV,isWriteTV;

        public SurveyViewHolder(View itemView, OnItemClick onItemClick) {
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
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Click callback shared by all three adapters, given the clicked view and the row's layout
     * position.
     */
    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    /**
     * Binds groups to rows. Each row nests a template list that is shown only while the group is
     * expanded.
     */
    public class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context mContext;
        private OnItemClick onItemClickListener;
        private ArrayList<QuestionnaireGroupBean> mList;

        public MyListAdapter(Context mContext,ArrayList<QuestionnaireGroupBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        private void initView(MyViewHolder holder, QuestionnaireGroupBean itemBean){
            if(itemBean == null){
                return;
            }
            holder.groupNameTV.setText(itemBean.getGroupName());
            holder.listNumTV.setText(itemBean.getTotal() + "份");

            // A new nested adapter is built on every bind, and all of them share arrayTemplate, so
            // an open row shows whatever templates were loaded last; the templateAdapter field
            // keeps only the newest one.
            templateAdapter = new TemplateListAdapter(getContext(),arrayTemplate);
            templateAdapter.setList(arrayTemplate);
            holder.templateRecycler.setLayoutManager(new LinearLayoutManager(QuestionnaireListActivity.this, LinearLayoutManager.VERTICAL, false));
            holder.templateRecycler.setAdapter(templateAdapter);
            holder.templateRecycler.setItemAnimator(new DefaultItemAnimator());

            // An expanded group shows its templates unless its total string equals "0"; a
            // collapsed group always hides them.
            if(itemBean.isExpanded()){
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_expand));
                if(itemBean.getTotal().equals("0")){
                    holder.templateRecycler.setVisibility(View.GONE);
                }else{
                    holder.templateRecycler.setVisibility(View.VISIBLE);
                }
            }else {
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_collapse));
                holder.templateRecycler.setVisibility(View.GONE);
            }

            templateAdapter.setOnItemClickListener(new OnItemClick() {
                @Override
                public void onItemClick(View view, int pos) {
                    // The position is stored before branching so the share panel's buttons can
                    // find this template later.
                    questionPos = pos;
                    // Share opens the share-type panel; record and preview open their screens with
                    // the template id at pos.
                    if(view.getId() == R.id.share_layout){
                        showTypeLL.setVisibility(View.VISIBLE);

                    }else if(view.getId() == R.id.record_layout){
                        Intent intent = new Intent();
                        intent.setClass(QuestionnaireListActivity.this, QuestionnaireRecordListActivity.class);
                        intent.putExtra("templateId",arrayTemplate.get(pos).getTemplateId());
                        startActivity(intent);
                    }else if(view.getId() == R.id.preview_layout){
                        Intent intent = new Intent();
                        intent.setClass(QuestionnaireListActivity.this, SurveyRecordDescActivity.class);
                        intent.putExtra("templateId",arrayTemplate.get(pos).getTemplateId());
                        startActivity(intent);
                    }
                }
            });
        }



        /**
         * The listener must be set before rows are created, because onCreateViewHolder passes the
         * current listener into each new holder.
         */
        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof  MyViewHolder){
                QuestionnaireGroupBean itemBean = mList.get(position);
                initView((MyViewHolder) holder,itemBean);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_questionnaire,parent,false);
            return new  MyViewHolder(view,onItemClickListener);
        }

        public void setList(ArrayList<QuestionnaireGroupBean> mList) {
            // Keeps the given list object itself and redraws all rows.
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    /**
     * Binds templates to rows: title, type and count.
     */
    public class TemplateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context mContext;
        private OnItemClick onItemClickListener;
        private ArrayList<QuestionnaireTemplateBean> mList;

        public TemplateListAdapter(Context mContext,ArrayList<QuestionnaireTemplateBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        private void initView(TemplateViewHolder holder, QuestionnaireTemplateBean itemBean){
            if(itemBean == null){
                return;
            }
            holder.titleTV.setText(itemBean.getTitle());
            holder.typeTV.setText(itemBean.getQuestType());
            holder.numTV.setText(itemBean.getTitleCount() + "份");
        }

        /**
         * As with the group adapter, holders take the listener set when they are created.
         */
        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof  TemplateViewHolder){
                QuestionnaireTemplateBean itemBean = mList.get(position);
                initView((TemplateViewHolder) holder,itemBean);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_questionnaire_template,parent,false);
            return new TemplateViewHolder(view,onItemClickListener);
        }

        public void setList(ArrayList<QuestionnaireTemplateBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();

        }
    }

    /**
     * Binds share records to rows and styles the filled-in badge.
     */
    public class SurveyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context mContext;
        private OnItemClick onItemClickListener;
        private ArrayList<QuestionnaireRecordBean> mList;

        public SurveyListAdapter(Context mContext,ArrayList<QuestionnaireRecordBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        private void initView(SurveyViewHolder holder, QuestionnaireRecordBean itemBean){
            if(itemBean == null){
                return;
            }
            // The patient name follows a fixed label.
            holder.patNameTV.setText("分享患者：" + itemBean.getPatientName());
            holder.publishManTV.setText(itemBean.getShareManName());
            holder.surveyTitleTV.setText(itemBean.getTitle());
            // Keeps the first 16 characters of createTime, which drops the seconds from a
            // "yyyy-MM-dd HH:mm:ss" value; a shorter string throws
            // StringIndexOutOfBoundsException.
            holder.timeTV.setText(itemBean.getCreateTime().substring(0,16));
            holder.numTV.setText(itemBean.getTitleCount() + "题");
            // Only "0" shows the red not-filled badge; any other value, "1" included, shows the
            // blue filled badge.
            if(itemBean.getIsWrite().equals("0")){
                holder.isWriteTV.setText("未填写");
                holder.isWriteTV.setTextColor(getResources().getColor(R.color.color_red_ccfa3c55));
                holder.isWriteTV.setBackground(getResources().getDrawable(R.drawable.nim_shape_corner_red));
            }else{
                holder.isWriteTV.setText("已填写");
                holder.isWriteTV.setTextColor(getResources().getColor(R.color.color_blue_0888ff));
                holder.isWriteTV.setBackground(getResources().getDrawable(R.drawable.nim_shape_corner_blue));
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
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof  SurveyViewHolder){
                QuestionnaireRecordBean itemBean = mList.get(position);
                initView((SurveyViewHolder) holder,itemBean);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_survey_record,parent,false);
            return new SurveyViewHolder(view,onItemClickListener);
        }

        /**
         * Swaps in the given list object and redraws all rows.
         */
        public void setList(ArrayList<QuestionnaireRecordBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }
}
