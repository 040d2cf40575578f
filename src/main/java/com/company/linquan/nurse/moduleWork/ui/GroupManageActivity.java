/*
 * Shows the current user's discussion groups in a paged, searchable list and routes row taps to a
 * group's QR code, its management screen or its team chat. Every load goes through loadGroupList,
 * which sends the stored user id, the current search key and the page number to GroupPresenter.
 * Results come back in reloadGroupList, which replaces the list on page 1 and appends on later
 * pages. Search edits, pull-to-refresh and successful returns from child screens reset pageNum to
 * 1, while scrolling near the end increments it. GroupAdapter renders rows, and GroupViewHolder
 * forwards clicks with the row position to the listener the activity installs.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.SearchBar;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.moduleGroupManage.GroupInfoActivity;
import com.netease.nim.uikit.business.session.moduleGroupManage.InviteCodeActivity;
import com.netease.nim.uikit.business.session.moduleGroupManage.SelectDocActivity;
import com.netease.nim.uikit.common.bean.DocPatGroupBean;

import java.util.ArrayList;

import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

import nurse.home.GroupView;

import decoration.DividerItemDecoration2;

import config.PrefKeys;

import app.presenter.GroupPresenter;

import androidx.core.content.ContextCompat;

public class GroupManageActivity extends Activity implements GroupView{
    public SearchBar searchBar ;
    public Dialog dialog;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView ;
    public GroupAdapter adapter ;

    /**
     * Shared with the adapter by reference. On page 1 it is replaced by the returned list and
     * handed to the adapter again; on later pages new items are appended to it.
     */
    public ArrayList<DocPatGroupBean> groupList = new ArrayList<>() ;
    /**
     * 1-based page index sent with every load: 1 means replace the list, anything above 1 means
     * append to it.
     */
    public int pageNum = 1 ;
    /**
     * An empty string means no search filter.
     */
    public String requestKey = "" ;
    /**
     * Width in pixels, read once in initView; bindGroup derives 94/720 of it, e.g. 94 * 1080 / 720
     * = 141 on a 1080-pixel screen.
     */
    public int screenWidth ;

    public GroupPresenter presenter ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_group_manage_list);
        initHead();
        initView();
        initListeners();
        // The listeners are in place before the first page is requested.
        loadGroupList();
    }

    public final void initHead(){
        RelativeLayout rlHead = findViewById(R.id.head_layout);

        MyTextView headTitle = rlHead.findViewById(R.id.head_top_title);
        headTitle.setText("群组管理");
        ImageView backImage = rlHead.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MyTextView headAddText = rlHead.findViewById(R.id.head_top_right_text2);
        headAddText.setText("创建群聊");

        headAddText.setTextColor(getResources().getColor(R.color.colorBtn));
        headAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                //跳转创建讨论组界面
                it.setClass(GroupManageActivity.this, SelectDocActivity.class);
                startActivityForResult(it,1);
            }
        });

        // The create-group button stays visible only when the stored user type is "7"; any other
        // value hides it.
        if(!SpUtil.getString(getContext(),PrefKeys.SP_NAME,PrefKeys.KEY_USER_TYPE).equals       ("7")){
            headAddText.setVisibility(View.GONE);
        }
    }
    public final void initView(){
        new Dialog(this, R.style.custom_dialog);
        LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm, null);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        int headPhotoWidth = 94 * screenWidth / 720;

        presenter = new GroupPresenter(this);
        searchBar = findViewById(R.id.select_search);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        recyclerView = findViewById(R.id.group_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter gets the same ArrayList instance as groupList, so appends made in
        // reloadGroupList are visible to it.
        adapter = new GroupAdapter(getContext(),groupList);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration2(this,
                LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this,R.drawable.shape_list_line_style)));
    }

    public final void initListeners(){
        // Both callbacks restart from page 1 so that a new search's results are not appended to
        // the old list; onTextIsEmpty also clears the key.
        searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged() {
                requestKey = searchBar.getRequestKey();
                pageNum = 1;
                loadGroupList();
            }

            @Override
            public void onTextIsEmpty() {
                requestKey = "";
                pageNum = 1;
                loadGroupList();
            }
        });
        // Pull-to-refresh reloads page 1 with the current search key; the spinner is stopped in
        // reloadGroupList.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadGroupList();
            }
        });
        // Dispatch is by the clicked view's id; views with any other id fall through without
        // action.
        adapter.setListener(new OnGroupItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                switch (view.getId()){
                    case R.id.img_group_code://点击群码
                        intent.setClass(GroupManageActivity.this, InviteCodeActivity.class);
                        intent.putExtra("groupId",groupList.get(position).getGroupId());
                        startActivity(intent);
                        break;
                    case R.id.list_item_manage:
                        intent.setClass(GroupManageActivity.this, GroupInfoActivity.class);
                        intent.putExtra("groupId",groupList.get(position).getGroupId());
                        // Opened with request code 1, so a successful return reloads page 1 in
                        // onActivityResult.
                        startActivityForResult(intent,1);
                        break;
                    case R.id.list_item_contact:
                        NimUIKit.startTeamSession(GroupManageActivity.this, groupList.get(position).getGroupId());
                        break;
                }
            }
        });

        // Loads the next page once scrolling stops with the last visible row among the final two
        // and the last movement downward. Example: with 20 rows, last visible position 18
        // satisfies 18 >= 20 - 2, so pageNum goes from 1 to 2 and page 2 is requested. Every
        // scroll state change also hides the keyboard.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean scrollingDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoftInput();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2 && scrollingDown) {
                    // 滚动到最后一项
                    pageNum++;
                    loadGroupList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only the sign of the latest dy is kept, so a final upward move blocks the
                // next-page load even at the bottom.
                if (dy > 0) {
                    // 向下滑动
                    scrollingDown = true;
                } else {
                    // 向上滑动，用不到这个
                    scrollingDown = false;
                }
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides the keyboard, then falls through to the default handling, which closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput();
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void hideSoftInput() {
        try {
            InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            View view = this.getWindow().peekDecorView();
            if (view != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    public final void loadGroupList(){
        // The user id is read from preferences on every call, together with the current requestKey
        // and pageNum.
        presenter.loadGroupList(SpUtil.getString(this,PrefKeys.SP_NAME,
            PrefKeys.KEY_USER_ID), requestKey,pageNum);
    }

    @Override
    public void reloadGroupList(ArrayList<DocPatGroupBean> beans) {
        // A page-1 result also ends the pull-to-refresh spinner.
        if(pageNum == 1){
            refreshLayout.setRefreshing(false);
            groupList = beans;
            adapter.setList(groupList);
        }
        // Later pages append in order; an empty result leaves the list unchanged, although pageNum
        // has already been increased.
        if(pageNum > 1){
            for(DocPatGroupBean bean : beans){
                groupList.add(bean);
            }
            adapter.setList(groupList);
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtil.show(this,text, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        if(dialog == null){
            dialog = DialogUtil.createLoadingDialog(this);
        }
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {

        // Ends with RESULT_OK and an intent that carries no extras.
        Intent intent = new Intent();

        this.setResult(RESULT_OK ,intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the group-creation picker or a group's info screen (left the group).
        // A successful return reloads from page 1 with the current search key.
        if(requestCode == 1){
            if (resultCode == RESULT_OK) {//从创建讨论组返回
                pageNum = 1;
                loadGroupList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //----------------list adapter
    public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Each holder copies the listener when it is created, so a later setListener call doesn't
         * reach rows already built.
         */
        public OnGroupItemClickListener listener;

        public Context context;

        public ArrayList<DocPatGroupBean> groups;

        public GroupAdapter(Context context, ArrayList<DocPatGroupBean> groups) {
            this.context = context;
            this.groups = groups;
        }
        public void setListener(OnGroupItemClickListener l){
            listener = l;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view ;
            view = LayoutInflater.from(context).inflate(R.layout.list_item_group_manage, parent, false);
            GroupViewHolder teamViewHolder = new GroupViewHolder(view,listener);
            return teamViewHolder;
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupViewHolder) {
                bindGroup((GroupViewHolder) holder, groups.get(position));
            }
        }

        /**
         * Null entries are skipped. Otherwise the name shows with the member count, e.g. a group
         * named "Ward" with 5 members reads "Ward(5)".
         */
        public final void bindGroup(GroupViewHolder viewHolder, DocPatGroupBean bean) {
            if (bean == null) {
                return;
            }

            int codeSize = 94 * screenWidth / 720;
            int headPhotoWidth = 94 * screenWidth / 720;

            viewHolder.createTimeText.setText("创建时间：" + bean.getCreateTime());
            viewHolder.groupNameText.setText(bean.getName() + "(" + bean.getCurrentMemberNum()  + ")");
            viewHolder.leaderNameText.setText(bean.getOwnerName());
            viewHolder.titleNameText.setText(bean.getMemberRole());
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void setList(ArrayList<DocPatGroupBean> groups) {
            this.groups = groups;
            notifyDataSetChanged();
        }
    }

    /**
     * The row root, the QR image and the two buttons all report to the same listener with
     * getLayoutPosition; a null listener makes clicks do nothing.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView createTimeText ;//创建时间
        public TextView groupNameText ;//群名称
        public TextView leaderNameText ; //群主姓名
        public TextView titleNameText ; //群内身份
        public TextView manageBtn ;//群管理
        public TextView contactBtn ;//群聊
        public ImageView groupCodeImage ;//群二维码

        public OnGroupItemClickListener listener;

        public GroupViewHolder(View view ,OnGroupItemClickListener l) {
            super(view);
            listener = l;
            view.setOnClickListener(this);
            groupCodeImage = (ImageView) view.findViewById(R.id.img_group_code);
            createTimeText = (TextView) view.findViewById(R.id.create_time);
            groupNameText = (TextView) view.findViewById(R.id.group_name);
            leaderNameText = (TextView) view.findViewById(R.id.leader_name);
            titleNameText = (TextView) view.findViewById(R.id.title_name);
            manageBtn = (TextView) view.findViewById(R.id.list_item_manage);
            contactBtn = (TextView) view.findViewById(R.id.list_item_contact);

            groupCodeImage.setOnClickListener(this);

            manageBtn.setOnClickListener(this);
            contactBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Receives the clicked view and its row's layout position; the activity decides the action by
     * the view's id.
     */
    public interface OnGroupItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
