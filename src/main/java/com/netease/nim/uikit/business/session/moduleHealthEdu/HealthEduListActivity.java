/*
 * Shows a health-education screen with a horizontal row of article groups above a vertical, paged
 * list of articles, and a picker that offers the same groups. onCreate builds the views and the
 * presenter, then asks the presenter for the groups and for page 1 of all articles. The presenter
 * answers through reloadGroup and reloadHealthEdu. Group taps, picker choices and pull-to-refresh
 * reset page to 1 and refetch with the chosen groupId, while scrolling near the end requests the
 * next page. groupId and page are shared state read by every request, and reloadHealthEdu uses
 * page to decide whether to replace or append.
 */
package com.netease.nim.uikit.business.session.moduleHealthEdu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleHealthEdu.implement.HealthEduListPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.http.ArticleBean;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import app.request.RequestBuilder2;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Acts as the view side of the presenter. It passes itself to HealthEduListPresenterImp, which
 * calls back into the dialog, toast, finish and reload methods below.
 */
public class HealthEduListActivity extends AppCompatActivity implements WorkInterface.HealthEduListInterface, View.OnClickListener {

    /**
     * Filled by the first showDialog call and reused by later calls.
     */
    private Dialog myDialog;
    private HealthEduListPresenterImp presenter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * array holds the groups for the top row and backs the picker. arrayArticle holds the loaded
     * articles and is read by the article click handler to find the tapped id.
     */
    private ArrayList<ArticleBean> array, arrayArticle;
    private GroupListAdapter adapter;
    private HealthEduListListAdapter articleAdapter;
    private int sw;
    private ImageView imgGroup;
    private RecyclerView groupRecycler,articleRecycler;
    private List<String> groupList;
    private OptionsPickerView optionsPickerView;
    /**
     * An empty string stands for all groups. It equals the groupId of the 全部 entry that
     * reloadGroup puts at index 0, so the initial fetch and that preselected entry agree.
     */
    private String groupId = "";
    /**
     * page is the last page requested, counted from 1.
     */
    private int page = 1, pageSize = 10;

    @Override
    public void showToast(String message) {
        ToastHelper.showToast(HealthEduListActivity.this,message);
    }

    @Override
    public void showDialog() {
        // The first call stores the dialog returned by NimMyDialog.showLoadingDialog; later calls
        // only re-show it if it is hidden.
        if (this.myDialog == null) {
            this.myDialog = NimMyDialog.showLoadingDialog(HealthEduListActivity.this);
        } else if (!this.myDialog.isShowing()) {
            this.myDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (this.myDialog != null) {
            // The null check covers a dismiss that arrives before any showDialog call.
            this.myDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        // Reports RESULT_OK with an empty Intent to whichever activity started this one.
        setResult(Activity.RESULT_OK,new Intent());
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_health_edu_list);
        // The order matters: initView creates the presenter, adapters and views that setListener
        // attaches to, and getData goes last because its replies are written into those adapters.
        initHead();
        initView();
        setListener();
        getData();
    }

    private void initHead() {
        RelativeLayout headTopLayout = this.findViewById(R.id.head_layout);
        ((TextView) headTopLayout.findViewById(R.id.head_top_title)).setText("健康宣教");
        ImageView headTopImg=headTopLayout.findViewById(R.id.head_top_image);
        headTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView headTopRight= headTopLayout.findViewById(R.id.head_top_right_menu);
        headTopRight.setText("分享记录");
        headTopRight.setTextColor(getResources().getColor(R.color.color_blue_0888ff));
        headTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HealthEduListActivity.this,HealthEduShareListActivity.class));
            }
        });
    }

    private void initView() {
        sw = this.getContext().getResources().getDisplayMetrics().widthPixels;

        // The presenter receives this activity as its view and calls back into it with results.
        presenter = new HealthEduListPresenterImp(this);

        refreshLayout = findViewById(R.id.select_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        groupRecycler = findViewById(R.id.group_list);
        groupRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        array = new ArrayList<>();
        // The adapter holds the array object itself, so entries added to array later appear once
        // setList is called.
        adapter = new GroupListAdapter(getContext(), array);
        groupRecycler.setAdapter(adapter);
        groupRecycler.setItemAnimator(new DefaultItemAnimator());

        articleRecycler=findViewById(R.id.article_list);
        articleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        arrayArticle = new ArrayList<>();
        articleAdapter = new HealthEduListListAdapter(getContext(), arrayArticle);
        articleRecycler.setAdapter(articleAdapter);
        articleRecycler.setItemAnimator(new DefaultItemAnimator());

        imgGroup = findViewById(R.id.img_group);
        imgGroup.setOnClickListener(this);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the counter makes reloadHealthEdu replace the list with the reply
                // instead of appending it, and that path also stops the refresh spinner.
                page = 1;
                presenter.getHealthEduList(groupId,1);
            }
        });
        articleAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position, int flag) {
                // getLayoutPosition gives a negative value when the holder has no layout position,
                // so such clicks are dropped before indexing arrayArticle.
                if(position<0){
                    return;
                }
                // The share button and a tap on the rest of the row both open the detail screen.
                // Only the record button opens the share list. Each passes the article id as
                // eduId.
                if(view.getId()==R.id.article_share){
                    Intent intent=new Intent(getContext(),HealthEduDetailActivity.class);
                    intent.putExtra("eduId",arrayArticle.get(position).getId());
                    startActivity(intent);
                }else if(view.getId()==R.id.article_record){
                    Intent intent=new Intent(getContext(),HealthEduShareListActivity.class);
                    intent.putExtra("eduId",arrayArticle.get(position).getId());
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getContext(),HealthEduDetailActivity.class);
                    intent.putExtra("eduId",arrayArticle.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position, int flag) {
                if(position<0){
                    return;
                }
                // Exactly one group is marked clicked, which the adapter draws as blue text with
                // an underline. The choice then refetches page 1 for that group.
                groupId=array.get(position).getGroupId();
                for(ArticleBean bean:array){
                    bean.setClicked(false);
                }
                array.get(position).setClicked(true);
                adapter.setList(array);
                page=1;
                presenter.getHealthEduList(groupId,page);
            }
        });

        articleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers whether the latest scroll moved toward the end, so reaching the bottom
            // while scrolling back up does not load more.
            public boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的itemPosition
                    int lastItemPosition = manager.findLastVisibleItemPosition();
                    // With 10 items, itemCount - 2 is 8, so a last visible position of 8 or 9
                    // after a downward scroll asks for the next page. page is raised before the
                    // reply arrives.
                    int itemCount = manager.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastItemPosition >= (itemCount - 2) && isSlidingToLast) {
                        //加载更多功能的代码
                        page +=  1;
                        presenter.getHealthEduList(groupId,page);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the list moved toward its end. Zero or negative counts as
                // not sliding to the end.
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    public void getData() {
        // Both requests go out together. groupId is still empty here, so page 1 of all groups is
        // requested.
        presenter.getGroupList();
        presenter.getHealthEduList(groupId,1);
    }

    @Override
    public void reloadView(ArticleBean bean) {

    }

    @Override
    public void reloadGroup(ArrayList<ArticleBean> bean) {
        // With no groups, no 全部 entry is added and the picker is never built.
        if(bean.size()<=0){
            return;
        }
        // A synthetic entry with an empty groupId and the name 全部 goes first, so index 0 means all
        // groups and starts selected.
        ArticleBean articleBean=new ArticleBean();
        articleBean.setGroupId("");
        articleBean.setGroupName("全部");
        array.add(articleBean);
        for (ArticleBean articleTemp : bean) {
            array.add(articleTemp);
        }
        array.get(0).setClicked(true);
        adapter.setList(array);

        groupList = new ArrayList<>();
        // groupList mirrors array in the same order, so the picker's options1 index is also an
        // index into array.
        for (int i = 0; i < array.size(); i++) {
            groupList.add(array.get(i).getGroupName());
        }
        // A picker choice is handled like a tap in the group row: select that entry, reset page
        // and fetch page 1 of its group.
        optionsPickerView = new RequestBuilder2(HealthEduListActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                groupId = array.get(options1).getGroupId();
                for(ArticleBean temp:array){
                    temp.setClicked(false);
                }
                array.get(options1).setClicked(true);
                adapter.setList(array);
                page=1;
                presenter.getHealthEduList(groupId,page);
            }
        }).build();
        optionsPickerView.setPicker(groupList);
    }

    @Override
    public void reloadHealthEdu(ArrayList<ArticleBean> array) {
        // An empty later page changes nothing, and the page counter is left as it is. An empty
        // page 1 empties the list below.
        if(array.size()<=0 && page > 1){
            return;
        }
        // Here array is the parameter, not the group field. On page 1 the field arrayArticle is
        // replaced by the incoming list, so the adapter and the click handler share that one list
        // object.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            this.arrayArticle = array;
            articleAdapter.setList(array);
        }
        if (page > 1) {
            // Later pages are appended to that shared list, and the adapter is then refreshed with
            // it.
            for (ArticleBean articleBean:array) {
                this.arrayArticle.add(articleBean);
            }
            articleAdapter.setList(this.arrayArticle);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_group) {
            // the picker only exists once groups have been loaded
            if (optionsPickerView != null) {
                optionsPickerView.show();
            }
        }
    }

    /**
     * Renders one tab per group. setList swaps the list reference and redraws every item, with no
     * per-item change tracking.
     */
    public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<ArticleBean> mList;
        private OnItemClick onItemClickListener;

        public GroupListAdapter(Context context, ArrayList<ArticleBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        public void setList(ArrayList<ArticleBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * A clicked entry gets blue text and a visible underline. Every other entry gets grey text
         * and an underline set to GONE, so it takes no space.
         */
        private void initView(RecordViewHolder holder, ArticleBean bean) {
            if (bean == null) {
                return;
            }
            holder.groupNameTV.setText(bean.getGroupName());
            if(bean.isClicked()){
                holder.groupNameTV.setTextColor(getResources().getColor(R.color.color_blue_0888ff));
                holder.underlineLL.setVisibility(View.VISIBLE);
            }else {
                holder.groupNameTV.setTextColor(getResources().getColor(R.color.grey));
                holder.underlineLL.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordViewHolder) {
                initView((RecordViewHolder) holder, mList.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.nim_list_item_health_edu_group, parent, false);
            // Each holder keeps the listener set at the time it is created. A holder made while
            // the listener is null ignores clicks because onClick checks for null.
            RecyclerView.ViewHolder holder = new RecordViewHolder(view, onItemClickListener);
            return holder;
        }

        private void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }

    }

    public class HealthEduListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<ArticleBean> mList;
        private OnItemClick onItemClickListener;

        public HealthEduListListAdapter(Context context, ArrayList<ArticleBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        public void setList(ArrayList<ArticleBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Fills one article row from its bean. A null bean leaves the row as it was bound before.
         */
        private void initView(ArticleViewHolder holder, ArticleBean bean) {
            if (bean == null) {
                return;
            }
            // Glide loads the bean's image URL into the row's image view.
            Glide.with(mContext).load(bean.getImgUrl()).into(holder.imgIV);
            holder.releaseManTV.setText(bean.getPublishManName());
            holder.titleTV.setText(bean.getTitle());
            holder.contentTV.setText(bean.getPartContent());
            // Shows the first 16 characters of createTime, so the string must have at least 16
            // characters; a shorter one makes substring throw.
            holder.timeTV.setText(bean.getCreateTime().substring(0,16));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ArticleViewHolder) {
                initView((ArticleViewHolder) holder, mList.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.nim_list_item_health_edu, parent, false);
            RecyclerView.ViewHolder holder = new ArticleViewHolder(view, onItemClickListener);
            return holder;
        }

        private void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }

    }

    /**
     * The whole row and its share and record buttons all send clicks to the same OnItemClick,
     * passing the clicked view so the handler can tell them apart by id.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        public ImageView imgIV;
        public TextView titleTV;
        public TextView contentTV;
        public TextView timeTV;
        public TextView releaseManTV;
        public LinearLayout shareLL, recordLL;

        public ArticleViewHolder(View view, OnItemClick onItemClick) {
            super(view);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            imgIV =  view.findViewById(R.id.article_image);
            titleTV = view.findViewById(R.id.article_title);
            contentTV = view.findViewById(R.id.article_content);
            timeTV = view.findViewById(R.id.article_time);
            releaseManTV = view.findViewById(R.id.article_release_man);
            shareLL = view.findViewById(R.id.article_share);
            recordLL= view.findViewById(R.id.article_record);
            shareLL.setOnClickListener(this);
            recordLL.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // The flag is always 3 here, and neither handler in this activity reads it.
                onItemClick.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Only the whole item view is clickable here. The position it reports indexes the activity's
     * group array.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        public TextView groupNameTV;
        public LinearLayout underlineLL;

        public RecordViewHolder(View view, OnItemClick onItemClick) {
            super(view);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            groupNameTV = view.findViewById(R.id.group_name);
            underlineLL = view.findViewById(R.id.group_underline);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * position is the holder's layout position and may be negative. view is the exact view that
     * was clicked.
     */
    public interface OnItemClick {
        void onItemClick(View view, int position, int flag);
    }

}
