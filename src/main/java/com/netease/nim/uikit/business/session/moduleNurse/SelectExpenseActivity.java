/*
 * Lets the user pick one consumable from a server-backed list that can be searched and paged, and
 * returns it to the caller as a result. The intent's serviceId and the search text go to
 * ExpenseListPresenterImp, which calls back reloadConsumeList; page 1 replaces the shown list and
 * later pages append to it. Typing in the search bar resets to page 1, and scrolling down to near
 * the end of the list requests the next page. Tapping a row sets RESULT_OK with the chosen
 * ConsumeBean under "consume" and finishes. The window is laid out full width and content height,
 * anchored at the bottom.
 */
package com.netease.nim.uikit.business.session.moduleNurse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.DividerItemDecoration;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.common.view.NimSearchBar;
import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nim.uikit.http.ExpenseBean;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class SelectExpenseActivity extends Activity implements WorkInterface.ExpenseInterface {

    /**
     * Created in initView; every fetch goes through it, so getData must not run before initView.
     */
    private ExpenseListPresenterImp presenter;

    private RecyclerView recordRecycler;
    private RecordListAdapter adapter;
    /**
     * Backing list for both the adapter and the click handler; reloadConsumeList replaces it on
     * page 1 and appends to it afterwards, always handing this same reference back to the adapter
     * so row positions index it directly.
     */
    private ArrayList<ConsumeBean> array = new ArrayList<>();
    private NimSearchBar searchBar;
    /**
     * Current search keyword; the empty string means no filter.
     */
    private String drugName = "";
    private String serviceId = "";
    private String fromDrugType = "";
    private String fromDrugTypeName = "";
    /**
     * One-based page number of the latest request; reset to 1 on each search change and
     * incremented by the scroll listener.
     */
    private int page = 1;

    private Dialog mDialog;
    private View mDialogContentView;

    /**
     * Screen width in pixels, read in initView.
     */
    private int sw;
    /**
     * Loading dialog, created lazily by showDialog and reused afterwards.
     */
    private Dialog myDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_select_consume);
        // Full width and content height, together with bottom gravity, make the activity appear as
        // a panel at the bottom of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;

        // initView must run before setListener and getData, because it creates the search bar,
        // adapter, recycler and presenter they use.
        initHead();
        initView();
        setListener();
        getData();
    }

    private void getData() {
        // The page is sent as a decimal string, e.g. page 3 becomes "3".
        presenter.getConsume(serviceId,drugName,""+page);
    }

    private void initHead(){
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        TextView titleText = headLayout.findViewById(R.id.head_top_title);
        titleText.setText("选择耗材");
        titleText.setTextSize(16);
        titleText.setTextColor(Color.parseColor("#0D0D0D"));
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ImageView backIcon = headLayout.findViewById(R.id.head_top_image);
        backIcon.setVisibility(View.GONE);
    }

    private void initView(){
        // An absent extra leaves serviceId null, replacing the "" default.
        serviceId = getIntent().getStringExtra("serviceId");

        mDialog = new Dialog(this,R.style.custom_dialog);
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        // Scales a 94-pixel height meant for a 720-pixel-wide screen to the real width: on a
        // 1080-pixel screen 94*1080/720 = 141.
        int search_etcontainer_height = 94*sw/720;

        presenter = new ExpenseListPresenterImp(this);

        searchBar = findViewById(R.id.select_search);
        recordRecycler = findViewById(R.id.select_recycler);
        recordRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with the initially empty list; fetched data reaches the adapter later through
        // setList.
        adapter = new RecordListAdapter(getContext(), array);
        recordRecycler.setAdapter(adapter);
        recordRecycler.setItemAnimator( new DefaultItemAnimator());
        recordRecycler.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this,R.drawable.nim_shape_list_line_style)));
    }
    private void setListener(){
        // Both callbacks restart paging at page 1 so the response replaces the list rather than
        // being appended to it.
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged(){

            @Override
            public void onTextChanged() {
                drugName = searchBar.getRequestKey();
                page = 1;
                getData();
            }

            @Override
            public void onTextIsEmpty() {
                drugName = "";
                page = 1;
                getData();
            }
        });

        // Registered before any holder exists; holders copy the listener when they are created, so
        // it has to be set before the first data arrives. The view-id switch has only a default
        // branch, so every click returns the bean at that position and viewName is not used.
        adapter.setOnItemClickListener(new SelectExpenseActivity.OnItemClick() {
            @Override
            public void onItemClick(View view, SelectExpenseActivity.ViewName item, int position) {
                switch (view.getId()){
                    default:
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // position is the holder's layout position, which indexes array because
                        // the adapter always holds this same list.
                        bundle.putSerializable("consume",array.get(position));
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                }
            }
        });

        recordRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest scroll movement, set in onScrolled and read when scrolling
            // stops.
            public boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state hides the soft keyboard.
                closeKeyboard();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的item位置
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int itemCount = linearLayoutManager.getItemCount();

                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastItemPosition >= itemCount - 2 && isSlidingToLast) {
                        // Each qualifying stop advances one page; reloadConsumeList then appends
                        // the results because page is above 1.
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * Fills the shared dialog layout with msg, leaves only the positive button visible (both
     * buttons just dismiss), and shows it centered at 85% of the screen width, e.g. 918 pixels on
     * a 1080-pixel screen. Back cancels it; a touch outside does not.
     */
    private void showConfirmDialog(String msg) {
        TextView titleTv = mDialogContentView.findViewById(R.id.title);
        titleTv.setText(msg);
        TextView positiveTv = mDialogContentView.findViewById(R.id.positiveButton);
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialogContentView.findViewById(R.id.line).setVisibility(View.GONE);
        TextView negativeTv = mDialogContentView.findViewById(R.id.negativeButton);
        negativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        negativeTv.setVisibility(View.GONE);
        mDialog.setContentView(mDialogContentView);

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = (int) (dm.widthPixels * 0.85);
        mDialog.getWindow().setAttributes(lp);
        mDialog.show();
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }

    /**
     * Holds one row's name text and forwards clicks on the whole row view to the OnItemClick given
     * at construction.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClick onItemClick;
        public TextView consumeNameTV;

        public RecordViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            consumeNameTV = itemView.findViewById(R.id.list_item_name);
        }

        @Override
        public void onClick(View v) {
            // With a null listener clicks are ignored. The view name is PRACTISE only when the
            // clicked view carries the recycler's id, otherwise ITEM; the position is
            // getLayoutPosition().
            if(onItemClick!=null) {
                if(v.getId()==R.id.select_recycler){
                    onItemClick.onItemClick(v, SelectExpenseActivity.ViewName.PRACTISE, getLayoutPosition());
                }else {
                    onItemClick.onItemClick(v, SelectExpenseActivity.ViewName.ITEM, getLayoutPosition());
                }
            }
        }
    }

    public interface OnItemClick {
        void onItemClick(View view, SelectExpenseActivity.ViewName viewName, int position);
    }

    public enum ViewName {
        ITEM, PRACTISE       //子项和练一练
    }

    /**
     * Shows the consumable name of each ConsumeBean in a single-type list; the list reference is
     * replaced wholesale through setList.
     */
    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private ArrayList<ConsumeBean> mList;

        private SelectExpenseActivity.OnItemClick onItemClickListener;

        public RecordListAdapter(Context mContext, ArrayList<ConsumeBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        private void initView(RecordViewHolder holder,ConsumeBean bean){
            if(bean==null){
                return;
            }

            holder.consumeNameTV.setText(bean.getConsumableName());
        }

        private void setOnItemClickListener(SelectExpenseActivity.OnItemClick onItemCLickListener){
            this.onItemClickListener = onItemCLickListener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordViewHolder) {
                RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
                ConsumeBean bean = mList.get(position);
                // Null entries keep whatever text the recycled holder last showed.
                if (bean != null) {
                    initView(recordViewHolder,bean);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_consume, parent, false);
            RecordViewHolder myHolder = new RecordViewHolder(view,onItemClickListener);
            return myHolder;
        }

        /**
         * Swaps the list reference and redraws every row; no item-level change notifications are
         * sent.
         */
        public void setList(ArrayList<ConsumeBean> array) {
            this.mList = array;
            notifyDataSetChanged();
        }
    }

    /**
     * peekDecorView returns null before the window's decor exists, in which case nothing is done;
     * any exception is swallowed.
     */
    private void closeKeyboard() {
        try {
            View view = SelectExpenseActivity.this.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchBar, 0);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hides the keyboard on back, then lets the default handling run, which finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeKeyboard();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void reloadConsumeList(ArrayList<ConsumeBean> array) {
        closeKeyboard();
        if(page==1){
            this.array = array;
            adapter.setList(this.array);
        }

        if(page>1){
            for (ConsumeBean bean : array){
                this.array.add(bean);
            }
            adapter.setList(this.array);
        }
    }

    @Override
    public void showDialog() {
        // Creates the loading dialog once and shows the same instance on later calls.
        if (myDialog == null){
            myDialog = NimMyDialog.showLoadingDialog(this);
            myDialog.show();
        }else {
            myDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Does nothing if showDialog was never called.
        if (myDialog != null){
            myDialog.dismiss();
        }
    }

    @Override
    public void gotoChat() {

    }

    @Override
    public void finishActivity() {

        // Returns RESULT_OK with no "consume" extra, unlike a row tap.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reloadExpense(ExpenseBean bean) {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
