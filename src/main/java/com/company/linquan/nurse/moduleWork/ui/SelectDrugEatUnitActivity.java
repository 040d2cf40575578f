/*
 * Shows a full-width sheet pinned to the bottom of the screen that lists DrugTakingBean entries
 * one page at a time, filtered by search text, and hands the tapped entry back to the calling
 * activity. onCreate builds the header and views, wires the listeners, then calls requestDrugList,
 * which passes the intent's "type" extra, the current page and the keyword to DrugStorePresenter.
 * The presenter answers through the MedicineView callbacks: showDrugTakingList either replaces or
 * extends drugList, depending on page. The search bar and scroll listener share the page and
 * searchKeyword fields: a search resets page to 1, and scrolling to the end moves to the next
 * page.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.DrugStoreBean;
import com.company.linquan.nurse.bean.DrugTakingBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.SearchBar;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import app.nurse.adapter.DrugSelectAdapter;

import java.util.ArrayList;

import nurse.home.MedicineView;

import app.presenter.DrugStorePresenter;

public class SelectDrugEatUnitActivity extends Activity implements MedicineView {

    public RecyclerView recyclerView;
    public Dialog dialog;
    public DrugStorePresenter presenter;
    public DrugSelectAdapter adapter;
    public int screenWidth;

    public SearchBar searchBar;
    /**
     * Holds every row shown so far; the list the presenter delivers for page 1 becomes this list,
     * and later pages are added to it.
     */
    public ArrayList<DrugTakingBean> drugList = new ArrayList<>();
    /**
     * One-based page index. It is sent with each request and also read in showDrugTakingList to
     * choose between replacing and appending.
     */
    public int page = 1;
    public String searchKeyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_select_drug);

        // Full width, height wrapped to the content and gravity BOTTOM make the window sit as a
        // sheet along the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        // Order matters: initViews creates the presenter, search bar, adapter and recycler view
        // that initListeners and requestDrugList use immediately.
        initHeader();
        initViews();
        initListeners();
        requestDrugList();
    }
    /**
     * 数据接口请求
     */
    public final void requestDrugList() {
        presenter.loadDrugTakings(getIntent().getStringExtra("type"),page,searchKeyword);
    }

    public final void initListeners() {
        searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged() {
                // Every search change goes back to page 1, so the reply replaces the old rows
                // instead of being appended to results for another keyword.
                searchKeyword = searchBar.getRequestKey();
                page=1;
                requestDrugList();
            }
            @Override
            public void onTextIsEmpty() {
                searchKeyword="";
                page=1;
                requestDrugList();
            }
        });

        adapter.setItemClickListener(new DrugSelectAdapter.DrugItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // The position indexes drugList, which lines up with the adapter because both are
                // updated together through setList.
                bundle.putString("type",drugList.get(position).getType());
                bundle.putString("dictValue",drugList.get(position).getDictValue());
                bundle.putString("dictKey",drugList.get(position).getDictKey());
                intent.putExtras(bundle);
                // The caller reads type, dictValue and dictKey from the result intent; finish
                // closes the sheet right away.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoftInput();
                FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page only when scrolling has stopped, the last visible item is
                // within two of the end, and the last movement was downward. Example: with 20
                // items, a last visible position of 18 meets 18 >= 20 - 2, so page goes from 1 to
                // 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2 && scrolledDown) {
                    page++;
                    requestDrugList();
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracks only the most recent scroll delta; an upward or zero delta clears the
                // flag so that stopping at the bottom after scrolling up loads nothing.
                if (dy > 0) {
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });
    }

    public final void initHeader() {
        RelativeLayout headerLayout = findViewById(R.id.head_layout);
        TextView title = (MyTextView) headerLayout.findViewById(R.id.head_top_title);
        title.setText("选择");
        title.setTextSize(16);
        title.setTextColor(getResources().getColor(R.color.color_black_0D0D0D));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ImageView img = headerLayout.findViewById(R.id.head_top_image);
        img.setVisibility(View.GONE);
    }

    public final void initViews() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int height=screenWidth*94/720;
        presenter = new DrugStorePresenter(this);
        searchBar =  findViewById(R.id.select_search);
        recyclerView=  findViewById(R.id.select_recycler);
        // ROW direction fills each line left to right and wraps the remaining entries onto new
        // lines.
        FlexboxLayoutManager flexboxLayoutManager=new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        adapter=new DrugSelectAdapter(this,drugList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * peekDecorView returns null before the window's decor view exists, and in that case there is
     * nothing to hide; any exception is ignored, so callers can call this at any time.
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
    public void showDrugTakingList(ArrayList<DrugTakingBean> list) {
        hideSoftInput();
        // Example: page 1 with 10 rows replaces the list, so the list holds 10; page 2 with 10
        // more appends them, so the list holds 20. An empty page adds nothing.
        if (page == 1) {
            drugList = list;
            adapter.setList(drugList);
        }
        if (page > 1) {
            for (DrugTakingBean drugTakingBean : list) {
                drugList.add(drugTakingBean);
            }
            adapter.setList(drugList);
        }
    }

    @Override
    public void reloadList(ArrayList<DrugStoreBean> drugList) {

    }

    @Override
    public void showDialog() {

        // The loading dialog is created on first use and reused after that, so repeated
        // show/dismiss pairs act on a single instance.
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
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                hideSoftInput();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
