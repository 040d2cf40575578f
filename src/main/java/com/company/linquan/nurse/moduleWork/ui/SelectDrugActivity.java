/*
 * Shows a drug picker laid out as a full-width bottom window, loads pharmacy stock page by page
 * through DrugStorePresenter, and returns the tapped drug to the caller as a result bundle. Typing
 * in the search bar resets to page 1, and scrolling down to the end of the list asks for the next
 * page. Pages come in through reloadList, which replaces the list on page 1 and appends on later
 * pages. A tap is accepted only when the drug has stock and matches the pharmacy and drug type
 * saved in preferences by an earlier pick; otherwise a message dialog explains why.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.DrugStoreBean;
import com.company.linquan.nurse.bean.DrugTakingBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.SearchBar;

import decoration.DividerItemDecoration2;

import java.util.ArrayList;

import config.PrefKeys;

import nurse.home.MedicineView;

import app.presenter.DrugStorePresenter;

import androidx.core.content.ContextCompat;

/**
 * Implements the MedicineView callbacks (toast, loading dialog, list delivery) that the presenter
 * works through, and holds the adapter, holder and listener types used by the list.
 */
public class SelectDrugActivity extends Activity implements MedicineView {

    public RecyclerView recyclerView;
    public SearchBar searchBar;
    public int screenWidth;
    /**
     * The adapter shares this list, and the click handler reads the tapped row from it by
     * position, so it must stay in step with what the adapter shows.
     */
    public ArrayList<DrugStoreBean> drugList = new ArrayList<>();
    public DrugAdapter adapter;
    /**
     * One-based page index sent with every request; reloadList decides between replacing and
     * appending by whether it is 1.
     */
    public int pageNum = 1;
    /**
     * Search text sent with each request; the empty string is sent when the search box is cleared.
     */
    public String keyword = "";
    /**
     * loadingDialog is created on first use in showDialog, while messageDialog is built once in
     * initViews and reused for every notice.
     */
    public Dialog loadingDialog, messageDialog;
    /**
     * Inflated once and reused, so showMessageDialog only changes its text and listeners before
     * showing it again.
     */
    public View dialogView;
    public DrugStorePresenter presenter;//获取药房库存的P

    /**
     * Pharmacy id, drug type code and type name of the row tapped last; they are copied into
     * preferences when a pick is accepted.
     */
    public String factoryId = "";
    public String drugType = "";
    public String drugTypeName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_select_drug);
        // Full width and content height, with the bottom gravity set on the next line, make the
        // activity appear as a panel docked at the bottom of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置窗口的宽和高
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        // initViews must run before setListeners, because the listeners are attached to the search
        // bar, adapter and RecyclerView it creates; the first page is requested last.
        initTitleBar();
        initViews();
        setListeners();
        requestList();
    }


    /**
     * Sets the title text style and hides the header image, so no back control shows in the
     * header.
     */
    public final void initTitleBar() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView textView = titleLayout.findViewById(R.id.head_top_title);
        textView.setText("选择药品");
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(R.color.color_black_0D0D0D));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ImageView backImage = titleLayout.findViewById(R.id.head_top_image);
        backImage.setVisibility(View.GONE);
    }

    public final void initViews() {
        messageDialog = new Dialog(this, R.style.custom_dialog);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_show_confirm, null);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        int data = 94 * screenWidth / 720;

        // The presenter receives this activity as its view, and requestList sends every load
        // request through it.
        presenter = new DrugStorePresenter(this);
        searchBar = findViewById(R.id.select_search);
        recyclerView = findViewById(R.id.select_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the same, still empty, list object as drugList.
        adapter = new DrugAdapter(getContext(), drugList);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(this, R.drawable.shape_list_line_style)));
    }

    /**
     * Wires search, item taps and scroll paging; setItemListener must run before any holder is
     * created, since each holder keeps the listener it was built with.
     */
    public final void setListeners() {
        searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged() {
                // Resetting to page 1 makes reloadList replace the old results instead of
                // appending to them.
                keyword = searchBar.getRequestKey();
                pageNum = 1;
                requestList();
            }

            @Override
            public void onTextIsEmpty() {
                keyword = "";
                pageNum = 1;
                requestList();
            }
        });
        adapter.setItemListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, ViewName viewName, int position) {
                switch (view.getId()) {
                    default:
                        //点击施择某一个时候，先判断是不是和之前选择的药一个药房id choose
                        int chooseStock = Integer.parseInt(drugList.get(position).getDrugStockNum());
                        if (chooseStock > 0) {
                            //先存本次选择的
                            factoryId = drugList.get(position).getFactoryId();
                            drugType = drugList.get(position).getDrugType();
                            drugTypeName = drugList.get(position).getDrugTypeName();
                            //再拿到上次选择的进行比较
                            String factory = SpUtil.getString(getContext(), PrefKeys.PREF_NAME, PrefKeys.FACTORY_ID);
                            String drugtype = SpUtil.getString(getContext(), PrefKeys.PREF_NAME, PrefKeys.DRUG_TYPE);
                            String drugtypename = SpUtil.getString(getContext(), PrefKeys.PREF_NAME, PrefKeys.DRUG_TYPE_NAME);
                            //当没有保存过 或者是选中的药的药房id和存入的一样才直接放入
                            if (!TextUtils.isEmpty(factory) && !factory.equals("factoryId")) {
                                if (factoryId.equals(factory)) {
                                    // Any difference in type code blocks the pick; for example
                                    // stored type "2" and tapped type "3" from the same pharmacy
                                    // show the second message and return without finishing.
                                    if (!drugType.equals(drugtype)) {
                                        // Which message appears depends only on whether the tapped
                                        // drug's type code is "1".
                                        if (drugType.equals("1")) {
                                            showMessageDialog(drugTypeName + "类型的药暂不支持与保健品、食品、化妆品、生物制品或二类医疗器械在同一张处方内出现，但可以通过开具多张处方来实现。");
                                        } else {
                                            showMessageDialog(drugTypeName + "类型的药暂不支持与西药、成药或草药在同一张处方内出现，但可以通过开具多张处方来实现。");
                                        }
                                        return;
                                    }
                                } else {
                                    // Reached when the stored pharmacy id differs from the tapped
                                    // one; the screen stays open so another drug can be chosen.
                                    showMessageDialog("同一张处方暂不支持选择多家药房的药，但可以通过开具多张处方来实现。");
                                    return;
                                }
                            }
                            String drugId = factoryId;
                            String choose_drugId = drugType;
                            String name = drugTypeName;
                            // Storing the accepted pharmacy and type before returning lets the
                            // next open of this screen compare against this pick.
                            SpUtil.putString(getContext(), PrefKeys.PREF_NAME, PrefKeys.FACTORY_ID, factoryId);
                            SpUtil.putString(getContext(), PrefKeys.PREF_NAME, PrefKeys.DRUG_TYPE, drugType);
                            SpUtil.putString(getContext(), PrefKeys.PREF_NAME, PrefKeys.DRUG_TYPE_NAME, drugTypeName);
                            //再把刚存入的读出来
                            String spFactoryId = SpUtil.getString(getContext(), PrefKeys.PREF_NAME, PrefKeys.FACTORY_ID);
                            String spDrugType = SpUtil.getString(getContext(), PrefKeys.PREF_NAME, PrefKeys.DRUG_TYPE);
                            String spDrugTypeName = SpUtil.getString(getContext(), PrefKeys.PREF_NAME, PrefKeys.DRUG_TYPE_NAME);


                            // The result carries the drug's id, name, spec, price, unit and stock
                            // count, plus the dosing fields from its medication JSON, all as
                            // strings under fixed keys that the caller reads back.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", drugList.get(position).getDrugId());
                            bundle.putString("name", drugList.get(position).getDrugName());
                            bundle.putString("standard", drugList.get(position).getStandard());
                            bundle.putString("price", drugList.get(position).getDrugPrice());
                            bundle.putString("unit", drugList.get(position).getUnit());
                            bundle.putString("leftNum", drugList.get(position).getDrugStockNum());
                            bundle.putString("medicationFreq", drugList.get(position).getMedicationJson().getMedicationFreq());
                            bundle.putString("medicationUnitId", drugList.get(position).getMedicationJson().getMedicationUnitId());
                            bundle.putString("medicationMethod", drugList.get(position).getMedicationJson().getMedicationMethod());
                            bundle.putString("medicationMethodId", drugList.get(position).getMedicationJson().getMedicationMethodId());
                            bundle.putString("medicationFreqId", drugList.get(position).getMedicationJson().getMedicationFreqId());
                            bundle.putString("medicationUnit", drugList.get(position).getMedicationJson().getMedicationUnit());
                            bundle.putString("medicationDosage", drugList.get(position).getMedicationJson().getMedicationDosage());
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            showToast("该药品暂无库存余量");
                        }
                        break;
                }
            }
        });

        // Loads the next page when scrolling stops near the end of the list, but only if the last
        // scroll movement was downward.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoftInput();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 20 items loaded, a last visible position of 18 or more meets the test (18
                // >= 20 - 2), so page 2 is requested once scrolling goes idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2)
                    if (scrolledDown) {
                        pageNum++;
                        requestList();
                    }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the direction of the latest scroll step; an upward or zero step clears
                // it, so reaching the end by scrolling up does not load a page.
                if (dy > 0)
                    scrolledDown = true;
                else
                    scrolledDown = false;
            }
        });
    }

    /**
     * Turns the shared confirm layout into a one-button notice: both buttons dismiss, and the
     * divider and cancel button are hidden. The width is 85% of the screen, for example 612 px on
     * a 720 px wide display.
     */
    public final void showMessageDialog(String message) {
        TextView tvContent = dialogView.findViewById(R.id.title);
        tvContent.setText(message);
        TextView tvConfirm = dialogView.findViewById(R.id.positiveButton);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.line).setVisibility(View.GONE);
        TextView tvCancel = dialogView.findViewById(R.id.negativeButton);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
            }
        });
        tvCancel.setVisibility(View.GONE);
        messageDialog.setContentView(dialogView);
        messageDialog.setCanceledOnTouchOutside(false);
        // Back can close the notice, but a touch outside it cannot.
        messageDialog.setCancelable(true);
        messageDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = messageDialog.getWindow().getAttributes();
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        messageDialog.getWindow().setAttributes(lp);
        messageDialog.show();
        // The animation style is set after show(), on the window the dialog is already using.
        messageDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Sends the current keyword and page number; callers set both fields before calling.
     */
    public final void requestList() {
        presenter.loadDrugStores(keyword, pageNum);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回，隐藏键盘并退出界面
        if (keyCode == KeyEvent.KEYCODE_BACK)
            hideSoftInput();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the keyboard for this window; it does nothing if the decor view has not been created
     * yet, and any exception is caught and ignored.
     */
    public final void hideSoftInput() {
        try {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        // Creates the loading dialog on first use and reuses it afterwards.
        if (null == loadingDialog)
            loadingDialog = DialogUtil.createLoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (null != loadingDialog)
            loadingDialog.dismiss();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finishActivity() {
        // Ends the screen with RESULT_OK and an intent carrying no extras.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void reloadList(ArrayList<DrugStoreBean> data) {
        hideSoftInput();
        if (pageNum == 1) {
            drugList = data;
            adapter.setList(data);
        }
        if (pageNum > 1) {
            for (DrugStoreBean info : data)
                drugList.add(info);
            adapter.setList(drugList);
        }
    }

    @Override
    public void showDrugTakingList(ArrayList<DrugTakingBean> data) {

    }

    /**
     * Adapter over the drug list; it keeps the list reference it is given and binds each row
     * through bindDrugItem.
     */
    public class DrugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context context;
        public ArrayList<DrugStoreBean> drugs;
        public OnItemClickListener itemListener;

        public DrugAdapter(Context context, ArrayList<DrugStoreBean> drugs) {
            this.context = context;
            this.drugs = drugs;
        }

        public final void setItemListener(OnItemClickListener listener) {
            this.itemListener = listener;
        }

        @Override
        public int getItemCount() {
            return drugs.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_drugs, parent, false);
            // The holder keeps the listener that is set when it is created; changing itemListener
            // later does not reach existing holders.
            return new DrugViewHolder(view, this.itemListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only DrugViewHolder rows get bound; a null entry is skipped in bindDrugItem and
            // keeps whatever the row showed before.
            if (holder instanceof DrugViewHolder)
                bindDrugItem((DrugViewHolder) holder, drugs.get(position));
        }

        public final void bindDrugItem(DrugViewHolder holder, DrugStoreBean drug) {
            if (null == drug)
                return;
            int data = 94 * screenWidth / 720;
            int margin = 94 * screenWidth / 720;


            // Stock text joins the count and the unit, and the price gets a currency sign in
            // front.
            holder.nameView.setText(drug.getDrugName());
            holder.standardView.setText("规格：" + drug.getStandard());
            holder.companyView.setText(drug.getDrugFactory());
            holder.priceView.setText("￥" + drug.getDrugPrice());
            holder.stockView.setText("库存量：" + drug.getDrugStockNum() + drug.getUnit());
            // Maps type codes "1" to "8" to their labels; any other code leaves typeView's text as
            // it was.
            switch (drug.getDrugType()) {
                case "1":
                    holder.typeView.setText("类型：西药");
                    break;
                case "2":
                    holder.typeView.setText("类型：成药");
                    break;
                case "3":
                    holder.typeView.setText("类型：草药");
                    break;
                case "4":
                    holder.typeView.setText("类型：保健品");
                    break;
                case "5":
                    holder.typeView.setText("类型：食品");
                    break;
                case "6":
                    holder.typeView.setText("类型：化妆品");
                    break;
                case "7":
                    holder.typeView.setText("类型：生物制品");
                    break;
                case "8":
                    holder.typeView.setText("类型：二类医疗器械");
                    break;
            }
        }

        /**
         * Replaces the backing list and redraws every row, with no per-item change notices.
         */
        public void setList(ArrayList<DrugStoreBean> list) {
            drugs = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Tap callback passing the clicked view, a ViewName tag and the row's layout position.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, ViewName viewName, int position);
    }

    /**
     * Holds the text views of one drug row, and makes the whole row clickable by registering
     * itself on the item view.
     */
    public static class DrugViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView, companyView, priceView, stockView, standardView, typeView;
        public OnItemClickListener clickListener;

        public DrugViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            itemView.setOnClickListener(this);
            ImageView photoView = itemView.findViewById(R.id.list_item_photo);
            nameView = itemView.findViewById(R.id.list_item_name);
            standardView = itemView.findViewById(R.id.list_item_standard);
            companyView = itemView.findViewById(R.id.list_item_left_company);
            priceView = itemView.findViewById(R.id.list_item_price);
            stockView = itemView.findViewById(R.id.list_item_left_num);
            typeView = itemView.findViewById(R.id.list_item_left_type);
        }

        @Override
        public void onClick(View view) {
            // Only the item view has this listener, so the PRACTISE branch runs only if the row's
            // root view carries the select_recycler id; the activity's handler ignores the tag in
            // either case.
            if (null != clickListener)
                switch (view.getId()) {
                    case R.id.select_recycler:
                        clickListener.onItemClick(view, ViewName.PRACTISE, getLayoutPosition());
                        break;
                    default:
                        clickListener.onItemClick(view, ViewName.ITEM, getLayoutPosition());
                        break;
                }
        }
    }

    /**
     * Tag telling the tap listener which case in DrugViewHolder.onClick fired.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }
}
