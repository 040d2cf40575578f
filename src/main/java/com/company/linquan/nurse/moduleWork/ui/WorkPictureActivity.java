/*
 * Shows a patient evaluation screen with a header count, a row of score-category tags and a paged
 * vertical list of evaluations with star ratings. onCreate wires the views and an
 * EvaluatePresenter, then getData makes the first presenter request, and results come back through
 * the PictureEvaluateView callbacks. showPictureEvaluate builds the six tags from the returned
 * counts and at once requests page 1 for the all-scores tag. showPictureEvaluates then replaces or
 * appends rows depending on pageIndex. Tag clicks and scrolling near the end of the list issue
 * further requests, and all of them share pageIndex, evaluateScore and the loading flag, which
 * keeps scroll-triggered loads from overlapping.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.bean.PictureEvaluateBean;
import com.company.linquan.nurse.http.JSONPictureEvaluate;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;
import com.company.linquan.nurse.view.RoundImageView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;

import config.PrefKeys;
import nurse.home.PictureEvaluateView;
import app.presenter.EvaluatePresenter;
import nurse.view.DialogUtil;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

/**
 * Description：图文评价界面
 */
public class WorkPictureActivity extends BaseActivity implements PictureEvaluateView, View.OnClickListener {

    /**
     * Rows shown by pictureAdapter; after the first page arrives this field and the adapter both
     * refer to the list the presenter passed in, so later pages are appended to that same list.
     */
    public ArrayList<PictureEvaluateBean> pictures = new ArrayList<>();
    /**
     * Category tags shown by typeAdapter; the click listener reads this field by position, so it
     * must stay the same list last handed to typeAdapter.setList.
     */
    public ArrayList<PictureEvaluateBean> typeList = new ArrayList<>();
    public PictureEvaluateAdapter pictureAdapter;
    public EvaluateTypeAdapter typeAdapter;
    public RecyclerView pictureRecycler;
    public RecyclerView typeRecycler;  //分类标签
    public TextView evaluateCountText;

    public EvaluatePresenter presenter;    //评论presenter
    /**
     * Read from the "businessType" intent extra in getData; it is null if the extra is absent,
     * since getStringExtra returns null for a missing key.
     */
    public String businessType = "";
    /**
     * Score filter sent with every list request: "" for the all tag, otherwise one of "10", "8",
     * "6", "4" or "2" taken from the selected tag.
     */
    public String evaluateScore = "";
    /**
     * One-based page number; reset to 1 whenever a new filter is chosen and incremented only by
     * the scroll listener.
     */
    public int pageIndex = 1;
    /**
     * True from a list request until showPictureEvaluates or dismissDialog runs; while true the
     * scroll listener will not request another page.
     */
    private boolean loading = false;
    public LinearLayout emptyLayout;
    public Dialog loadingDialog;
    /**
     * Screen width in pixels, read once in initView and used to size avatar images.
     */
    public int screenWidth;

    /**
     * Order matters: initView creates the presenter and both adapters that setListener and getData
     * use, so it must run before them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_work_picture);
        initHead();
        initView();
        setListener();
        getData();
    }

    //展示评论列表，第一页替换，后续页追加
    @Override
    public void showPictureEvaluates(ArrayList<PictureEvaluateBean> data) {
        // Clearing the flag here lets the next scroll near the end request the following page.
        loading = false;
        // Page 1 replaces the rows and decides the empty view; the empty view is only touched for
        // page 1, so it keeps its state while later pages are appended.
        if (pageIndex == 1) {
            if (data.size() <= 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
            // The adapter and this field now hold the same list object, which is why appending
            // below followed by setList shows the new rows.
            pictures = data;
            pictureAdapter.setList(pictures);
        }
        // An empty later page leaves the rows unchanged while pageIndex keeps its incremented
        // value, so the next qualifying scroll asks for the page after it.
        if (pageIndex > 1) {
            for (PictureEvaluateBean bean : data) {
                pictures.add(bean);
            }
            pictureAdapter.setList(pictures);
        }
    }

    @Override
    public void dismissDialog() {
        // Also clears the loading flag, so a request that ends without delivering rows does not
        // block later scroll loads.
        loading = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
    }


    //展示各类型评论数量
    @Override
    public void showPictureEvaluate(JSONPictureEvaluate data) {
        // The total row count is shown both in this header and as the count on the all tag.
        evaluateCountText.setText("患者评价(" + data.getRowCount() + ")");
        // A fresh list is built each time; it is handed to typeAdapter.setList below, so the field
        // and the adapter stay on the same object.
        typeList = new ArrayList<>();
        PictureEvaluateBean evaluateBean = new PictureEvaluateBean();
        evaluateBean.setTypeName("全部");
        evaluateBean.setTypeCount(data.getRowCount());
        // An empty score means no score filter, matching the initial value of evaluateScore.
        evaluateBean.setScore("");
        evaluateBean.setSelected(true);
        PictureEvaluateBean evaluateBean1 = new PictureEvaluateBean();
        evaluateBean1.setTypeName("非常满意");
        evaluateBean1.setTypeCount(data.getVerySatisfied());
        // Score strings "10", "8", "6", "4" and "2" are the same values bindItem maps to five,
        // four, three, two and one yellow stars.
        evaluateBean1.setScore("10");
        PictureEvaluateBean evaluateBean2 = new PictureEvaluateBean();
        evaluateBean2.setTypeName("满意");
        evaluateBean2.setTypeCount(data.getSatisfied());
        evaluateBean2.setScore("8");
        PictureEvaluateBean evaluateBean3 = new PictureEvaluateBean();
        evaluateBean3.setTypeName("一般");
        evaluateBean3.setTypeCount(data.getCommonly());
        evaluateBean3.setScore("6");
        PictureEvaluateBean evaluateBean4 = new PictureEvaluateBean();
        evaluateBean4.setTypeName("差");
        evaluateBean4.setTypeCount(data.getPoor());
        evaluateBean4.setScore("4");
        PictureEvaluateBean evaluateBean5 = new PictureEvaluateBean();
        evaluateBean5.setTypeName("非常差");
        evaluateBean5.setTypeCount(data.getVeryPoor());
        evaluateBean5.setScore("2");
        typeList.add(evaluateBean);
        typeList.add(evaluateBean1);
        typeList.add(evaluateBean2);
        typeList.add(evaluateBean3);
        typeList.add(evaluateBean4);
        typeList.add(evaluateBean5);
        typeAdapter.setList(typeList);
        // After the counts arrive the filter is reset to the all tag (index 0, score "") and page
        // 1 is requested, so the list always starts unfiltered.
        pageIndex = 1;
        evaluateScore = typeList.get(0).getScore();
        // Set before the request so a scroll event cannot start a second load while this one is
        // pending.
        loading = true;
        presenter.loadEvaluations("2", businessType, evaluateScore, pageIndex);
    }


    /**
     * 关闭页面，并返回结果
     */
    @Override
    public void finishActivity() {
        // Unlike the back image in initHead, which finishes without a result, this path returns
        // RESULT_OK to the caller.
        setResult(RESULT_OK, new Intent());
        finish();
    }


    public final void getData() {
        businessType = getIntent().getStringExtra("businessType");
        // First request uses "1" as the first argument with an empty score and page 1; every later
        // list request in this class passes "2".
        presenter.loadEvaluations("1", businessType, evaluateScore, pageIndex);
    }

    //初始化头
    public final void initHead() {
        RelativeLayout headLayout = findViewById(R.id.layout_head);
        ((MyTextView) headLayout.findViewById(R.id.head_top_title)).setText("评价记录");
        // The back image finishes the activity without calling setResult.
        ImageView imageView = headLayout.findViewById(R.id.head_top_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initView() {
        // Stores MODULE_WORK under CURRENT_MODULE in the PREFS_NAME preferences each time the view
        // is set up.
        SpUtil.putString(getContext(), PrefKeys.PREFS_NAME, PrefKeys.CURRENT_MODULE, PrefKeys.MODULE_WORK);
        presenter = new EvaluatePresenter(this);
        // Read before the adapters are built, since bindItem sizes avatars from this value.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        emptyLayout = findViewById(R.id.no_layout2);
        // Hidden until the first page arrives; showPictureEvaluates makes it visible only when
        // page 1 is empty.
        emptyLayout.setVisibility(View.GONE);
        ConstraintLayout evaluateRefresh = findViewById(R.id.work_evaluate_refresh);
        evaluateCountText = findViewById(R.id.evaluate_num);
        typeRecycler = findViewById(R.id.evaluate_type_recycler);
        // Flexbox in ROW direction lays the tags out left to right and wraps them onto new lines
        // when the row is full.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        typeRecycler.setLayoutManager(flexboxLayoutManager);
        // Starts with the empty typeList; the tags appear when showPictureEvaluate supplies the
        // real list.
        typeAdapter = new EvaluateTypeAdapter(this, typeList);
        typeRecycler.setAdapter(typeAdapter);

        pictureRecycler = findViewById(R.id.work_picture_evaluate_recycler);
        pictureRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pictureAdapter = new PictureEvaluateAdapter(getContext(), pictures);
        pictureRecycler.setAdapter(pictureAdapter);
        pictureRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    public final void setListener() {
        pictureRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records only the direction of the most recent onScrolled call, so a final upward or
            // zero step cancels a pending load.
            public boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast works because initView installs a LinearLayoutManager on this recycler.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Loads the next page only when scrolling has stopped, the last visible row is
                // within the final two rows, the last scroll step moved down and no list request
                // is pending. For example,
                // with 20 rows loaded, a last visible index of 18 or 19 triggers page pageIndex +
                // 1. The cast assumes the LinearLayoutManager set in initView.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2 && scrolledDown && !loading) {
                        pageIndex++;
                        loading = true;
                        presenter.loadEvaluations("2", businessType, evaluateScore, pageIndex);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 counts as not scrolling down.
                if (dy > 0) {
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
            }
        });
        // Must be registered before any tag holder is created, because each holder copies the
        // adapter's listener when it is built and does not check it for null when clicked.
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //选择类型后，更定页码为1，更换typelist当中选中的位置
                for (PictureEvaluateBean bean : typeList) {
                    // Only one tag is selected at a time: all are cleared, then the clicked one is
                    // marked, and setList redraws every tag with its new style.
                    bean.setSelected(false);
                }
                typeList.get(position).setSelected(true);
                typeAdapter.setList(typeList);
                pageIndex = 1;
                evaluateScore = typeList.get(position).getScore();
                // A filter change always requests a new page 1 without checking the flag, and its
                // result replaces the rows.
                loading = true;
                presenter.loadEvaluations("2", businessType, evaluateScore, pageIndex);
            }
        });
    }


    @Override
    public void showDialog() {
        // The dialog is created once and reused, so dismissDialog and later calls to showDialog
        // act on the same instance.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public Context getContext() {
        // The activity serves as its own Context for preferences, the adapters and Glide.
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * Adapter for evaluation rows; it is an inner class so bindItem can read the activity's
     * screenWidth and getResources.
     */
    public class PictureEvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<PictureEvaluateBean> items;
        public OnItemClickListener itemClickListener;

        public PictureEvaluateAdapter(Context context, ArrayList<PictureEvaluateBean> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Swaps in the given list by reference and redraws every row; it does not copy the list.
         */
        public void setList(ArrayList<PictureEvaluateBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_picture_evaluate, viewGroup, false);
            // Each holder keeps the listener this adapter has when the holder is created; the
            // holder ignores clicks while that listener is null.
            return new PictureEvaluateHolder(view, itemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Every holder this adapter creates is a PictureEvaluateHolder, so this check always
            // passes for its own views.
            if (viewHolder instanceof PictureEvaluateHolder) {
                PictureEvaluateHolder pictureEvaluateHolder = (PictureEvaluateHolder) viewHolder;
                PictureEvaluateBean pictureEvaluateBean = items.get(position);
                bindItem(pictureEvaluateHolder, pictureEvaluateBean);
            }
        }

        public final void bindItem(PictureEvaluateHolder viewHolder, PictureEvaluateBean pictureEvaluateBean) {
            // A null entry leaves the recycled holder showing whatever it was last bound to.
            if (pictureEvaluateBean == null) {
                return;
            }

            // Avatar side is 94 / 720 of the screen width using integer arithmetic, for example
            // 1080 px gives 1080 * 94 / 720 = 141 px, and 720 px gives 94 px.
            int width = screenWidth * 94 / 720;
            int height = screenWidth * 94 / 720;
            // Glide loads the image at that square size and center-crops it to fill the square.
            Glide.with(context)
                    .load(pictureEvaluateBean.getPatientHeadUrl())
                    .apply(new RequestOptions().override(width, height).centerCrop())
                    .into(viewHolder.avatarImage);
            viewHolder.nameText.setText(pictureEvaluateBean.getPatientName());
            viewHolder.timeText.setText(pictureEvaluateBean.getCreateTime());
            viewHolder.contentText.setText(pictureEvaluateBean.getContent());
            // Yellow star count follows the score string: "10" gives 5, "8" gives 4, "6" gives 3,
            // "4" gives 2, "2" gives 1 and "0" gives none. All five stars are set in each case
            // because holders are reused between rows.
            switch (pictureEvaluateBean.getScore()) {
                case "10":
                    viewHolder.star1Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star2Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star3Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star4Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star5Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    break;
                case "8":
                    viewHolder.star1Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star2Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star3Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star4Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star5Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    break;
                case "6":
                    viewHolder.star1Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star2Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star3Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star4Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    viewHolder.star5Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    break;
                case "4":
                    viewHolder.star1Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star2Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star3Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    viewHolder.star4Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    viewHolder.star5Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    break;
                case "2":
                    viewHolder.star1Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_yellow));
                    viewHolder.star2Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    viewHolder.star3Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    viewHolder.star4Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    viewHolder.star5Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    break;
                case "0":
                    viewHolder.star1Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    viewHolder.star2Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    viewHolder.star3Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    viewHolder.star4Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    viewHolder.star5Image.setImageDrawable(getResources().getDrawable(R.mipmap.icon_star_grey));
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    //评论分类列表
    public class EvaluateTypeAdapter extends RecyclerView.Adapter<EvaluateTypeAdapter.EvaluateTypeHolder> {
        public Context context;
        public ArrayList<PictureEvaluateBean> items;
        public OnItemClickListener itemClickListener;

        public EvaluateTypeAdapter(Context context, ArrayList<PictureEvaluateBean> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Replaces the tag list by reference and redraws all tags, which is how a new selection is
         * shown.
         */
        public void setList(ArrayList<PictureEvaluateBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public EvaluateTypeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_evaluate_type, viewGroup, false);
            return new EvaluateTypeHolder(view, itemClickListener);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull EvaluateTypeHolder holder, int position) {
            // Unselected colors and background are applied first on every bind, so a recycled
            // holder that last showed the selected tag does not keep the blue style.
            holder.titleText.setTextColor(getResources().getColor(R.color.color_black_1a1a1a));
            holder.dataText.setTextColor(getResources().getColor(R.color.color_black_1a1a1a));
            holder.titleText.setText(items.get(position).getTypeName());
            holder.dataText.setText(items.get(position).getTypeCount());
            holder.background.setBackground(getResources().getDrawable(R.drawable.shape_corner_grey));
            // Only the selected tag gets the blue background and radiobutton_color text.
            if (items.get(position).isSelected()) {
                holder.background.setBackground(getResources().getDrawable(R.drawable.shape_corner_blue_zero));
                holder.titleText.setTextColor(getResources().getColor(R.color.radiobutton_color));
                holder.dataText.setTextColor(getResources().getColor(R.color.radiobutton_color));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public class EvaluateTypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final TextView titleText;
            public final TextView dataText;
            public final LinearLayout background;
            public OnItemClickListener clickListener;

            /**
             * The listener is fixed at construction; changing the adapter's listener later does
             * not reach holders that already exist.
             */
            public EvaluateTypeHolder(View view, OnItemClickListener listener) {
                super(view);
                this.clickListener = listener;
                view.setOnClickListener(this);
                titleText = view.findViewById(R.id.list_item_text);
                dataText = view.findViewById(R.id.list_item_data);
                background = (LinearLayout) view.findViewById(R.id.list_item_bg);
            }

            @Override
            public void onClick(View v) {
                // getLayoutPosition gives the tag's index in the current layout, and the activity
                // uses it to index typeList.
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }


    /**
     * Static, so it holds no reference to the activity; it only looks up row views, while
     * PictureEvaluateAdapter.bindItem fills them in.
     */
    public static class PictureEvaluateHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundImageView avatarImage;
        public MyTextView nameText;
        public MyTextView timeText;
        public MyTextView contentText;
        public ImageView star1Image;
        public ImageView star2Image;
        public ImageView star3Image;
        public ImageView star4Image;
        public ImageView star5Image;
        public OnItemClickListener listener;

        /**
         * Caches the avatar, name, time, content and five star views so binding does no further
         * lookups.
         */
        public PictureEvaluateHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            view.setOnClickListener(this);

            avatarImage = view.findViewById(R.id.list_item_person_image);
            nameText = view.findViewById(R.id.list_item_name);
            timeText = view.findViewById(R.id.list_item_time);
            contentText = view.findViewById(R.id.list_item_evaluate);
            star1Image = view.findViewById(R.id.stars1);
            star2Image = view.findViewById(R.id.stars2);
            star3Image = view.findViewById(R.id.stars3);
            star4Image = view.findViewById(R.id.stars4);
            star5Image = view.findViewById(R.id.stars5);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener was supplied at construction.
            if (listener != null) {
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Shared click callback for both adapters; it receives the clicked view and its layout
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
