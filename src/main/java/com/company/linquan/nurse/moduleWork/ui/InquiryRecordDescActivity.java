/*
 * Shows the details of one out-of-hospital nursing order, named by the "inquiryId" intent extra,
 * and lets the nurse act on it. onCreate builds the views and then asks InquiryPresenter2 to load
 * the order. The presenter answers through reloadInfo, which fills the fields, chooses the visible
 * bottom buttons from the status code and the push flag, and loads the ID-card and attachment
 * images. Button taps go through onClick, which either opens dialogs that call presenter methods
 * or starts other screens. The canEdit and chatStarted flags, together with finishActivity
 * reloading the data, decide what happens after each action.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nurse.view.DialogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.bean.FileCollectInfoBean;
import com.company.linquan.nurse.http.JSONFirstAsk;
import com.company.linquan.nurse.nim.ConversationInterface;
import com.company.linquan.nurse.nim.activity.ImgActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.moduleNurse.EditExpenseListActivity;
import com.netease.nim.uikit.http.ConsumeBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.presenter.InquiryPresenter2;

import nurse.view.ToastUtil;

import androidx.core.content.ContextCompat;

import permission.PermissionRequest;

/**
 * The presenter receives this activity in initView and reports back through the overriding
 * callbacks further down, such as reloadInfo, showToast, showDialog and finishActivity.
 */
public class InquiryRecordDescActivity extends BaseActivity implements View.OnClickListener, ConversationInterface.FirstAskInterface {

    /**
     * The names ending in Button are TextViews used as buttons; refuseButton and refuseButton2
     * both open the same refuse dialog.
     */
    public TextView serviceTypeView, serviceTimeView, stateView, refuseReasonView, patSelectView,
            patNameView, patIdCardView, addressView, telephoneView, remarkView, orderIdView,
            refuseButton, refuseButton2, acceptButton, assignButton, remindPayButton, finishButton, goButton;
    public ImageView idCardFrontImage, idCardBackImage;
    public RecyclerView imageList, packageRecycler;
    public LinearLayout refuseLayout, navLayout, copyLayout, telLayout, bottomLayout1, bottomLayout2, bottomLayout3, consumeLayout;
    public Dialog dialog;

    public ImageAdapter imageAdapter;
    public ConsumeAdapter consumeAdapter;
    public ArrayList<FileCollectInfoBean> fileList;
    public ArrayList<ConsumeBean> consumeList;
    public TextView serviceCoastView, consumeCoastView, transCoastView, totalCoastView;

    public InquiryPresenter2 presenter;

    public int screenWidth;
    /**
     * Copied from the loaded order in reloadInfo and read later by the call and navigation taps,
     * so they stay null until the first load returns.
     */
    public String phoneNum, longitude, latitude;// 经纬度
    public String inquiryId;
    /**
     * All are set only by reloadInfo; the nurse-assignment summary and the status-change dialogs
     * read them.
     */
    public String serviceName, visitName, visitSex, visitAge, serviceId, recordId;

    /**
     * Holds the URLs of attachments with file type "9", in the same order as the list given to
     * imageAdapter, so a tapped grid position indexes the matching URL in the viewer; reloadInfo
     * clears and rebuilds it on each load.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * frontIdUrl and backIdUrl come from file types "1" and "2"; patAccount is the chat account
     * passed to NimUIKit.startP2PSession.
     */
    public String frontIdUrl, backIdUrl, patAccount;
    /**
     * Set to true just before a chat session is opened, so that onRestart closes this screen once
     * the user comes back from the chat.
     */
    public boolean chatStarted;
    /**
     * Starts true and is set to false only in reloadInfo, for an awaiting-payment order whose list
     * has not been pushed; nothing here sets it back to true, so later reloads keep the alternate
     * button actions.
     */
    public boolean canEdit = true;

    /**
     * The order of the calls matters: initView creates the presenter and reads inquiryId, which
     * getData needs, and it creates imageAdapter, which setListener attaches its click listener
     * to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_inquiry_record_info);
        initHead();
        initView();
        getData();
        setListener();
    }

    /**
     * When the activity comes back to the foreground after a chat was opened, it reports RESULT_OK
     * with an empty intent to the activity that started it and closes.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (chatStarted) {
            setResult(RESULT_OK, (new Intent()));
            InquiryRecordDescActivity.this.finish();
        }
    }

    /**
     * requestCode is not checked; the only startActivityForResult call here is the nurse selection
     * with code 1, and a successful selection passes RESULT_OK on and closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Sets the header title to "院外护理详情" (out-of-hospital nursing details); the back arrow closes
     * the screen without setting a result.
     */
    public final void initHead() {
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView headTitle = (MyTextView) headLayout.findViewById(R.id.head_top_title);
        headTitle.setText("院外护理详情");

        ImageView headBack = (ImageView) headLayout.findViewById(R.id.head_top_image);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryRecordDescActivity.this.finish();
            }
        });
    }

    /**
     * Looks up and wires every view and creates both adapters with empty lists, which reloadInfo
     * later replaces through setList; screenWidth is stored here because reloadInfo and bindImage
     * size images from it.
     */
    public final void initView() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        presenter = new InquiryPresenter2(this);

        inquiryId = getIntent().getStringExtra("inquiryId");

        orderIdView = (TextView) findViewById(R.id.order_id);
        copyLayout = (LinearLayout) findViewById(R.id.layout_copy);
        copyLayout.setOnClickListener(this);

        serviceTypeView = (TextView) findViewById(R.id.service_type);
        serviceTimeView = (TextView) findViewById(R.id.service_time);
        stateView = (TextView) findViewById(R.id.service_state);
        refuseReasonView = (TextView) findViewById(R.id.refuse_reason);

        patNameView = (TextView) findViewById(R.id.pat_name);
        patIdCardView = (TextView) findViewById(R.id.pat_id_card);
        addressView = (TextView) findViewById(R.id.address);
        telephoneView = (TextView) findViewById(R.id.telephone);
        remarkView = (TextView) findViewById(R.id.disease_remark);
        // Lets a long illness description scroll inside the view's own height instead of growing
        // the page.
        remarkView.setMovementMethod(ScrollingMovementMethod.getInstance());

        refuseLayout = (LinearLayout) findViewById(R.id.layout_refuse);
        navLayout = (LinearLayout) findViewById(R.id.nav_layout);
        telLayout = (LinearLayout) findViewById(R.id.tel_layout);
        consumeLayout = (LinearLayout) findViewById(R.id.layout_consume);

        patSelectView = (TextView) findViewById(R.id.is_pat_select);
        // Hidden by default; reloadInfo shows it only when the order has consumables and canEdit
        // is false.
        patSelectView.setVisibility(View.GONE);

        refuseButton = (TextView) findViewById(R.id.refuse_btn);
        refuseButton2 = (TextView) findViewById(R.id.refuse_btn2);
        acceptButton = (TextView) findViewById(R.id.accept_btn);
        assignButton = (TextView) findViewById(R.id.assign_btn);
        remindPayButton = (TextView) findViewById(R.id.remind_pay_btn);
        finishButton = (TextView) findViewById(R.id.finish_btn);
        goButton = (TextView) findViewById(R.id.go_btn);

        idCardFrontImage = (ImageView) findViewById(R.id.img_id_card_01);
        idCardBackImage = (ImageView) findViewById(R.id.img_id_card_02);
        idCardFrontImage.setOnClickListener(this);
        idCardBackImage.setOnClickListener(this);
        imageList = (RecyclerView) findViewById(R.id.list_item_img);
        // Attachments are shown in a vertical grid of three columns.
        imageList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        fileList = new ArrayList<>();
        imageAdapter = new ImageAdapter(getContext(), fileList);
        imageList.setAdapter(imageAdapter);
        imageList.setItemAnimator(new DefaultItemAnimator());

        serviceCoastView = (TextView) findViewById(R.id.service_coast);
        consumeCoastView = (TextView) findViewById(R.id.consume_coast);
        transCoastView = (TextView) findViewById(R.id.trans_coast);
        totalCoastView = (TextView) findViewById(R.id.all_coast);

        packageRecycler = (RecyclerView) findViewById(R.id.use_package_recycler);
        packageRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        consumeList = new ArrayList<>();
        consumeAdapter = new ConsumeAdapter(getContext(), consumeList);
        packageRecycler.setAdapter(consumeAdapter);
        packageRecycler.setItemAnimator(new DefaultItemAnimator());

        refuseButton.setOnClickListener(this);
        refuseButton2.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        assignButton.setOnClickListener(this);
        remindPayButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        navLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);

        // reloadInfo shows at most the bottom bars that match the current status and hides the
        // rest.
        bottomLayout1 = (LinearLayout) findViewById(R.id.bottom_layout1);
        bottomLayout2 = (LinearLayout) findViewById(R.id.bottom_layout2);
        bottomLayout3 = (LinearLayout) findViewById(R.id.bottom_layout3);
    }

    /**
     * Asks the presenter to load the order; finishActivity calls it again after each action so
     * that the screen shows the new status.
     */
    public final void getData() {
        presenter.findOrderInfo(inquiryId);
    }

    /**
     * A tapped attachment opens ImgActivity with the whole imageUrls list and the tapped position;
     * this works because the adapter list and imageUrls are filled in the same loop, with the same
     * order.
     */
    public final void setListener() {

        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, int action) {
                Intent intent = new Intent(InquiryRecordDescActivity.this, ImgActivity.class);
                intent.putStringArrayListExtra("images", imageUrls);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Puts the text on the system clipboard through ClipboardManager.setText and shows a short
     * "已复制到剪切板" (copied to clipboard) toast.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {

        // Every listener set in initView routes here; a view id that matches no case is ignored.
        switch (v.getId()) {

            case R.id.layout_copy:
                copyToClipboard(getContext(), orderIdView.getText().toString());
                break;

            // Without the CALL_PHONE permission, this requests it with code 10 and returns without
            // dialing, so this branch dials only when the permission is already held.
            case R.id.tel_layout: {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission
                        .CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //申请拨打电话权限
                    PermissionRequest.with(this).requestCode(10)
                            .permissions(Manifest.permission.CALL_PHONE).request();
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // ACTION_CALL places the call straight away, with no confirmation in the dialer;
                // phoneNum comes from the last reloadInfo.
                intent.setData(Uri.parse("tel:" + phoneNum));//指定电话号码
                startActivity(intent);

                break;
            }

            // In the normal mode this asks to mark the order as departed (type "2", which calls
            // presenter.setOut); in the unpushed mode the button reads "推送清单" (push list) and
            // opens the expense editor for this inquiry instead.
            case R.id.go_btn:
                if (canEdit) {
                    showConfirmDialog("2", "确定将该订单状态改为“已出发”?", "", recordId);
                } else {
                    Intent intentMore = new Intent(this, EditExpenseListActivity.class);
                    intentMore.putExtra("inquiryId", inquiryId);
                    startActivity(intentMore);
                }
                break;

            // In the normal mode this asks to close the order (type "3", which calls
            // presenter.closeOrder); in the unpushed mode the button reads "联系患者" (contact
            // patient) and opens a chat instead.
            case R.id.finish_btn:
                if (canEdit) {
                    showConfirmDialog("3", "确定将该订单状态改为“已结束”?", "", recordId);
                } else {
                    chatStarted = true;
                    NimUIKit.startP2PSession(this, patAccount);
                }
                break;

            // In the normal mode this sends a payment reminder through the presenter; otherwise it
            // opens a chat with the patient, like the finish button.
            case R.id.remind_pay_btn:
                if (canEdit) {
                    presenter.submitPayReminder(recordId);
                } else {
                    chatStarted = true;
                    NimUIKit.startP2PSession(this, patAccount);
                }
                break;

            case R.id.accept_btn:
                showAcceptDialog();
                break;

            // Sends the nurse picker a one-line summary, for example service "S", name "A", sex
            // "1" and age "30" give "S患者：A 男 30"; any sex value other than "1" shows 女 (female).
            case R.id.assign_btn:
                Intent intent1 = new Intent();
                intent1.setClass(InquiryRecordDescActivity.this, SelectNurseActivity.class);
                intent1.putExtra("patInfo", serviceName + "患者：" + visitName + " " + (visitSex.equals("1") ? "男" : "女") + " " +
                        visitAge);
                intent1.putExtra("id", recordId);
                intent1.putExtra("serviceId", serviceId);
                startActivityForResult(intent1, 1);
                break;

            case R.id.refuse_btn:
            case R.id.refuse_btn2:
                showRefuseDialog();
                break;

            // Passes the shown address text and the coordinate strings to the map screen; these
            // fields are whatever the last load set.
            case R.id.nav_layout:
                Intent ittNav = new Intent();
                ittNav.putExtra("address", addressView.getText());
                ittNav.putExtra("latitude", latitude);
                ittNav.putExtra("longitude", longitude);
                ittNav.setClass(InquiryRecordDescActivity.this, SelectMapActivity.class);
                startActivity(ittNav);
                break;

            // Each ID-card image opens the viewer with a one-element list that holds only its own
            // URL, at position 0.
            case R.id.img_id_card_01:
                Intent intent = new Intent(InquiryRecordDescActivity.this, ImgActivity.class);
                ArrayList<String> images = new ArrayList<>();
                images.add(frontIdUrl);
                intent.putStringArrayListExtra("images", images);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;

            case R.id.img_id_card_02:
                Intent intent2 = new Intent(InquiryRecordDescActivity.this, ImgActivity.class);
                ArrayList<String> images2 = new ArrayList<>();
                images2.add(backIdUrl);
                intent2.putStringArrayListExtra("images", images2);
                intent2.putExtra("position", 0);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Confirming sends status "3" with an empty reason for this inquiry, and the presenter then
     * calls back to refresh; the dialog is 85% of the screen width, for example 918 px on a 1080
     * px screen.
     */
    public void showAcceptDialog() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_inquiry_accept,
                null);
        TextView noBtn = (TextView) view.findViewById(R.id.negativeButton);
        TextView yesBtn = (TextView) view.findViewById(R.id.positiveButton);

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkReception(inquiryId, "3", "");
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        // The window animation is set after show, once the dialog window exists and is displayed.
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Sends status "7" (which reloadInfo shows as 已拒绝, refused) only with a reason; only an
     * exactly empty string is rejected, so a reason of spaces alone is accepted.
     */
    public void showRefuseDialog() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_inquiry_refuse,
                null);
        TextView noBtn = (TextView) view.findViewById(R.id.negativeButton);
        TextView yesBtn = (TextView) view.findViewById(R.id.positiveButton);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView subTitle = (TextView) view.findViewById(R.id.sub_title);

        // Declared in the enclosing method and read inside the anonymous listener, so it must stay
        // effectively final.
        EditText message = (EditText) view.findViewById(R.id.message);
        title.setText("拒单原因");
        subTitle.setText("拒单原因（必填）");

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getText().toString().equals("")){
                    showToast("请输入拒单原因");
                }else {
                    dialog.dismiss();
                    presenter.checkReception(inquiryId, "7", message.getText().toString());
                }
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    // type：2-已出发  3-已结束  4-隐藏取消按钮
    public void showConfirmDialog(String type, String title, String nurseIds, String recordId) {
        // Reuses the accept-dialog layout and replaces its body text with the given title; the yes
        // button acts only for types "1", "2" and "3", and any other type only closes the dialog.
        final Dialog dialog = new Dialog(this.getContext(), R.style.custom_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_inquiry_accept,
                null);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView noBtn = (TextView) view.findViewById(R.id.negativeButton);
        TextView yesBtn = (TextView) view.findViewById(R.id.positiveButton);

        switch (type) {
            case "4":
                noBtn.setVisibility(View.GONE);
                break;
        }

        content.setText(title);

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the recordId and nurseIds parameters captured by the listener, not the
                // fields; callers here pass the recordId field and an empty nurseIds.
                switch (type) {
                    case "1":
                        presenter.assignNurses(nurseIds, recordId);
                        break;

                    case "2":
                        presenter.setOut(recordId);
                        break;

                    case "3":
                        presenter.closeOrder(recordId);
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setAttributes(params);
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Stores the order's ids and patient details, then hides every optional section and button
     * before turning on only those for the current status, so a reload after a status change keeps
     * no buttons from the previous state.
     */
    @Override
    public void reloadInfo(JSONFirstAsk bean) {
        serviceName = bean.getTable().getServiceName();
        visitName = bean.getTable().getVisitName();
        visitSex = bean.getTable().getVisitSex();
        visitAge = bean.getTable().getVisitAge();
        recordId = bean.getTable().getId();
        serviceId = bean.getTable().getServiceId();

        refuseLayout.setVisibility(View.GONE);
        consumeLayout.setVisibility(View.GONE);
        bottomLayout1.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.GONE);
        acceptButton.setVisibility(View.GONE);
        remindPayButton.setVisibility(View.GONE);
        bottomLayout3.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
        goButton.setVisibility(View.GONE);
        refuseButton2.setVisibility(View.GONE);

        orderIdView.setText(bean.getTable().getOrderId());
        patAccount = bean.getTable().getPatAccount();
        serviceTypeView.setText(bean.getTable().getServiceName());

        // Status codes map to labels: 1 awaiting assignment, 2 awaiting review, 3 awaiting
        // payment, 4 not started, 5 completed, 6 cancelled, 7 refused, 8 departed and 9 rated; an
        // unknown code leaves the label unchanged and every optional section hidden.
        switch (bean.getTable().getStatus()) {
            case "1":
                stateView.setText("待指派");
                bottomLayout2.setVisibility(View.VISIBLE);
                break;

            case "2":
                stateView.setText("待审核");
                bottomLayout1.setVisibility(View.VISIBLE);
                acceptButton.setVisibility(View.VISIBLE);
                break;

            case "3":
                if (bean.getTable().getIsPush().equals("0")) {
                    // 清单未推送：按钮改为“联系患者”“推送清单”
                    stateView.setText("待付款");
                    // Turning canEdit off makes the go, finish and remind taps use their alternate
                    // actions; the relabelled buttons match those actions.
                    canEdit = false;
                    bottomLayout3.setVisibility(View.VISIBLE);
                    finishButton.setVisibility(View.VISIBLE);
                    finishButton.setText("联系患者");
                    goButton.setVisibility(View.VISIBLE);
                    goButton.setText("推送清单");
                    refuseButton2.setVisibility(View.VISIBLE);
                } else {
                    stateView.setText("待付款");
                    bottomLayout1.setVisibility(View.VISIBLE);
                    remindPayButton.setVisibility(View.VISIBLE);
                }
                break;

            case "4":
                stateView.setText("未开始");
                bottomLayout3.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
                goButton.setVisibility(View.VISIBLE);
                refuseButton2.setVisibility(View.VISIBLE);
                break;

            case "5":
                stateView.setText("已完成");
                break;

            case "6":
                stateView.setText("已取消");
                stateView.setTextColor(getResources().getColor(R.color.color_grey));
                break;

            case "7":
                stateView.setText("已拒绝");
                stateView.setTextColor(getResources().getColor(R.color.color_red));
                refuseLayout.setVisibility(View.VISIBLE);
                break;

            case "8":
                stateView.setText("已出发");
                bottomLayout3.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
                break;

            case "9":
                stateView.setText("已评价");
                break;
        }

        serviceTypeView.setText(bean.getTable().getServiceName());
        serviceTimeView.setText(bean.getTable().getTimeDescr());
        refuseReasonView.setText(bean.getTable().getRefuseReason());
        patNameView.setText(bean.getTable().getVisitName());
        patIdCardView.setText(bean.getTable().getVisitIdCardNo());
        addressView.setText(bean.getTable().getAddress());
        latitude = bean.getTable().getLatitude();
        longitude = bean.getTable().getLongitude();
        phoneNum = bean.getTable().getPhoneNum();
        telephoneView.setText(bean.getTable().getPhoneNum());
        remarkView.setText(bean.getTable().getIllnessDescr());

        // The multiplication runs before the integer division so that no precision is lost, for
        // example (1080 × 112) / 720 = 168 px for the ID-card images.
        int size = screenWidth * 112 / 720;
        // The field now points at the server's full file list, while the image adapter gets only
        // the filtered type "9" list built below.
        fileList = bean.getTable().getFileArray();
        ArrayList<FileCollectInfoBean> fileAdapterList = new ArrayList<>();
        imageUrls.clear();
        // File type "1" is the front of the ID card, "2" the back and "9" an attachment; other
        // types are skipped, and when a type appears twice the later entry wins for the ID images.
        // A failed load shows the img_auth_add placeholder.
        for (FileCollectInfoBean bean1 : fileList) {
            switch (bean1.getFileType()) {
                case "1":
                    frontIdUrl = bean1.getFileUrl();
                    Glide.with(InquiryRecordDescActivity.this).load(bean1.getFileUrl())
                            .apply(new RequestOptions().error(R.mipmap.img_auth_add).override(size, size).centerCrop()).into(idCardFrontImage);
                    break;

                case "2":
                    backIdUrl = bean1.getFileUrl();
                    Glide.with(InquiryRecordDescActivity.this).load(bean1.getFileUrl())
                            .apply(new RequestOptions().error(R.mipmap.img_auth_add).override(size, size).centerCrop()).into(idCardBackImage);
                    break;

                case "9":
                    imageUrls.add(bean1.getFileUrl());
                    fileAdapterList.add(bean1);
                    break;
            }
        }

        imageAdapter.setList(fileAdapterList);

        // An empty fee shows "暂无" (none yet); the consumable and total fees also show it for "0",
        // while a service or traffic fee of "0" is shown as 0.
        serviceCoastView.setText(TextUtils.isEmpty(bean.getTable().getServiceFee()) ? "暂无" : bean.getTable()
                .getServiceFee());
        transCoastView.setText(TextUtils.isEmpty(bean.getTable().getTrafficFee()) ? "暂无" : (bean.getTable()
                .getTrafficFee()));
        consumeCoastView.setText((TextUtils.isEmpty(bean.getTable().getConsumableFee()) || bean.getTable()
                .getConsumableFee().equals("0")) ? "暂无" : (bean.getTable().getConsumableFee()));
        totalCoastView.setText((TextUtils.isEmpty(bean.getTable().getTotalFee())|| bean.getTable().getTotalFee
                ().equals("0")) ? "暂无" : (bean.getTable().getTotalFee()));
        // When the consumable list is null or empty, the section stays hidden by the reset above
        // and the adapter keeps its previous list.
        consumeList = bean.getTable().getConsArray();
        if (consumeList != null && consumeList.size() > 0) {
            if (!canEdit) {
                patSelectView.setVisibility(View.VISIBLE);
            }
            consumeLayout.setVisibility(View.VISIBLE);
            consumeAdapter.setList(consumeList);
        }

    }

    /**
     * Ignores its arguments and opens a chat with the patient; chatStarted makes onRestart close
     * this screen with RESULT_OK afterwards.
     */
    @Override
    public void gotoRecipe(ArrayList<DiseaseBean> infoList, String recordId) {
        chatStarted = true;
        NimUIKit.startP2PSession(this, patAccount);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The loading dialog is created on first use and then reused, so repeated show and dismiss
     * calls act on the same instance.
     */
    @Override
    public void showDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createLoadingDialog(this);
        }
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reloads the order instead of closing, so that after accept, refuse, setOut or a similar
     * action the screen shows the new status and buttons.
     */
    @Override
    public void finishActivity() {
        getData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The whole item view is clickable and reports its layout position with action code 3; the
     * listener is captured when the holder is created, so it must be set on the adapter before any
     * holders exist, which setListener does in onCreate.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public OnItemClickListener listener;

        public ImageViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);

            this.imageView = (ImageView) itemView.findViewById(R.id.img_item);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Shared by both holders; action is the code the holder reports, which is always 3 here.
     */
    public interface OnItemClickListener {
        public void onItemClick(View itemView, int position, int action);
    }

    /**
     * An inner class so that it can read screenWidth from the activity.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<FileCollectInfoBean> fileList;
        public OnItemClickListener itemClickListener;

        public ImageAdapter(Context cxt, ArrayList<FileCollectInfoBean> list) {
            context = cxt;
            fileList = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_first_inquery, viewGroup, false);
            RecyclerView.ViewHolder holder = new ImageViewHolder(view, itemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof ImageViewHolder) {
                bindImage((ImageViewHolder) viewHolder, fileList.get(i));
            }
        }

        @Override
        public int getItemCount() {
            return fileList.size();
        }

        public final void setOnItemClickListener(OnItemClickListener clickListener) {
            this.itemClickListener = clickListener;
        }

        /**
         * Loads each attachment URL into the cell with Picasso, and skips null entries so that the
         * cell keeps its current content.
         */
        public final void bindImage(ImageViewHolder holder, FileCollectInfoBean bean) {
            if (bean == null) {
                return;
            }
            int width = screenWidth * 94 / 720;
            int height = screenWidth * 94 / 720;

            Picasso.with(context).load(bean.getFileUrl()).into(holder.imageView);

        }

        /**
         * Replaces the list reference and redraws every row; the caller's list is used as given.
         */
        public void setList(ArrayList<FileCollectInfoBean> list) {
            fileList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Same click pattern as ImageViewHolder; clicks are reported only if ConsumeAdapter's listener
     * field was assigned before the holder was created.
     */
    public static class ConsumeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView, standardView, numView, priceView;
        public OnItemClickListener listener;

        public ConsumeViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);

            nameView = (TextView) itemView.findViewById(R.id.consume_name);
            standardView = (TextView) itemView.findViewById(R.id.standard);
            numView = (TextView) itemView.findViewById(R.id.consume_num);
            priceView = (TextView) itemView.findViewById(R.id.price);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getLayoutPosition(), 3);
            }
        }
    }

    /**
     * Lists the consumables attached to the order, one row each, with name, specification,
     * quantity and price.
     */
    public class ConsumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<ConsumeBean> consumeList;
        public OnItemClickListener listener;

        public ConsumeAdapter(Context cxt, ArrayList<ConsumeBean> list) {
            context = cxt;
            consumeList = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_consume, viewGroup, false);
            RecyclerView.ViewHolder holder = new ConsumeViewHolder(view, listener);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof ConsumeViewHolder) {
                bindConsume((ConsumeViewHolder) viewHolder, consumeList.get(i));
            }
        }

        @Override
        public int getItemCount() {
            return consumeList.size();
        }

        public void setList(ArrayList<ConsumeBean> list) {
            consumeList = list;
            notifyDataSetChanged();
        }

        /**
         * The + "" concatenation turns the quantity and price into strings, so setText shows the
         * value rather than treating a number as a string resource id.
         */
        public final void bindConsume(ConsumeViewHolder holder, ConsumeBean bean) {
            if (bean == null) {
                return;
            }
            holder.nameView.setText(bean.getConsumableName());
            holder.standardView.setText(bean.getStandard());
            holder.numView.setText(bean.getConsNumber() + "");
            holder.priceView.setText(bean.getPrice() + "");
        }
    }
}
