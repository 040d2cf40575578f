/*
 * Loads the disease list with an empty key on start. After that it reloads with the search bar's
 * key on each text change, and with an empty key when the text is cleared. DiagnosisPresenter2
 * returns the list through showDiseaseList, which swaps the list that DiseaseAdapter reads and
 * redraws it. Tapping a row ends the screen with RESULT_OK and that row's ICD id and name. The
 * back arrow ends the screen with no data.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DiseaseBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.SearchBar;

import java.util.ArrayList;

import app.presenter.DiagnosisPresenter2;
import nurse.home.DiseaseView;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

/**
 * 诊断搜索：按名称查找疾病（findDisease），点选后以 icdID/icdName 返回给开处方的诊断页。
 * Extras in: relatType, visitId (kept for the caller's sake; the search is by name only).
 */
public class SearchDiseaseActivity extends BaseActivity implements DiseaseView {

    private DiagnosisPresenter2 presenter;
    private Dialog dialog;
    private SearchBar searchBar;
    /**
     * DiseaseAdapter reads this field directly on every call, so assigning a new list and
     * notifying is enough to redraw. It is kept non-null because getItemCount calls size() on it.
     */
    private ArrayList<DiseaseBean> diseases = new ArrayList<>();
    private DiseaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes first, ahead of
        // even super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_disease);
        initHead();
        // initView creates the presenter, so it must run before the load below uses it.
        initView();
        // Starts with the same empty-key request that is sent when the search box is cleared.
        presenter.loadDiseaseGroups("");
    }

    private void initHead() {
        RelativeLayout headLayout = findViewById(R.id.head_layout);
        MyTextView title = headLayout.findViewById(R.id.head_top_title);
        title.setText("选择诊断");
        ImageView back = headLayout.findViewById(R.id.head_top_image);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        presenter = new DiagnosisPresenter2(this);
        searchBar = findViewById(R.id.select_search);
        searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
            @Override
            public void onTextChanged() {
                // Every text change sends a request with the bar's current key.
                presenter.loadDiseaseGroups(searchBar.getRequestKey());
            }

            @Override
            public void onTextIsEmpty() {
                // Cleared text goes back to the empty-key request made in onCreate.
                presenter.loadDiseaseGroups("");
            }
        });
        RecyclerView recycler = findViewById(R.id.select_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new DiseaseAdapter();
        recycler.setAdapter(adapter);
    }

    /**
     * Only the ICD id and name are sent back, under the keys icdID and icdName.
     */
    private void choose(DiseaseBean disease) {
        Intent data = new Intent();
        data.putExtra("icdID", disease.getIcdId());
        data.putExtra("icdName", disease.getIcdName());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showDiseaseList(ArrayList<DiseaseBean> list) {
        // A null list from the presenter becomes an empty one, so the list is cleared and
        // getItemCount can still call size().
        diseases = list == null ? new ArrayList<DiseaseBean>() : list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(this, content, Toast.LENGTH_SHORT);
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
    public void finishActivity() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private class DiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against parent but not attached, so it takes its layout params
            // from the RecyclerView.
            View view = LayoutInflater.from(SearchDiseaseActivity.this).inflate(R.layout.list_item_search_disease, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The whole
            // row view is used as a single TextView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The listener is set again on every bind, so a recycled row always picks the disease
            // it currently shows.
            final DiseaseBean disease = diseases.get(position);
            ((TextView) holder.itemView).setText(disease.getIcdName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(disease);
                }
            });
        }

        @Override
        public int getItemCount() {
            return diseases.size();
        }
    }
}
