/*
 * Lists the managers of the group named by the "groupId" extra and lets the user hand group
 * ownership to one of them. getData asks GroupInfoPresenterImp for the manager list, filtered by
 * memberName. The presenter replies through reloadMemberList, which replaces or extends array and
 * hands it to the RecyclerView adapter. Typing in the search bar or pulling to refresh resets page
 * to 1 and requests the list again from the server. Tapping a row opens a confirmation dialog, and
 * its confirm button calls changeOwner with that row's member id and account.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleGroupManage.impl.GroupInfoPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.bean.DocPatGroupBean;
import com.netease.nim.uikit.common.bean.GroupAnnouncementBean;
import com.netease.nim.uikit.common.bean.GroupMemberBean;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.common.view.NewRoundImageView;
import com.netease.nim.uikit.common.view.NimSearchBar;

import java.util.ArrayList;

/**
 * Serves as the presenter's view, so loading dialogs, list replies, toasts and the final close all
 * arrive through these interface methods.
 */
public class ChangeOwnerActivity extends AppCompatActivity implements WorkInterface.GroupInfoInterface, View.OnClickListener {

    private GroupInfoPresenterImp presenter;

    private Dialog myDialog;
    private Dialog mDialog;
    private View mDialogContentView;

    private NimSearchBar searchBar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recordRecycler;

    private RecordListAdapter adapter;
    /**
     * The list behind the adapter. The click handler indexes into it by adapter position, so it
     * must be the same list the adapter holds; reloadMemberList keeps the two together by passing
     * array to setList.
     */
    private ArrayList<GroupMemberBean> array;

    /**
     * In reloadMemberList, 1 means the reply replaces the list and a value above 1 means it is
     * appended.
     */
    public int page = 1;
    private String groupId = "";
    public int sw;
    private String name = "";
    /**
     * The search key sent with every request; it is set to an empty string when the search is
     * cleared.
     */
    private String memberName = "";
    private String memberRole = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_manager_list);
        initHead();
        initView();
        setListener();
        // Runs last because the reply uses refreshLayout and the adapter set up in initView.
        getData();
    }

    /*顶部栏*/
    private void initHead() {
        // The activity must be started with a "groupId" extra; if the intent has no extras,
        // getExtras() returns null and this line throws.
        groupId = getIntent().getExtras().getString("groupId");
        RelativeLayout rl_head = findViewById(R.id.head_layout);
        TextView tv_title = rl_head.findViewById(R.id.head_top_title);
        tv_title.setText("选择新群主");
        ImageView tv_back = rl_head.findViewById(R.id.head_top_image);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        mDialog = new Dialog(this, R.style.custom_dialog);//创建自定义样式dialog
        // The dialog view is inflated once and reused for every confirmation; showConfirmDialog
        // rewrites its text and listeners each time.
        mDialogContentView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_exit_team, null);
        sw = getContext().getResources().getDisplayMetrics().widthPixels;

        presenter = new GroupInfoPresenterImp(this);
        searchBar = findViewById(R.id.select_search);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        recordRecycler = findViewById(R.id.manager_recycler);
        recordRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        array = new ArrayList<>();
        adapter = new RecordListAdapter(this, array);
        recordRecycler.setAdapter(adapter);
        recordRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /*搜索栏监听*/
    private void setListener() {
        /*搜索监听*/
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
                // Each change in the search text sends a new request carrying the key, rather than
                // filtering what is already loaded.
                memberName = searchBar.getRequestKey();
                page = 1;
                getData();
            }

            @Override
            public void onTextIsEmpty() {
                memberName = "";
                page = 1;
                getData();
            }
        });

        // Pull-to-refresh reloads from the first page; reloadMemberList stops the spinner when a
        // page-1 reply arrives.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            getData();
        });

        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) when the row's position
                // is not known, for example while a layout is pending, and such taps are ignored.
                if (position < 0) {
                    return;
                }
                showConfirmDialog("确定选择“" + array.get(position).getMemberName() + "”为新群主，" + "\n" + "你将自动放弃群主身份。", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed before the request. The position captured from the
                        // tap selects the member, so array must not change in between.
                        mDialog.dismiss();
                        presenter.changeOwner(groupId, array.get(position).getMemberId(), array.get(position).getMemberAccount());
                    }
                });
            }
        });
    }

    private void getData() {
        // Only the group id and the search key are sent; page is not part of this request.
        presenter.getManagerList(groupId, memberName);
    }

    public Context getContext() {
        return this;
    }

    /*确认更换群主的dialog*/
    private void showConfirmDialog(String content, View.OnClickListener onClickListener) {
        TextView title = mDialogContentView.findViewById(R.id.title);
        title.setText(content);
        TextView sureBtn = mDialogContentView.findViewById(R.id.positiveButton);
        sureBtn.setText("确定");
        sureBtn.setTextColor(getResources().getColor(R.color.base_red_color));
        sureBtn.setOnClickListener(onClickListener);
        TextView cancelBtn = mDialogContentView.findViewById(R.id.negativeButton);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(mDialogContentView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // For example, a 1080-pixel-wide screen gives a dialog 918 pixels wide.
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85); // 宽度，高度不设置，为自适应，这样就可以达到一个自适应窗口大小的效果
        mDialog.getWindow().setAttributes(layoutParams);
        mDialog.show();
        dialogWindow.setWindowAnimations(R.style.anim_dialog);
    }

    @Override
    public void finishActivity() {
        // Presenter callback that closes the screen with RESULT_OK so the starting activity can
        // react.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showDialog() {
        // The loading dialog is created on first use and reused afterwards.
        if (myDialog == null){
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null){
            myDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void reloadInfo(DocPatGroupBean initDataBean) {

    }

    @Override
    public void reloadAnnouncement(GroupAnnouncementBean raw) {

    }

    @Override
    public void reloadMemberList(ArrayList<GroupMemberBean> list) {
        // If the first entry has role "1", it is dropped before display; only the first entry is
        // checked.
        if (!list.isEmpty() && list.get(0).getMemberRole().equals("1")) {
            list.remove(list.get(0));
        }
        // A page-1 reply stops the refresh spinner and becomes the new array, replacing the old
        // list.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            this.array = list;
            adapter.setList(array);
        }
        // A later page is appended to the current array, and the whole list is then re-bound.
        if (page > 1) {
            for (GroupMemberBean member : list) {
                this.array.add(member);
            }
            adapter.setList(this.array);
        }
    }

    @Override
    public void showToast(String content) {
        ToastHelper.showToastLong(this,content);
    }

    /**
     * Puts a click listener on the whole row and reports the row's layout position to the
     * activity's OnItemClick.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        public NewRoundImageView headIV;
        public TextView nameTV;
        public TextView titleTV;
        public TextView deptTV;

        public RecordViewHolder(final View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);

            headIV = itemView.findViewById(R.id.list_item_photo);
            nameTV = itemView.findViewById(R.id.list_item_name);
            titleTV = itemView.findViewById(R.id.list_item_title);
            deptTV = itemView.findViewById(R.id.list_item_dept);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                onItemClick.onItemClick(view, getLayoutPosition());
            }
        }
    }

    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<GroupMemberBean> mList;
        private OnItemClick onItemClickListener;

        /**
         * Every row uses the same item layout, so viewType is not consulted.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_select_owner, parent, false);
            return new RecordViewHolder(view, onItemClickListener);
        }

        public RecordListAdapter(Context mContext, ArrayList<GroupMemberBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        /**
         * Each holder keeps the listener it was given at construction, so this must be set before
         * rows are created; setListener does so in onCreate, before getData.
         */
        private void setOnItemClickListener(OnItemClick onItemClick) {
            this.onItemClickListener = onItemClick;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordViewHolder) {
                initView((RecordViewHolder) holder, mList.get(position));
            }
        }

        /**
         * Skips null entries. The avatar edge is 90/720 of the screen width; for example, 1080 *
         * 90 / 720 = 135 pixels, square and centre-cropped.
         */
        private void initView(RecordViewHolder holder, GroupMemberBean member) {
            if (member == null) {
                return;
            }
            int imgSize = sw * 90 / 720;
            Glide.with(getContext()).load(member.getHeadUrl()).apply(new RequestOptions().override(imgSize, imgSize)
                    .centerCrop()).into(holder.headIV);

            holder.nameTV.setText(member.getMemberName());
            holder.titleTV.setText(member.getDocTitle());
            holder.deptTV.setText(member.getDepartmentName());
        }

        public void setList(ArrayList<GroupMemberBean> list) {
            // Replaces the reference without copying and redraws every row.
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }
}
