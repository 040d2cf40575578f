/*
 * Shows a group chat's details screen: a five-column grid of member avatars plus rows for the
 * group name, the user's nickname in the group, the invite code, managers, ownership transfer, the
 * announcement and a delete-and-leave button. On creation it reads the group id from the intent
 * extras and asks GroupInfoPresenterImp for the group info. When that data arrives in reloadInfo,
 * the activity stores the name, nickname, avatar URL, announcement and role, then requests the
 * member list, which arrives in reloadMemberList. The member role string decides which rows show,
 * who can be picked when adding, and whether the user may leave. Child screens opened for a result
 * trigger a full reload of info and members when they return.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.netease.nim.uikit.visitinfo.VisitInfomation;

import java.util.ArrayList;

/**
 * Serves as the view for GroupInfoPresenterImp, since it passes itself to the presenter's
 * constructor, and as the one click listener shared by all the settings rows.
 */
public class GroupInfoActivity extends AppCompatActivity implements WorkInterface.GroupInfoInterface, View.OnClickListener {
  private String groupId = "";
  /**
   * These fields start as empty strings and are overwritten by each reloadInfo; the click handlers
   * pass their latest values on to child screens.
   */
  private String name = "";
  private String memberName = "";
  private String memberRole = "";
  private String headUrl ="";
  private String announcement = "";

  private RecyclerView recordRecycler;
  /**
   * The adapter holds this same list instance until onActivityResult swaps in a new one.
   * reloadMemberList only appends to it.
   */
  private ArrayList<GroupMemberBean> array;

  private RecordListAdapter adapter;
  private GroupInfoPresenterImp presenter;

  private TextView deleteTV;
  private ConstraintLayout codeLL;
  private LinearLayout moreMemberLL;
  private ConstraintLayout groupNameLL;
  private ConstraintLayout memberNameLL;
  private ConstraintLayout managerLL;
  private ConstraintLayout manageGivenLL;
  private ConstraintLayout announcementLL;
  private ConstraintLayout updateMemberNameLL;
  private TextView groupNameTV;
  private TextView memberNameTV;
  private ImageView gNameIMG;

  /**
   * These are request codes, and a result for any of them makes onActivityResult reload
   * everything. GROUP_NAME serves both the nickname row and the group-name row; UPDATE_NAME serves
   * the update-member-name row.
   */
  public static final int ADD = 1;
  public static final int DEL = 2;
  public static final int GROUP_NAME = 3;
  public static final int UPDATE_NAME = 4;
  public static final int CHANGE = 5;
  public static final int ANNOUNCEMENT = 6;

  /**
   * The confirm dialog and its content view are built once in initView and reused by
   * showConfirmDialog. sw is the screen width in pixels and sizes the avatars. myDialog is the
   * loading dialog, created lazily.
   */
  private Dialog mDialog;
  private View mDialogContentView;
  public int sw;
  private Dialog myDialog;
  /**
   * These are the action cells built by the latest reloadMemberList. Clicks and binding compare
   * them by reference, so a real member who happens to have the same name is never treated as an
   * action.
   */
  private GroupMemberBean addBean;
  private GroupMemberBean delBean;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.nim_activity_group_info);
    initHead();
    initView();
    setListener();
    getData();
  }

  /**
   * Starts the reload chain of info, then member list. It runs on create and after every tracked
   * child result.
   */
  private void getData(){
    presenter.getGroupInfo(groupId);
  }

  private void initHead() {
    // The launching intent must carry extras, because getExtras returns null when there are none
    // and this line would throw.
    groupId = getIntent().getExtras().getString("groupId");
    RelativeLayout rl = findViewById(R.id.head_layout);
    TextView titleTV = rl.findViewById(R.id.head_top_title);
    titleTV.setText("群聊信息");
    ImageView returnIV = rl.findViewById(R.id.head_top_image);
    returnIV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private void initView(){
    mDialog = new Dialog(this, R.style.custom_dialog);
    mDialogContentView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_exit_team, null);
    sw = getContext().getResources().getDisplayMetrics().widthPixels;
    presenter = new GroupInfoPresenterImp(this);
    recordRecycler = findViewById(R.id.recycler_view);
    // Five columns, and reloadMemberList never adds more than ten cells, so the grid fills at most
    // two rows.
    recordRecycler.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
    array = new ArrayList<>();
    adapter = new RecordListAdapter(this, array);
    recordRecycler.setAdapter(adapter);
    recordRecycler.setItemAnimator(new DefaultItemAnimator());
    deleteTV = findViewById(R.id.delete_btn);
    deleteTV.setOnClickListener(this);
    gNameIMG = findViewById(R.id.imageView01);
    groupNameLL = findViewById(R.id.group_name_layout);
    groupNameLL.setOnClickListener(this);
    groupNameTV = findViewById(R.id.group_name);
    groupNameTV.setText(name);
    memberNameLL = findViewById(R.id.my_nickname_layout);
    memberNameLL.setOnClickListener(this);
    memberNameTV = findViewById(R.id.my_nickname);
    memberNameTV.setText(memberName);
    codeLL = findViewById(R.id.invite_code_layout);
    codeLL.setOnClickListener(this);
    managerLL = findViewById(R.id.group_manager_layout);
    managerLL.setOnClickListener(this);
    manageGivenLL = findViewById(R.id.group_manager_given_layout);
    manageGivenLL.setOnClickListener(this);
    announcementLL = findViewById(R.id.group_announcement_layout);
    announcementLL.setOnClickListener(this);
    updateMemberNameLL = findViewById(R.id.update_member_name_layout);
    updateMemberNameLL.setOnClickListener(this);
    moreMemberLL = findViewById(R.id.more_member_layout);
    moreMemberLL.setOnClickListener(this);
    // Role "2" hides the ownership-transfer row, and role "3" also hides the update-member-name
    // row. reloadInfo repeats these checks once the real role is known.
    if (memberRole.equals("2")) {
      manageGivenLL.setVisibility(View.GONE);
    }
    if (memberRole.equals("3")) {
      manageGivenLL.setVisibility(View.GONE);
      updateMemberNameLL.setVisibility(View.GONE);
    }
  }

  private void setListener(){
    adapter.setOnItemClickListener(new OnItemClick() {
      @Override
      public void onItemClick(View view, int position) {
        // getLayoutPosition reports RecyclerView.NO_POSITION (-1) for a holder that is not laid
        // out, and this guard keeps it away from array.get.
        if (position < 0) {
          return;
        }
        // Only the two action cells react. Clicks on real members return before the switch.
        GroupMemberBean clicked = array.get(position);
        if (clicked != addBean && clicked != delBean) {
          return;
        }
        // The switch runs only after the identity check above. It then matches the labels given to
        // addBean and delBean in reloadMemberList.
        switch ((clicked.getMemberName())){
          case "删除":
            Intent delintent = new Intent();
            delintent.setClass(GroupInfoActivity.this, SelectDocActivity.class);
            delintent.putExtra("groupId", groupId);
            delintent.putExtra("type", "del");
            startActivityForResult(delintent, DEL);
            break;
          case "添加":
            // Adding needs a non-empty department workstation id from the VisitInfomation
            // singleton. Without one, a toast shows and no picker opens.
            if (TextUtils.isEmpty(VisitInfomation.getInstance().getDeptWorkstationId())){
              showToast("非科室工作站成员无法拉人进群");
              return;
            }
            Intent intent = new Intent();
            // Role "3" picks patients and every other role picks doctors. Both pickers get type
            // "add" and request code ADD, so the grid reloads on return.
            if (memberRole.equals("3")) {
              intent.setClass(GroupInfoActivity.this, SelectPatActivity.class);
            } else {
              intent.setClass(GroupInfoActivity.this, SelectDocActivity.class);
            }
            intent.putExtra("groupId", groupId);
            intent.putExtra("type", "add");
            startActivityForResult(intent, ADD);
            break;
        }
      }
    });
  }

  @Override
  public void reloadInfo(DocPatGroupBean bean){
    headUrl = bean.getHeadUrl();
    announcement = bean.getAnnouncement();
    name = bean.getName();
    memberName = bean.getMemberName();
    memberRole = bean.getMemberRole();
    groupNameTV.setText(name);
    memberNameTV.setText(memberName);
    if (memberRole.equals("2")) {
      manageGivenLL.setVisibility(View.GONE);
    }
    // Role "3" also loses the group-name arrow, and its group-name row stops reacting.
    // setClickable(false) has to come after the setOnClickListener call in initView, because
    // setting a click listener makes the view clickable again.
    if (memberRole.equals("3")) {
      manageGivenLL.setVisibility(View.GONE);
      updateMemberNameLL.setVisibility(View.GONE);
      gNameIMG.setVisibility(View.GONE);
      groupNameLL.setClickable(false);
    }
    // The member list is requested only after memberRole is stored, because reloadMemberList sizes
    // the grid by that role.
    presenter.getMemberList(groupId, "", "", "1");
  }

  @Override
  public void reloadMemberList(ArrayList<GroupMemberBean> list){
    // Worked sizes: role "3" with 12 members keeps the first 9 plus the add cell, 10 cells.
    // Another role with 12 keeps 8 plus add and delete, also 10. With 3 members either role gets 3
    // plus its action cells. Because this appends, array must be emptied before each reload.
    if (memberRole.equals("3")){
      if (list.size() > 9){
        for (int i = 0; i < 9; i++) {
          array.add(list.get(i));
        }
      } else {
        for (int i = 0; i< list.size(); i++) {
          array.add(list.get(i));
        }
      }
    } else {
      if (list.size() > 8){
        for (int i = 0; i < 8; i++) {
          array.add(list.get(i));
        }
      } else {
        for (int i = 0; i< list.size(); i++) {
          array.add(list.get(i));
        }
      }
    }
    // Action cells carry a drawable resource id as a string in headUrl. The adapter parses it back
    // with Integer.parseInt, and click handling matches them by reference.
    GroupMemberBean b = new GroupMemberBean();
    addBean = b;
    b.setHeadUrl(R.drawable.image_icon_add+"");
    b.setMemberName("添加");
    array.add(b);
    if (!memberRole.equals("3")) {
      GroupMemberBean bb = new GroupMemberBean();
      delBean = bb;
      bb.setHeadUrl(R.drawable.image_icon_delete+"");
      bb.setMemberName("删除");
      array.add(bb);
    }
    // array may be the instance the adapter already holds. The call is still needed for its
    // notifyDataSetChanged.
    adapter.setList(array);
  }

  /**
   * showConfirmDialog reuses the single dialog and content view. Each call overwrites the title
   * and the positive listener, so only the latest action runs. The negative button only dismisses.
   */
  private void showConfirmDialog(String msg, View.OnClickListener onClickListener) {
    ((TextView) mDialogContentView.findViewById(R.id.title)).setText(msg);
    ((TextView) mDialogContentView.findViewById(R.id.positiveButton)).setOnClickListener(onClickListener);
    ((TextView) mDialogContentView.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mDialog.dismiss();
      }
    });

    mDialog.setContentView(mDialogContentView);
    mDialog.setCanceledOnTouchOutside(false);
    mDialog.setCancelable(true);
    mDialog.getWindow().setGravity(Gravity.CENTER);
    Window dialogWindow = mDialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    DisplayMetrics d = getResources().getDisplayMetrics();
    // The dialog takes 85% of the screen width, so a 1080 px screen gives a 918 px dialog.
    lp.width = (int) (d.widthPixels * 0.85);
    mDialog.getWindow().setAttributes(lp);
    mDialog.show();
    mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
  }

  @Override
  public void showDialog() {
    // The loading dialog is created on first use and then reused. dismissDialog does nothing if it
    // was never created.
    if (myDialog == null) myDialog = NimMyDialog.showLoadingDialog(this);
    myDialog.show();
  }

  @Override
  public void dismissDialog() {
    if (myDialog != null) myDialog.dismiss();
  }

  @Override
  public void showToast(String msg){
    ToastHelper.showToastLong(this, msg);
  }

  @Override
  public void finishActivity() {
    // Reports RESULT_OK with an empty intent to the screen that started this one, then closes.
    setResult(RESULT_OK, new Intent());
    finish();
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == ADD || requestCode == DEL || requestCode == GROUP_NAME || requestCode == UPDATE_NAME ||
        requestCode == CHANGE || requestCode == ANNOUNCEMENT){
      // Replace the list before reloading, because reloadMemberList appends to it. The adapter
      // shows the new (empty) list at once, so a tap during the reload finds no stale cell. These
      // request codes reload even when the child was cancelled.
      array = new ArrayList<>();
      adapter.setList(array);
      getData();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void reloadAnnouncement(GroupAnnouncementBean bean) {

  }

  @Override
  public void onClick(View view) {
    // One intent is filled by whichever branch matches the view id. The invite-code, managers and
    // more-members screens use startActivity, so returning from them does not reload.
    Intent intent = new Intent();
    int id = view.getId();
    if (id == R.id.my_nickname_layout) {
      intent.setClass(GroupInfoActivity.this, GroupNameActivity.class);
      intent.putExtra("type", "myName");
      intent.putExtra("groupId", groupId);
      intent.putExtra("name", memberName);
      intent.putExtra("headUrl", headUrl);
      startActivityForResult(intent, GROUP_NAME);
    } else if (id == R.id.group_name_layout) {
      intent.setClass(GroupInfoActivity.this, GroupNameActivity.class);
      intent.putExtra("type", "groupName");
      intent.putExtra("groupId", groupId);
      intent.putExtra("name", name);
      startActivityForResult(intent, GROUP_NAME);
    } else if (id == R.id.invite_code_layout) {
      intent.setClass(GroupInfoActivity.this, InviteCodeActivity.class);
      intent.putExtra("groupId", groupId);
      startActivity(intent);
    } else if (id == R.id.delete_btn) {
      // Role "1" cannot delete and leave. It gets a toast and no confirm dialog.
      if (memberRole.equals("1")) {
        showToast("请先将群管理权转让给其他管理员");
        return;
      }
      showConfirmDialog("确定删除并退出该群聊吗？", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The positive button asks the presenter to delete the team and then closes the dialog.
          presenter.deleteTeam(groupId);
          mDialog.dismiss();
        }
      });
    } else if (id == R.id.group_manager_layout) {
      intent.setClass(GroupInfoActivity.this, GroupManagersActivity.class);
      intent.putExtra("groupId", groupId);
      intent.putExtra("memberRole", memberRole);
      startActivity(intent);
    } else if (id == R.id.group_manager_given_layout) {
      intent.setClass(GroupInfoActivity.this, ChangeOwnerActivity.class);
      intent.putExtra("groupId", groupId);
      startActivityForResult(intent, CHANGE);
    } else if (id == R.id.group_announcement_layout) {
      // Role "3" opens a different announcement screen. Both screens receive the announcement
      // cached by the last reloadInfo.
      if (memberRole.equals("3")) {
        intent.setClass(GroupInfoActivity.this, GroupAnnouncementNormalActivity.class);
      } else {
        intent.setClass(GroupInfoActivity.this, GroupAnnouncementActivity.class);
      }
      intent.putExtra("groupId", groupId);
      intent.putExtra("announcement", announcement);
      startActivityForResult(intent, ANNOUNCEMENT);
    } else if (id == R.id.update_member_name_layout) {
      intent.setClass(GroupInfoActivity.this, UpdateMemberNameActivity.class);
      intent.putExtra("groupId", groupId);
      startActivityForResult(intent, UPDATE_NAME);
    } else if (id == R.id.more_member_layout) {
      intent.setClass(GroupInfoActivity.this, MoreMemberActivity.class);
      intent.putExtra("groupId", groupId);
      startActivity(intent);
    }
  }

  public interface OnItemClick {
    void onItemClick(View view, int position);
  }

  /**
   * RecordViewHolder forwards taps with the holder's layout position. The avatar gets its own
   * listener because a view with a click listener consumes its own taps, which would otherwise not
   * reach itemView.
   */
  public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnItemClick onItemClick;
    public NewRoundImageView headIV;
    public TextView nameTV;
    public RecordViewHolder(View view, OnItemClick onItemClick) {
      super(view);
      this.onItemClick = onItemClick;
      itemView.setOnClickListener(this);
      headIV = view.findViewById(R.id.grid_item_image);
      nameTV = view.findViewById(R.id.grid_item_name);
      headIV.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
      if (onItemClick != null) {
        onItemClick.onItemClick(view, getLayoutPosition());
      }
    }
  }

  /**
   * RecordListAdapter is an inner, non-static class because initView reads the activity's sw,
   * getContext, addBean and delBean.
   */
  public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<GroupMemberBean> mList;
    private OnItemClick onItemClickListener;
    public RecordListAdapter(Context mContext, ArrayList<GroupMemberBean> mList) {
      this.mContext = mContext;
      this.mList = mList;
    }
    /**
     * The listener has to be set before holders exist, because onCreateViewHolder hands it to each
     * holder. setListener runs in onCreate, before any data arrives.
     */
    private void setOnItemClickListener(OnItemClick onItemClick) {
      onItemClickListener = onItemClick;
    }
    @Override
    public int getItemCount() {
      return mList.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof RecordViewHolder) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        initView(viewHolder, mList.get(position));
      }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
      View itemView = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_group_member, parent,false);
      return new RecordViewHolder(itemView, onItemClickListener);
    }
    private void initView(RecordViewHolder viewHolder, GroupMemberBean item){
      if (item == null){
        return;
      }
      // Avatars scale as 80 px per 720 px of width: sw 1080 gives 120. Multiplying first keeps
      // precision, so 1000 gives 111.
      int image_width = sw*80/720;
      Glide.with(getContext()).load(item.getHeadUrl())
          .apply(new RequestOptions().override(image_width, image_width).centerCrop())
          .into(viewHolder.headIV);
      // Only the action cells are treated as such, and their headUrl parses as an int resource
      // id.
      if (item == addBean || item == delBean) {
        // For action cells, headUrl holds a drawable id as a string, and parsing it gives the icon
        // used as the avatar background.
        viewHolder.headIV.setBackgroundResource(Integer.parseInt(item.getHeadUrl()));
      }
      viewHolder.nameTV.setText(item.getMemberName());
    }
    public void setList(ArrayList<GroupMemberBean> list){
      // The adapter keeps the passed list by reference, then redraws every cell.
      mList = list;
      notifyDataSetChanged();
    }
  }

}
