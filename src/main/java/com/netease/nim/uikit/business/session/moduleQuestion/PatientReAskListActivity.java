/*
 * Shows patients for a follow-up consultation. On start it asks the presenter for disease groups
 * and shows them in an expandable list. Each group's patients load page by page when the group is
 * opened or scrolled to its end. Typing in the search bar requests matching patients into a
 * separate recycler list, which also pages on scroll. Requests go out through PatientPresenterImp
 * and replies come back through the WorkInterface.PatientInterface callbacks, mainly reloadDisease
 * and reloadList; since a reply carries no tag, the shared fields patType, page, pageReAskPat and
 * diseasePos, set by the request paths before calling the presenter, decide which list it fills.
 */
package com.netease.nim.uikit.business.session.moduleQuestion;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleQuestion.implement.PatientPresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.MyExpandableListAdapter;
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
 * 重新问诊列表
 */
public class PatientReAskListActivity extends AppCompatActivity implements WorkInterface.PatientInterface,
        View.OnClickListener {

    /**
     * Screen width in pixels, read once in initView; VisitListAdapter derives its avatar size from
     * it.
     */
    public int sw;

    // 输入框
    private NimSearchBar searchBar;

    // 左右列表
    private ConstraintLayout re_ask_pat_layout;
    private LinearLayout multiple_disease_pat;

    // 筛选按钮
    private TextView txtTV1, txtTV2;
    private LinearLayout iv1, iv2;
    private LinearLayout layout1, layout2;

    // 选择
    private LinearLayout askLL, recipeLL, visitLL;
    private LinearLayout askClickLL, recipeClickLL, visitClickLL;

    // 分组
    private ImageView createGroupIV;
    private ExpandableListView expandableListView;
    private VisitListAdapter visitListAdapter;
    private RecyclerView visitRecycler;
    private PatientAdapter patSelListAdapter;
    private RecyclerView patSelRecycler;


    private MyExpandableListAdapter myAdapter;

    /**
     * Loading dialog, created on the first showDialog and reused afterwards.
     */
    private Dialog myDialog;
    private PatientPresenterImp presenter;

    /**
     * Routes the next reply in reloadList: "1" fills the search list, "2" fills the patients of
     * the group at diseasePos. The request paths write it before calling the presenter, so it
     * holds the type of the latest such request.
     */
    private String patType = "1";
    /**
     * Page of the search results; reset to 1 on every text change and raised by one by
     * visitRecycler paging.
     */
    public int page = 1;
    /**
     * Page for group patient requests. It is reset to 1 when a group is expanded, and one counter
     * is shared by the group list, the selected list and every DiseaseAdapter row.
     */
    public int pageReAskPat = 1;
    public int index = 0;
    /**
     * Index into arrayGroup of the group last expanded or paged; reloadList writes the patient
     * reply into that group.
     */
    public int diseasePos = 0;
    private String keyWords = "";

    // 下拉刷新
    private SwipeRefreshLayout groupRefreshLayout, patRefreshLayout;
    /**
     * Starts empty and is handed to myAdapter; reloadDisease later swaps in the presenter's list,
     * so group positions always refer to the latest reply.
     */
    private ArrayList<PatientGroupDiseaseBean> arrayGroup;
    private ArrayList<PatientGroupDiseaseBean> array;

    /**
     * Search results; reloadList replaces it on page 1 and appends to it on later pages.
     */
    private ArrayList<PatientBean> visitList;

    private ArrayList<PatientBean> arrayPatSel;

    private String groupID;
    private String visitId = "";
    private String inquiryPurpose = "1";
    private String id_2;
    private final static int ADD = 1;
    private final static int ADDDIS = 2, UPDATEDIS = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_patient_list_re_ask);
        initHead();
        initView();
        setListener();
        getDataDisease();
    }

    /**
     * Forces patType to "1" so the reply lands in the search list, then requests the current page
     * for the keyword; the third argument is passed as "2" unchanged.
     */
    private void getData(String keyword) {
        patType = "1";
        presenter.getPatient(page, keyword, "2");
    }

    /**
     * The reply comes back through reloadDisease, which fills the expandable group list.
     */
    private void getDataDisease() {
        // 多病种获取全部
        presenter.getDiseaseGroup("1", "");
    }

    /**
     * The back arrow finishes without setting a result, unlike finishActivity, which reports
     * RESULT_OK.
     */
    private void initHead() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.head_layout);
        TextView titleTV = (TextView) layout.findViewById(R.id.head_top_title);
        titleTV.setText("患者管理");
        ImageView backIV = (ImageView) layout.findViewById(R.id.head_top_image);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Must run before setListener and getDataDisease, because those use the presenter, adapters
     * and views created here.
     */
    private void initView() {

        sw = getResources().getDisplayMetrics().widthPixels;
        // The presenter is given this activity as its view, so its replies arrive through the
        // interface methods below.
        presenter = new PatientPresenterImp(this);

        // 搜索
        searchBar = (NimSearchBar) findViewById(R.id.search_bar);
        searchBar.setLayoutStyle(R.drawable.shape_search_bar_style);

        // 病组
        expandableListView = (ExpandableListView) findViewById(R.id.re_ask_pat_list_view);
        arrayGroup = new ArrayList<>();
        myAdapter = new MyExpandableListAdapter(arrayGroup, this);
        expandableListView.setAdapter(myAdapter);
        // Clearing the default indicator leaves the row's own img_arrow, which the group click
        // handler swaps between left and down icons.
        expandableListView.setGroupIndicator(null);

        // 已选择
        patSelRecycler = findViewById(R.id.selected_pat_recycler);
        patSelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        arrayPatSel = new ArrayList<>();
        patSelListAdapter = new PatientAdapter(getContext(), arrayPatSel);
        patSelRecycler.setAdapter(patSelListAdapter);
        patSelRecycler.setItemAnimator(new DefaultItemAnimator());

        // 搜索
        visitRecycler = findViewById(R.id.search_pat_recycler);
        visitRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        visitList = new ArrayList<>();
        visitListAdapter = new VisitListAdapter(getContext(), visitList);
        visitRecycler.setAdapter(visitListAdapter);
        visitRecycler.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Wires the search bar, the group list and the paging listeners; every request made here
     * writes the shared paging fields first so that reloadList can route the reply.
     */
    private void setListener() {
        // 输入框
        searchBar.setOnEditTextDataChanged(new NimSearchBar.OnEditTextDataChanged() {
            @Override
            public void onTextChanged() {
                // A new keyword restarts at page 1 so that reloadList replaces the search list
                // instead of appending to it.
                page = 1;
                keyWords = searchBar.getRequestKey();
                getData(keyWords);
            }

            @Override
            public void onTextIsEmpty() {
            }
        });

        // 搜索患者
        visitListAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position, int id) {
            }
        });

        // 分组取列表
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Branches on the id of the clicked view: the selection icon toggles the group's
                // selection status, and any other view expands or collapses the group.
                if (v.getId() == R.id.img_selected) {
                    ImageView img = (ImageView) v.findViewById(R.id.img_selected);
                    String status = arrayGroup.get(groupPosition).getSelectedStatus();
                    // Example: a status of "0" or "2" becomes "1" with the selected icon, "1"
                    // becomes "0" with the default icon, and any other value is left alone.
                    switch (status) {
                        case "0":
                        case "2":
                            arrayGroup.get(groupPosition).setSelectedStatus("1");
                            img.setImageResource(R.drawable.set_inquiry_icon_selected);
                            break;
                        case "1":
                            arrayGroup.get(groupPosition).setSelectedStatus("0");
                            img.setImageResource(R.drawable.set_inquiry_icon_default);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Collapsing only updates the arrow and sends no request; the patients already
                    // loaded stay in the bean.
                    ImageView img_arrow = (ImageView) v.findViewById(R.id.img_arrow);
                    if (parent.isGroupExpanded(groupPosition)) { //判断组是否展开
                        parent.collapseGroup(groupPosition); //收缩
                        img_arrow.setImageResource(R.drawable.icon_arrow_left);
                    } else {
                        // Resets paging and remembers which group the coming reply and later
                        // scroll-paging belong to.
                        pageReAskPat = 1;
                        diseasePos = groupPosition;
                        // The group is not expanded here; reloadList calls expandGroup when the
                        // page-1 reply for diseasePos arrives.
                        img_arrow.setImageResource(R.drawable.icon_arrow_down);
                        patType = "2";
                        presenter.getPatList(arrayGroup.get(groupPosition).getIcdId(), pageReAskPat + "");
                    }
                }


                // Returning true consumes the click, so ExpandableListView does not toggle the
                // group by itself on top of the handling above.
                return true;
            }
        });

        // 前端选择
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Toggles the tapped patient's selected flag and swaps its icon in place.
                ImageView frontImg = (ImageView) v.findViewById(R.id.img_selected);
                if (arrayGroup.get(groupPosition).getPatientList().get(childPosition).isSelected()) {
                    arrayGroup.get(groupPosition).getPatientList().get(childPosition).setSelected(false);
                    frontImg.setImageResource(R.drawable.set_inquiry_icon_default);
                    // Deselecting a patient sets the group's status to "2", which the group icon
                    // toggle treats like "0"; the adapter is then refreshed so the group row
                    // redraws.
                    arrayGroup.get(groupPosition).setSelectedStatus("2");
                    myAdapter.setList(arrayGroup);
                } else {
                    arrayGroup.get(groupPosition).getPatientList().get(childPosition).setSelected(true);
                    // Selecting changes only the patient flag and icon; the group status and the
                    // adapter stay untouched.
                    frontImg.setImageResource(R.drawable.set_inquiry_icon_selected);
                }

                // Returning true marks the child click as handled.
                return true;
            }
        });

        // 前端自身的list
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loads the next page for the group at diseasePos once scrolling stops with
                    // the very last row showing, while that group is open. With 20 rows, that
                    // means position 19 is visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1
                            && expandableListView.isGroupExpanded(diseasePos)) {
                        pageReAskPat++;
                        patType = "2";
                        presenter.getPatList(arrayGroup.get(diseasePos).getIcdId(), pageReAskPat + "");
                    }
                }
            }

            public boolean isLast = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isLast = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });

        // 搜索患者分页
        visitRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the latest onScrolled call: true only when dy was positive, so an idle
            // state after an upward scroll loads nothing.
            public boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 和滑动到某个位置是同个道理，有两个必要条件
                    int lastVisiblePosition = manager.findLastVisibleItemPosition();
                    // Loads when the last visible row is within the final two. With 20 items, a
                    // last visible position of 18 or 19 passes and 17 does not.
                    if (lastVisiblePosition >= manager.getItemCount() - 2) {
                        if (isSlidingToLast) {
                            // The page is raised before getData, which sends it; getData sets
                            // patType to "1" again as well.
                            page++;
                            patType = "1";
                            getData(keyWords);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) { // 大于0表示正在向下滑动
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

            }
        });

        patSelListAdapter.setOnItemClickListener(new OnItemClick() {
            @Override
            public void onItemClick(View view, int position, int id) {
            }
        });


        // 取已选择患者
        patSelRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 和滑动到某个位置是同个道理，有两个必要条件
                    int lastVisiblePosition = manager.findLastVisibleItemPosition();
                    if (lastVisiblePosition >= manager.getItemCount() - 2) {
                        if (isSlidingToLast) {
                            // Pages the selected list through the shared pageReAskPat and an empty
                            // group id, tagging the request with patType "3".
                            pageReAskPat++;
                            patType = "3";
                            presenter.getPatList("", pageReAskPat + "");
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) { // 大于0表示正在向下滑动
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

            }
        });

    }


    /**
     * Item callback used by all the adapters here; every view holder shown passes 3 as the id
     * argument.
     */
    public interface OnItemClick {
        void onItemClick(View view, int position, int id);
    }


    /**
     * *************************************** Adapter ************************************************
     */


    // 全部候选病种
    public class DiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<PatientGroupDiseaseBean> mList;
        private OnItemClick onItemClickListener;

        /**
         * Keeps the caller's list reference rather than a copy, so changes to the beans show on
         * the next bind or setList.
         */
        public DiseaseAdapter(Context context, ArrayList<PatientGroupDiseaseBean> list) {
            mContext = context;
            mList = list;
        }

        /**
         * Must be set before rows are created, because onCreateViewHolder hands the current
         * listener to each new holder and existing holders keep the old one.
         */
        private void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof DiseaseViewHolder) {
                initView((DiseaseViewHolder) viewHolder, mList.get(i), i);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_exlist_group, viewGroup, false);
            return new DiseaseViewHolder(view, onItemClickListener);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Binds one disease row: its name and count, open or closed state from the bean, and a
         * nested patient list with its own scroll paging.
         */
        private void initView(DiseaseViewHolder priceViewHolder, final PatientGroupDiseaseBean bean, final int pos) {
            if (bean == null) {
                return;
            }
            priceViewHolder.diseaseNameTV.setText(bean.getIcdName());
            priceViewHolder.patNumTV.setText(bean.getRowCount());
            // Expanded state comes from the bean, not from the holder, so a recycled row shows the
            // state of the bean it is now bound to.
            if (bean.isExpanded()) {
                priceViewHolder.patRecycler.setVisibility(View.VISIBLE);
                priceViewHolder.imgArrow.setImageResource(R.drawable.icon_arrow_down);
            } else {
                // 收起
                priceViewHolder.patRecycler.setVisibility(View.GONE);
                priceViewHolder.imgArrow.setImageResource(R.drawable.icon_arrow_left);
            }

            // A non-null patient list is shared with the row, so the nested adapter shows the
            // bean's own list; a null list is replaced by a new empty one.
            if (bean.getPatientList() != null && bean.getPatientList().size() >= 0) {
                priceViewHolder.arrayPat = bean.getPatientList();
            } else {
                priceViewHolder.arrayPat = new ArrayList<>();
            }

            // Each bind gives the nested list a fresh layout manager and a fresh PatientAdapter
            // over arrayPat.
            priceViewHolder.patRecycler.setLayoutManager(new LinearLayoutManager(PatientReAskListActivity.this));
            priceViewHolder.patientAdapter = new PatientAdapter(getContext(), priceViewHolder.arrayPat);
            priceViewHolder.patRecycler.setAdapter(priceViewHolder.patientAdapter);
            priceViewHolder.patRecycler.setItemAnimator(new DefaultItemAnimator());
            priceViewHolder.patientAdapter.setList(priceViewHolder.arrayPat);

            priceViewHolder.patientAdapter.setOnItemClickListener(new OnItemClick() {
                @Override
                public void onItemClick(View view, int position, int id) {

                }
            });

            // Nested paging raises the shared pageReAskPat and requests the next page for this
            // row's disease id using the same idle-and-downward rule as the top lists.
            priceViewHolder.patRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public boolean isSlidingToLast = false;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 和滑动到某个位置是同个道理，有两个必要条件
                        int lastVisiblePosition = manager.findLastVisibleItemPosition();
                        if (lastVisiblePosition >= manager.getItemCount() - 2) {
                            if (isSlidingToLast) {
                                pageReAskPat++;
                                presenter.getPatList(bean.getIcdId(), pageReAskPat + "");
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) { // 大于0表示正在向下滑动
                        isSlidingToLast = true;
                    } else {
                        isSlidingToLast = false;
                    }

                }
            });

        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void setList(ArrayList<PatientGroupDiseaseBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    // viewholder
    public static class DiseaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        public LinearLayout diseaseLL;
        public ImageView imgArrow;
        public TextView diseaseNameTV, patNumTV;
        public RecyclerView patRecycler;
        public PatientAdapter patientAdapter;

        /**
         * Public flag on the holder; the binding above reads bean.isExpanded() instead of this
         * field.
         */
        public boolean isExpanded;
        private ArrayList<PatientBean> arrayPat;

        public DiseaseViewHolder(View itemView, OnItemClick onItemClickListener) {
            super(itemView);
            onItemClick = onItemClickListener;
            diseaseLL = (LinearLayout) itemView.findViewById(R.id.disease_layout);
            imgArrow = (ImageView) itemView.findViewById(R.id.img_arrow);
            diseaseNameTV = (TextView) itemView.findViewById(R.id.tv_group_name);
            patNumTV = (TextView) itemView.findViewById(R.id.pat_num);
            patRecycler = (RecyclerView) itemView.findViewById(R.id.pat_recycler);
            // Only the disease header area reports clicks; the nested patient list handles its own
            // touches.
            diseaseLL.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                // A negative position (RecyclerView.NO_POSITION) means the holder is not laid out,
                // so the click is ignored.
                if (getLayoutPosition() >= 0) {
                    onItemClick.onItemClick(view, getLayoutPosition(), 3);
                }
            }
        }
    }

    // 患者列表
    public class PatientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<PatientBean> mList;
        private OnItemClick onItemClickListener;

        public PatientAdapter(Context context, ArrayList<PatientBean> list) {
            mContext = context;
            mList = list;
        }

        private void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof PatientViewHolder) {
                initView((PatientViewHolder) viewHolder, mList.get(i));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_patient, viewGroup, false);
            return new PatientViewHolder(view, onItemClickListener);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Binds one patient row: avatar from getVisitHeadUrl, then name, sex with age, and mobile
         * number.
         */
        private void initView(PatientViewHolder priceViewHolder, final PatientBean bean) {
            if (bean == null) {
                return;
            }
            // Avatar side is 118/720 of the screen width in integer math. On a 1080-pixel-wide
            // screen, 1080 * 118 / 720 = 177 pixels.
            final int h = mContext.getResources().getDisplayMetrics().widthPixels * 118 / 720;

            // Glide loads the image resized to a square of side h and center-cropped into the
            // round image view.
            Glide.with(mContext).load(bean.getVisitHeadUrl())
                    .apply(new RequestOptions().override(h, h).centerCrop())
                    .into(priceViewHolder.img_icon);
            priceViewHolder.tv_name.setText(bean.getVisitName());
            // Shows the sex string, a space, the age and the suffix 岁.
            priceViewHolder.tv_sex.setText(bean.getVisitSexStr() + " " + bean.getVisitAge() + "岁");
            priceViewHolder.tv_mobile.setText(bean.getVisitMobile());

        }

        /**
         * Swaps in a new list reference and redraws every row.
         */
        public void setList(ArrayList<PatientBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }


    // viewholder
    public static class PatientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        public NimRoundImageView img_icon;
        public TextView tv_sex, tv_mobile, tv_name;

        /**
         * Keeps the listener passed in at creation time; later calls to the adapter's setter do
         * not reach this holder.
         */
        public PatientViewHolder(View itemView, OnItemClick onItemClickListener) {
            super(itemView);
            onItemClick = onItemClickListener;
            tv_name = (TextView) itemView.findViewById(R.id.list_item_name);
            tv_sex = (TextView) itemView.findViewById(R.id.list_item_age);
            tv_mobile = (TextView) itemView.findViewById(R.id.list_item_mobile);
            img_icon = (NimRoundImageView) itemView.findViewById(R.id.list_item_photo);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                // A negative position (RecyclerView.NO_POSITION) means the holder is detached, so
                // no callback is made.
                if (getLayoutPosition() >= 0) {
                    onItemClick.onItemClick(view, getLayoutPosition(), 3);
                }
            }
        }
    }


    // 搜索患者
    public class VisitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;

        private ArrayList<PatientBean> mList;

        private OnItemClick onItemClickListener;

        /**
         * Holds the activity's visitList reference; reloadList passes in a replacement through
         * setList when page 1 arrives.
         */
        public VisitListAdapter(Context context, ArrayList<PatientBean> visitList) {
            mContext = context;
            mList = visitList;

        }

        private void setOnItemClickListener(OnItemClick listener) {
            this.onItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof VisitRecordViewHolder) {
                initView((VisitRecordViewHolder) viewHolder, mList.get(i));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_patient, viewGroup, false);
            return new VisitRecordViewHolder(view, onItemClickListener);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Binds one search result. The avatar comes from getPatientHeadUrl, while the name, age
         * and mobile come from the visit fields.
         */
        private void initView(VisitRecordViewHolder priceViewHolder, final PatientBean patientBean) {
            if (patientBean == null) {
                return;
            }
            // Same size rule as PatientAdapter but uses the cached sw: with sw = 720 the avatar is
            // 118 pixels square.
            final int h = sw * 118 / 720;

            Glide.with(mContext).load(patientBean.getPatientHeadUrl())
                    .apply(new RequestOptions().override(h, h).centerCrop())
                    .into(priceViewHolder.visitHeadIV);
            priceViewHolder.visitNameTV.setText(patientBean.getVisitName());
            priceViewHolder.visitAgeTV.setText(patientBean.getVisitSexStr() + " " + patientBean.getVisitAge() + "岁");
            priceViewHolder.visitMobileTV.setText(patientBean.getVisitMobile());
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void setList(ArrayList<PatientBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }


    // 患者
    public static class VisitRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClick onItemClick;
        public NimRoundImageView visitHeadIV;
        private TextView visitNameTV, visitAgeTV, visitMobileTV;

        public VisitRecordViewHolder(View itemView, OnItemClick onItemClickListener) {
            super(itemView);
            onItemClick = onItemClickListener;
            // The whole row is clickable and routes to onClick below.
            itemView.setOnClickListener(this);
            visitHeadIV = (NimRoundImageView) itemView.findViewById(R.id.list_item_photo);
            visitNameTV = (TextView) itemView.findViewById(R.id.list_item_name);
            visitAgeTV = (TextView) itemView.findViewById(R.id.list_item_age);
            visitMobileTV = (TextView) itemView.findViewById(R.id.list_item_mobile);
        }

        @Override
        public void onClick(View view) {
            if (onItemClick != null) {
                // Reports the layout position with id 3; unlike the other holders, there is no
                // check for a negative position.
                onItemClick.onItemClick(view, getLayoutPosition(), 3);
            }
        }
    }

    // 取患者列表
    @Override
    public void reloadList(ArrayList<PatientBean> list) {
        // 搜索
        if (patType.equals("1")) {
            // The first search page replaces visitList with the reply's list, so later pages
            // append into that same list object.
            if (page == 1) {
                visitList = list;
                visitListAdapter.setList(list);

            }
            // Later pages append each result to visitList and rebind the adapter to it.
            if (page > 1) {
                for (PatientBean bean : list) {
                    visitList.add(bean);
                }
                visitListAdapter.setList(visitList);

            }
        }

        // 取复诊列表
        if (patType.equals("2")) {
            // The first page of a group becomes that group's patient list. The group is then
            // expanded, which completes the expand started in the group click handler.
            if (pageReAskPat == 1) {
                arrayGroup.get(diseasePos).setPatientList(list);
                myAdapter.setList(arrayGroup);
                expandableListView.expandGroup(diseasePos);
            }
            // Later pages append to the existing patient list of the group at diseasePos. Its list
            // must already be set by an earlier page-1 reply.
            if (pageReAskPat > 1) {
                for (PatientBean bean : list) {
                    arrayGroup.get(diseasePos).getPatientList().add(bean);
                }
                myAdapter.setList(arrayGroup);
            }
        }
    }

    /**
     * Replaces the whole group list; any selection state or patients loaded on the old beans are
     * dropped with it.
     */
    @Override
    public void reloadDisease(ArrayList<PatientGroupDiseaseBean> list) {
        arrayGroup = list;
        myAdapter.setList(arrayGroup);
    }

    @Override
    public void reloadPicInfo(PictureFaceBean bean) {

    }

    /**
     * Shows the loading dialog, creating it only on the first call.
     */
    @Override
    public void showDialog() {
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();
    }

    /**
     * Does nothing if showDialog was never called.
     */
    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(this, msg);
    }

    /**
     * Returns the activity itself, which the adapters also use as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Reports RESULT_OK with an empty Intent to the caller, then closes the screen.
     */
    @Override
    public void finishActivity() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Adds nothing beyond the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void reloadRecipeList(ArrayList<RecipeBean> list) {

    }

    @Override
    public void reloadHealth(ArrayList<HealthBean> list) {

    }

    @Override
    public void reloadPictureList(ArrayList<PictureFaceBean> list) {

    }

    @Override
    public void onClick(View view) {
        // No view id has a case, so every click falls to default and does nothing.
        switch (view.getId()) {

            default:
                break;
        }
    }
}
