/*
 * Shows one patient's header (name, sex, age, mobile, taken from the launching Intent) above a
 * paged list of consultation records for a visit, fetched through PatientPresenterImp. The
 * presenter calls back into this activity through the PatientInterface methods: reloadPictureList
 * replaces or extends the shared array and passes it to the nested PicListAdapter, and showDialog
 * and dismissDialog wrap each request in a loading dialog. Scrolling down near the end of the list
 * requests the next page. Tapping a row opens the record detail with that row's id, and tapping
 * the health label opens the health record screen for the same visit.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleQuestion.implement.PatientPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.http.HealthBean;
import com.netease.nim.uikit.http.PatientBean;
import com.netease.nim.uikit.http.PatientGroupDiseaseBean;
import com.netease.nim.uikit.http.PictureFaceBean;
import com.netease.nim.uikit.http.RecipeBean;

import java.util.ArrayList;

public class PatientAskInfoActivity extends AppCompatActivity implements WorkInterface.PatientInterface , View.OnClickListener {

    /**
     * Read from the Intent in initHead and sent with every list request. status keeps its empty
     * default unless something else sets it.
     */
    public String visitId = "";
    public String status = "";

    private PicListAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<PictureFaceBean> array;
    private PatientPresenterImp presenter;
    private ArrayList<String> icdIdList;
    private Dialog myDialog;

    public String patName = "";
    public String patSex = "";
    /**
     * Chooses which page counter the scroll listener advances. Only the "all" branch requests more
     * data.
     */
    public String type = "all";
    public String patAge = "";
    public String patMobile = "";

    /**
     * One-based page of the record list. reloadPictureList replaces the list when this is 1 and
     * appends when it is greater.
     */
    public int page = 1;
    public int pageSearch = 1;

    /**
     * Screen width in pixels, captured in initView.
     */
    public int sw;

    private TextView pat_name, pat_mobile;
    private TextView layout_health;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        super.onCreate(savedInstanceState);
        // Order matters here. initHead fills the patient fields that initView prints. initView
        // creates the presenter and the adapter, which setListener and getData then use.
        setContentView(R.layout.nim_activity_pat_ask_desc);

        initHead();
        initView();
        setListener();

        getData();
    }

    private void getData() {
        presenter.getPictureList(visitId,status,page);
    }

    private void initHead() {
        patName = this.getIntent().getExtras().getString("patName");
        // Any value other than "1" is shown as 女. A missing "patSex" extra makes the equals call
        // throw.
        patSex = this.getIntent().getExtras().getString("patSex").equals("1")?"男": "女";
        patAge = this.getIntent().getExtras().getString("patAge");
        patMobile = this.getIntent().getExtras().getString("patMobile");

        visitId = this.getIntent().getExtras().getString("visitId");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.head_layout);
        ((TextView)layout.findViewById(R.id.head_top_title)).setText("我的患者");
        ((ImageView)layout.findViewById(R.id.head_top_image)).setOnClickListener(v -> PatientAskInfoActivity.this.finish());
    }

    private void initView() {
        // getContext returns this activity, so this reads the activity's own display metrics.
        sw = this.getContext().getResources().getDisplayMetrics().widthPixels;

        presenter = new PatientPresenterImp(this);
        pat_name = (TextView) findViewById(R.id.pat_name);
        pat_name.setText(patName + " " + patSex + " " + patAge);
        pat_mobile = (TextView) findViewById(R.id.pat_mobile);
        pat_mobile.setText(patMobile);

        layout_health = (TextView) findViewById(R.id.layout_health);
        layout_health.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.member_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL,false));
        // The adapter keeps its own list reference. Later data reaches it through setList, not
        // through this field alone.
        adapter = new PicListAdapter(this.getContext(),array);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setListener(){

        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent();
            intent.setClass(this, NimInquiryRecordDescActivity.class);
            // position indexes the same list the adapter displays, because reloadPictureList
            // always hands this.array to setList.
            intent.putExtra("inquiryId", array.get(position).getId());
            startActivity(intent);
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers whether the most recent scroll moved downward, so reaching the end while
            // scrolling up does not load another page.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();

                //获取最后一个可见的itemPosition
                int lastVisibleItem = lm.findLastVisibleItemPosition();
                int totalItemCount = lm.getItemCount();

                // 判断是否滚动到底部，并且是向下滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem) >= totalItemCount - 2 && isSlidingToLast) {
                    //加载更多功能的代码
                    switch (type){
                        case "search":
                            pageSearch++;
                            break;
                        case "all":
                            page++;
                            getData();
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the vertical delta of this scroll step. Positive means the content moved
                // toward later items.
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });

    }
    /**
     * Static holder that captures the click callback when it is created. Holders built before
     * setOnItemClickListener runs keep a null callback and ignore taps.
     */
    public static class PatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView timeTV, purposeTV, statusTV;

        private OnItemClick onItemClick;
        public PatViewHolder(View itemView, OnItemClick onItemClickListener) {
            super(itemView);
            this.onItemClick = onItemClickListener;
            itemView.setOnClickListener(this);
            timeTV = (TextView) itemView.findViewById(R.id.ask_time);
            purposeTV = (TextView) itemView.findViewById(R.id.ask_purpose);
            statusTV = (TextView) itemView.findViewById(R.id.ask_status);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                // getLayoutPosition gives the row's position in the current layout. The activity
                // uses it to index its list.
                onItemClick.onItemClick(view, getLayoutPosition());
            }
        }
    }

    public class PicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private OnItemClick onItemClickListener;

        private Context mContext;
        private ArrayList<PictureFaceBean> mList;

        public PicListAdapter(Context mContext, ArrayList<PictureFaceBean> mList) {
            super();
            this.mContext = mContext;
            this.mList = mList;
        }

        /**
         * Fills one row from a bean. A null entry leaves the recycled views with whatever text
         * they had before.
         */
        private void initView(PatViewHolder viewHolder, PictureFaceBean bean) {

            if (bean == null) {
                return;
            }

            viewHolder.timeTV.setText(bean.getConsultTime());
            viewHolder.purposeTV.setText("咨询目的：" + bean.getInqPurpose());
            viewHolder.statusTV.setText("咨询状态：" + bean.getConsultStatus());

        }

        private void setOnItemClickListener(OnItemClick onItemClick) {
            this.onItemClickListener = onItemClick;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView can be attached before the first
            // page arrives.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PatViewHolder) {
                PatViewHolder viewHolder = (PatViewHolder) holder;
                initView(viewHolder, mList.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_pic_ask, parent, false);
            // Passes the listener as it is at inflation time. This is why the click listener must
            // be set before rows are created.
            PatViewHolder viewHolder = new PatViewHolder(view, onItemClickListener);
            return viewHolder;
        }

        /**
         * Swaps the backing list and redraws every row. Appending to the same list object still
         * needs this call so the new rows appear.
         */
        public void setList(ArrayList<PictureFaceBean> mList) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    @Override
    public void reloadList(ArrayList<PatientBean> array) {

    }

    @Override
    public void reloadPictureList(ArrayList<PictureFaceBean> array) {
        // When page is above 1, items are added to the existing list. For example, page 1 with 10
        // records and then page 2 with 10 more gives 20 rows. When page is 1, the incoming list
        // replaces the old one entirely.
        if (page > 1) {
            for (PictureFaceBean bean : array) {
                this.array.add(bean);
            }
        } else {
            this.array = array;
        }

        adapter.setList(this.array);
    }

    @Override
    public void reloadPicInfo(PictureFaceBean bean) {

    }

    @Override
    public void reloadRecipeList(ArrayList<RecipeBean> array) {

    }

    @Override
    public void reloadDisease(ArrayList<PatientGroupDiseaseBean> array) {

    }

    @Override
    public void reloadHealth(ArrayList<HealthBean> array) {

    }

    @Override
    public void showDialog() {
        // The loading dialog is created once and reused for every later request.
        if(myDialog == null){
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Safe to call before any dialog has been shown. In that case it does nothing.
        if(myDialog != null){
            myDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(PatientAskInfoActivity.this,msg);
    }

    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty Intent to the activity that started this screen.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the health label registers this listener. It forwards the visit id so the health
        // screen can load records for the same visit.
        if (v.getId() == R.id.layout_health) {
            Intent intent = new Intent();
            intent.setClass(this, HealthRecordActivity.class);
            intent.putExtra("visitId", visitId);
            startActivity(intent);
        }
    }

}
