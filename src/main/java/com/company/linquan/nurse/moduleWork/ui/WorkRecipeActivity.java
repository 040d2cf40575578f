/*
 * Shows a paged list of prescriptions that the user can pull to refresh, filters it by status
 * through three header tabs, and starts prescription creation after a certificate check. The
 * activity asks RecipePresenter2 for pages with loadRecipes(pageNum, "", statusFilter). The
 * presenter answers through the RecipeDetailView callbacks, mainly reloadList, which replaces the
 * list on page 1 and appends to it on later pages. Tab switches, pull refresh and returns from
 * child screens reset pageNum to 1, while scrolling down to the end of the list increments it.
 * Tapping the online or in-hospital entry first checks the local certificate, then calls
 * loadStampImage, whose answer arrives in showRecipeStatus and opens the matching creation screen.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;

import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.CAGetSignAutoBean;
import com.company.linquan.nurse.bean.RecipeBean;
import com.company.linquan.nurse.bean.RecipeCreateBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.AdaptionSizeTextView;
import com.company.linquan.nurse.view.MyTextView;

import nurse.home.RecipeDetailView;
import app.presenter.RecipePresenter2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import config.PrefKeys;

public class WorkRecipeActivity extends BaseActivity implements RecipeDetailView, View.OnClickListener {

    /**
     * onActivityResult checks for this request code and the one below, and reloads page 1 after
     * either child screen returns, whatever its resultCode.
     */
    static int createRequestCode = 1;
    static int detailRequestCode = 2;


    RecipePresenter2 presenter ;
    Dialog dialog;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    /**
     * Item clicks read rows by adapter position from this field, so it must hold the same rows the
     * adapter shows. reloadList keeps this true by giving the adapter this same list object on
     * every page.
     */
    private ArrayList<RecipeBean> recipeList = new ArrayList<>();
    private RecipeAdapter adapter;
    private LinearLayout onlinePatLayout ;
    private LinearLayout inHosPatLayout;
    private LinearLayout outPatLayout ;
    /**
     * Either "1" (online entry) or "2" (in-hospital entry). It is set in onClick before the
     * certificate check and read later in showRecipeStatus to choose which creation screen to
     * open.
     */
    String recipeType;
    /**
     * Width in pixels, read once in initView. bind uses it to size each row's patient photo.
     */
    int screenWidth ;
    //main_head
    LinearLayout head1Layout,head2Layout,head3Layout;
    TextView head1Text,head2Text,head3Text;
    LinearLayout head1Image,head2Image,head3Image;
    private int pageNum = 1;
    private int selectType = 0; // 0 1 2 对应三个页签

    /***
     * 处方状态筛选
     */
    private String statusFilter = "";

    LinearLayout noLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the title feature to be requested before any content is set, so this
        // call comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_work_recipe);

        // The order matters: initView creates the presenter and the adapter, setListener then
        // attaches listeners to them, and getData uses the presenter for the first load.
        initHead();
        initView();
        setListener();
        getData();
    }

    private void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView title = (MyTextView) headLayout.findViewById(R.id.head_top_title);
        title.setText("开处方");
        ImageView back = (ImageView) headLayout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        // The caller must pass "selectType" as a numeric string extra. A missing or non-numeric
        // value makes parseInt throw and onCreate fails.
        selectType = Integer.parseInt(getIntent().getStringExtra("selectType"));

        head1Layout = findViewById(R.id.main_head_1_layout);
        head2Layout = findViewById(R.id.main_head_2_layout);
        head3Layout = findViewById(R.id.main_head_3_layout);
        head1Text = findViewById(R.id.main_head_1_txt);
        head2Text = findViewById(R.id.main_head_2_txt);
        head3Text = findViewById(R.id.main_head_3_txt);
        head1Image = findViewById(R.id.main_head_1_image);
        head2Image = findViewById(R.id.main_head_2_image);
        head3Image = findViewById(R.id.main_head_3_image);

        applyTabStyle(selectType);
        // Uses the same tab-to-filter mapping as the header click listeners. For example,
        // selectType 2 gives "4", so the first load fetches only rejected prescriptions.
        statusFilter = selectType == 1 ? "0" : selectType == 2 ? "4" : "";

        onlinePatLayout = findViewById(R.id.online_pat);
        inHosPatLayout = findViewById(R.id.in_hos_pat);
        outPatLayout = findViewById(R.id.out_pat);
        onlinePatLayout.setOnClickListener(this);
        inHosPatLayout.setOnClickListener(this);
        outPatLayout.setOnClickListener(this);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter  = new RecipePresenter2(this);
        refreshLayout = findViewById(R.id.work_recipe_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this,R.color.base_red_color));
        recyclerView = findViewById(R.id.work_recipe_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter starts with the empty list. Rows appear only after reloadList hands it the
        // presenter's results.
        adapter = new RecipeAdapter(getContext(), recipeList);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        noLayout = findViewById(R.id.no_layout1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.in_hos_pat:
            case R.id.online_pat:
                // Both entries share one flow and differ only in this type. showRecipeStatus reads
                // it after the stamp check to choose the screen to open.
                recipeType = v.getId() == R.id.in_hos_pat ? "2" : "1";

                // The loading dialog goes up before the asynchronous certificate check. Each
                // rejecting branch below dismisses it, and on success it stays up while
                // loadStampImage runs.
                showDialog();
                boolean isOk= BJCASDK.getInstance().existsCert(WorkRecipeActivity.this);
                String userSN= SpUtil.getString(v.getContext(), PrefKeys.spName, PrefKeys.clientIdKey);
                if (isOk) {
                    //否则去云服务判断证书及设备情况
                    BJCASDK.getInstance().getUserInfo(WorkRecipeActivity.this, SpUtil.getString(v.getContext(), PrefKeys.spName, PrefKeys.clientIdKey), new YWXListener() {
                        @Override
                        public void callback(String data) {
                            try {
                                CAGetSignAutoBean getSignAutoBean = JSON.parseObject(data, CAGetSignAutoBean.class);
                                // Status "0" is the only answer that goes on to the device and
                                // expiry checks. Any other status is treated as if no certificate
                                // had been downloaded.
                                if (getSignAutoBean.getStatus().equals("0")) {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // Both times come from the SDK response and are parsed with
                                    // the same pattern. The expiry check therefore compares
                                    // against the reported current time, not the device clock.
                                    Date end = simpleDateFormat.parse(getSignAutoBean.getEndTime());
                                    Date now = simpleDateFormat.parse(getSignAutoBean.getNowTime());
                                    if (getSignAutoBean.isDeviceFit()) {
                                        // Creation continues only if the certificate fits this
                                        // device and the reported time is strictly before its end
                                        // time. An equal time counts as expired.
                                        if (now.before(end)) {
                                            presenter.loadStampImage();
                                        } else {
                                            Toast.makeText(WorkRecipeActivity.this, "本地CA证书已过期", Toast.LENGTH_LONG).show();
                                            dismissDialog();
                                        }
                                    } else {
                                        Toast.makeText(WorkRecipeActivity.this, "请在本地激活CA证书", Toast.LENGTH_LONG).show();
                                        dismissDialog();
                                    }
                                } else {
                                    Toast.makeText(WorkRecipeActivity.this, "请先下载CA证书", Toast.LENGTH_LONG).show();
                                    dismissDialog();
                                }
                            } catch (JSONException | ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    showToast("请先下载CA证书");
                    dismissDialog();
                }

                break;
        }
    }

    private void getData() {
        // Fetches the current page with the current status filter. reloadList then decides from
        // pageNum whether to replace the list or append to it.
        presenter.loadRecipes(pageNum, "", statusFilter);
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes reloadList replace the list, stop the spinner and
                // update the empty-state view.
                pageNum = 1;
                presenter.loadRecipes(pageNum, "", statusFilter);
            }
        });
        // Each tab resets pageNum, sets its own filter, restyles the header and reloads. Resetting
        // the page is what makes the new results replace the old list instead of being appended.
        head1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                statusFilter = "";
                selectType = 0;
                applyTabStyle(selectType);
                getData();
            }
        });
        head2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                statusFilter = "0";
                selectType = 1;
                applyTabStyle(selectType);
                getData();
            }
        });
        head3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                statusFilter = "4";
                selectType = 2;
                applyTabStyle(selectType);
                getData();
            }
        });
        // The goto_desc button always opens the detail screen. A tap anywhere else on the row
        // opens it only when the status is neither "0" (awaiting signature) nor "4" (rejected), so
        // those rows respond only through their button.
        adapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(view.getId() == R.id.goto_desc){
                    Intent intent = new Intent();
                    intent.setClass(WorkRecipeActivity.this,RecipeImgActivity.class);
                    // The detail screen gets the row's id, image URL, status, review remark and
                    // certificate id list as extras.
                    intent.putExtra("recipeId", recipeList.get(position).getId());
                    intent.putExtra("imgUrl",recipeList.get(position).getImgUse());
                    intent.putExtra("signStatus",recipeList.get(position).getStatus());
                    intent.putExtra("checkRemark",recipeList.get(position).getCheckRemark());
                    intent.putStringArrayListExtra("uniqueIdCa",recipeList.get(position).getUniqueIdCa());

                    // Uses detailRequestCode so that page 1 is reloaded when the detail screen
                    // closes, which shows any status change made there.
                    startActivityForResult(intent,WorkRecipeActivity.detailRequestCode);
                    return;
                }
                String sign_status = recipeList.get(position).getStatus();
                if(sign_status.equals("0")||sign_status.equals("4")){
                    //待签名、被驳回

                }else {
                    Intent intent = new Intent();
                    intent.setClass(WorkRecipeActivity.this,RecipeImgActivity.class);
                    intent.putExtra("recipeId", recipeList.get(position).getId());
                    intent.putExtra("imgUrl",recipeList.get(position).getImgUse());
                    intent.putExtra("signStatus",recipeList.get(position).getStatus());
                    intent.putExtra("checkRemark",recipeList.get(position).getCheckRemark());
                    intent.putStringArrayListExtra("uniqueIdCa",recipeList.get(position).getUniqueIdCa());

                    startActivityForResult(intent,WorkRecipeActivity.detailRequestCode);
                }
            }

        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the direction of the last onScrolled event. A stop at the bottom loads more
            // only if the last movement was downward.
            private boolean scrollDown = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Fires when scrolling stops with one of the last two rows visible. For example,
                // with 10 rows it fires once the last visible index is 8 or 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                    //滑动到底部，上拉加载更多
                    if (scrollDown) {
                        // The page number is raised before the request, so reloadList sees pageNum
                        // > 1 and appends the results.
                        pageNum++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0向上滚动;dy<0向下滚动;dx>0向右滚动;dx<0向左滚动
                if (dy > 0) {
                    this.scrollDown = true;
                } else {
                    this.scrollDown = false;
                }
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showRecipe(RecipeBean recipeBean) {

    }

    @Override
    public void reloadList(ArrayList<RecipeBean> recipeList) {
        // Only page-1 results update the empty-state view and stop the pull-refresh spinner. Later
        // pages change neither.
        if (pageNum == 1) {
            if(recipeList.size()<=0){
                noLayout.setVisibility(View.VISIBLE);
            }else {
                noLayout.setVisibility(View.GONE);
            }
            refreshLayout.setRefreshing(false);
            // Takes the presenter's list as the backing list. Passing the same object to the
            // adapter keeps the click positions and the rows in step.
            this.recipeList = recipeList;
            adapter.setList(recipeList);
        }
        if (pageNum > 1) {
            // Later pages are appended to the existing list, and the whole list is then handed
            // back to the adapter to redraw.
            for (RecipeBean bean : recipeList) {
                this.recipeList.add(bean);
            }
            adapter.setList(this.recipeList);
        }
    }

    @Override
    public void showRecipeStatus(String status) {
        // Status "1" means the personal stamp is ready; any other value shows a toast asking the
        // user to set it up. For online prescriptions, the shared RecipeCreateBean draft is
        // cleared first so the new prescription does not carry over the patient, diagnoses or
        // drugs from an earlier one.
        if (recipeType.equals("1")) {
            if (status.equals("1")) {
                RecipeCreateBean.getInstance().setId("");
                RecipeCreateBean.getInstance().setPatientId("");
                RecipeCreateBean.getInstance().setVisitId("");
                RecipeCreateBean.getInstance().setInquiryId("");
                RecipeCreateBean.getInstance().setIcdArray(new ArrayList<>());
                RecipeCreateBean.getInstance().setDrugArray(new ArrayList<>());
                startActivityForResult(new Intent(this, CreateRecipeNewActivity.class),WorkRecipeActivity.createRequestCode);
            } else {
                Toast.makeText(this, "请先设置个人签章", Toast.LENGTH_LONG).show();
            }
        }
        if (recipeType.equals("2")) {
            if (status.equals("1")) {
                // The in-hospital path opens its screen without clearing the shared draft.
                startActivityForResult(new Intent(this, CreateRecipeHospitalActivity.class),WorkRecipeActivity.createRequestCode);
            } else {
                Toast.makeText(this, "请先设置个人签章", Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void showDialog() {
        // The loading dialog is created on first use and reused after that, so repeated show and
        // dismiss calls act on one instance.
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
    public void showToast(String prompt) {
        ToastUtil.show(this,prompt,Toast.LENGTH_SHORT);
    }

    @Override
    public void showRecipeImages(ArrayList<String> urlList) {

    }

    @Override
    public void finishActivity() {
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either request code triggers a page-1 reload whatever the child returned, so cancelled
        // screens also cause a refresh.
        if(requestCode == createRequestCode||requestCode == detailRequestCode){
            pageNum = 1 ;
            getData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * First resets all three tabs to the unselected style and then highlights only tab t. A value
     * outside 0 to 2 leaves all three unselected.
     */
    private void applyTabStyle(int t) {
        // 未选中
        head1Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_color));
        head2Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_color));
        head3Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_color));
        head1Text.setTextSize(15f);
        head2Text.setTextSize(15f);
        head3Text.setTextSize(15f);
        TextPaint p1 = head1Text.getPaint();
        p1.setFakeBoldText(false);
        TextPaint p2 = head2Text.getPaint();
        p2.setFakeBoldText(false);
        TextPaint p3 = head3Text.getPaint();
        p3.setFakeBoldText(false);
        head1Image.setVisibility(View.GONE);
        head2Image.setVisibility(View.GONE);
        head3Image.setVisibility(View.GONE);

        // 选中：加大、加粗并显示下划线
        switch (t) {
            case 0:
                head1Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_click_color));
                head1Text.setTextSize(18f);
                p1.setFakeBoldText(true);
                head1Image.setVisibility(View.VISIBLE);
                break;
            case 1:
                head2Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_click_color));
                head2Text.setTextSize(18f);
                p2.setFakeBoldText(true);
                head2Image.setVisibility(View.VISIBLE);
                break;
            case 2:
                head3Text.setTextColor(ContextCompat.getColor(getContext(), R.color.meeting_click_color));
                head3Text.setTextSize(18f);
                p3.setFakeBoldText(true);
                head3Image.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The listener gets the view that was actually tapped, either the whole row or its goto_desc
     * button. The receiver tells them apart by view id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Both the row and its goto_desc button report to the same listener with the current layout
     * position.
     */
    static class RecipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener listener;
        TextView timeText;
        ImageView photoImage,moreImage;
        TextView stateText;
        TextView gotoDescText;
        AdaptionSizeTextView illText;
        TextView nameText;
        TextView sexText;
        TextView drugText;

        RecipeViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            // The listener is fixed when the holder is created, from the adapter's clickListener
            // at that moment. setClickListener must therefore run before any holders exist, which
            // setListener does right after initView.
            this.listener = listener;
            itemView.setOnClickListener(this);
            photoImage = itemView.findViewById(R.id.list_item_photo);
            moreImage = itemView.findViewById(R.id.image_more);
            illText = itemView.findViewById(R.id.list_item_ill);
            timeText = itemView.findViewById(R.id.list_item_time);
            nameText = itemView.findViewById(R.id.list_item_name);
            sexText = itemView.findViewById(R.id.list_item_sex);
            drugText = itemView.findViewById(R.id.list_item_drug);
            stateText = itemView.findViewById(R.id.list_item_state);
            gotoDescText = itemView.findViewById(R.id.goto_desc);
            gotoDescText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * This is an inner class, not a static nested one, so bind can read the activity's screenWidth
     * and getResources.
     */
    private class RecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<RecipeBean> recipes;
        private OnItemClickListener clickListener;

        RecipeAdapter(Context context, ArrayList<RecipeBean> recipes) {
            this.context = context;
            this.recipes = recipes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int vt) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_recipe, p, false);
            return new RecipeViewHolder(view, clickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int p) {
            // Only RecipeViewHolder rows get data. onCreateViewHolder never creates any other
            // holder type.
            if (h instanceof RecipeViewHolder) {
                RecipeViewHolder holder = (RecipeViewHolder) h;
                RecipeBean recipe = recipes.get(p);
                bind(holder, recipe);
            }
        }

        private void bind(RecipeViewHolder h, RecipeBean recipe) {
            // A null row entry is skipped, so its holder keeps whatever it showed when it was last
            // used.
            if (recipe == null) {
                return;
            }
            // The photo is square and scales with the screen width. For example, 720 px gives 94
            // and 1080 px gives 1080*94/720 = 141.
            int validWidth = WorkRecipeActivity.this.screenWidth *94/720;
            int validHeight = WorkRecipeActivity.this.screenWidth *94/720;

            Glide.with(context)
                    .load(recipe.getPatientHeadUrl())
                    .apply(new RequestOptions().override(validWidth, validHeight).centerCrop())
                    .into(h.photoImage);
            h.timeText.setText("开具日期：" + recipe.getCreateTime());
            h.illText.setText("诊断:" + recipe.getDiagnosis());
            h.drugText.setText("用药：" + recipe.getDrugName());
            h.nameText.setText(recipe.getVisitName());
            // Sex "1" is shown as male and "2" as female, followed by the age; any other value
            // clears the text.
            switch (recipe.getVisitSex()) {
                case "1":
                    h.sexText.setText("男 " + recipe.getVisitAge() + "岁");
                    break;
                case "2":
                    h.sexText.setText("女 " + recipe.getVisitAge() + "岁");
                    break;
                default:
                    h.sexText.setText("");
                    break;
            }
            // Statuses "0" and "4" hide the more icon and show the action button, with the text
            // 去签名 or 查看原因. Statuses 1, 2, 3 and 5 show the icon and hide the button. Any other
            // status matches no case and changes none of these views.
            switch (recipe.getStatus()){
                case "0":
                    //待签名
                    h.moreImage.setVisibility(View.GONE);
                    h.gotoDescText.setVisibility(View.VISIBLE);
                    h.gotoDescText.setText("  去 签 名  ");
                    h.stateText.setTextColor(getResources().getColor(R.color.recipe_status_color));
                    h.stateText.setText("待签名");
                    break;
                case "1":
                case "2":
                case "3":
                case "5":
                    h.moreImage.setVisibility(View.VISIBLE);
                    h.gotoDescText.setVisibility(View.GONE);
                    h.stateText.setTextColor(getResources().getColor(R.color.recipe_status_color));
                    // Within the shared case, the exact status picks the label: "1" is awaiting
                    // review, "2" is under review, "3" is reviewed, and anything else, which here
                    // can only be "5", is signing failed.
                    if (recipe.getStatus().equals("1")) {
                        h.stateText.setText("待审核");
                    } else if (recipe.getStatus().equals("2")) {
                        h.stateText.setText("审核中");
                    } else if (recipe.getStatus().equals("3")) {
                        h.stateText.setText("已审核");
                    } else {
                        h.stateText.setText("签名失败");
                    }
                    break;
                case "4":
                    h.moreImage.setVisibility(View.GONE);
                    h.gotoDescText.setVisibility(View.VISIBLE);
                    h.gotoDescText.setText("查看原因");
                    h.stateText.setTextColor(getResources().getColor(R.color.color_red_ccfa3c55));
                    h.stateText.setText("被驳回");
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from whatever list setList last installed, which reloadList keeps
            // equal to the activity's recipeList.
            return recipes.size();
        }

        private void setClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }

        private void setList(ArrayList<RecipeBean> recipes) {
            // Replaces the list reference and redraws every row. This has no per-item animation,
            // but appending page after page still shows correctly.
            this.recipes = recipes;
            notifyDataSetChanged();
        }
    }

}
