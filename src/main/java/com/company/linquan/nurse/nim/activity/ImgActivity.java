/*
 * Reads the URL list and the start index from the extras and gives ViewPager one ImageView page
 * per URL through ImagePagerAdapter. Every page change updates the counter text through showIndex.
 * Each page loads its picture with Glide when the pager creates it, and destroyItem removes it
 * again.
 */
package com.company.linquan.nurse.nim.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen viewer for the "images" URL list, opened at "position"; swipe between pictures,
 * with an n/N counter; tapping a picture closes the viewer.
 */
public class ImgActivity extends BaseActivity {

    private ArrayList<String> images;
    private TextView indexTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);
        images = getIntent().getStringArrayListExtra("images");
        // A missing list becomes an empty one, so the adapter size and the counter need no null
        // checks.
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        indexTV = findViewById(R.id.img_index);
        ViewPager pager = findViewById(R.id.img_pager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndex(i);
            }
        });
        // An out-of-range start position is ignored, and the pager stays on page 0.
        if (position >= 0 && position < images.size()) {
            // false jumps straight to the page without the scroll animation.
            pager.setCurrentItem(position, false);
        }
        // Sets the counter for the starting page, because no page-change event fires when the
        // pager stays on page 0.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int i) {
        // The counter is 1-based for display, so index 2 of 5 reads "3/5". An empty list shows no
        // counter.
        indexTV.setText(images.isEmpty() ? "" : (i + 1) + "/" + images.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so a view matches only
            // itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImgActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The page is added full-size to the pager before loading, and destroyItem removes the
            // same view.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide.with the activity ties each load to the activity's lifecycle.
            Glide.with(ImgActivity.this).load(images.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
