/*
 * Lets the user pick a referral hospital from a searchable list and returns the choice to the
 * caller. onCreate builds the views, attaches the listeners and then loads with an empty keyword
 * through ReferralPresenter. Typing stores a new keyword and reloads, and pull-to-refresh reloads
 * with the current keyword. reloadList gives the new list to both the activity and the adapter, so
 * a tapped row's position indexes the data that was drawn. A hospital with a receiving doctor is
 * returned with RESULT_OK; otherwise a toast is shown and the screen stays open.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.HospitalBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.SearchBar;

import app.presenter.ReferralPresenter;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import nurse.home.HospitalListView;

/**
 * 选择转诊医院
 */
public class ChangeSelectHosActivity extends BaseActivity implements HospitalListView{
    public RecyclerView recyclerView;
    /**
     * Same list object the adapter shows after each reloadList; row clicks read from it by
     * position.
     */
    public ArrayList<HospitalBean> hospitalList;
    public HospitalAdapter adapter;
    public SearchBar searchBar;
    public SwipeRefreshLayout refreshLayout;
    public Dialog dialog;
    /**
     * Current search text; starts empty for the first load from onCreate.
     */
    public String keyword = "";
    public ReferralPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this); //加入退出管理队列
        setContentView(R.layout.activity_select_change_hos);
        this.initHead();
        this.initView();
        // setListener needs the adapter and search bar from initView, and the click listener must
        // be set before any rows exist, because each view holder keeps the listener it was created
        // with.
        this.setListener();
        this.getData();
    }

    public final void initHead() {
        RelativeLayout headView = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView headTopTitle = (MyTextView) headView.findViewById(R.id.head_top_title);
        headTopTitle.setText("选择医院");
        ImageView imageView = (ImageView) headView.findViewById(R.id.head_top_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeSelectHosActivity.this.finish();
            }
        });
    }

    public final void initView() {
        searchBar = findViewById(R.id.select_search);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);//修改布局样式

        presenter = new ReferralPresenter(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.select_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        recyclerView = (RecyclerView) findViewById(R.id.select_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        hospitalList = new ArrayList<>();
        // The adapter starts empty, so no view holders exist before setListener attaches the click
        // listener.
        adapter = new HospitalAdapter(getContext(), hospitalList);
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();

        recyclerView.setItemAnimator(defaultItemAnimator);

    }

    public final void getData() {
        // Uses the stored keyword, so a pull-to-refresh repeats the last search.
        presenter.loadReferralHospitals(keyword);
    }

    public final void setListener() {
        searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged() {
                // Keeps the latest text so that later pull-to-refresh reloads use the same search.
                keyword = searchBar.getRequestKey();
                getData();
            }

            // Empty text triggers nothing from this callback, and keyword keeps its previous
            // value.
            @Override
            public void onTextIsEmpty() {

            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        adapter.bindListener(adapter, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Hides the keyboard opened by the search bar before the screen closes or the
                // toast is shown.
                closeKeyboard();
                String id = hospitalList.get(position).getId();
                String doctorId = hospitalList.get(position).getDoctorId();
                String thisName = hospitalList.get(position).getThisName();
                String doctorName = hospitalList.get(position).getDoctorName();
                String doctorMobile = hospitalList.get(position).getDoctorMobile();
                String address = hospitalList.get(position).getAddress();

                // A row whose doctor id is null or empty cannot be chosen, and the screen stays
                // open.
                if(doctorId == null || doctorId.equals("")){
                    //该医院无接收医生，不可转诊
                    showToast("当前医院暂无接收医生");
                }else{
                    Intent intent = new Intent();
                    // Maps bean fields to result keys: thisName becomes hosName, doctorName
                    // becomes acceptName and doctorMobile becomes mobile.
                    intent.putExtra("hosID", id);
                    intent.putExtra("doctorId", doctorId);
                    intent.putExtra("hosName", thisName);
                    intent.putExtra("acceptName", doctorName);
                    intent.putExtra("mobile", doctorMobile);
                    intent.putExtra("hosAddress", address);
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });

    }

    @Override
    public void reloadList(ArrayList<HospitalBean> list) {
        // Stops the refresh spinner whether the load came from a swipe, a search or onCreate.
        refreshLayout.setRefreshing(false);
        // Points the activity's list at the same object as the adapter's, so click positions match
        // the rows drawn.
        hospitalList = list;
        adapter.setList(list);
    }

    /**
     * Row holder that forwards taps, with its layout position, to the listener it received at
     * creation; with a null listener, taps are ignored.
     */
    public static class HospitalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView nameView;
        public TextView addressView;
        public ItemClickListener listener;
        public HospitalViewHolder(View itemView,ItemClickListener clickListener) {
            super(itemView);
            listener = clickListener;
            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.list_item_hos_name);
            addressView = itemView.findViewById(R.id.list_item_hos_address);

        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onItemClick(v,getLayoutPosition());
            }
        }

    }
    /**
     * Adapter over a replaceable hospital list; every row uses one layout and shows a name and an
     * address.
     */
    public static class HospitalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<HospitalBean> hospitals;
        public Context context;
        public ItemClickListener itemClickListener;

        public HospitalAdapter(Context context, ArrayList<HospitalBean> hospitals) {
            this.context = context;
            this.hospitals = hospitals;
        }

        /**
         * Static helper that only forwards to setItemClickListener on the given adapter.
         */
        public static void bindListener(HospitalAdapter adapter, ItemClickListener clickListener) {
            adapter.setItemClickListener(clickListener);
        }

        public final void setItemClickListener(ItemClickListener clickListener) {
            // Holders built after this call get the new listener; holders already built keep the
            // old one.
            this.itemClickListener = clickListener;
        }


        @Override
        public int getItemCount() {
            return hospitals.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only HospitalViewHolder rows are bound, and onCreateViewHolder creates no other
            // kind.
            if (holder instanceof HospitalViewHolder) {
                HospitalViewHolder doctorViewHolder = (HospitalViewHolder) holder;
                HospitalBean hospitalBean = hospitals.get(position);
                bindItem(doctorViewHolder, hospitalBean);
            }
        }

        public final void bindItem(HospitalViewHolder doctorViewHolder, HospitalBean hospitalBean) {
            // A null entry leaves a recycled row showing whatever it showed before.
            if (hospitalBean == null) {
                return;
            }
            doctorViewHolder.nameView.setText(hospitalBean.getThisName());
            doctorViewHolder.addressView.setText(hospitalBean.getAddress());

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_select_change_hos, parent, false);
            // Passes the listener held at this moment, which is why it must be set before rows are
            // created.
            return new HospitalViewHolder(view, itemClickListener);
        }


        public void setList(ArrayList<HospitalBean> list) {
            // Replaces the list and redraws every row; no diff is computed.
            this.hospitals = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void finishActivity() {
        // Closes with RESULT_OK but without the hospital extras a row tap adds.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
    public void showToast(String text) {
        ToastUtil.show(this, text, Toast.LENGTH_SHORT);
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
    public Context getContext() {
        return this;
    }

    /**
     * 关闭虚拟键盘
     */
    public final void closeKeyboard() {
        try {
            // peekDecorView returns null before the window's decor exists, and then nothing is
            // hidden; any exception is swallowed.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }

    }

}
