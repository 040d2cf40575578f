/*
 * Screen for entering a supplementary medical order for the current visit and announcing it in
 * chat. onCreate reads the visit identifiers from the launching intent and the doctor id from the
 * VisitInfomation singleton. Each field is then filled through a child screen or dialog: the item
 * search returns through onActivityResult with SEARCH, specimens come back from the presenter
 * through reloadSpecimen, and the time comes from a date picker. Submitting packs the choices into
 * one AdviceInfoBean for the presenter. gotoDesc then sends a chat card carrying the order id and
 * lets the user either close this screen or open the detail screen.
 */
package com.netease.nim.uikit.business.session.moduleAddDocAdvice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.codbking.widget.bean.DateType;
import com.codbking.widget.OnSureLisener;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.AdviceCardAttachment;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.http.AdviceInfoBean;
import com.netease.nim.uikit.http.AdviceItemBean;
import com.netease.nim.uikit.http.SpecimenBean;
import com.netease.nim.uikit.visitinfo.VisitInfomation;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Class: DocAdviceInfoActivity
 * @Description: 医嘱开具页面（搜索医嘱）
 */
public class DocAdviceInfoActivity extends AppCompatActivity implements WorkInterface.DocAdviceInterface, View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult branches on them, so the two
     * values must stay distinct.
     */
    private final static int SEARCH = 1;//搜索医嘱项目
    private final static int DESC = 2;//查看医嘱详情

    private TextView patNameTV;//患者姓名
    private TextView seekNumTV;//就诊号
    private TextView adviceItemTV;//医嘱项
    private TextView specimenTV;//标本
    private TextView adviceNumTV;//数量
    private EditText adviceRemarkET;//备注
    private TextView implementTimeTV;//执行时间
    private TextView implementDeptTV;//执行科室
    private TextView addAdviceTV;//添加医嘱

    public String doctorID = "";//医生id
    public String icdId = "";//icdId
    public String patient = "";//患者id

    public String implementTime = "";//执行时间
    public String adviceItem ="";//医嘱项目名称
    public String visitName = "";//患者姓名
    public int sw;//屏幕宽度
    public String regId = "";//就诊号
    public String visitId = "";//就诊id
    public String patientId = "";//患者id
    public String regTableId = "";//挂号表id
    public String lisItemCode = "";//lis医嘱项
    /**
     * Cleared whenever a new item is chosen, because a specimen picked earlier belongs to the
     * previous item.
     */
    public String specimenId = "";//标本id
    public String itemId = "";//医嘱项id
    /**
     * Drives the specimen rules in onClick: "1" needs no specimen, "2" must have one before
     * submit, and it stays empty until an item is picked.
     */
    public String itemType = "";//检查检验类型（1:检查类项目 2:检验类项目）
    public String hisDocJobNum = "";//his排班医生所属科室工号
    public String itemCode = "";//his医嘱项
    public String deptCode = "";//医嘱执行科室

    private Dialog myDialog;//自定义Dialog
    private com.codbking.widget.DatePickDialog dialog;//时间日期选择框
    private DocAdvicePresenterImp presenter;//业务处理类
    /**
     * Rebuilt on every submit and holds exactly the one bean built in onClick.
     */
    private ArrayList<AdviceInfoBean> itemArray;//医嘱项目

    /**
     * @Title: getData
     * @Description: 获取前序页面传递的数据
     * @param: no param
     * @return: void
     */
    private void getData() {
        // Runs after initView in onCreate; doctorID is only read on submit, so it is set in time.
        doctorID = VisitInfomation.getInstance().getDoctorId();//医生id
    }


    /**
     * @Title: initHead
     * @Description: 初始化标题部分
     * @param: no param
     * @return: void
     */
    private void initHead() {
        RelativeLayout titleLayout = findViewById(R.id.head_layout);
        TextView title = titleLayout.findViewById(R.id.head_top_title);
        title.setText("补录医嘱");
        ImageView back = titleLayout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocAdviceInfoActivity.this.finish();
            }
        });
    }


    /**
     * @Title: initView
     * @Description: 初始化视图
     * @param: no param
     * @return: void
     */
    private void initView() {
        // getExtras() is read without a null check, so the launching intent must carry a bundle; a
        // missing key leaves that field null rather than empty.
        visitName = getIntent().getExtras().getString("visitName");
        regId = getIntent().getExtras().getString("regId");
        visitId = getIntent().getExtras().getString("visitId");
        patientId = getIntent().getExtras().getString("patientId");
        regTableId = getIntent().getExtras().getString("regTableId");
        hisDocJobNum = getIntent().getExtras().getString("hisDocJobNum");
        sw = getContext().getResources().getDisplayMetrics().widthPixels;//设置屏幕宽度
        presenter = new DocAdvicePresenterImp(this);//业务处理类
        patNameTV = (TextView) findViewById(R.id.pat_name);//患者姓名
        patNameTV.setText(visitName);
        seekNumTV = (TextView) findViewById(R.id.seek_num);//就诊号
        seekNumTV.setText(regId);
        adviceItemTV = (TextView) findViewById(R.id.advice_item);//医嘱项
        adviceItemTV.setText("请选择医嘱项目");
        adviceItemTV.setOnClickListener(this);
        specimenTV = (TextView) findViewById(R.id.specimen);//标本
        specimenTV.setText("请选择标本");
        specimenTV.setOnClickListener(this);
        adviceNumTV = (TextView) findViewById(R.id.advice_num);//数量
        // Display only: the submitted bean uses the literal "1" as its count whatever this view
        // shows.
        adviceNumTV.setText("1");
        adviceRemarkET = (EditText) findViewById(R.id.advice_remark);//备注
        implementTimeTV = (TextView) findViewById(R.id.implement_time);//执行时间
        implementTimeTV.setOnClickListener(this);
        implementDeptTV = (TextView) findViewById(R.id.implement_dept);//执行科室
        implementDeptTV.setText("请选择医嘱执行科室");
        implementDeptTV.setOnClickListener(this);
        addAdviceTV = (TextView) findViewById(R.id.add_advice);//添加医嘱
        addAdviceTV.setOnClickListener(this);

    }


    /**
     * @Title: setListener
     * @Description: 设置监听事件
     * @param: no param
     * @return: void
     */
    private void setListener() {

    }


    /**
     * @Title: showDateDialog
     * @Description: 时间日期选择器
     * @param: no param
     * @return: void
     */
    private void showDateDialog() {
        // A new picker is built on each tap and replaces the field, so only the latest dialog is
        // kept.
        dialog = new com.codbking.widget.DatePickDialog(this);
        dialog.setYearLimt( 2);
        dialog.setTitle( "选择时间");
        dialog.setType( DateType.TYPE_ALL);
        dialog.setMessageFormat( "yyyy-MM-dd HH:mm");
        dialog.setOnChangeLisener(new com.codbking.widget.OnChangeLisener() {
            @Override
            public void onChanged(Date selectDate) {
            }
        });
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date selectDate) {
                // Same pattern as the picker's message format, with 24-hour clock and zero-padded
                // minutes, so 2:05 PM becomes "14:05".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String sendTime = sdf.format(selectDate);
                implementTime = sendTime;
                implementTimeTV.setText(implementTime);
            }
        });

        dialog.show();

    }

    @Override
    public void dismissDialog() {
        // Guards against a call made before any dialog exists.
        if (null != myDialog) {

            myDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        // The intent carries no extras; the caller learns only RESULT_OK.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    //发送自定义消息
    @Override
    public void gotoDesc(String id){
        // The content text is what the chat card shows, and the id passed in is stored as the
        // card's inquiry id.
        AdviceCardAttachment attachment = new AdviceCardAttachment();
        attachment.setContent("医嘱开具成功，点击查看详情>>");
        attachment.setInquiryid(id);
        // Sent as a one-to-one message to the session id held by VisitInfomation.
        final IMMessage msg=  MessageBuilder.createCustomMessage(VisitInfomation.getInstance().getSessionID(), SessionTypeEnum.P2P,attachment);
        Map<String, Object> map = new HashMap<>();
        map.put("businessType", VisitInfomation.getInstance().getBusinessType());
        map.put("businessId", VisitInfomation.getInstance().getInquiryId());
        // Milliseconds since the epoch, stored as a string.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        msg.setRemoteExtension(map);
        // The false argument is the resend flag of MsgService.sendMessage, marking this as a first
        // send rather than a retry.
        NIMClient.getService(MsgService.class).sendMessage(msg,false).setCallback(new RequestCallback<Void>(){
            @Override
            public void onSuccess(Void aVoid) {
                // Stored in the singleton only after the send succeeds.
                VisitInfomation.getInstance().setImMessage(msg);
                //弹出提示框
                final cn.refactor.lib.colordialog.ColorDialog promptDialog = new cn.refactor.lib.colordialog.ColorDialog(DocAdviceInfoActivity.this);
                promptDialog.setTitle("提示");
                promptDialog.setTitleTextColor(getResources().getColor(R.color.black));
                promptDialog.setContentTextColor(getResources().getColor(R.color.black));
                promptDialog.setColor(getResources().getColor(R.color.white));
                promptDialog.setContentText("医嘱开具成功，是否进入聊天窗口？");
                // Outside taps are ignored, so the user has to choose one of the two buttons.
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.setNegativeListener("取消", new cn.refactor.lib.colordialog.ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(cn.refactor.lib.colordialog.ColorDialog dialog) {
                        //医嘱详情
                        Intent intent = new Intent();
                        // Started with DESC, so coming back from the detail screen opens the chat
                        // in onActivityResult.
                        intent.setClass(DocAdviceInfoActivity.this, DocAdviceInfotActivity.class);
                        intent.putExtra("id", id);
                        startActivityForResult(intent, DESC);
                    }
                }).setPositiveListener("确定", new cn.refactor.lib.colordialog.ColorDialog.OnPositiveListener() {
                    // Confirm closes this screen with RESULT_OK through finishActivity.
                    @Override
                    public void onClick(cn.refactor.lib.colordialog.ColorDialog dialog) {
                        //关闭页面
                        finishActivity();
                    }
                }).show();



            }

            @Override
            public void onFailed(int i) {
                // Both onFailed and onException tell the user.
                showToast("消息发送失败");
            }

            @Override
            public void onException(Throwable throwable) {
                showToast("消息发送失败");
            }
        });
    }

    @Override
    public void backByCheck() {

    }


    /**
     * @Title: showToast
     * @param: msg 提示消息
     * @return: void
     * @Description: 显示提示框
     */
    @Override
    public void showToast(String msg) {
        ToastHelper.showToastLong(this, msg);
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result means the search screen closed without a pick, so the earlier choice is
        // kept; this early return also skips the super call.
        if (requestCode == SEARCH) {
            if (data == null) {
                return;
            }
            adviceItem = data.getStringExtra("adviceItem");//医嘱项目名称（用于界面显示）
            lisItemCode = data.getStringExtra("lisItemCode");//LIS医嘱项
            itemId = data.getStringExtra("itemId");//医嘱项id
            itemType = data.getStringExtra("itemType");//检查检验类型（1:检查类项目 2:检验类项目）
            itemCode = data.getStringExtra("itemCode");//HIS医嘱项
            deptCode = data.getStringExtra("deptCode");//医嘱执行科室
            adviceItemTV.setText(adviceItem);
            // Drops any specimen picked for the previous item, so a type "2" item needs a new pick
            // before submit.
            specimenId = "";//标本
            specimenTV.setText("请选择标本");
            // The department name is only shown; deptCode above is the value that gets submitted.
            implementDeptTV.setText(data.getStringExtra("deptName"));//执行科室
        }
        if (requestCode == DESC) {
            // Runs for any result code, so leaving the detail screen by any path opens the chat.
            NimUIKit.startP2PSession(DocAdviceInfoActivity.this, VisitInfomation.getInstance().getSessionID());

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initHead and initView look up views; getData runs last.
        setContentView(R.layout.nim_activity_doc_advice_info);
        initHead();
        initView();
        setListener();
        getData();
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.advice_item) {//选择医嘱项目
            Intent intent = new Intent();
            intent.setClass(DocAdviceInfoActivity.this, SearchAdviceItemActivity.class);
            intent.putExtra("regId",regId);
            startActivityForResult(intent, SEARCH);
        } else if (viewId == R.id.specimen) {//标本
            // itemType starts empty, so before an item is chosen neither type branch runs and the
            // else branch warns.
            if(itemType.equals("1")){
                final cn.refactor.lib.colordialog.ColorDialog promptDialog = new cn.refactor.lib.colordialog.ColorDialog(DocAdviceInfoActivity.this);
                promptDialog.setTitle("提示");
                promptDialog.setTitleTextColor(getResources().getColor(R.color.black));
                promptDialog.setContentTextColor(getResources().getColor(R.color.black));
                promptDialog.setColor(getResources().getColor(R.color.white));
                promptDialog.setContentText("当前选中医嘱项目为检查类型，无需选择标本");
                promptDialog.setCanceledOnTouchOutside(false);
                promptDialog.setNegativeListener("确定", new cn.refactor.lib.colordialog.ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(cn.refactor.lib.colordialog.ColorDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }else if(itemType.equals("2")){
                // Lab items look up their specimens by LIS code; the presenter answers through
                // reloadSpecimen.
                presenter.getSpecimen(lisItemCode);
            }else{
                // With no item chosen this warns; with an item of another type, a tap does
                // nothing.
                if(itemId.equals("") || itemId.equals("请选择医嘱项目")){
                    showToast("请选择医嘱项目");
                }
            }
        } else if (viewId == R.id.implement_time) {//执行时间
            showDateDialog();
        } else if (viewId == R.id.add_advice) {//添加医嘱
            //判断是否选择了医嘱项目
            if(itemId.equals("") || itemId.equals("请选择医嘱项目")){
                showToast("请选择医嘱项目");
            }else{
                //判断是否选择了标本
                if(itemType.equals("2") && (specimenId.equals("") || specimenId.equals("请选择医嘱标本"))){
                    // Only type "2" items are blocked here; type "1" items go on and send an empty
                    // specimen id.
                    showToast("请选择医嘱标本");
                    return;
                }
                // One item per submit: the count is fixed at "1", and the remark is read from the
                // text box at this moment.
                AdviceInfoBean adviceItemBean = new AdviceInfoBean();
                adviceItemBean.setItemId(itemId);
                adviceItemBean.setSpecId(specimenId);
                adviceItemBean.setItemNum("1");
                adviceItemBean.setRemarks(adviceRemarkET.getText().toString());
                adviceItemBean.setItemCode(itemCode);
                adviceItemBean.setDeptCode(deptCode);
                itemArray = new ArrayList<AdviceInfoBean>();
                itemArray.add(adviceItemBean);
                presenter.addMedicalAdvice(patientId, visitId,regId, regTableId, doctorID, hisDocJobNum,itemArray);
                // Disabled right after the request, so a second tap cannot send the same order
                // again.
                addAdviceTV.setEnabled(false);
            }
        }
    }

    @Override
    public void reloadAdviceItem(ArrayList<AdviceItemBean> list) {

    }


    /**
     * @Title: reloadSpecimen
     * @Description: 显示标本列表
     * @param: list 要保存的标本对象列表
     * @return: void
     */
    @Override
    public void reloadSpecimen(final ArrayList<SpecimenBean> list){
        // Picker rows are built in the same order as list, so the selected index options1 maps
        // straight back to the matching SpecimenBean; an empty list gives a picker with no rows.
        List<String> option1 = new ArrayList<>();
        for(int i = 0; i<list.size(); i++){
            option1.add(list.get(i).getSpecName());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column is used, because setPicker gets a single list; options2
                // and options3 are ignored.
                String tx = list.get(options1).getSpecName();
                specimenTV.setText(tx);
                specimenId = list.get(options1).getSpecId();

            }
        }).build();
        pvOptions.setPicker(option1);
        pvOptions.show();
    }

}
