/*
 * Shows a read-only list of questionnaire questions, each with its recorded answer, fetched for
 * the ids passed in the launching intent. onCreate reads the ids, builds the outer question list
 * and its adapter, creates the presenter, and then asks the presenter for data. The presenter
 * reports back through the view interface methods (reloadList, showDialog, dismissDialog,
 * showToast, finishActivity). For each question row, the outer adapter picks what to show from the
 * question type: an option list for types "1", "2" and "4", a text box for "3", and split date or
 * time fields otherwise. Each row gets a fresh inner adapter for its options. The activity field
 * questionType is written on every row bind and copied by each inner adapter when it is created,
 * so the write must come before the inner adapter is constructed.
 */
package com.netease.nim.uikit.business.session.moduleQuestion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleQuestion.implement.QuestionnaireRecordDescPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.http.AnswerInfoBean;
import com.netease.nim.uikit.http.QuestionnaireOptionsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Acts as both the screen and the view side of the presenter. Both adapters are inner classes so
 * they can read questionType and call getResources and getContext on this activity.
 */
public class SurveyRecordDescActivity extends AppCompatActivity implements WorkInterface.QuestionnaireRecordDescInterface {

    private RecyclerView questionRecycler;
    private QuestionListAdapter questionListAdapter;
    /**
     * Replaced by reference in reloadList. It starts as an empty list, so the adapter can count
     * rows before any data arrives.
     */
    private ArrayList<AnswerInfoBean> questionArray;
    /**
     * Holds the options of whichever question row was bound most recently, and is overwritten on
     * every bind.
     */
    private ArrayList<QuestionnaireOptionsBean> answerArray;
    private QuestionnaireRecordDescPresenterImp presenterImp;
    private Dialog myDialog;
    /**
     * Defaults to "" so getData skips the request when the intent carries no such extra.
     */
    private String shareRecordId = "";
    private String templateId = "";
    /**
     * Shared scratch value written by QuestionListAdapter.initView and read when an
     * AnswerListAdapter is constructed.
     */
    private String questionType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added. Calling this after
        // setContentView throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_questionnaire_record_desc);

        // Order matters: initHead fills the ids, initView creates presenterImp, and getData needs
        // both.
        initHead();
        initView();
        getData();
    }

    private void getData() {
        // The two requests are independent, so either, both or neither may run. With neither id
        // present, nothing is requested and the list stays empty.
        if (!TextUtils.isEmpty(shareRecordId)) {
            presenterImp.getQuestionnaireRecordDesc(shareRecordId);
        }
        if (!TextUtils.isEmpty(templateId)) {
            presenterImp.getQuestionnaireTemplateInfo(templateId);
        }
    }

    /**
     * 初始化头部
     */
    private void initHead() {
        // getStringExtra returns null for a missing extra, and TextUtils.isEmpty treats null as
        // empty, so a missing or blank id keeps the "" default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shareRecordId"))) {
            shareRecordId = getIntent().getStringExtra("shareRecordId");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("templateId"))) {
            templateId = getIntent().getStringExtra("templateId");
        }
        RelativeLayout head_layout = (RelativeLayout) findViewById(R.id.head_layout);//头部布局
        TextView headTopTitle = head_layout.findViewById(R.id.head_top_title);
        headTopTitle.setText("问卷调查");
        ImageView headTopImage = (ImageView) head_layout.findViewById(R.id.head_top_image);
        // The back icon closes the screen without setting a result, unlike finishActivity, which
        // returns RESULT_OK.
        headTopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回点击事件
                finish();
            }
        });
    }

    private void initView(){
        // The presenter receives this activity as its view and calls the interface methods on it.
        presenterImp = new QuestionnaireRecordDescPresenterImp(this);
        questionRecycler = findViewById(R.id.question_list_recycler);
        questionRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        questionArray = new ArrayList<AnswerInfoBean>();
        // The adapter starts with the same empty list that questionArray points to; getContext
        // returns this activity.
        questionListAdapter = new QuestionListAdapter(getContext(), questionArray);
        questionRecycler.setAdapter(questionListAdapter);
        questionRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void reloadList(ArrayList<AnswerInfoBean> list) {
        // Keeps the presenter's list by reference rather than copying it. setList then swaps the
        // adapter's list and redraws every row.
        questionArray = list;
        questionListAdapter.setList(questionArray);
    }

    /**
     * Static holder for one question row. A tap on the row is forwarded to OnItemClick only if a
     * listener was given when the holder was built.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 声明布局以及控件等
        private OnItemClick onItemClick;
        public TextView isMustWriteTV;
        public TextView questionTitleTV;
        public TextView questionTypeTV;
        public EditText inputET;
        public RecyclerView answerRecycler;
        public LinearLayout inputTimeLL;
        public LinearLayout ymdLL;
        public LinearLayout hmsLL;
        public TextView dayTV;
        public TextView minuteTV;
        public TextView secondTV;
        public EditText inputYearET;
        public EditText inputMonthET;
        public EditText inputDayET;
        public EditText inputHourET;
        public EditText inputMinuteET;
        public EditText inputSecondET;

        // 对控件布局进行绑定
        public QuestionViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            this.isMustWriteTV = itemView.findViewById(R.id.is_must_write);
            this.questionTitleTV = itemView.findViewById(R.id.question_title);
            this.questionTypeTV = itemView.findViewById(R.id.question_type);
            this.inputET = itemView.findViewById(R.id.edit_text);
            this.answerRecycler = itemView.findViewById(R.id.answer_recycler);
            this.inputTimeLL = itemView.findViewById(R.id.layout_input_time);
            this.ymdLL = itemView.findViewById(R.id.layout_ymd);
            this.hmsLL = itemView.findViewById(R.id.layout_hms);
            this.dayTV = itemView.findViewById(R.id.text_day);
            this.minuteTV = itemView.findViewById(R.id.text_minute);
            this.secondTV = itemView.findViewById(R.id.text_second);
            this.inputYearET = itemView.findViewById(R.id.input_year);
            this.inputMonthET = itemView.findViewById(R.id.input_month);
            this.inputDayET = itemView.findViewById(R.id.input_day);
            this.inputHourET = itemView.findViewById(R.id.input_hour);
            this.inputMinuteET = itemView.findViewById(R.id.input_minute);
            this.inputSecondET = itemView.findViewById(R.id.input_second);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // getLayoutPosition is the row's position in the current layout, which can briefly
                // differ from the adapter position while updates are pending.
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Non-static so it can write the activity's questionType and answerArray fields and use the
     * activity as a Context for layout managers.
     */
    public class  QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context mContext;
        private ArrayList<AnswerInfoBean> mList;
        private OnItemClick onItemClickListener;

        public QuestionListAdapter(Context context, ArrayList<AnswerInfoBean> mList) {
            this.mContext = context;
            this.mList = mList;
        }

        // 绘制内容
        private void initView(QuestionViewHolder viewHolder, AnswerInfoBean bean) throws ParseException {
            if (bean == null) {
                return;
            }
            // The shared questionType is overwritten on every bind. Each AnswerListAdapter copies
            // it when created, so its icons follow the question it was created for.
            questionType = bean.getQuestionType();
            // Holders are recycled, so every optional view is reset here before the branches below
            // reveal only what this question needs.
            viewHolder.questionTypeTV.setVisibility(View.GONE);
            viewHolder.questionTitleTV.setText(bean.getQuestionNum() + "." + bean.getQuestionContent());
            answerArray = bean.getOptionsArray();
            // A new inner adapter per bind means a recycled row never shows the options of the
            // question it held before. It must be built after questionType is written, because it
            // copies that value.
            answerListAdapter = new AnswerListAdapter(getContext(), answerArray);
            answerListAdapter.setList(answerArray);
            viewHolder.answerRecycler.setAdapter(answerListAdapter);
            viewHolder.answerRecycler.setItemAnimator(new DefaultItemAnimator());
            viewHolder.isMustWriteTV.setVisibility(View.GONE);
            // The required marker appears only when the flag is exactly "1"; any other value
            // leaves it hidden.
            if (bean.getIsMustWrite().equals("1")) {
                viewHolder.isMustWriteTV.setVisibility(View.VISIBLE);
            }
            viewHolder.questionTypeTV.setVisibility(View.GONE);
            viewHolder.inputET.setVisibility(View.GONE);
            viewHolder.answerRecycler.setVisibility(View.GONE);
            viewHolder.inputTimeLL.setVisibility(View.GONE);
            // The branch is chosen from the shared field, which was set from this bean a few lines
            // above, so it matches bean.getQuestionType().
            if (questionType.equals("1")) {
                viewHolder.answerRecycler.setVisibility(View.VISIBLE);
                viewHolder.answerRecycler.setLayoutManager(new LinearLayoutManager(SurveyRecordDescActivity.this, LinearLayoutManager.VERTICAL, false));
            } else if (questionType.equals("2")) {
                viewHolder.answerRecycler.setVisibility(View.VISIBLE);
                viewHolder.questionTypeTV.setVisibility(View.VISIBLE);
                viewHolder.questionTypeTV.setText("【多选题】");
                // typeSetting gives the grid's column count. For example, "2" lays the options out
                // two per line.
                viewHolder.answerRecycler.setLayoutManager(new GridLayoutManager(SurveyRecordDescActivity.this, Integer.parseInt(bean.getTypeSetting()), GridLayoutManager.VERTICAL, false));
            } else if (questionType.equals("3")) {
                viewHolder.inputET.setVisibility(View.VISIBLE);
                // An empty answer is shown as a fixed placeholder text instead of a blank box.
                viewHolder.inputET.setText(bean.getOptions().equals("") ? "暂无" : bean.getOptions());
            } else if (questionType.equals("4")) {
                viewHolder.answerRecycler.setVisibility(View.VISIBLE);
                // Type "4" lays its options out in a single horizontal row.
                viewHolder.answerRecycler.setLayoutManager(new LinearLayoutManager(SurveyRecordDescActivity.this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                // Covers every type not matched above. The unit labels are reset to
                // hour/minute/second because format "4" relabels them, and all fields are cleared
                // so a failed parse leaves blanks rather than a recycled row's values.
                viewHolder.inputTimeLL.setVisibility(View.VISIBLE);
                viewHolder.ymdLL.setVisibility(View.GONE);
                viewHolder.hmsLL.setVisibility(View.GONE);
                viewHolder.dayTV.setText("时");
                viewHolder.minuteTV.setText("分");
                viewHolder.secondTV.setText("秒");
                viewHolder.inputYearET.setText("");
                viewHolder.inputMonthET.setText("");
                viewHolder.inputDayET.setText("");
                viewHolder.inputHourET.setText("");
                viewHolder.inputMinuteET.setText("");
                viewHolder.inputSecondET.setText("");
                // A timeFormat outside "1" to "4" leaves the time container visible but both of
                // its rows hidden.
                switch (bean.getTimeFormat()) {
                    // The answer is parsed with "yyyy-MM-dd" and reformatted, so mString holds the
                    // four-digit year, yString the two-digit month and dString the two-digit day.
                    // SimpleDateFormat is lenient by default, so out-of-range values roll over
                    // instead of failing.
                    case "1"://年月日
                        viewHolder.ymdLL.setVisibility(View.VISIBLE);
                        // A ParseException in any of these parses stops binding for this row and
                        // is caught in onBindViewHolder, so fields after the failing parse stay
                        // empty.
                        String mString = new SimpleDateFormat("yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(bean.getOptions()));
                        String yString = new SimpleDateFormat("MM").format(new SimpleDateFormat("yyyy-MM-dd").parse(bean.getOptions()));
                        String dString = new SimpleDateFormat("dd").format(new SimpleDateFormat("yyyy-MM-dd").parse(bean.getOptions()));
                        viewHolder.inputYearET.setText(mString);
                        viewHolder.inputMonthET.setText(yString);
                        viewHolder.inputDayET.setText(dString);
                        break;
                    // Same idea as format "1" with the "yyyy-MM-dd HH:mm:ss" pattern, filling all
                    // six fields and showing both rows.
                    case "2"://年月日时分秒
                        viewHolder.ymdLL.setVisibility(View.VISIBLE);
                        viewHolder.hmsLL.setVisibility(View.VISIBLE);
                        String xString = new SimpleDateFormat("yyyy").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getOptions()));
                        String cString = new SimpleDateFormat("MM").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getOptions()));
                        String vString = new SimpleDateFormat("dd").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getOptions()));
                        String bString = new SimpleDateFormat("HH").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getOptions()));
                        String nString = new SimpleDateFormat("mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getOptions()));
                        String lString = new SimpleDateFormat("ss").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getOptions()));
                        viewHolder.inputYearET.setText(xString);
                        viewHolder.inputMonthET.setText(cString);
                        viewHolder.inputDayET.setText(vString);
                        viewHolder.inputHourET.setText(bString);
                        viewHolder.inputMinuteET.setText(nString);
                        viewHolder.inputSecondET.setText(lString);
                        break;
                    // Only the hour, minute and second row is shown, parsed with the "HH:mm:ss"
                    // pattern.
                    case "3"://时分秒
                        viewHolder.hmsLL.setVisibility(View.VISIBLE);
                        String x2String = new SimpleDateFormat("HH").format(new SimpleDateFormat("HH:mm:ss").parse(bean.getOptions()));
                        String c2String = new SimpleDateFormat("mm").format(new SimpleDateFormat("HH:mm:ss").parse(bean.getOptions()));
                        String v2String = new SimpleDateFormat("ss").format(new SimpleDateFormat("HH:mm:ss").parse(bean.getOptions()));
                        viewHolder.inputHourET.setText(x2String);
                        viewHolder.inputMinuteET.setText(c2String);
                        viewHolder.inputSecondET.setText(v2String);
                        break;
                    // No date parsing here. Both rows are shown, and the second row's labels
                    // become year, month and day; parts 0 to 2 of the "-"-split answer go to the
                    // first row and parts 3 to 5 to the second.
                    case "4":
                        viewHolder.ymdLL.setVisibility(View.VISIBLE);
                        viewHolder.hmsLL.setVisibility(View.VISIBLE);
                        viewHolder.dayTV.setText("年");
                        viewHolder.minuteTV.setText("月");
                        viewHolder.secondTV.setText("日");
                        // This expects options to hold at least six "-"-separated parts; fewer
                        // parts make time[n] throw ArrayIndexOutOfBoundsException, caught like a
                        // ParseException in onBindViewHolder.
                        String[] time = bean.getOptions().split("-");
                        viewHolder.inputYearET.setText(time[0]);
                        viewHolder.inputMonthET.setText(time[1]);
                        viewHolder.inputDayET.setText(time[2]);
                        viewHolder.inputHourET.setText(time[3]);
                        viewHolder.inputMinuteET.setText(time[4]);
                        viewHolder.inputSecondET.setText(time[5]);
                        break;
                }
            }
        }

        // 点击事件
        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // Row count follows whichever list was last passed to the constructor or setList.
            return mList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // ParseException and a short format-4 answer's ArrayIndexOutOfBoundsException are
            // caught, and the row keeps whatever was set before the failure; other runtime
            // exceptions still propagate.
            if (viewHolder instanceof QuestionViewHolder) {
                try {
                    // initView declares ParseException, so the call must sit inside this try.
                    initView((QuestionViewHolder) viewHolder, mList.get(i));
                } catch (ParseException | ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }

        // 绑定布局Item
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the row correct layout params while
            // leaving attachment to RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_activity_question_layout, parent, false);
            return new QuestionViewHolder(view, onItemClickListener);

        }

        public void setList(ArrayList<AnswerInfoBean> list) {
            mList = list;
            // Rebinds every visible row, and each rebind builds new option adapters.
            notifyDataSetChanged();
        }
    }

    /**
     * Refers only to the most recently created inner adapter; each row's RecyclerView keeps its
     * own adapter.
     */
    private AnswerListAdapter answerListAdapter;

    /**
     * Static holder for one option line, with the same click forwarding as QuestionViewHolder.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 声明布局以及控件等
        private OnItemClick onItemClick;
        public ImageView selectImg;
        public TextView optionContentTV;

        // 对控件布局进行绑定
        public AnswerViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            this.selectImg = itemView.findViewById(R.id.select_btn);
            this.optionContentTV = itemView.findViewById(R.id.option_content);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Shows one question's options with a selection icon whose style depends on the question type
     * captured at construction.
     */
    public class  AnswerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private Context mContext;
        private ArrayList<QuestionnaireOptionsBean> mList;
        /**
         * Field initializers run when the instance is created, so this snapshot is unaffected by
         * later binds that rewrite questionType.
         */
        private String mQuestionType = questionType;
        private OnItemClick onItemClickListener;

        public AnswerListAdapter(Context context, ArrayList<QuestionnaireOptionsBean> mList) {
            this.mContext = context;
            this.mList = mList;
        }

        // 绘制内容
        private void initView(AnswerViewHolder viewHolder, QuestionnaireOptionsBean bean) {
            if (bean == null) {
                return;
            }
            // Single-choice icons are used only when this adapter's question type is "1". Types
            // "2" and "4" both get the multiple-choice icons.
            if (mQuestionType.equals("1")) {
                // Status "1" marks the option as chosen; any other status shows the unchosen icon.
                if (bean.getStatus().equals("1")) {
                    viewHolder.selectImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected_single));
                } else {
                    viewHolder.selectImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_default_single));
                }
            } else {
                if (bean.getStatus().equals("1")) {
                    viewHolder.selectImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_selected_multiple));
                } else {
                    viewHolder.selectImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_default_multiple));
                }
            }
            // The option text is set for every option, whatever its icon.
            viewHolder.optionContentTV.setText(bean.getOptionContent());
        }

        // 点击事件
        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // An empty options list gives zero rows.
            return mList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof AnswerViewHolder) {
                // Rows are filled directly from the list by index, with no exception handling
                // here, unlike the outer adapter.
                initView((AnswerViewHolder) viewHolder, mList.get(i));
            }
        }

        // 绑定布局Item
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each option line is inflated from its own layout, separate from the question row
            // layout.
            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_activity_answer_layout, parent, false);
            return new AnswerViewHolder(view, onItemClickListener);

        }

        /**
         * Replaces the options list and redraws all of its rows.
         */
        public void setList(ArrayList<QuestionnaireOptionsBean> list) {
            mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void showDialog() {
        // Only the first call creates and shows the dialog. While myDialog holds a reference,
        // later calls do nothing.
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            // Dismissing keeps the reference, so the field stays non-null afterwards.
            myDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void finishActivity() {
        // Sends an empty result intent with RESULT_OK to the caller before closing.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which the adapters use for inflation and the presenter
        // receives as its view.
        return this;
    }

    //自定义点击接口
    public interface OnItemClick {
        /**
         * Receives the tapped view and its layout position.
         */
        void onItemClick(View v, int position);
    }
}
