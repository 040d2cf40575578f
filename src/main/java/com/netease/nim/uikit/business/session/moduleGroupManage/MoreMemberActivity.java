/*
 * Shows the members of one group as a list with role badges, local name search and jumping by
 * side-bar letter. onCreate reads the group id from the launching intent, builds the views and
 * asks GroupInfoPresenterImp for the members. The reply arrives through reloadMemberList, which
 * copies and sorts the members into doclist and binds that list to MyAdapter. Search edits and
 * side-bar touches then work only on data already loaded: search shows a filtered copy of doclist,
 * and side-bar touches look up rows in whatever list the adapter holds.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleGroupManage.impl.GroupInfoPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.bean.DocPatGroupBean;
import com.netease.nim.uikit.common.bean.GroupAnnouncementBean;
import com.netease.nim.uikit.common.bean.GroupMemberBean;
import com.netease.nim.uikit.common.util.ListUtil;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.common.util.SlideBar;
import com.netease.nim.uikit.common.view.NewRoundImageView;
import com.netease.nim.uikit.common.view.NimSearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多群成员
 */
public class MoreMemberActivity extends AppCompatActivity implements WorkInterface.GroupInfoInterface, SlideBar.OnTouchAssortListener, AdapterView.OnItemClickListener, View.OnClickListener {

    public static final int DEPATE = 3;

    /**
     * Built once in initView and reused by showConfirmDialog, which rewires the buttons on the
     * same content view each time it runs.
     */
    private Dialog mDialog;
    private View mDialogContentView;

    /**
     * 群ID
     */
    private String groupId = "";

    /**
     * 群成员
     */
    private ArrayList<GroupMemberBean> mList;

    /**
     * 列表项
     */
    private ListView mListView;

    /**
     * 列表适配器
     */
    private MyAdapter adapter;

    /**
     * 搜索框
     */
    private NimSearchBar searchBar;

    /**
     * 侧边让字母可以滑动
     */
    private SlideBar mSlideBar;

    /**
     * P层
     */
    private GroupInfoPresenterImp presenter;

    /**
     * Full sorted list from the last non-empty load; the adapter starts bound to this same object,
     * so clearing and refilling it changes what the adapter shows.
     */
    public ArrayList<GroupMemberBean> doclist = new ArrayList<GroupMemberBean>();

    private String deptId;


    /**
     * 加载动画
     *
     */
    private Dialog myDialog;

    /**
     * Sent to the presenter as a string and reset to 1 on every search edit.
     */
    public int page = 1;

    private ConstraintLayout noRecordLayout;
    private TextView confirmTV;
    /**
     * Screen width in pixels, read in initView and used to scale avatar size in getView.
     */
    public int sw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initHead must run first because it reads groupId, and setData needs the presenter and
        // search bar that initView creates.
        setContentView(R.layout.nim_activity_update_member_name);
        initHead();
        initView();
        setListener();
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initHead() {
        // The launching intent must carry extras holding a "groupId" string; getExtras() returns
        // null without extras, and this line would then throw.
        groupId = getIntent().getExtras().getString("groupId");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.head_layout);
        ((TextView) layout.findViewById(R.id.head_top_title)).setText("群成员");
        ((ImageView) layout.findViewById(R.id.head_top_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                closeKeyboard();
                // 结束Activity&从堆栈中移除
                finish();
            }
        });
    }

    private void initView() {
        mDialog = new Dialog(this, R.style.custom_dialog);
        // Inflated without a parent because it is later set as the content view of mDialog.
        mDialogContentView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_create_team, null);
        searchBar = findViewById(R.id.select_search);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

        presenter = new GroupInfoPresenterImp(this);

        sw = getContext().getResources().getDisplayMetrics().widthPixels;

        mSlideBar = findViewById(R.id.slide_bar);
        mList = new ArrayList<>();

        mListView = (ListView) findViewById(R.id.listview);

        mListView.setOnItemClickListener(this);

        // The adapter receives doclist itself, not a copy.
        adapter = new MyAdapter(this, doclist);
        mListView.setAdapter(adapter);

        noRecordLayout = findViewById(R.id.work_recipe_no_record_layout);

        mSlideBar.setOnTouchAssortListener(this);
    }

    private void setData() {
        // Uses the current search key and page, with an empty string for the third argument;
        // results return asynchronously through reloadMemberList.
        presenter.getMemberList(groupId, searchBar.getRequestKey(), "", "" + page);
    }

    private void setListener() {
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
                // Filtering is local and case-sensitive substring matching over doclist, with no
                // new request; for example, the key "王" keeps both "王明" and "小王".
                page = 1;
                ArrayList<GroupMemberBean> searchList = new ArrayList<>();
                for (GroupMemberBean dpBean :
                        doclist) {
                    if (dpBean.getMemberName().contains(searchBar.getRequestKey())) {
                        searchList.add(dpBean);
                    }
                }
                if (searchList.size() > 0) {
                    noRecordLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // Only the filtered copy is sorted and shown, so doclist stays intact for when
                    // the search is cleared.
                    ListUtil.sortList(searchList);
                    adapter.setList(searchList);
                } else {
                    // With no matches the list is hidden but the adapter keeps its previous data.
                    noRecordLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextIsEmpty() {
                page = 1;
                noRecordLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // An emptied search box rebinds the adapter to the full doclist.
                adapter.setList(doclist);
            }
        });
    }

    /**
     * 显示修改成员昵称的对话框
     */
    private void showConfirmDialog(View.OnClickListener listener) {
        EditText messageEt = (EditText) mDialogContentView.findViewById(R.id.message);
        messageEt.setHint("请输入成员昵称");
        TextView titleTv = (TextView) mDialogContentView.findViewById(R.id.title);
        titleTv.setText("成员昵称");
        TextView positiveTv = (TextView) mDialogContentView.findViewById(R.id.positiveButton);
        positiveTv.setOnClickListener(listener);
        TextView negativeTv = (TextView) mDialogContentView.findViewById(R.id.negativeButton);
        negativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(mDialogContentView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The dialog takes 85% of the screen width; on a 1080-pixel screen that is 918 pixels.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        mDialog.getWindow().setAttributes(params);
        mDialog.show();
        // The window animation is set after show(), on the already visible dialog window.
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Rows with item type 0 are drawn as letter headers holding the member name text, and all
     * other types are drawn as member rows. A new view is inflated on every call and convertView
     * is not reused.
     */
    public class MyAdapter extends BaseAdapter {
        private List<GroupMemberBean> mData;
        private Context mContext;

        public MyAdapter(Context context, List<GroupMemberBean> data) {
            mContext = context;
            mData = data;
        }

        /**
         * Swaps the backing list by reference without copying and redraws the list.
         */
        public void setList(ArrayList<GroupMemberBean> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null entry yields a null row view.
            if (mData.get(position) == null) {
                return null;
            }
            View view = null;
            int type = mData.get(position).getItem_type();
            String itemName = mData.get(position).getMemberName();
            if (type == 0) {
                view = View.inflate(mContext, R.layout.nim_item_list_character, null);
                TextView mTvItemCharacter = (TextView) view.findViewById(R.id.tv_item_character);
                mTvItemCharacter.setText(itemName);
            } else {
                view = View.inflate(mContext, R.layout.nim_list_item_update_member_name, null);
                NewRoundImageView photo = (NewRoundImageView) view.findViewById(R.id.list_item_photo);
                TextView nameTv = (TextView) view.findViewById(R.id.list_item_name);
                TextView member_roleTv = (TextView) view.findViewById(R.id.member_role);
                LinearLayout updateNameLayout = (LinearLayout) view.findViewById(R.id.update_member_name_layout);
                updateNameLayout.setVisibility(View.GONE);

                // Scales a 118-pixel avatar designed for a 720-pixel-wide screen; with sw = 1080
                // the avatar becomes 1080 * 118 / 720 = 177 pixels square.
                int imageSize = sw * 118 / 720;
                String photoUrl = "";
                if (!"".equals(mData.get(position).getHeadUrl())) {
                    photoUrl = mData.get(position).getHeadUrl();
                }
                Glide.with(mContext).load(photoUrl).apply(new RequestOptions().override(imageSize, imageSize).centerCrop()).into(photo);
                nameTv.setText(mData.get(position).getMemberName());
                // Role codes "1", "2" and "3" get the owner, admin and ordinary-member labels; any
                // other code leaves the text as the layout sets it.
                switch (mData.get(position).getMemberRole()) {
                    case "1":
                        member_roleTv.setText("群主");
                        break;
                    case "2":
                        member_roleTv.setText("管理员");
                        break;
                    case "3":
                        member_roleTv.setText("普通成员");
                        break;
                }
                // Ordinary members show no badge, while the owner and admins get different badge
                // backgrounds.
                if (mData.get(position).getMemberRole().equals("3")) {
                    member_roleTv.setVisibility(View.GONE);
                }
                if (mData.get(position).getMemberRole().equals("1")) {
                    member_roleTv.setBackgroundResource(R.drawable.nim_shape_base_btn_style);
                }
                if (mData.get(position).getMemberRole().equals("2")) {
                    member_roleTv.setBackgroundResource(R.drawable.nim_shape_base_btn_role_style);
                }
            }
            return view;
        }
    }

    private void closeKeyboard() {
        try {
            // peekDecorView returns null before the window exists, and in that case nothing is
            // done; any exception from the input method service is ignored.
            View view2 = getWindow().peekDecorView();
            if (view2 != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(), 0);

            }
        } catch (Exception e) {
        }
    }

    private void showKeyboard() {
        try {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchBar, 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onTouchAssortListener(String str) {
        // The index comes from the list the adapter currently shows. A row is
        // found only if its member name equals the touched letter exactly, and -1 leaves the
        // scroll position unchanged.
        int index = getSelectIndex(str);
        if (index != -1) {
            mListView.setSelection(index);
        }
    }

    /**
     * 遍历列表，找到匹配项的下标
     */
    private int getSelectIndex(String str) {
        // Linear scan over the list the adapter currently shows; the first exact name match wins.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((GroupMemberBean) adapter.getItem(i)).getMemberName().equals(str))
                return i;
        }
        return -1;
    }

    @Override
    public void reloadMemberList(ArrayList<GroupMemberBean> list) {
        // An empty reply shows the no-record layout but leaves doclist and the adapter unchanged.
        if (list.size() > 0) {
            noRecordLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mList = list;
            // doclist is cleared and refilled in place, so the adapter sees the new rows through
            // the shared reference.
            doclist.clear();
            for (int i = 0; i < mList.size(); i++) {
                // Each member is rebuilt field by field into a new bean, with 1 as the final
                // constructor argument for every copy.
                GroupMemberBean dbean = new GroupMemberBean(mList.get(i).getMemberName(), mList.get(i).getId(), mList.get(i).getGroupId(), mList.get(i).getMemberId(), mList.get(i).getMemberAccount(),
                        mList.get(i).getMemberRole(), mList.get(i).getIsMute(), mList.get(i).getMemberType(), mList.get(i).getHeadUrl(),
                        mList.get(i).getDepartmentName(), mList.get(i).getSex(), mList.get(i).getDocTitle(), mList.get(i).getVisitAge(), mList.get(i).getVisitName(), mList.get(i).isSelected(),
                        mList.get(i).isCanClick(), 1
                );
                doclist.add(dbean);
            }
            // doclist is sorted before binding so that setList presents it in ListUtil's order.
            ListUtil.sortList(doclist);
            // Rebinding is still needed because the adapter may hold a filtered search copy
            // instead of doclist.
            adapter.setList(doclist);
        } else {
            noRecordLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty intent to the caller before closing.
        Intent undoIntent = new Intent();
        this.setResult(RESULT_OK, undoIntent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row of type 1 rebinds the adapter to the full doclist, which drops any
        // filtered view; rows of other types have no effect.
        GroupMemberBean bean = (GroupMemberBean) parent.getItemAtPosition(position);
        if (bean.getItem_type() == 1) {
            adapter.setList(doclist);
        }
    }

    @Override
    public void reloadInfo(DocPatGroupBean docPatGroupBean) {
        // A group-info reload fetches the member list again with the current search key and page.
        setData();
    }

    @Override
    public void reloadAnnouncement(GroupAnnouncementBean announcementBean) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {
        //显示加载动画
        if (myDialog == null) {
            // The loading dialog is created on the first call and reused after that.
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void dismissDialog() {
        //关闭加载动画
        if (myDialog != null) {
            // Does nothing if the loading dialog was never created.
            myDialog.dismiss();
        }
    }

    @Override
    public void showToast(String content) {
    }
}
