/*
 * Shows the doctor's patients, lets the user pick some one by one or all at once, and hands the
 * picked patients plus a question template id to the presenter. onCreate reads the "templateId"
 * extra and builds two recycler views: a vertical list of patients and a horizontal strip of
 * picked ones. It then wires the listeners and asks the presenter for page 1. The presenter
 * answers through PatientInterface callbacks such as reloadList, which swaps in the new patient
 * list. Selection lives in two places kept in step by hand: the selected flag on each PatientBean
 * in array, and membership in diseaseSelList.
 */
package com.netease.nim.uikit.business.session.moduleQuestion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleQuestion.implement.PatientPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.NimMyDialog;
import com.netease.nim.uikit.common.view.NimRoundImageView;
import com.netease.nim.uikit.common.view.NimSearchBar;
import com.netease.nim.uikit.http.HealthBean;
import com.netease.nim.uikit.http.PatientBean;
import com.netease.nim.uikit.http.PatientGroupDiseaseBean;
import com.netease.nim.uikit.http.PictureFaceBean;
import com.netease.nim.uikit.http.RecipeBean;

import java.util.ArrayList;

/**
 * Acts as the view for PatientPresenterImp. initView creates the presenter with this activity, and
 * the presenter calls back with toasts, the loading dialog, finish requests and new lists.
 */
public class PatientAskListActivity extends AppCompatActivity implements WorkInterface.PatientInterface, View.OnClickListener {
    /**
     * Disease groups last delivered through reloadDisease.
     */
    private ArrayList<PatientGroupDiseaseBean> diseaseBeans = new ArrayList<>();
    private RecyclerView recyclerView, selDiseaseRecycler;
    private MyListAdapter adapter;
    private PatListAdapter diseaseAdapter;
    private NimSearchBar searchBar;
    private PatientPresenterImp presenter;
    private Dialog myDialog;
    /**
     * type decides what reaching the end of the list does: "all" loads the next page of the full
     * list, and it becomes "search" once the search text changes. templateId comes from the Intent
     * extras and is sent with shareQuestion.
     */
    public String doctorID = "", icdId = "", icdName = "", type = "all", templateId ="";
    public String keyWords = "";
    /**
     * page counts full-list pages from 1. pageSearch counts search pages and is reset to 1 on each
     * text change.
     */
    public int page = 1, pageSearch = 1;
    /**
     * Patients shown in the vertical list. reloadList replaces this whole reference, so listeners
     * read the field each time instead of holding on to an old list.
     */
    private ArrayList<PatientBean> array = new ArrayList<>();
    private ArrayList<String> icdIdList;
    private SelDiseaseAdapter selDiseaseAdapter;
    /**
     * Picked patients in the order they were picked. They are drawn in the horizontal strip and
     * sent by the bind_all button.
     */
    private ArrayList<PatientBean> diseaseSelList;
    /**
     * Screen width in pixels, set in initView; the adapters use it to scale avatar sizes.
     */
    public int sw;
    private LinearLayout selectAllLL, bindAllLL, selectAllBindLL;
    private SwipeRefreshLayout refreshLayout;
    private ImageView selectAllIV;
    /**
     * State of the select-all toggle; each tap on select_all flips it.
     */
    private boolean selectAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before setContentView, so it comes first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉窗口标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_patient_list_ask);
        // The order matters: initView creates the presenter and the adapters that setListener and
        // getData use, so calling either one earlier would hit null fields.
        initHead();
        initView();
        setListener();
        getData();
    }

    private void getData() {
        // Requires the launching Intent to carry extras; getExtras() returning null would throw
        // here and in initHead.
        templateId = getIntent().getExtras().getString("templateId");
        // Requests the current full-list page with the current keyWords; the scroll listener
        // raises page before calling this again.
        presenter.getPatient(page, keyWords, "1");
    }

    private void getData1() {
        // Reads icdId from the extras, then asks for multi-disease patients with an empty id list
        // and page 1.
        icdId = getIntent().getExtras().getString("icdId");
        presenter.getMultiDiseasePat(new ArrayList<>(), 1);
    }

    private void initHead() {
        templateId = getIntent().getExtras().getString("templateId");
        RelativeLayout head_top_layout = findViewById(R.id.head_layout);
        TextView head_top_title = head_top_layout.findViewById(R.id.head_top_title);
        head_top_title.setText("我的患者");
        ImageView head_top_image = head_top_layout.findViewById(R.id.head_top_image);
        // The back arrow just closes the screen without setting a result.
        head_top_image.setOnClickListener(view -> finish());
    }

    private void initView() {
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new PatientPresenterImp(this);
        searchBar = findViewById(R.id.search_bar);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);
        recyclerView = findViewById(R.id.member_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts on the empty array; reloadList later swaps in real data through setList.
        diseaseAdapter = new PatListAdapter(getContext(), array);
        recyclerView.setAdapter(diseaseAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        selDiseaseRecycler = findViewById(R.id.selected_pat_recycler);
        selDiseaseRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        diseaseSelList = new ArrayList<>();
        selDiseaseAdapter = new SelDiseaseAdapter(getContext(), diseaseSelList);
        selDiseaseRecycler.setAdapter(selDiseaseAdapter);
        selDiseaseRecycler.setItemAnimator(new DefaultItemAnimator());
        // The patient list stays hidden until reloadList delivers the first result.
        recyclerView.setVisibility(View.GONE);
        selectAllBindLL = findViewById(R.id.select_bind_layout);
        selectAllBindLL.setVisibility(View.GONE);
        selectAllLL = findViewById(R.id.select_all);
        bindAllLL = findViewById(R.id.bind_all);
        selectAllLL.setOnClickListener(this);
        bindAllLL.setOnClickListener(this);
        selectAllIV = findViewById(R.id.select);
    }

    private void setListener() {
        // Each text change restarts the search at page 1 with the bar's current key. onTextIsEmpty
        // does nothing, so clearing the text leaves the last results on screen.
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
                type = "search";
                pageSearch = 1;
                keyWords = searchBar.getRequestKey();
                presenter.getPatient(pageSearch, keyWords, "1");
            }

            @Override
            public void onTextIsEmpty() {
            }
        });
        // Toggles the tapped patient: flips its flag, then adds it to or removes it from
        // diseaseSelList. remove(Object) matches by equals, so it finds the entry that was added
        // from this same bean. Both adapters then redraw.
        diseaseAdapter.setOnItemClickListener((view, position) -> {
            if (array.get(position).isSelected()) {
                array.get(position).setSelected(false);
                diseaseSelList.remove(array.get(position));
            } else {
                array.get(position).setSelected(true);
                diseaseSelList.add(array.get(position));
            }
            diseaseAdapter.setList(array);
            selDiseaseAdapter.setList(diseaseSelList);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // 标志手指是否正在向上滑动，滑到底部时据此决定是否加载更多
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 当屏幕停止滑动的时候
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断当前RecyclerView能用看到的item的位置，即可见的item中，最底部一个item在adapter中的位置
                    int lastVisiblePosition = manager.findLastVisibleItemPosition();
                    // Loads more only when the list has settled with the last visible row among
                    // the final two and the last scroll moved toward the end. Example: with 20
                    // rows, getItemCount() - 2 = 18, so a last visible position of 18 or 19
                    // triggers it.
                    if (lastVisiblePosition >= manager.getItemCount() - 2 && isSlidingToLast) {
                        // 加载更多
                        switch (type) {
                            case "all":
                                // Moves to the next full-list page; getData then asks the
                                // presenter for it.
                                page++;
                                getData();
                                break;
                            case "search":
                                pageSearch++;
                                break;
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A positive dy means the content moved toward the end of the list.
                if (dy > 0) {
                    // 大于0表示正在向上滑动
                    isSlidingToLast = true;
                } else {
                    // 小于等于0表示停止或向下滑动
                    isSlidingToLast = false;
                }
            }


        });
        // Only the close button acts here, and a tap elsewhere on a strip item is ignored. Every
        // patient in array with the same visitId is unticked, so a bean from a newer reloadList
        // still loses its tick. getVisitId() must not be null.
        selDiseaseAdapter.setOnItemClickListener((view, position) -> {
            if (view.getId() == R.id.close_btn) {
                for (PatientBean bean : array) {
                    if (bean.getVisitId().equals(diseaseSelList.get(position).getVisitId())) {
                        bean.setSelected(false);
                    }
                }
                // Removes by index; the position comes from the holder's layout position in the
                // strip.
                diseaseSelList.remove(position);
                selDiseaseAdapter.setList(diseaseSelList);
                diseaseAdapter.setList(array);
            }
        });

    }

    @Override
    public void showToast(String string) {
        ToastHelper.showToast(this, string);
    }

    @Override
    public void showDialog() {
        // The loading dialog is created once on first use and then shown again each time.
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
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
    public void finishActivity() {
        // Hands RESULT_OK with an empty Intent to the caller before closing.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void reloadDisease(ArrayList<PatientGroupDiseaseBean> diseaseBeans) {
        // Hides the patient list while disease groups are shown.
        recyclerView.setVisibility(View.GONE);
        this.diseaseBeans = diseaseBeans;
        adapter.setList(diseaseBeans);
    }

    @Override
    public void reloadList(ArrayList<PatientBean> array) {
        recyclerView.setVisibility(View.VISIBLE);
        // Only array is replaced. diseaseSelList keeps the beans picked before, and the new beans
        // carry whatever selected flags the presenter gave them.
        this.array = array;
        diseaseAdapter.setList(array);
    }

    /**
     * This screen needs no health, picture or recipe data; these callbacks exist only to satisfy
     * PatientInterface.
     */
    @Override
    public void reloadHealth(ArrayList<HealthBean> data) {

    }

    @Override
    public void reloadPicInfo(PictureFaceBean pictureFaceBean) {

    }

    @Override
    public void reloadPictureList(ArrayList<PictureFaceBean> list) {

    }

    @Override
    public void reloadRecipeList(ArrayList<RecipeBean> list) {

    }

    @Override
    public void onClick(View v) {
        // Turning the toggle off clears every flag and starts an empty list. Turning it on
        // rebuilds the list from array in display order, so duplicates cannot pile up: with three
        // patients and one picked, the result is all three, once each. diseaseSelList becomes a
        // new object, so selDiseaseAdapter.setList must point the strip at it.
        if (v.getId() == R.id.select_all) {
            if (selectAll) {
                selectAll = false;
                selectAllIV.setBackgroundResource(R.drawable.nim_img_select);
                diseaseSelList = new ArrayList<>();
                for (PatientBean bean : array) {
                    bean.setSelected(false);
                }
            } else {
                selectAll = true;
                selectAllIV.setBackgroundResource(R.drawable.nim_img_selected);
                diseaseSelList = new ArrayList<>();
                for (PatientBean bean : array) {
                    bean.setSelected(true);
                    diseaseSelList.add(bean);
                }
            }
            diseaseAdapter.setList(array);
            selDiseaseAdapter.setList(diseaseSelList);
        }
        if (v.getId() == R.id.bind_all) {
            // Copies each picked bean into a fastjson JSONArray and sends it with templateId to
            // shareQuestion. With nothing picked, an empty array is sent.
            JSONArray jsonArray = new JSONArray();
            for (PatientBean bean : diseaseSelList) {
                jsonArray.add(bean);
            }
            presenter.shareQuestion(templateId, jsonArray);
        }
    }

    /**
     * Row holder for the patient list. The whole row is clickable and reports its layout position
     * to the callback, and a null callback is ignored.
     */
    public static class PatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public NimRoundImageView imageView;
        public TextView titleTV, contentTV, ageTV;
        public ImageView imgSel;
        private OnItemClick onItemClick;

        public PatViewHolder(final View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            imgSel = itemView.findViewById(R.id.img_selected);
            imageView = itemView.findViewById(R.id.list_item_photo);
            imageView.setDrawCircle();
            titleTV = itemView.findViewById(R.id.list_item_name);
            ageTV = itemView.findViewById(R.id.list_item_age);
            contentTV = itemView.findViewById(R.id.list_item_mobile);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Holder for a picked-patient chip. The row and its close button call the same callback, and
     * the listener tells them apart by the view id.
     */
    public static class SelDiseaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView pat_name;
        public NimRoundImageView pat_head;
        public ImageView close_btn;
        private OnItemClick onItemClick;

        public SelDiseaseViewHolder(final View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);

            pat_head = itemView.findViewById(R.id.pat_head);
            pat_head.setDrawCircle();
            pat_name = itemView.findViewById(R.id.pat_name);
            close_btn = itemView.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Holder for a disease row; only contentTV is looked up, so imageView, titleTV and ageTV stay
     * null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public NimRoundImageView imageView;
        public TextView titleTV, contentTV, ageTV;
        private OnItemClick onItemClick;

        public MyViewHolder(final View itemView, OnItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            contentTV = itemView.findViewById(R.id.list_item_data);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Inner rather than static so it can read sw from the activity.
     */
    public class PatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<PatientBean> mList;
        private Context mContext;
        private OnItemClick onItemClickListener;


        //适配器的构造方法，参数自定义。这次我们传入需要适配的数据list以及上下文对象
        public PatListAdapter(Context context, ArrayList<PatientBean> list) {
            mContext = context;
            mList = list;
        }

        private void initView(final PatViewHolder holder, final PatientBean bean) {

            if (bean == null) {
                return;
            }
            // The avatar edge is 94 px on a 720 px wide screen, scaled linearly: with sw = 1080,
            // 1080 * 94 / 720 = 141 px.
            int width = sw * 94 / 720, height = sw * 94 / 720;
            if (bean.isSelected()) {
                holder.imgSel.setImageResource(R.drawable.set_inquiry_icon_selected);
            } else {
                holder.imgSel.setImageResource(R.drawable.set_inquiry_icon_default);
            }
            String headUrl = "";
            // Only an empty string is caught here; any other value, null included, goes to Glide
            // as is.
            if (!"".equals(bean.getPatientHeadUrl())) {
                headUrl = bean.getPatientHeadUrl();
            }
            Glide.with(mContext).load(headUrl).apply(new RequestOptions().override(width, height).centerCrop()).into(holder.imageView);
            String name = "";
            if (!TextUtils.isEmpty(bean.getVisitName())) {
                name = bean.getVisitName();
            }
            holder.titleTV.setText(name);
            String mobile = "";
            if (!"".equals(bean.getVisitMobile())) {
                mobile = bean.getVisitMobile();
            }
            String sex = bean.getVisitSex();
            // A switch on a String throws on null, so getVisitSex() must not be null. "1" gives a
            // male label, "2" a female label, and anything else "unknown", each followed by the
            // age.
            switch (sex) {
                case "1":
                    holder.ageTV.setText("男 " + bean.getVisitAge() + "岁");
                    break;
                case "2":
                    holder.ageTV.setText("女 " + bean.getVisitAge() + "岁");
                    break;
                default:
                    holder.ageTV.setText("未知 " + bean.getVisitAge() + "岁");
                    break;
            }
            holder.contentTV.setText(mobile);
        }

        //设置监听事件
        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            // Holders capture the listener when they are created, so it must be set before rows
            // are built. setListener runs in onCreate, before any data arrives.
            this.onItemClickListener = onItemClickListener;
        }


        //获取条目数量
        @Override
        public int getItemCount() {
            // Counts mList, whichever list the last setList passed in.
            return mList.size();
        }


        //将position位置与自定义的ViewHolder绑定，将position位置的数据显示到自定义的View上
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof PatViewHolder) {
                initView((PatViewHolder) holder, mList.get(position));
            }
        }


        //创建ViewHolder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.nim_list_item_patient_multi, parent, false);
            return new PatViewHolder(view, onItemClickListener);
        }

        public void setList(ArrayList<PatientBean> arrayList) {
            // Keeps the caller's list itself, not a copy, and redraws every row instead of
            // animating changes.
            mList = arrayList;
            this.notifyDataSetChanged();
        }

    }

    /**
     * Backs the horizontal strip of picked patients and sizes avatars the same way PatListAdapter
     * does.
     */
    public class SelDiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<PatientBean> mList;
        private Context mContext;
        private OnItemClick onItemClickListener;

        //适配器的构造方法，参数自定义。这次我们传入需要适配的数据list以及上下文对象
        public SelDiseaseAdapter(Context context, ArrayList<PatientBean> list) {
            mContext = context;
            mList = list;
        }

        private void initView(final PatientAskListActivity.SelDiseaseViewHolder holder, final PatientBean bean) {
            if (bean == null) {
                return;
            }
            int width = sw * 94 / 720, height = sw * 94 / 720;
            // The head URL goes to Glide unchecked, unlike in PatListAdapter.
            Glide.with(mContext).load(bean.getPatientHeadUrl()).apply(new RequestOptions().override(width, height).centerCrop()).into(holder.pat_head);
            holder.pat_name.setText(bean.getVisitName());
        }

        //设置监听事件
        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }


        //获取条目数量
        @Override
        public int getItemCount() {
            return mList.size();
        }


        //将position位置与自定义的ViewHolder绑定，将position位置的数据显示到自定义的View上
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof PatientAskListActivity.SelDiseaseViewHolder) {
                initView((PatientAskListActivity.SelDiseaseViewHolder) holder, mList.get(position));
            }
        }


        //创建ViewHolder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_patient_selected, parent, false);
            return new PatientAskListActivity.SelDiseaseViewHolder(view, onItemClickListener);
        }

        public void setList(ArrayList<PatientBean> arrayList) {
            mList = arrayList;
            this.notifyDataSetChanged();
        }

    }

    /**
     * Shows disease groups, with one text row per group holding its ICD name.
     */
    public class MyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<PatientGroupDiseaseBean> mList;
        private Context mContext;
        private OnItemClick onItemClickListener;

        //适配器的构造方法，参数自定义。这次我们传入需要适配的数据list以及上下文对象
        public MyListAdapter(Context context, ArrayList<PatientGroupDiseaseBean> list) {
            mContext = context;
            mList = list;
        }

        private void initView(final MyViewHolder holder, final PatientGroupDiseaseBean bean) {
            if (bean == null) {
                return;
            }
            int width = sw * 94 / 720, height = sw * 94 / 720;
            holder.contentTV.setText(bean.getIcdName());
        }

        //设置监听事件
        private void setOnItemClickListener(OnItemClick onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }


        //获取条目数量
        @Override
        public int getItemCount() {
            return mList.size();
        }


        //将position位置与自定义的ViewHolder绑定，将position位置的数据显示到自定义的View上
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof PatientAskListActivity.MyViewHolder) {
                initView((PatientAskListActivity.MyViewHolder) holder, mList.get(position));
            }
        }


        //创建ViewHolder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_select_data, parent, false);
            return new PatientAskListActivity.MyViewHolder(view, onItemClickListener);
        }

        public void setList(ArrayList<PatientGroupDiseaseBean> arrayList) {
            // Same contract as the other setList methods: the reference is stored and the full
            // list is redrawn.
            mList = arrayList;
            this.notifyDataSetChanged();
        }

    }

    //自定义一个接口， 实现条目的单击事件
    public interface OnItemClick {
        //单击事件
        void onItemClick(View v, int position);

    }
}
