/*
 * Lets the user pick members of the group whose id arrives in the "groupId" intent extra and send
 * them to the presenter as new administrators. On creation it asks GroupInfoPresenterImp for the
 * member list. The presenter answers through the GroupInfoInterface callbacks, chiefly
 * reloadMemberList, which refills doclist and the ListView adapter. Searching filters the already
 * loaded doclist locally without a new request. Tapping a member row toggles its selection and its
 * id in docIDS, and the confirm button sends docIDS to the presenter's addMember. finishActivity
 * then returns RESULT_OK to the caller.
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
 * Acts as the presenter's view and as the listener for the slide bar, the list rows and the
 * confirm button, so all of these callbacks arrive on this one instance.
 */
public class AddManagerActivity extends AppCompatActivity implements WorkInterface.GroupInfoInterface, SlideBar.OnTouchAssortListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * 所属科室
     */
    public static final int DEPATE = 0x3;

    /**
     * Created in initView with this activity as its view, so its replies come back through the
     * GroupInfoInterface methods below.
     */
    private GroupInfoPresenterImp presenter;

    private Dialog myDialog;//加载进度框
    private Dialog mDialog;
    private View mDialogContentView;

    private NimSearchBar searchBar;

    /*侧边栏*/
    private SlideBar mSlideBar;

    /*成员列表*/
    private ArrayList<GroupMemberBean> mList;

    private ListView mListView;

    private LinearLayout confirmTV;

    private ConstraintLayout noRecordLayout;

    /**
     * Full member list as last loaded. The adapter starts bound to this very list, search results
     * are built from it, and clearing the search shows it again.
     */
    public ArrayList<GroupMemberBean> doclist = new ArrayList<>();

    /**
     * Sent as the page number of the member request; the search listener resets it to 1.
     */
    public int page = 1;

    private MyAdapter adapter;

    private String deptId;

    private String groupId = "";

    /**
     * Screen width in pixels, read once in initView; list avatars are sized from it.
     */
    public int sw;

    /**
     * Ids of the rows currently ticked, in the order they were ticked; the confirm button sends
     * this list as it stands.
     */
    private ArrayList<String> docIDS = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initHead reads groupId, which setData sends; setListener needs the
        // searchBar found in initView; and setData runs last because its reply uses the adapter
        // and noRecordLayout.
        setContentView(R.layout.nim_activity_add_manager);
        initHead();
        initView();
        setListener();
        setData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public Context getContext() {
        return this;
    }

    /*顶部栏*/
    private void initHead() {
        // The activity must be started with a "groupId" extra; if the intent has no extras at all,
        // getExtras() returns null and this line throws.
        groupId = getIntent().getExtras().getString("groupId");
        RelativeLayout rl_head = findViewById(R.id.head_layout);
        TextView tv_title = rl_head.findViewById(R.id.head_top_title);
        tv_title.setText("添加群管理员");
        ImageView tv_back = rl_head.findViewById(R.id.head_top_image);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard may still be open from the search bar, so it is hidden before
                // the activity closes.
                closeKeyboard();
                finish();
            }
        });
    }

    private void initView() {
        mDialog = new Dialog(this, R.style.custom_dialog);//创建自定义样式dialog
        mDialogContentView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_create_team, null);

        searchBar = findViewById(R.id.select_search);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

        presenter = new GroupInfoPresenterImp(this);

        // For example, a 1080-pixel-wide screen gives sw = 1080.
        sw = getContext().getResources().getDisplayMetrics().widthPixels;

        /*侧边栏*/
        mSlideBar = findViewById(R.id.slide_bar);
        mList = new ArrayList<>();

        mListView = findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        // The adapter holds doclist itself, so reloadMemberList's clear-and-refill of doclist
        // changes the same list that the adapter shows.
        adapter = new MyAdapter(this, doclist);
        mListView.setAdapter(adapter);

        noRecordLayout = findViewById(R.id.work_recipe_no_record_layout);
        /*侧边栏监听字母改变状态监听*/
        mSlideBar.setOnTouchAssortListener(this);
        /*点击添加选中的管理员*/
        confirmTV = findViewById(R.id.add_manager);
        confirmTV.setOnClickListener(this);
    }

    private void setData() {
        // Sends the group id, the current search text, the two fixed strings "1" and "3", and the
        // page as text, e.g. "1".
        presenter.getMemberList(groupId, searchBar.getRequestKey(), "1", "3", page + "");
    }

    /*搜索栏监听*/
    private void setListener() {
        /*搜索监听*/
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
                page = 1;
                ArrayList<GroupMemberBean> list = new ArrayList<>();
                // Plain, case-sensitive substring match on the member name; for example, the key
                // "张" matches "张三". The matched beans are the same objects as in doclist, so a
                // selection made while filtered stays when the search is cleared.
                for (GroupMemberBean doctorBean : doclist) {
                    if (doctorBean.getMemberName().contains(searchBar.getRequestKey())) {
                        list.add(doctorBean);
                    }
                }
                if (list.size() > 0) {
                    noRecordLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // Only the filtered copy is sorted and shown; doclist keeps its own order.
                    ListUtil.sortList(list);
                    adapter.setList(list);
                } else {
                    // With no match, the empty-state layout replaces the list; the adapter keeps
                    // its previous rows, hidden.
                    noRecordLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextIsEmpty() {
                page = 1;
                noRecordLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // Clearing the search puts the full loaded list back in the adapter.
                adapter.setList(doclist);
            }
        });
    }

    /*输入成员昵称的dialog*/
    private void showConfirmDialog(View.OnClickListener onClickListener) {
        EditText message = mDialogContentView.findViewById(R.id.message);
        message.setHint("请输入成员昵称");
        TextView title = mDialogContentView.findViewById(R.id.title);
        title.setText("成员昵称");
        TextView sureBtn = mDialogContentView.findViewById(R.id.positiveButton);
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

    /**
     * Returns the index in the list the adapter shows of the row whose whole name equals the
     * letter, or -1 when none does.
     */
    private int getSelectIndex(String letter) {
        // Scans whatever list the adapter holds at that moment, so during a search the index
        // refers to the filtered list.
        for (int i = 0; i < adapter.getCount(); i++) {
            GroupMemberBean address = (GroupMemberBean) adapter.getItem(i);
            if (address.getMemberName().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Slide-bar callback: it jumps to the first row whose name equals the touched letter; with no
     * match, the list stays where it is.
     */
    public void onTouchAssortListener(String letter) {
        int position = getSelectIndex(letter);
        if (position != -1) {
            mListView.setSelection(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GroupMemberBean item = (GroupMemberBean) adapterView.getItemAtPosition(position);
        // Only type 1 rows toggle. getView draws type 0 rows as headers, and taps on them are
        // ignored.
        if (item.getItem_type() == 1) {
            if (item.isSelected()) {
                item.setSelected(false);
                // remove(Object) drops the first id equal to this row's id.
                docIDS.remove(item.getId());
            } else {
                item.setSelected(true);
                docIDS.add(item.getId());
            }
            // Redraws the rows so the tick image follows the new selected flag.
            adapter.notifyDataSetChanged();
        }
    }

    /*建立动态列表适配器*/
    public class MyAdapter extends BaseAdapter {
        /**
         * The list being shown. setList replaces the reference and does not copy it, so the
         * adapter shares the list with whoever passed it in.
         */
        private List<GroupMemberBean> mData;
        private Context mContext;

        public MyAdapter(Context context, List<GroupMemberBean> datas) {
            mContext = context;
            mData = datas;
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
            if (mData.get(position) == null) {
                return null;
            }
            View view;
            int type = mData.get(position).getItem_type();
            String item_name = mData.get(position).getMemberName();
            if (type == 0)   //判断布局类型  0为标题 1为图文列表布局
            {
                view = View.inflate(mContext, R.layout.nim_item_list_character, null);
                TextView tv_remark = view.findViewById(R.id.tv_item_character);
                tv_remark.setText(item_name);
            } else {
                view = View.inflate(mContext, R.layout.nim_list_item_select_manager_add, null);
                ImageView checkIV = view.findViewById(R.id.list_item_select);
                NewRoundImageView headIV = view.findViewById(R.id.list_item_photo);
                TextView nameTV = view.findViewById(R.id.list_item_name);

                // The avatar edge is 118/720 of the screen width; for example, 1080 * 118 / 720 =
                // 177 pixels, square and centre-cropped.
                int imgSize = sw * 118 / 720;
                String headUrl = "";
                if (!"".equals(mData.get(position).getHeadUrl())) {
                    headUrl = mData.get(position).getHeadUrl();
                }
                Glide.with(mContext).load(headUrl).apply(new RequestOptions().override(imgSize, imgSize).centerCrop()).into(headIV);
                nameTV.setText(mData.get(position).getMemberName());
                // The tick image reflects the bean's selected flag, which onItemClick toggles.
                if (mData.get(position).isSelected()) {
                    checkIV.setBackgroundResource(R.drawable.nim_img_selected);
                } else {
                    checkIV.setBackgroundResource(R.drawable.nim_img_select);
                }
            }
            return view;
        }

        public void setList(ArrayList<GroupMemberBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }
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
    public void onClick(View view) {
        if (view.getId() == R.id.add_manager) {
            // Sends docIDS as it stands, which may be empty.
            presenter.addMember(groupId, docIDS);
        }
    }

    @Override
    public void reloadInfo(DocPatGroupBean initDataBean) {
        // When the presenter reports changed group info, the member list is requested again.
        setData();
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
        if (list.size() > 0) {
            noRecordLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mList = list;
            doclist.clear();
            for (int i = 0; i < mList.size(); i++) {
                // Each loaded member is copied into a new bean with item type 1, keeping its
                // fields including the selected and clickable flags, so every loaded entry becomes
                // a selectable member row.
                GroupMemberBean team = new GroupMemberBean(mList.get(i).getMemberName(), mList.get(i).getId(), mList.get(i).getGroupId(), mList.get(i).getMemberId(), mList.get(i).getMemberAccount(),
                        mList.get(i).getMemberRole(), mList.get(i).getIsMute(), mList.get(i).getMemberType(), mList.get(i).getHeadUrl(),
                        mList.get(i).getDepartmentName(), mList.get(i).getSex(), mList.get(i).getDocTitle(), mList.get(i).getVisitAge(),
                        mList.get(i).getVisitName(), mList.get(i).isSelected(), mList.get(i).isCanClick(), 1);
                doclist.add(team);
            }
            // Sorted in place before being shown; adapter.setList then triggers a redraw.
            ListUtil.sortList(doclist);
            adapter.setList(doclist);
        } else {
            // An empty reply shows the empty-state layout; doclist keeps its previous contents.
            noRecordLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String content) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void closeKeyboard() {
        try {
            // peekDecorView returns null while the window has no decor view yet, in which case
            // there is no keyboard to hide.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) AddManagerActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchBar, 0);
        } catch (Exception e) {
        }
    }
}
