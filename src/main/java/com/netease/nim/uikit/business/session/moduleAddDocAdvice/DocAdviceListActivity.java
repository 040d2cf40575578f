/*
 * Shows the logged-in doctor's supplementary advice records in a paged list with pull-to-refresh.
 * onCreate builds the header, views and listeners, then asks the presenter for page 1. A
 * pull-to-refresh resets the page to 1, and an idle scroll near the end asks for the next page.
 * reloadAdviceList, the view callback this activity implements, replaces or extends the rows. The
 * page number, the isLoading flag and the shared row list tie these paths together, and tapping a
 * row opens DocAdviceInfotActivity with that row's id.
 */
package com.netease.nim.uikit.business.session.moduleAddDocAdvice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.http.AdviceInfoBean;
import com.netease.nim.uikit.http.AdviceListBean;
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class DocAdviceListActivity extends AppCompatActivity implements WorkInterface.AdviceInterface, View.OnClickListener {

    private Dialog myDialog;
    /**
     * doctorID is read again from VisitInfomation on every request.
     */
    public String doctorID = "";public String icdId = "";public String patient = "";

    private int topIndex;
    private int topPosition;
    /**
     * 1-based page number. Refresh resets it, load-more raises it, and an empty later page or a
     * still-pending load lowers it again.
     */
    private int page=1;
    /**
     * Blocks a second load-more while one is pending, so a burst of idle scroll events cannot skip
     * pages.
     */
    private boolean isLoading = false;
    private MyListAdapter adapter;
    /**
     * The rows on screen. Page 1 replaces this reference and later pages append to it. The adapter
     * holds the same list object, so an item click's position indexes it directly.
     */
    private ArrayList<AdviceListBean> array = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AdvicePresenterImp presenter;
    /**
     * Screen width in pixels, filled in initView.
     */
    private ConstraintLayout noRecordLL;public int sw;

    /**
     * The page goes out as a decimal string; for example, page 3 is sent as "3".
     */
    private void getData(){
        //获得数据
        doctorID = VisitInfomation.getInstance().getDoctorId();
        presenter.getAdviceList(doctorID, ""+page);
    }

    private void initHead(){
        RelativeLayout r_layout = (RelativeLayout) findViewById(R.id.head_layout);
        TextView head_title = (TextView) r_layout.findViewById(R.id.head_top_title);
        head_title.setText("补录医嘱记录");
        // The head image acts as a back button and just finishes the activity.
        ImageView imageView = (ImageView)r_layout.findViewById(R.id.head_top_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Must run before setListener and getData, which use refreshLayout, adapter and presenter;
     * onCreate calls them in that order.
     */
    private void initView() {
        noRecordLL = findViewById(R.id.work_doc_no_record_layout);
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        sw = dm.widthPixels;
        presenter = new AdvicePresenterImp(this);
        refreshLayout = findViewById(R.id.member_list_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color)); //设置色彩
        recyclerView = findViewById(R.id.member_list_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with the same (empty) list object as array, so rows appended to array later are
        // the ones the adapter counts.
        adapter = new MyListAdapter(this.getContext(), array);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page; reloadAdviceList then replaces
                // the list instead of appending.
                page=1;
                getData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent();
                i.setClass(DocAdviceListActivity.this,DocAdviceInfotActivity.class);
                // The position comes from the holder's layout position, which matches array
                // because the adapter shares that list.
                i.putExtra("id",array.get(position).getId());
                startActivity(i);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            /**
             * 是否上滑
             */
            public boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    //获取最后一个可见的ItemPosition
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem >= (totalItemCount - 2) && isSlidingToLast && !isLoading)
                    {
                        //加载更多功能的代码
                        isLoading = true;
                        // The page is raised before the request so getData sends the new number.
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0)
                {
                    isSlidingToLast = true;
                }
                else
                {
                    isSlidingToLast = false;
                }

            }

        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_patient_list);
        initHead();
        initView();
        setListener();
        getData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToastLong(this,msg);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {
        // Still loading here means the page brought no list, so the next scroll asks for it again.
        if(isLoading){
            isLoading = false;
            page--;
        }
        if(myDialog!=null){
            myDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty intent to whoever started this activity.
        Intent i = new Intent();
        this.setResult(Activity.RESULT_OK,i);
        this.finish();
    }

    @Override
    public void reloadAdviceList(ArrayList<AdviceListBean> list) {
        // The refresh indicator stops on every answer. An empty first page shows the no-record
        // layout; an empty later page only ends the paging, leaving the current rows as they are.
        refreshLayout.setRefreshing(false);
        isLoading = false;
        // For example, an empty answer to page 1 shows the no-record layout; any non-empty answer
        // hides it.
        noRecordLL.setVisibility(list.isEmpty() && page == 1 ? View.VISIBLE : View.GONE);
        if(list.size()<=0 && page>1){
            // For example, an empty page 4 drops back to 3, so the next load-more asks for page 4
            // again.
            page--;
            return;
        }
        if(page==1) {
            // The reference is swapped, not copied, so array and the adapter's list stay the same
            // object for later appends.
            array = list;
            adapter.setList(array);
        }
        if(page>1){
            // Appends to the shared list; setList then redraws every row, not just the new ones.
            for(AdviceListBean bean:list){
                this.array.add(bean);
            }
            adapter.setList(array);
        }
    }

    @Override
    public void reloadAdviceDesc(AdviceInfoBean bean) {

    }

    public class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<AdviceListBean> mList;
        private DocAdviceListActivity.OnItemClick onItemClickListener;

        public MyListAdapter(Context context, ArrayList<AdviceListBean> datas){
            this.mContext = context;
            this.mList = datas;
        }

        /**
         * A null bean returns early, so a recycled holder keeps the text of whatever row it showed
         * before.
         */
        private void initView(MyViewHolder holder, AdviceListBean bean) {
            if(bean==null){
                return;
            }
            //开嘱时间
            holder.implementTimeTV.setText(bean.getCreateTime());
            //患者姓名
            holder.patNameTV.setText(bean.getVisitName());
            //就诊号
            holder.seekNumTV.setText(bean.getRegId());
            //医嘱项目
            holder.adviceItemTV.setText(bean.getItemName());

        }

        /**
         * Must be set before holders are created, since onCreateViewHolder hands the listener to
         * each new holder. setListener runs in onCreate before any data arrives.
         */
        private void setOnItemClickListener(DocAdviceListActivity.OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
        @Override
        public int getItemCount() {return mList.size();}
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof MyViewHolder){
                initView((MyViewHolder) holder,mList.get(position));
            }

        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_doc_advice, parent, false);
            MyViewHolder holder = new MyViewHolder(view,onItemClickListener);
            return holder;
        }

        public void setList(ArrayList<AdviceListBean> list){
            mList = list;
            notifyDataSetChanged();
        }

    }
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        public TextView seekNumTV;//就诊号
        public TextView implementTimeTV;//开嘱时间
        public TextView patNameTV;//患者姓名
        public TextView adviceItemTV;//医嘱项目
        private DocAdviceListActivity.OnItemClick onItemClick;

        /**
         * The whole row view is the click target; the four text views are only filled by the
         * adapter's initView.
         */
        public MyViewHolder(View itemView,DocAdviceListActivity.OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);

            implementTimeTV = itemView.findViewById(R.id.implement_time);
            patNameTV = itemView.findViewById(R.id.pat_name);
            seekNumTV = itemView.findViewById(R.id.seek_num);
            adviceItemTV = itemView.findViewById(R.id.advice_item);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // Reports the holder's current layout position to the listener; the activity uses
                // it to pick the row.
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public interface OnItemClick {
        void onItemClick(View view, int position);

    }
}
