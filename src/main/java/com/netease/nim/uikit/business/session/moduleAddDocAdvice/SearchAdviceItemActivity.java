/*
 * Shows a searchable list of advice items and returns the one the user picks to the calling
 * activity. onCreate builds the header and views, wires the listeners, then asks the presenter for
 * items matching the keyword in large; the list is replaced only when the reloadAdviceItem
 * callback arrives. Tapping a row copies that row's fields into this activity and asks the
 * presenter to check the item against the "regId" extra. When backByCheck is called, those stored
 * fields go back as result extras. The click handler and backByCheck share those fields, so a
 * check must always follow a tap.
 */
package com.netease.nim.uikit.business.session.moduleAddDocAdvice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.view.NimSearchBar;
import com.netease.nim.uikit.http.AdviceItemBean;
import com.netease.nim.uikit.http.SpecimenBean;

import java.util.ArrayList;

public class SearchAdviceItemActivity extends Activity implements WorkInterface.DocAdviceInterface {

    private RecyclerView recordRecycler;
    private RecordListAdapter adapter;
    private ArrayList<AdviceItemBean> array;
    private Dialog myDialog;
    private NimSearchBar searchBar;
    private SwipeRefreshLayout refreshLayout;
    private TextView  searchTV;
    private DocAdvicePresenterImp presenter;

    /**
     * Search keyword sent to the presenter; the search button, the keyboard search action and
     * pull-to-refresh all read it, and only the first two overwrite it with the search bar text.
     */
    public String docID = "";
    public String large = "";
    public String icdID = "";
    public String icdName = "";
    public String disposition = "";
    //  对应的检验项目信息
    private String lisItemCode = "";
    //  执行科室
    private String deptName = "";
    //  项目id
    private String itemId = "";
    //  项目名称
    private String adviceItem = "";
    //  项目类型
    private String itemType = "";
    //  项目代码
    private String itemCode = "";
    //  执行科室编码
    private String deptCode = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_select_data);

        // Order matters: initView creates the presenter, adapter and views that setListener and
        // getData use, so calling either earlier would hit null fields.
        initHead();
        initView();
        setListener();
        getData();
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, so there is nothing to
     * hide; any exception is swallowed, so a failure to hide the keyboard never stops a search or
     * the result from being returned.
     */
    private void closeKeyboard() {
        try {
            View keyView = getWindow().peekDecorView();
            if (keyView != null) {
                InputMethodManager inputManger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManger.hideSoftInputFromWindow(keyView.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    private void getData(){
        presenter.getAdviceItem(large);
    }

    private void initHead(){
        RelativeLayout layout = findViewById(R.id.head_layout);
        ((TextView)layout.findViewById(R.id.head_top_title)).setText("医嘱项目");
        ((ImageView)layout.findViewById(R.id.head_top_image)).setVisibility(View.INVISIBLE);
        ((ImageView)layout.findViewById(R.id.head_top_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    private void initView(){
        // The presenter gets this activity as its callback target for the reloadAdviceItem,
        // backByCheck and showToast calls.
        presenter = new DocAdvicePresenterImp(this);
        searchBar = findViewById(R.id.select_search1);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);
        searchBar.setVisibility(View.VISIBLE);
        searchTV = findViewById(R.id.search_tv);
        refreshLayout = findViewById(R.id.select_refresh);
        // 支持下拉刷新颜色变换
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));

        recordRecycler = findViewById(R.id.select_recycler);
        recordRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // array and the adapter start out as the same list object; reloadAdviceItem keeps them
        // that way, so a clicked position indexes the same bean the row displays.
        array = new ArrayList<AdviceItemBean>();
        adapter = new RecordListAdapter(getContext(), array);
        recordRecycler.setAdapter(adapter);
        // 设置item动画
        recordRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    private void setListener(){
        // 搜索
        searchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the keyword fresh on every tap, so the fetch always uses the text
                // currently in the bar.
                large = searchBar.getRequestKey();
                getData();
            }
        });
        // 输入框
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextIsEmpty() {

            }

            @Override
            public void onTextChanged() {

            }
        });
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search key is consumed; returning false for other actions leaves them
                // to the default editor handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    closeKeyboard();
                    large = searchBar.getRequestKey();
                    getData();
                    return true;
                }
                return false;
            }
        });
        // 刷新数据
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Re-runs the last submitted keyword rather than reading the bar; the
                        // spinner is turned off only in reloadAdviceItem.
                        getData();
                    }
                });
        // 点击每一个选项
        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // The seven values are held in fields because the result is built later in
                // backByCheck, after the presenter has finished its repeat check.
                lisItemCode = array.get(position).getLisItemCode();
                deptName = array.get(position).getDeptName();
                itemId = array.get(position).getItemId();
                adviceItem = array.get(position).getItemName();
                itemType = array.get(position).getItemType();
                itemCode = array.get(position).getItemCode();
                deptCode = array.get(position).getDeptCode();
                // The registration id comes from the launching intent; if the caller did not
                // supply "regId", getStringExtra yields null and that is what the presenter
                // receives.
                presenter.checkByItemRepeat(itemId,getIntent().getStringExtra("regId"));
            }
        });
    }

    @Override
    public void finishActivity(){
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showToast(String message) {
        ToastHelper.showToastLong(this,message);
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog(){
        if(myDialog != null){
            myDialog.dismiss();
        }
    }

    @Override
    public void reloadSpecimen(ArrayList<SpecimenBean> specimens) {
    }

    @Override
    public void reloadAdviceItem(ArrayList<AdviceItemBean> beans) {
        // Stops the pull-to-refresh spinner whether the fetch came from a search or from a
        // refresh.
        refreshLayout.setRefreshing(false);
        //更新数据
        array = beans;
        adapter.setList(array);
    }

    @Override
    public void backByCheck() {
        // Sends the fields captured on the last tapped row; the extra keys here are what the
        // calling activity reads back.
        closeKeyboard();
        Intent intent = new Intent();
        intent.putExtra("lisItemCode",lisItemCode);
        intent.putExtra("deptName",deptName);
        intent.putExtra("itemId",itemId);
        intent.putExtra("adviceItem",adviceItem);
        intent.putExtra("itemType",itemType);
        intent.putExtra("itemCode",itemCode);
        intent.putExtra("deptCode",deptCode);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void gotoDesc(String itemId) {
    }

    @Override
    public Context getContext(){
        return this;
    }

    /**
     * ==========================================
     *      *)  内部接口，	adapter监听事件
     * ==========================================
     */
    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    /**
     * ==========================================
     *      *)  数据适配器
     * ==========================================
     */
    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Replaced wholesale by setList rather than mutated, so it is always the most recently
         * loaded list.
         */
        private ArrayList<AdviceItemBean> mList;	//  数据传递
        private Context mContext;					//  上下文
        private OnItemClick onItemClickListener; 	// item的click内部接口

        //  构造函数
        public RecordListAdapter(Context context, ArrayList<AdviceItemBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        //  向adapter设置监听
        private void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder captures the listener when it is created, so setOnItemClickListener must
            // run before rows appear; setListener does this in onCreate, before any data can load.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_select_data, parent, false); // Inflate the layout, Holder
            return new RecordViewHolder(itemView, onItemClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordViewHolder) {
                initView((RecordViewHolder) holder, mList.get(position));
            }
        }

        /**
         * A null bean leaves the recycled row showing its previous text; only the item name is
         * written, and contentTV and levelTV are never filled here.
         */
        private void initView(RecordViewHolder holder, AdviceItemBean bean) {
            if(bean == null){
                return;
            }
            String name = bean.getItemName();
            holder.dataTV.setText(name);
        }

        //  加载数据
        public void setList(ArrayList<AdviceItemBean> list) {
            this.mList = list;
            // Redraws every row, since the whole list may differ from the previous search.
            notifyDataSetChanged();
        }
    }

    /**
     * ==========================================
     *      *)  列表项视图及点击事件
     * ==========================================
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView contentTV;
        public TextView dataTV;
        public TextView levelTV;


        private OnItemClick onItemClick;

        public RecordViewHolder(View itemView, OnItemClick itemClick) {
            super(itemView);
            this.onItemClick = itemClick;
            itemView.setOnClickListener(this);
            //  content
            contentTV = itemView.findViewById(R.id.list_item_content);
            dataTV = itemView.findViewById(R.id.list_item_data);
            levelTV = itemView.findViewById(R.id.list_item_level);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // getLayoutPosition is the row's position as currently drawn, which matches the
                // index in array because the list is only swapped whole.
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
