/*
 * Builds the drug list of a prescription, saves it, and then sends the saved recipe for signing
 * and as a chat card. Drugs come back one at a time from AddDrugsActivity (request 2) and are
 * appended to drugList, which DrugAdapter shows; a row's close button asks for confirmation and
 * then removes that row. The next button passes the drug list, together with the recipe, patient,
 * visit and inquiry ids and the diagnoses held in the RecipeCreateBean singleton, to
 * RecipePresenter.saveRecipe. When showDiagnosisOptions receives the saved recipe, it opens the
 * sign screen (request 5) and sends a recipe card through the NIM message service. Returning from
 * the sign screen closes this one if the SIGN_FINISHED preference is true.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.refactor.lib.colordialog.ColorDialog;

import com.alibaba.fastjson.JSONArray;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DiagnosisBean;
import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.bean.RecipeCreateBean;
import com.company.linquan.nurse.bean.RecipeDrugBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.netease.nim.uikit.business.session.viewholder.RecipeCardAttachment;
import com.netease.nim.uikit.visitinfo.VisitInfomation;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import config.PrefKeys;
import nurse.home.DiagnosisView;
import decoration.DividerItemDecoration2;
import app.presenter.RecipePresenter;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

/**
 * 创建处方界面
 */
public class CreateRecipeMedicineActivity extends BaseActivity implements DiagnosisView, View.OnClickListener {

    private RecipePresenter presenter;
    private Dialog dialog;

    private LinearLayout addDrugLayout;
    private RecyclerView drugRecycler;
    private TextView nextButton;
    /**
     * The list DrugAdapter shows. initData may replace it with the singleton's drug array before
     * the adapter is built, and reloadList may swap it later.
     */
    private ArrayList<RecipeDrugBean> drugList = new ArrayList<>();
    private DrugAdapter drugAdapter;

    /**
     * A single dialog and content view are reused for every delete confirmation, and
     * showConfirmDialog refills them on each call.
     */
    private Dialog confirmDialog;
    private View confirmDialogView;

    /**
     * initData runs before initView so that the adapter is built around whichever list initData
     * chose. setListener runs after initView because it needs drugAdapter, and before any rows
     * exist, because each DrugViewHolder copies the adapter's listener when it is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_create_recipe_medicine);
        initData();
        initHead();
        initView();
        setListener();
        getData();
    }

    private void initView() {
        // Each time the screen is built, the FACTORY_ID and DRUG_TYPE preferences are overwritten
        // with the literal words shown.
        SpUtil.putString(getContext(), PrefKeys.FILE_NAME, PrefKeys.FACTORY_ID, "factoryId");
        SpUtil.putString(getContext(), PrefKeys.FILE_NAME, PrefKeys.DRUG_TYPE, "drugType");

        confirmDialog = new Dialog(this, R.style.custom_dialog);
        // Inflated without a parent because it becomes the dialog's content view, not part of the
        // activity layout.
        confirmDialogView = LayoutInflater.from(this).inflate(R.layout.nim_dialog_show_confirm_exit_team, null);
        presenter = new RecipePresenter(this);
        drugRecycler = (RecyclerView) findViewById(R.id.drug_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        drugRecycler.setLayoutManager(layoutManager);
        drugAdapter = new DrugAdapter(getContext(), drugList);
        drugRecycler.setAdapter(drugAdapter);
        drugRecycler.setItemAnimator(new DefaultItemAnimator());
        drugRecycler.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this,
                R.drawable.shape_list_line_style)));
        addDrugLayout = (LinearLayout) findViewById(R.id.add_drug);
        nextButton = (TextView) findViewById(R.id.next_btn);

        addDrugLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * drugAdapter already holds drugList, so this call only redraws the rows.
     */
    private void getData() {
        drugAdapter.setList(drugList);
    }

    private void setListener() {
        // Taps anywhere on a row reach this listener, but only the close button matches a case;
        // other taps do nothing.
        DrugAdapter.bindListener(drugAdapter, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.close_btn:

                        showConfirmDialog("确定删除该药品？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the row's layout position at the moment of the tap,
                                // and remove(int) treats it as an index. With three drugs, tapping
                                // the second row removes index 1 and leaves two drugs.
                                drugList.remove(position);
                                // When the last drug is removed, FACTORY_ID is written back to the
                                // same literal that initView stores.
                                if (drugList.isEmpty()) SpUtil.putString(getContext(), PrefKeys.FILE_NAME, PrefKeys.FACTORY_ID, "factoryId");
                                drugAdapter.setList(drugList);
                                confirmDialog.dismiss();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Each call overwrites the title and the positive listener on the shared view, so only the
     * latest listener runs. The negative button just closes the dialog. Back closes it, but a tap
     * outside does not.
     */
    private void showConfirmDialog(String title, View.OnClickListener listener) {
        ((TextView) confirmDialogView.findViewById(R.id.title)).setText(title);

        ((TextView) confirmDialogView.findViewById(R.id.positiveButton)).setOnClickListener(listener);
        ((TextView) confirmDialogView.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setContentView(confirmDialogView);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(true);

        confirmDialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
        // The width is 85% of the screen width, truncated to int: a screen 1080 pixels wide gives
        // 918 pixels.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        confirmDialog.getWindow().setAttributes(lp);
        confirmDialog.show();
        confirmDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    private void initHead() {
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView headTitle = (MyTextView) headLayout.findViewById(R.id.head_top_title);
        headTitle.setText("开处方");
        ImageView headBack = (ImageView) headLayout.findViewById(R.id.head_top_image);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * drugList starts as the singleton's drug array only when the caller passes a non-empty
     * isFromRecipeImg extra; otherwise it starts empty.
     */
    private void initData() {
        String isFromRecipeImg = getIntent().getStringExtra("isFromRecipeImg");
        if(!TextUtils.isEmpty(isFromRecipeImg)){
            drugList = RecipeCreateBean.getInstance().getDrugArray();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_drug:
                Intent intent = new Intent();
                intent.setClass(CreateRecipeMedicineActivity.this, AddDrugsActivity.class);
                // Request code 2 is matched in onActivityResult, which turns the returned extras
                // into a new row.
                startActivityForResult(intent, 2);
                break;
            case R.id.next_btn:
                // With no drugs, only a toast is shown and nothing is saved.
                if (drugList.size() <= 0) {
                    showToast("请选择药品");
                } else {
                    // The beans are copied into fastjson JSONArrays, so the presenter receives
                    // both the drugs and the singleton's diagnosis list in JSON array form.
                    JSONArray drugArray = new JSONArray();
                    for (RecipeDrugBean bean:drugList) {
                        drugArray.add(bean);
                    }

                    JSONArray diseaseArray = new JSONArray();
                    for (DiseaseBean bean:RecipeCreateBean.getInstance().getIcdArray()) {
                        diseaseArray.add(bean);
                    }

                    // The recipe id is whatever the singleton holds. The hospital screen sets it
                    // to "", and showDiagnosisOptions later stores the id of the saved recipe
                    // there.
                    presenter.saveRecipe(RecipeCreateBean.getInstance().getId(),
                            RecipeCreateBean.getInstance().getPatientId(),
                            RecipeCreateBean.getInstance().getVisitId(),
                            RecipeCreateBean.getInstance().getInquiryId(),
                            diseaseArray,drugArray);
                }
                break;
        }
    }

    @Override
    public void showDiagnosis(DiagnosisBean result) {

    }

    @Override
    public void showPatientDiseases(PatientBean patient, ArrayList<DiseaseBean> diseases) {

    }

    /**
     * Receives the saved recipe's id, image URL and signing ids, and stores the id in the
     * singleton. It opens CreateRecipeSignActivity with request code 5 and, without waiting for
     * that screen, sends a recipe card as a custom one-to-one NIM message to the account id given
     * as a literal.
     */
    @Override
    public void showDiagnosisOptions(ArrayList<String> uniqueId, String recipeId, String imgUrl) {
        RecipeCreateBean.getInstance().setId(recipeId);
        Intent intent = new Intent();
        intent.setClass(CreateRecipeMedicineActivity.this, CreateRecipeSignActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("recipeId", recipeId);
        intent.putExtra("uniqueId", uniqueId);
        startActivityForResult(intent, 5);

        RecipeCardAttachment attachment = new RecipeCardAttachment();
        attachment.setRecipeId(recipeId);
        attachment.setCheckRemark("id");
        attachment.setImgUrl(imgUrl);
        attachment.setSignStatus("2");
        attachment.setUniqueIdCa(uniqueId);
        IMMessage msg= MessageBuilder.createCustomMessage("kpoyq9a8bgfi64kxr9t69tcsdcqhz5yo", SessionTypeEnum.P2P,attachment);

        // The callback runs later. On success, the sent message is kept in VisitInfomation and a
        // prompt offers two choices: cancel opens RecipeImgActivity with the same recipe details,
        // and confirm ends this screen with RESULT_OK.
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                VisitInfomation.getInstance().setImMessage(msg);
                final ColorDialog dialog = new ColorDialog(CreateRecipeMedicineActivity.this);
                dialog.setTitle("提示");
                dialog.setTitleTextColor(getResources().getColor(R.color.black));
                dialog.setContentTextColor(getResources().getColor(R.color.black));
                dialog.setColor(getResources().getColor(R.color.white));
                dialog.setContentText("医嘱开具成功，是否进入聊天窗口？");
                dialog.setCanceledOnTouchOutside(false);
                dialog.setNegativeListener(
                        "取消",
                        new ColorDialog.OnNegativeListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                Intent intent = new Intent();
                                intent.setClass(CreateRecipeMedicineActivity.this, RecipeImgActivity.class);
                                intent.putExtra("imgUrl", imgUrl);
                                intent.putExtra("recipeId", recipeId);
                                intent.putExtra("checkRemark", "uniqueId");
                                intent.putExtra("signStatus", "2");
                                intent.putExtra("uniqueIdCa", uniqueId);
                                startActivity(intent);

                            }
                        });
                dialog.setPositiveListener(
                        "确定",
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                finishActivity();
                            }
                        }).show();

            }

            // A failure code from the service shows a toast and leaves the screen open.
            @Override
            public void onFailed(int code) {
                showToast("消息发送失败");
            }

            // An exception shows the same toast as onFailed.
            @Override
            public void onException(Throwable exception) {
                showToast("消息发送失败");
            }
        });
    }

    @Override
    public void showResult(String factoryId, String drugType, String visitSeq) {

    }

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

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void finishActivity() {
        Intent i = new Intent();
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each extra from AddDrugsActivity fills one bean field. For example, "takingTime" becomes
        // the frequency id and "timeStr" its display text. A missing extra leaves its field null,
        // because getStringExtra returns null for it.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            RecipeDrugBean bean = new RecipeDrugBean();
            bean.setDrugId(data.getStringExtra("id"));
            bean.setDrugName(data.getStringExtra("name"));
            bean.setStandard(data.getStringExtra("standard"));
            bean.setDrugNumber(data.getStringExtra("num"));
            bean.setMedicationFreqId(data.getStringExtra("takingTime"));
            bean.setMedicationMethodId(data.getStringExtra("eatId"));
            bean.setMedicationUnitId(data.getStringExtra("takingUnit"));
            bean.setMedicationDosage(data.getStringExtra("medicationDosage"));
            bean.setDosage(data.getStringExtra("method"));
            bean.setRemark(data.getStringExtra("remark"));
            bean.setDrugPrice(data.getStringExtra("price"));
            bean.setDrugUnit(data.getStringExtra("drugUnit"));
            bean.setTakingNum(data.getStringExtra("takingNum"));
            bean.setUseDays(data.getStringExtra("days"));

            bean.setTimeStr(data.getStringExtra("timeStr"));
            bean.setEatStr(data.getStringExtra("type"));
            bean.setUnit(data.getStringExtra("unit"));

            drugList.add(bean);
            // reloadList is given the same list, so it only tells the adapter to redraw with the
            // new last row.
            reloadList(drugList);
        }
        // Returning from the sign screen: close when the stored flag says so
        if(requestCode==5){
            // The flag is read whatever resultCode the sign screen returned.
            boolean back = SpUtil.getBoolean(this, PrefKeys.FILE_NAME, PrefKeys.SIGN_FINISHED);
            if (back) {
                finishActivity();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Makes list both this screen's drugList and the adapter's data, then redraws every row.
     */
    public void reloadList(ArrayList<RecipeDrugBean> list) {
        drugList = list;
        drugAdapter.setList(list);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds one drug row. The whole row and its close button both report to the same listener with
     * the holder's current layout position. The listener passed to the constructor stays fixed for
     * the life of the holder.
     */
    public static class DrugViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener itemClickListener;

        private ImageView closeButton;
        private TextView drugNameText;
        private TextView drugStandardText;
        private TextView drugNumberText;
        private TextView drugPriceText;
        private TextView drugUsageText;

        public DrugViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            itemView.setOnClickListener(this);
            closeButton = (ImageView) itemView.findViewById(R.id.close_btn);
            drugNameText = (TextView) itemView.findViewById(R.id.drug_name);
            drugStandardText = (TextView) itemView.findViewById(R.id.drug_standard);
            drugNumberText = (TextView) itemView.findViewById(R.id.drug_number);
            drugPriceText = (TextView) itemView.findViewById(R.id.drug_price);
            drugUsageText = (TextView) itemView.findViewById(R.id.drug_use);

            closeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder created before any listener was bound holds null and ignores taps.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Shows RecipeDrugBean rows. setList swaps the list reference and redraws all rows, and
     * bindListener sets the listener that newly created holders pick up.
     */
    public static class DrugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<RecipeDrugBean> drugs;
        private Context context;
        private OnItemClickListener itemClickListener;

        public DrugAdapter(Context context, ArrayList<RecipeDrugBean> drugs) {
            this.context = context;
            this.drugs = drugs;
        }

        public static void bindListener(DrugAdapter adapter, OnItemClickListener listener) {
            adapter.setItemClickListener(listener);
        }

        private void bindDrug(DrugViewHolder holder, RecipeDrugBean bean) {
            if (bean == null) {
                return;
            }

            holder.drugNameText.setText(bean.getDrugName());
            // For standard "0.25g", drug number "2" and drug unit "盒", the row shows 规格：0.25g*2
            // and 数量：2盒.
            holder.drugStandardText.setText("规格：" + bean.getStandard() + "*" + bean.getDrugNumber());
            holder.drugNumberText.setText("数量：" + bean.getDrugNumber() + bean.getDrugUnit());
            holder.drugPriceText.setText("单价：￥" + bean.getDrugPrice());
            // The usage line joins the method text, the frequency text and the number of days,
            // separated by commas.
            holder.drugUsageText.setText("用法用量:" + bean.getEatStr() + "," + bean.getTimeStr() + ",服用" + bean.getUseDays() + "天");
        }

        private void setItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return drugs.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only DrugViewHolder instances are created, and the type check guards the cast.
            if (holder instanceof DrugViewHolder) {
                bindDrug((DrugViewHolder) holder, drugs.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching to it, so the RecyclerView's layout
            // parameters apply to the row.
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_recipe_add_drug, parent, false);
            DrugViewHolder holder = new DrugViewHolder(view, itemClickListener);
            return holder;
        }

        public void setList(ArrayList<RecipeDrugBean> list) {
            drugs = list;
            notifyDataSetChanged();
        }

    }

}
