/*
 * Lets the user pick group managers from a list and delete them after a confirmation dialog.
 * onCreate builds the header, the list and the presenter, wires the listeners, then asks the
 * presenter for the manager list. The presenter answers through reloadMemberList, which either
 * replaces or extends the shown rows depending on page. Tapping a row flips that member's selected
 * flag and adds or removes its id in docIDS, and the header's delete action passes docIDS to
 * presenter.deleteMember. The call order in onCreate matters: initHead sets groupId and initView
 * creates the presenter and adapter before setListener and getData use them.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

import androidx.core.content.ContextCompat;

public class DeleteManagerActivity extends AppCompatActivity implements WorkInterface.GroupInfoInterface,
        View.OnClickListener {


    /**
     * Read from the "groupId" intent extra in initHead and passed to every presenter call made
     * here.
     */
    private String groupId = "";
    private RecyclerView recordRecycler;
    private SwipeRefreshLayout refreshLayout;
    private GroupInfoPresenterImp presenter;
    private String name = "";
    private NimSearchBar searchBar;


    /**
     * Screen width in pixels, set in initView; list rows scale the avatar size from it.
     */
    public int sw;
    /**
     * Loading dialog, created on the first showDialog call and reused after that.
     */
    private Dialog myDialog;

    /**
     * Rows backing the adapter; the selection state lives on these items. It is replaced on a page
     * 1 reload and appended to on later pages.
     */
    private ArrayList<GroupMemberBean> array;
    private RecordListAdapter adapter;

    /**
     * Passed with groupId to getManagerList on every load.
     */
    private String memberName = "";
    private String memberRole = "";
    /**
     * reloadMemberList uses this to choose between replacing and appending rows; a swipe refresh
     * resets it to 1.
     */
    public int page = 1;
    /**
     * Confirmation dialog and its content view are built once in initView; showDelConfirmDialog
     * rebinds the title and buttons on each call.
     */
    private Dialog mDialog;
    private View mDialogContentView;

    /**
     * Ids of the selected members, kept in step with each row's isSelected flag by the item click
     * listener, and sent as a whole to deleteMember.
     */
    private ArrayList<String> docIDS=new ArrayList<>();

    /**
     * A null decor view is skipped, and any exception from the input method service is swallowed
     * so closing never fails.
     */
    private void closeKeyboard() {
        try {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    private void getData() {
        presenter.getManagerList(groupId ,memberName);

    }

    private void initHead() {
        // The activity must be started with extras that hold "groupId", since getExtras() is
        // dereferenced directly.
        groupId = getIntent().getExtras().getString("groupId");
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        TextView title = (TextView) headLayout.findViewById(R.id.head_top_title);
        title.setText("删除群管理员");
        ImageView back = (ImageView) headLayout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeKeyboard();
                finish();
            }
        });
        TextView edit = (TextView) headLayout.findViewById(R.id.head_top_edit);
        edit.setText("删除");
        edit.setTextColor(getResources().getColor(R.color.color_red_ccfa3c55));
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button deletes every id currently in docIDS, then closes the dialog;
                // the cancel button only closes it.
                showDelConfirmDialog("确定删除该成员吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.deleteMember(groupId,docIDS);
                        mDialog.dismiss();
                    }
                });
            }
        });

    }

    private void initView() {

        // Creating the dialog once here lets repeated delete taps reuse the same window and
        // inflated view.
        mDialog = new Dialog(this, R.style.custom_dialog);
        mDialogContentView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_exit_team, null);
        // getContext() returns this activity, so this reads the activity's own display metrics.
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new GroupInfoPresenterImp(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));

        recordRecycler = (RecyclerView) findViewById(R.id.manager_recycler);
        recordRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        array = new ArrayList<>();
        adapter = new RecordListAdapter(this, array);
        recordRecycler.setAdapter(adapter);
        recordRecycler.setItemAnimator(new DefaultItemAnimator());


    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });

        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {

                // getLayoutPosition() returns -1 (RecyclerView.NO_POSITION) when the holder is not
                // laid out, and such clicks are ignored.
                if (position < 0) {
                    return;
                }
                // Toggle step: if row 2 has id "a" and is unselected, a tap marks it and appends
                // "a"; a second tap unmarks it and removes "a" through remove(Object), which drops
                // the first equal entry.
                if (array.get(position).isSelected()) {
                    array.get(position).setSelected(false);
                    docIDS.remove(array.get(position).getId());
                } else {
                    array.get(position).setSelected(true);
                    docIDS.add(array.get(position).getId());
                }
                // Rebinds the whole list so that the tapped row's tick icon is redrawn.
                adapter.setList(array);


            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_manager_list_delete);

        // initHead must run first, because getData reads the groupId it sets.
        initHead();
        initView();
        // The listener must be set before any view holder is created, because holders capture it
        // only when they are built.
        setListener();
        getData();
    }

    /**
     * Any exception from the input method service is swallowed.
     */
    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchBar, 0);
        } catch (Exception e) {
        }
    }


    @Override
    public void reloadInfo(DocPatGroupBean bean) {

    }

    @Override
    public void reloadAnnouncement(GroupAnnouncementBean bean) {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void reloadMemberList(ArrayList<GroupMemberBean> list) {

        // A leading member with role "1" is left out of the list
        if(!list.isEmpty() && list.get(0).getMemberRole().equals("1")){
            list.remove(list.get(0));
        }

        // On the first page the spinner is stopped and the old selection is cleared, since the
        // previous rows are discarded; the returned list itself becomes the backing array.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            docIDS.clear();
            array = list;
            adapter.setList(array);
        }
        // Later pages are appended to the existing rows, so any selection on earlier rows is kept.
        if (page > 1) {
            ArrayList<GroupMemberBean> tempArray = list;
            for (GroupMemberBean item : tempArray) {
                array.add(item);
            }
            adapter.setList(array);
        }

    }


    /**
     * Returns RESULT_OK with an empty intent so that the caller can tell the screen closed after a
     * presenter-driven finish.
     */
    @Override
    public void finishActivity() {
        Intent it = new Intent();
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToastLong(this, msg);
    }

    @Override
    public void showDialog() {
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();

    }

    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    /**
     * The whole row is clickable, and each click is forwarded with the row's layout position.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public NewRoundImageView headIV;
        public TextView nameTV;
        public TextView titleTV;
        public TextView deptTV;
        public ImageView selectIV;
        private OnItemClick onItemClick;

        public RecordViewHolder(View v, OnItemClick listener) {
            super(v);
            onItemClick = listener;
            v.setOnClickListener(this);

            selectIV = (ImageView) v.findViewById(R.id.list_item_select);
            headIV = (NewRoundImageView) v.findViewById(R.id.list_item_photo);
            nameTV = (TextView) v.findViewById(R.id.list_item_name);
            titleTV = (TextView) v.findViewById(R.id.list_item_title);
            deptTV = (TextView) v.findViewById(R.id.list_item_dept);

        }


        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }


    }

    /**
     * This is a non-static inner class so that it can read the activity's sw and getContext().
     */
    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<GroupMemberBean> mList;
        private Context mContext;
        private OnItemClick onItemClickListener;

        public RecordListAdapter(Context context, ArrayList<GroupMemberBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_select_manager_del, parent, false);
            // The listener is captured here, so later changes to onItemClickListener reach only
            // holders created afterward.
            return new RecordViewHolder(v, onItemClickListener);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordViewHolder) {
                initView((RecordViewHolder) holder, mList.get(position));
            }
        }

        private void initView(RecordViewHolder holder, final GroupMemberBean item) {
            if (item == null) {
                return;
            }
            // Avatar edge scales 90 px per 720 px of screen width, using integer division; for
            // example, sw 1080 gives 1080*90/720 = 135 px.
            int headWidth = ((sw * 90) / 720);
            Glide.with(getContext()).load(item.getHeadUrl())
                    .apply(new RequestOptions()
                            .override(headWidth, headWidth)
                            .centerCrop()).into(holder.headIV);
            holder.nameTV.setText(item.getMemberName());
            holder.titleTV.setText(item.getDocTitle());
            holder.deptTV.setText(item.getDepartmentName());
            // The icon mirrors the item's selected flag, so a rebind after a tap shows the new
            // state.
            if (item.isSelected()) {
                holder.selectIV.setBackgroundResource(R.drawable.nim_img_selected);
            } else {
                holder.selectIV.setBackgroundResource(R.drawable.nim_img_select);
            }

        }

        @Override
        public int getItemCount() {
            return mList.size();

        }

        private void setOnItemClickListener(OnItemClick listener) {
            onItemClickListener = listener;
        }

        /**
         * Swaps the list reference and redraws every row.
         */
        public void setList(ArrayList<GroupMemberBean> list) {
            mList = list;
            notifyDataSetChanged();
        }
    }


    /**
     * Rebinds the title and the positive listener on each call, so the latest caller's action is
     * the one that runs.
     */
    private void showDelConfirmDialog(String title, View.OnClickListener listener) {
        TextView msgTV = (TextView) mDialogContentView.findViewById(R.id.title);
        msgTV.setText(title);
        TextView tvExitTeam = (TextView) mDialogContentView.findViewById(R.id.positiveButton);
        TextView cancel = (TextView) mDialogContentView.findViewById(R.id.negativeButton);
        tvExitTeam.setOnClickListener(listener);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mDialogContentView);
        // A touch outside does not close the dialog, but the back key still cancels it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The dialog is sized to 85% of the screen width; for example, 1080 px gives 918 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        mDialog.getWindow().setAttributes(lp);
        mDialog.show();
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }
}
