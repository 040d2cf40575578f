/*
 * Shows a group's invitation code image. onCreate styles a transparent header with a white title
 * and back icon, sets up the presenter and image view, then asks the presenter for the code of the
 * intent's groupId. reloadCode receives a string and lets Glide load it into the image view as a
 * square sized from the screen width. createCode separately turns a string into a
 * black-on-transparent QR bitmap using ZXing.
 */
package com.netease.nim.uikit.business.session.moduleGroupManage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.moduleGroupManage.impl.InviteCodePresenterImp;
import com.netease.nim.uikit.business.session.workInterface.WorkInterface;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.NimMyDialog;

import java.util.Hashtable;

import androidx.core.content.ContextCompat;

public class InviteCodeActivity extends AppCompatActivity implements WorkInterface.InviteCodeInterface, View.OnClickListener {

    private Dialog myDialog;
    public int sw;
    private TextView nameTV;
    private TextView contentTV;
    private ImageView imageView;

    private InviteCodePresenterImp presenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_activity_invite_code);
        initHead();
        initView();
        // getData runs last because it needs the presenter created in initView.
        getData();
    }

    private void initHead(){
        RelativeLayout headRl = findViewById(R.id.head_layout);
        headRl.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        TextView tv = headRl.findViewById(R.id.head_top_title);
        tv.setText("邀请二维码");
        tv.setTextColor(ContextCompat.getColor(this, R.color.white));
        ImageView back = headRl.findViewById(R.id.head_top_image);
        back.setImageResource(R.drawable.nim_img_top_back_white);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initView(){
        sw = getContext().getResources().getDisplayMetrics().widthPixels;
        presenter = new InviteCodePresenterImp(this);
        imageView = findViewById(R.id.me_image);
    }

    private void getData(){
        // The groupId extra must be present, since getExtras() is not null-checked.
        presenter.getCode(getIntent().getExtras().getString("groupId"));
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void dismissDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    @Override
    public void showDialog() {
        if (myDialog == null) {
            myDialog = NimMyDialog.showLoadingDialog(this);
        }
        myDialog.show();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToastLong(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void reloadCode(String code) {
        // The code string is handed to Glide as the image source and cropped to a square of sw/2 -
        // 40 px: sw = 1080 gives 500 px.
        RequestOptions optionsUser = new RequestOptions();
        RequestBuilder<Drawable> builderUser = Glide.with(this).load(code);
        builderUser.apply(optionsUser.override(sw/2-40,sw/2-40).centerCrop()).into(imageView);
    }

    /**
     * Encodes url as a size-by-size QR code with ZXing and returns it as a bitmap. ZXing throws
     * WriterException if encoding fails, and this method passes it on to the caller.
     */
    public Bitmap createCode(String url, int size) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
        // UTF-8 lets non-ASCII text be encoded. A zero margin leaves no blank border around the
        // modules.
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hst.put(EncodeHintType.MARGIN,0); //边框大小

        int marginW = getResources().getDisplayMetrics().widthPixels;
        BitMatrix bm = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hst);
        // Width and height are read from the matrix, so the pixel array matches what ZXing
        // produced.
        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] data = new int[w * h];// 二维像素点
        // 开始利用二维码数据创建Bitmap图片，分别设为黑、白
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Indexing is row-major: with w = 200, module (3, 2) lands at 2*200+3 = 403. Unset
                // modules stay 0, which is fully transparent in ARGB.
                if (bm.get(x, y)) {
                    data[y * w + x] = 0xff000000;// 黑白颜色
                }
            }
        }
        //创建一张指定长宽的bitmap位图
        Bitmap qrBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        // Copies the pixel array with a stride of w, starting at the top-left corner.
        qrBitmap.setPixels(data, 0, w, 0, 0, w, h);//为创建的bitmap添加色值
        return qrBitmap;
    }
}
