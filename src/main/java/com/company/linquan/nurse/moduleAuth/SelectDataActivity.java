/*
 * The screen reads the type extra, titles itself and asks SelectDataPresenter for either the
 * departments of hosId or the hospitals. The activity is the presenter's SelectDataView:
 * showSelectData swaps the options list, which OptionAdapter draws as rows, and showDialog and
 * dismissDialog drive a loading dialog built on first use. A tap on a row passes that option to
 * select, which sets the result and closes.
 */
package com.company.linquan.nurse.moduleAuth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.SelectDataBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

import java.util.ArrayList;

import nurse.person.SelectDataPresenter;
import nurse.person.SelectDataView;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * Picks a hospital (extra type 4) or a department of the hospital hosId (type 3) for the
 * authentication screen; returns RESULT_OK with extras "name" and "id".
 */
public class SelectDataActivity extends BaseActivity implements SelectDataView {

    public Dialog loadingDialog;
    public SelectDataPresenter presenter;
    /**
     * showSelectData replaces this list whole. The adapter and the row click both read this field
     * at call time, so they always see the latest list.
     */
    public ArrayList<SelectDataBean> options = new ArrayList<>();
    public OptionAdapter adapter;
    public TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_select_data);
        // A missing type extra defaults to 4. Any value other than 3, say 7, gets the hospital
        // title and loads hospitals.
        final int type = getIntent().getIntExtra("type", 4);
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView titleText = headLayout.findViewById(R.id.head_top_title);
        titleText.setText(type == 3 ? "选择科室" : "选择医院");
        ImageView backImage = headLayout.findViewById(R.id.head_top_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyText = findViewById(R.id.select_data_empty);
        RecyclerView list = findViewById(R.id.select_data_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OptionAdapter();
        list.setAdapter(adapter);

        presenter = new SelectDataPresenter(this);
        if (type == 3) {
            // hosId is passed on as sent; a missing extra gives null here.
            presenter.loadDepartments(getIntent().getStringExtra("hosId"));
        } else {
            presenter.loadHospitals();
        }
    }

    @Override
    public void showSelectData(ArrayList<SelectDataBean> list) {
        // A null list becomes an empty one, so getItemCount never dereferences null; with zero
        // options the empty text shows instead of a blank list.
        options = list == null ? new ArrayList<SelectDataBean>() : list;
        emptyText.setVisibility(options.isEmpty() ? View.VISIBLE : View.GONE);
        // Whole-list refresh, since the new list can differ in size and order from the old one.
        adapter.notifyDataSetChanged();
    }

    /** Returns the picked option to the caller. */
    public final void select(SelectDataBean option) {
        Intent data = new Intent();
        // name carries the same getIdVal text the row displays, and id carries the option's getId;
        // the caller reads both from the result intent.
        data.putExtra("name", option.getIdVal());
        data.putExtra("id", option.getId());
        setResult(RESULT_OK, data);
        finish();
    }

    public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {

        @NonNull
        @Override
        public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionHolder(LayoutInflater.from(SelectDataActivity.this)
                    .inflate(R.layout.list_item_select_data, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
            holder.nameText.setText(options.get(position).getIdVal());
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public class OptionHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;

            public OptionHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.select_data_name);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is NO_POSITION while the row is being removed or just after
                        // the data was reset; the tap is then ignored rather than reading a wrong
                        // index.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            select(options.get(position));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        // Built once on first use and reused, so repeated loads do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Guarded because a dismiss may come before any showDialog has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
