/*
 * Lists public questionnaire templates and routes each row's three action areas to the record list
 * or preview screens. onCreate builds the header and the list, attaches the click and scroll
 * listeners, and then asks QuestionnaireListPresenterImp for templates. The presenter answers
 * through reloadList, which toggles the empty placeholder and swaps in the new list. The click
 * handler reads arrayTemplate by position, so it depends on that field and the adapter holding the
 * same list. Scrolling down to the end bumps page and fetches again, and returning from an
 * activity started with CREATE or RECEIPEIMG resets page to 1 and fetches again.
 */
package com.netease.nim.uikit.business.session.moduleQuestion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleQuestion.implement.QuestionnaireListPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.http.QuestionnaireGroupBean;
import com.netease.nim.uikit.http.QuestionnaireRecordBean;
import com.netease.nim.uikit.http.QuestionnaireTemplateBean;

import java.util.ArrayList;
import java.util.List;

public class OpenQuestionnaireListActivity extends AppCompatActivity implements WorkInterface.QuestionnaireListInterface, View.OnClickListener {
    private RecyclerView recyclerView;
    public int sw;
    private TemplateListAdapter templateAdapter;
    private ArrayList<QuestionnaireTemplateBean> arrayTemplate = new ArrayList<>();
    private QuestionnaireListPresenterImp presenter;
    /**
     * page starts at 1, grows by one each time the list is scrolled to its end, and returns to 1
     * in onActivityResult.
     */
    public int index = 0;
    public int page = 1;
    private List<String> isWriteList;
    private Dialog myDialog;
    /**
     * The leading zero makes these octal literals, with values 1 and 2. They are the request codes
     * that onActivityResult checks for.
     */
    private static int CREATE = 01, RECEIPEIMG = 02;
    private LinearLayout noListLL;
    /**
     * initView overwrites this with the "groupId" extra, which becomes null when the intent lacks
     * that extra.
     */
    private String groupId = "";
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_open_questionnaire);

        // initView must run first, because setListener and getData use the adapter, the
        // RecyclerView and the presenter that it creates.
        initHead();
        initView();
        setListener();
        getData();
    }

    private void getData() {
        // Every call sends the same two fixed arguments, and the presenter answers through
        // reloadList.
        presenter.findQuestionnaireTemplateList( "3", "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes for either request code regardless of resultCode, so a cancelled child screen
        // also triggers a reload.
        if (requestCode == CREATE || requestCode == RECEIPEIMG) {
            page = 1;
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initHead() {
        RelativeLayout view = findViewById(R.id.head_layout);
        TextView head_top_title = view.findViewById(R.id.head_top_title);
        head_top_title.setText("公共问卷");
        ImageView head_top_image = view.findViewById(R.id.head_top_image);
        head_top_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        groupId = getIntent().getStringExtra("groupId");
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new QuestionnaireListPresenterImp(this);
        recyclerView = findViewById(R.id.open_questionnaire_recycler);
        // The adapter is built on the first list, then the field gets a new list that setList also
        // hands to the adapter. From here on, both hold the same instance.
        templateAdapter = new TemplateListAdapter(getContext(), arrayTemplate);
        arrayTemplate = new ArrayList<>();
        templateAdapter.setList(arrayTemplate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(templateAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//添加动画
        noListLL = findViewById(R.id.no_layout1);
    }


    private void setListener() {
        templateAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // The share and record areas both open QuestionnaireRecordListActivity, and the
                // preview area opens SurveyRecordDescActivity. Each passes the templateId of the
                // tapped row, taken from arrayTemplate at the holder's position.
                if (view.getId() == R.id.share_layout) {
                    Intent intent = new Intent();
                    intent.setClass(OpenQuestionnaireListActivity.this, QuestionnaireRecordListActivity.class);
                    intent.putExtra("templateId", arrayTemplate.get(position).getTemplateId());
                    startActivity(intent);
                } else if (view.getId() == R.id.record_layout) {
                    Intent intent = new Intent();
                    intent.setClass(OpenQuestionnaireListActivity.this, QuestionnaireRecordListActivity.class);
                    intent.putExtra("templateId", arrayTemplate.get(position).getTemplateId());
                    startActivity(intent);
                } else if (view.getId() == R.id.preview_layout) {
                    Intent intent = new Intent();
                    intent.setClass(OpenQuestionnaireListActivity.this, SurveyRecordDescActivity.class);
                    intent.putExtra("templateId", arrayTemplate.get(position).getTemplateId());
                    startActivity(intent);
                }
            }
        });

        //RecyclerView滑动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the latest onScrolled moved the content downward, so that
            // onScrollStateChanged loads more only after a downward fling.
            public boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见的ItemPosition
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    // Example: with 10 items, a last visible position of 8 meets 8 >= 10 - 2, so
                    // after a downward scroll page goes up and the list is fetched again. An
                    // upward scroll to the same spot fetches nothing.
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem >= totalItemCount - 2 && isSlidingToLast) {
                        //加载更多功能的代码
                        page++;
                        getData();
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a positive dy counts as moving toward the end; zero or negative clears the
                // flag.
                if (dy > 0) {
                    isSlidingToLast = true;
                } else
                    isSlidingToLast = false;
            }
        });
    }

    @Override
    public void reloadView(ArrayList<QuestionnaireGroupBean> array) {
    }

    @Override
    public void reloadSurvey(ArrayList<QuestionnaireRecordBean> array) {

    }

    @Override
    public void reloadList(ArrayList<QuestionnaireTemplateBean> array) {
        // The placeholder layout is visible only when the response is empty.
        if (array.size() > 0) {
            noListLL.setVisibility(View.GONE);
        } else {
            noListLL.setVisibility(View.VISIBLE);
        }
        // The field and the adapter get the same array, which keeps positions in the click handler
        // in step with the rows shown.
        arrayTemplate = array;
        templateAdapter.setList(arrayTemplate);
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showDialog() {
        // Builds the loading dialog on the first call; later calls show it again if it was dismissed.
        if (myDialog == null)
            myDialog = NimMyDialog.showLoadingDialog(this);
        else if (!myDialog.isShowing())
            myDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null)
            myDialog.dismiss();
    }

    @Override
    public void showToast(String string) {
        // Presenter messages appear as toasts built by ToastHelper against this activity.
        ToastHelper.showToast(this, string);
    }

    @Override
    public Context getContext() {
        return this;
    }

    //RecyclerView ViewHolder
    public static class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        public TextView titleTV, typeTV, numTV;
        public LinearLayout shareLL, recordLL, previewLL;

        public TemplateViewHolder(@NonNull View itemView, OnItemClick onItemClickListener) {
            super(itemView);
            onItemClick = onItemClickListener;
            // The row itself and its three action areas share this one onClick. The tapped view is
            // passed along so the listener can branch on its id.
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
                // getLayoutPosition is the row's index in the adapter list at the time of the tap.
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public class TemplateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<QuestionnaireTemplateBean> mList;
        private OnItemClick onItemClickListener;

        public TemplateListAdapter(Context context, ArrayList<QuestionnaireTemplateBean> list) {
            mContext = context;
            mList = list;
        }

        private void initView(TemplateViewHolder holder, QuestionnaireTemplateBean item) {
            if (item == null)
                return;
            holder.titleTV.setText(item.getTitle());
            holder.typeTV.setText(item.getQuestType());
            // Shows the title count with the 份 suffix, so a count of 5 renders as 5份.
            holder.numTV.setText(item.getTitleCount() + "份");
        }

        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TemplateViewHolder) {
                QuestionnaireTemplateBean item = mList.get(position);
                initView((TemplateViewHolder) holder, item);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_questionnaire_template, parent, false);
            // The holder keeps the listener it is given here, so taps only reach setListener's
            // handler for holders created after that call.
            TemplateViewHolder templateViewHolder = new TemplateViewHolder(view, onItemClickListener);
            return templateViewHolder;
        }

        /**
         * Swaps the list reference without copying, then redraws all rows.
         */
        public void setList(ArrayList<QuestionnaireTemplateBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    /**
     * The callback receives the tapped view and the row position.
     */
    public interface OnItemClick {
        void onItemClick(View view, int position);
    }
}
