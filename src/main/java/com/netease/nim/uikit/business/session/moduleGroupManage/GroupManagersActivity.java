/*
 * Shows a group's managers in a five-column grid and lets a member whose role extra is "1" open
 * the add-manager or delete-manager screens. onCreate reads the group id and role from the intent,
 * builds the grid and presenter, attaches the click handler, then asks the presenter for the
 * manager list. reloadMemberList takes a list, appends action tiles for role "1", and hands it to
 * the adapter. The same list object is kept in array, so click positions index exactly what the
 * adapter shows. When either screen returns RESULT_OK, the list is fetched again.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;

public class GroupManagersActivity extends AppCompatActivity implements WorkInterface.GroupInfoInterface, View.OnClickListener {

    private String groupId = "";
    private String name = "";
    private String memberName = "";
    private String memberRole = "";

    private Dialog myDialog;
    private Dialog mDialog;
    private View mDialogContentView;
    private GroupInfoPresenterImp presenter;
    /**
     * Screen width in pixels, read once in initView. The adapter scales avatar size from it.
     */
    public int sw;
    private RecyclerView recordRecycler;
    private RecordListAdapter adapter;
    /**
     * Backing list for the grid. reloadMemberList replaces it with the list it receives and passes
     * that same list to the adapter, so both refer to one list.
     */
    private ArrayList<GroupMemberBean> array;

    /**
     * Request codes for startActivityForResult. onActivityResult matches them so it can refresh
     * after either screen reports RESULT_OK.
     */
    public static final int ADD = 1;
    public static final int DEL = 2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_group_managers);
        // Order matters here. initHead reads groupId and memberRole, which getData and
        // reloadMemberList rely on. initView creates the adapter that setListener attaches to. The
        // listener is set before any data arrives, so view holders created later receive it.
        initHead();
        initView();
        setListener();
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches do the same refresh. Any other request code, or a cancelled result, leaves
        // the grid unchanged.
        if (requestCode == ADD && resultCode == RESULT_OK) {
            getData();
        }
        if (requestCode == DEL && resultCode == RESULT_OK) {
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initHead(){
        // getExtras() is used without a null check, so the launching intent must carry extras
        // holding groupId and memberRole.
        groupId = getIntent().getExtras().getString("groupId");
        memberRole = getIntent().getExtras().getString("memberRole");
        RelativeLayout headRl = findViewById(R.id.head_layout);
        TextView tv = headRl.findViewById(R.id.head_top_title);
        tv.setText("群管理员");
        ImageView back = headRl.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initView(){
        // The dialog and its inflated content are prepared once here and reused by
        // showConfirmDialog.
        mDialog = new Dialog(this, R.style.custom_dialog);
        mDialogContentView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_exit_team, null);
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new GroupInfoPresenterImp(this);
        recordRecycler = findViewById(R.id.recycler_view);
        // Five tiles per row, scrolling vertically.
        recordRecycler.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        array = new ArrayList<>();
        adapter = new RecordListAdapter(this,array);
        recordRecycler.setAdapter(adapter);
        recordRecycler.setItemAnimator(new DefaultItemAnimator());
    }


    private void setListener(){
        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // getLayoutPosition reports RecyclerView.NO_POSITION (-1) for a holder that is not
                // laid out, so such clicks are dropped.
                if(position < 0){
                    return;
                }
                // Actions are chosen by the tile's display label, and only for the action tiles
                // themselves.
                if(!isActionTile(array.get(position))){
                    return;
                }
                // The label picks the screen to open. Both intents pass groupId and a type extra,
                // and the result returns through onActivityResult with the matching request code.
                String memberName = array.get(position).getMemberName();
                switch (memberName){
                    case "添加":
                        Intent intent = new Intent();
                        intent.setClass(GroupManagersActivity.this, AddManagerActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("type", "add");
                        startActivityForResult(intent,ADD);
                        break;
                    case "删除":
                        Intent intent1 = new Intent();
                        intent1.setClass(GroupManagersActivity.this, DeleteManagerActivity.class);
                        intent1.putExtra("groupId", groupId);
                        intent1.putExtra("type", "del");
                        startActivityForResult(intent1,DEL);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    private void getData(){
        // The empty second argument is passed to the presenter as is. reloadMemberList is this
        // class's callback that fills the grid from a member list.
        presenter.getManagerList(groupId,"");
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void reloadInfo(DocPatGroupBean bean) {

    }

    @Override
    public void reloadAnnouncement(GroupAnnouncementBean bean) {

    }

    @Override
    public void reloadMemberList(ArrayList<GroupMemberBean> list) {

        // array takes the caller's list itself, so the tiles below are appended to that same list.
        array = list;
        // Action tiles are added only when the role extra is exactly "1"; other roles see the bare
        // manager list. Each tile stores its drawable resource id as a decimal string in headUrl,
        // which isActionTile and the adapter read back.
        if(memberRole.equals("1")){
            // Worked cases: 3 managers become 5 entries (add and delete tiles). A list of 10 or
            // more gets only the delete tile, so 10 becomes 11. An empty list gets only the add
            // tile below.
            if(list.size()>0 && list.size()<10){
                GroupMemberBean bean = new GroupMemberBean();
                bean.setHeadUrl(R.drawable.image_icon_add + "");
                bean.setMemberName("添加");
                array.add(bean);
                GroupMemberBean bean1 = new GroupMemberBean();
                bean1.setHeadUrl(R.drawable.image_icon_delete + "");
                bean1.setMemberName("删除");
                array.add(bean1);
            } else if(list.size() >= 10){
                GroupMemberBean bean1 = new GroupMemberBean();
                bean1.setHeadUrl(R.drawable.image_icon_delete + "");
                bean1.setMemberName("删除");
                array.add(bean1);
            }
            // This check runs after the branches above. A non-empty list has only grown by then,
            // so it fires only for an empty list, which ends with a single add tile.
            if(list.size() <= 0){
                GroupMemberBean bean = new GroupMemberBean();
                bean.setHeadUrl(R.drawable.image_icon_add + "");
                bean.setMemberName("添加");
                array.add(bean);
            }
        }
        adapter.setList(array);
    }

    @Override
    public void dismissDialog() {
        // myDialog is created lazily by showDialog, so it may still be null here.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void showDialog() {
        // One loading dialog is created on first use and shown again on later calls.
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToastLong(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog still showing as the activity is destroyed.
        if (myDialog != null) {
            myDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A tile counts as an action only when its headUrl equals the matching drawable id as a string
     * and its name is the matching label. A real member whose name equals one of the labels is
     * therefore not treated as an action.
     */
    private boolean isActionTile(GroupMemberBean bean) {
        String head = bean.getHeadUrl();
        return (String.valueOf(R.drawable.image_icon_add).equals(head) && "添加".equals(bean.getMemberName()))
                || (String.valueOf(R.drawable.image_icon_delete).equals(head) && "删除".equals(bean.getMemberName()));
    }


    /**
     * Adapter over GroupMemberBean entries. setList swaps the list reference and redraws every row
     * with notifyDataSetChanged.
     */
    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // 基础变量
        private Context mContext;
        private ArrayList<GroupMemberBean> mList;
        // 点击事件
        private OnItemClick onItemClickListener;


        public RecordListAdapter(Context mContext,ArrayList<GroupMemberBean> recordTypeList) {
            this.mContext = mContext;
            this.mList = recordTypeList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_group_member, parent, false);
            // The click listener is captured when the holder is created, so it must be set before
            // the first holders are built.
            return new RecordViewHolder(layout, this.onItemClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordViewHolder) {
                initView((RecordViewHolder) holder, mList.get(position));

            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * 根据数据对view 进行初始化
         */
        private void initView(RecordViewHolder holder, GroupMemberBean bean) {
            if(bean == null){
                return;
            }
            // The avatar edge scales from an 80 px design at 720 px width, using integer maths: sw
            // = 1080 gives 1080*80/720 = 120 px.
            int photoSize = (sw*80)/720;
            RequestOptions requestOptions = new RequestOptions().override(photoSize, photoSize).centerCrop();
            Glide.with(getContext()).load(bean.getHeadUrl()).apply(requestOptions).into(holder.headIV);
            // Action tiles keep the numeric id string in headUrl. It is parsed back to an int and
            // applied as the background, which is why isActionTile is checked before parseInt.
            if(isActionTile(bean)){
                holder.headIV.setBackgroundResource(Integer.parseInt(bean.getHeadUrl()));
            }
            holder.nameTV.setText(bean.getMemberName());
        }

        /**
         * 设置 item 点击事件
         */
        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setList(ArrayList<GroupMemberBean> mList) {
            this.mList = mList;
            this.notifyDataSetChanged();
        }

    }
    /**
     * viewHolder 类
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public NewRoundImageView headIV;
        public TextView nameTV;
        private OnItemClick onItemClick;

        /**
         * Both the whole item and the avatar forward clicks to the same callback with the holder's
         * layout position. If the callback is null, clicks are ignored.
         */
        public RecordViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);

            headIV = itemView.findViewById(R.id.grid_item_image);
            nameTV = itemView.findViewById(R.id.grid_item_name);
            headIV.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    /**
     * Reuses the dialog built in initView. It sets the message and confirm action and makes cancel
     * only dismiss. The window is sized to 85% of screen width: 1080 px gives 918 px.
     */
    private void showConfirmDialog(String message, View.OnClickListener confirmListener) {
        TextView dialogTitle = mDialogContentView.findViewById(R.id.title);
        dialogTitle.setText(message);
        TextView textPositiveBt = mDialogContentView.findViewById(R.id.positiveButton);
        textPositiveBt.setOnClickListener(confirmListener);
        TextView textNegativeBt = mDialogContentView.findViewById(R.id.negativeButton);
        textNegativeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(mDialogContentView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        lp.width = (int) (0.85 * screenWidth);
        mDialog.getWindow().setAttributes(lp);
        mDialog.show();
        // The window animation style is applied after show(), once the dialog window exists on
        // screen.
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }
}
