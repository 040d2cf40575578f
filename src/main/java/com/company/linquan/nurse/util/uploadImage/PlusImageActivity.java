/*
 * Shows the image paths passed in the launching intent in a swipeable pager with a "current/total"
 * counter, and lets the user delete the image on screen after confirming. onCreate reads the
 * extras, then initView wires the pager, adapter and counter. onPageSelected keeps the position
 * field on the visible page, so a delete removes that entry. Deletion drops the same index from
 * the image list and the parallel signature list, then refreshes the pager. The back icon and the
 * hardware back key both return the edited lists as the activity result with code 11.
 */
package com.company.linquan.nurse.util.uploadImage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.company.linquan.nurse.R;

import java.util.ArrayList;

import nurse.view.ConfirmDialog;
import imageviewer.ImagePagerAdapter;

/**
 * 图片查看器
 */
public class PlusImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public ViewPager viewPager;
    public TextView positionTv;
    public int position;
    public ArrayList<String> imgList;
    public ImagePagerAdapter pagerAdapter;
    /**
     * Parallel to imgList: entry i belongs to image i, so removals by position only stay aligned
     * while both lists have matching lengths.
     */
    public ArrayList<String> picSignList;


    public final void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        positionTv = (TextView) findViewById(R.id.position_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.delete_iv).setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new ImagePagerAdapter(this, imgList);
        viewPager.setAdapter(pagerAdapter);
        // The counter is 1-based, so position 0 with three images reads "1/3".
        positionTv.setText((position + 1) + "/" + imgList.size());
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                saveAndFinish();
                break;
            case R.id.delete_iv:
                confirmDelete();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_img_activity_plus_image);
        imgList = getIntent().getStringArrayListExtra("img_list");
        picSignList=getIntent().getStringArrayListExtra("picSignList");
        // Index of the image to open first; it defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position",0);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consumed here so that going back always returns the edited lists through
                // saveAndFinish instead of the default back handling.
                saveAndFinish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Kept in step with the pager so that confirmDelete and the counter act on the page now on
        // screen.
        this.position = position;
        positionTv.setText((position + 1) + "/" + imgList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 保存结果并退出
     */
    public final void saveAndFinish() {
        // Reuses the launching intent, so the returned lists replace the incoming extras under the
        // same keys.
        Intent intent =this.getIntent();
        intent.putStringArrayListExtra("img_list", imgList);
        intent.putStringArrayListExtra("picSignList", picSignList);
        setResult(11,intent);
        finish();
    }

    /**
     * 弹出确认框 删除
     */
    public final void confirmDelete() {
        new ConfirmDialog(this, "要删除这张图片吗?"){
            @Override
            public void onConfirm() {
                super.onConfirm();
                // Removing the same index from both lists keeps each signature paired with its
                // image.
                imgList.remove(position);
                picSignList.remove(position);
                updatePageView();
                dismiss();
            }
        }.show();
    }

    public final void updatePageView() {
        // The adapter is told the list shrank before the counter and the current item are updated.
        pagerAdapter.notifyDataSetChanged();
        // Clamps the position when the last page was deleted: with three images and index 2 on
        // screen, removing it leaves size 2, so position becomes 1 and the counter reads "2/2".
        if (position > 0 && position >= imgList.size()) {
            position = imgList.size() - 1;
        }
        positionTv.setText((position + 1) + "/" + imgList.size());
        viewPager.setCurrentItem(position);
    }

}
