/*
 * Shows a bottom-anchored list of doctors that the user can search by name, refresh by pulling,
 * page through by scrolling and mark with a single selection, then returns the chosen doctor's
 * name and id as the activity result. Every load goes through getData to the presenter with the
 * current keyWords and page, and the answer comes back asynchronously through reloadList. The
 * shared page counter decides whether that answer replaces the list or is appended to it. The
 * presenter and adapter are built in initView, so it has to run before setListener and getData.
 */
package com.company.linquan.nurse.nim.activity.moduleDiagnose;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.DoctorBean;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.company.linquan.nurse.view.SearchBar;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import nurse.home.DoctorListSimpleView;
import decoration.DividerItemDecoration2;
import nurse.view.DialogUtil;
import nurse.view.ToastUtil;

public class SelectChatDocActivity extends BaseActivity implements DoctorListSimpleView {
    /**
     * Request code checked in onActivityResult; a RESULT_OK result carrying it reloads the first
     * page.
     */
    private static final int ADD = 1;

    private SelectChatDocPresenterImp presenter;
    private Dialog myDialog;
    private RecordListAdapter adapter;

    private RecyclerView recordRecycler;
    private SearchBar searchBar;
    private SwipeRefreshLayout refreshLayout;

    /**
     * One-based page sent with each request; reloadList reads it when the response arrives, so it
     * must be updated before getData is called.
     */
    private int page = 1;
    /**
     * The loaded doctors, which also carry the selection flags; reloadList replaces this list on
     * page 1 and appends to it on later pages.
     */
    private ArrayList<DoctorBean> array;
    private String inquiryId = "";
    private String keyWords = "";

    /**
     * Screen width in pixels, set in initView and read by the adapter to size avatars.
     */
    public int sw;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_select_person);

        // Full width but only as tall as the content, pinned to the bottom edge of the screen.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        // initView creates the presenter and adapter that setListener and getData dereference, so
        // this order must hold.
        initData();
        initHead();
        initView();
        setListener();
        getData();
    }

    private void initData() {
        inquiryId = getIntent().getStringExtra("inquiryId");
    }

    private void initHead() {
        RelativeLayout head_layout = (RelativeLayout) findViewById(R.id.head_layout);
        MyTextView headTitle = (MyTextView) head_layout.findViewById(R.id.head_top_title);
        headTitle.setText("选择医生");

        ImageView leftMenu = (ImageView) head_layout.findViewById(R.id.head_top_image);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MyTextView headRightText = (MyTextView) head_layout.findViewById(R.id.head_top_right_menu);
        headRightText.setText("完成");
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();

                String docName = "";
                String docId = "";
                // Item clicks leave at most one bean selected; if none is, both extras stay empty
                // strings and the result is still RESULT_OK.
                for (DoctorBean doctorBean : array) {
                    if (doctorBean.isSelected()) {
                        docName = doctorBean.getDocName();
                        docId = doctorBean.getDoctorId();
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("docName", docName);
                intent.putExtra("docId", docId);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    private void initView() {
        searchBar = findViewById(R.id.select_search);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

        presenter = new SelectChatDocPresenterImp(this);

        sw = getContext().getResources().getDisplayMetrics().widthPixels;

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.select_refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_red_color));
        recordRecycler = (RecyclerView) findViewById(R.id.select_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recordRecycler.setLayoutManager(linearLayoutManager);

        // The adapter starts out sharing this list instance; later replacements reach it through
        // setList.
        array = new ArrayList<>();
        adapter = new RecordListAdapter(getContext(), array);
        recordRecycler.setAdapter(adapter);
        recordRecycler.setItemAnimator(new DefaultItemAnimator());

        recordRecycler.addItemDecoration(new DividerItemDecoration2(this,
                1, ContextCompat.getDrawable(this, R.drawable.shape_list_line_style)));
    }

    private void setListener() {
        searchBar.setOnEditTextDataChanged(new SearchBar.OnSearchTextChangedListener() {
            @Override
            public void onTextIsEmpty() {

            }

            @Override
            public void onTextChanged() {
                // Kept in a field so refreshes and later pages go on using the same search term.
                keyWords = searchBar.getRequestKey();
                // a new search starts again from the first page
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, and reloadList stops the spinner only for
                // page 1 responses.
                page = 1;
                getData();
            }
        });

        adapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing every flag before setting the clicked one keeps the selection single;
                // setList then redraws all check marks.
                for (DoctorBean doctorBean : array) {
                    doctorBean.setSelected(false);
                }
                array.get(position).setSelected(true);
                adapter.setList(array);
            }
        });

        recordRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Loads the next page once scrolling stops with the last visible row among the
                    // final two and the last move downward; with 20 rows, index 18 visible gives
                    // 18 >= 18, so page becomes 2.
                    if (lastVisibleItemPosition >= layoutManager.getItemCount() - 2 && isSlidingToLast) {
                        //加载更多功能的代码
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx水平滚动距离；dy垂直方向滚动的距离,负数为往上滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * Asynchronous; the result reaches the list only through reloadList.
     */
    private void getData() {
        presenter.getSelectDocList(keyWords, page);
    }

    /**
     * Hides the soft keyboard opened by the search bar; any exception is swallowed so finishing
     * goes ahead.
     */
    private void closeKeyboard() {
        try {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //当返回结果和requestCode都ok时
        if (requestCode == ADD && resultCode == Activity.RESULT_OK) {
            page = 1;
            getData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //列表点击事件
    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    /**
     * The whole row is clickable and reports its layout position, which indexes straight into
     * array because rows are bound in list order.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundImageView photoIV;
        public MyTextView nameTV, titleTV, mobileTV;
        private OnItemClick onItemClick;
        public ImageView selectIV;

        public RecordViewHolder(View itemView, OnItemClick onItemClick) {
            super(itemView);

            this.onItemClick = onItemClick;

            itemView.setOnClickListener(this);

            photoIV = itemView.findViewById(R.id.list_item_photo);
            photoIV.setDrawCircle();
            selectIV = itemView.findViewById(R.id.list_item_select);

            nameTV = itemView.findViewById(R.id.list_item_name);
            titleTV = itemView.findViewById(R.id.list_item_title);
            mobileTV = itemView.findViewById(R.id.list_item_mobile);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                onItemClick.onItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Inner (non-static) so it can read the activity's sw field.
     */
    public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<DoctorBean> mList;
        private Context mContext;
        private OnItemClick onItemClickListener;

        public RecordListAdapter(Context context, ArrayList<DoctorBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.list_item_select_doc, parent, false);
            // The listener is captured when each holder is created; setListener runs before
            // getData in onCreate, so holders for loaded rows get it.
            return new RecordViewHolder(itemView, onItemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecordViewHolder) {
                DoctorBean bean = mList.get(position);
                initView((RecordViewHolder) holder, bean);
            }
        }

        private void initView(RecordViewHolder holder, DoctorBean bean) {
            if (bean == null) {
                return;
            }

            // Avatar side scales with screen width: 720 px wide gives 118 px, 1080 px gives 177
            // px.
            int _w = sw * 118 / 720;

            String head_url = "";
            if (!"".equals(bean.getHeadurl())) {
                head_url = bean.getHeadurl();
            }
            // The image is resized to a square of that side and center-cropped to fill it.
            Glide.with(mContext).load(head_url).apply(new RequestOptions().override(_w, _w).centerCrop())
                    .into(holder.photoIV);

            // Sex, department and title joined with single spaces on one line.
            String _title = bean.getSex() + " " + bean.getDeptName() + " " + bean.getDocTitle();

            holder.titleTV.setText(_title);
            holder.mobileTV.setText(bean.getMobile());
            holder.nameTV.setText(bean.getDocName());

            // Rows are reused, so both states must be set explicitly to avoid showing a stale
            // check mark.
            if (bean.isSelected()) {
                holder.selectIV.setBackgroundResource(R.drawable.nim_img_selected);
            } else {
                holder.selectIV.setBackgroundResource(R.drawable.nim_img_select);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Swaps in the given list and redraws every row; it is called with the same list after
         * in-place changes too.
         */
        public void setList(ArrayList<DoctorBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        private void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        // Created once on first use and reused for later loads.
        if (myDialog == null) {
            myDialog = DialogUtil.createLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void reloadList(ArrayList<DoctorBean> _array) {
        // Page 1 replaces the list and ends the refresh spinner; later pages append, so 20 rows
        // plus a second page of 20 gives 40.
        if (page == 1) {
            array = _array;
            adapter.setList(array);

            refreshLayout.setRefreshing(false);
        } else if (page > 1) {
            for (DoctorBean doctorBean : _array) {
                array.add(doctorBean);
            }
            adapter.setList(array);
        }
    }

    @Override
    public void finishActivity() {
        // Returns RESULT_OK with an empty intent, carrying no doctor extras.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
