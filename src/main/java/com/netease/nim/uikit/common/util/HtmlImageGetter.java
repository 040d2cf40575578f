package com.netease.nim.uikit.common.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html.ImageGetter for article bodies shown in a TextView: each <img> first shows the default
 * drawable, then the picture loaded from its URL, scaled to fit within the given width and
 * height. The text is set again after each load so the picture appears.
 * imgDir is the folder name the caller gives for downloaded pictures; Glide keeps its own cache.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final String imgDir;
    private final Drawable defaultDrawable;
    private final int maxWidth;
    private final int maxHeight;

    public HtmlImageGetter(TextView textView, String imgDir, Drawable defaultDrawable, int maxWidth,
                           int maxHeight) {
        this.textView = textView;
        this.imgDir = imgDir;
        this.defaultDrawable = defaultDrawable;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        if (defaultDrawable != null) {
            holder.addLevel(0, 0, defaultDrawable);
            fit(holder, defaultDrawable);
        }
        if (source == null || source.isEmpty()) {
            return holder;
        }
        Glide.with(textView.getContext()).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource,
                                        @Nullable Transition<? super Drawable> transition) {
                holder.addLevel(1, 1, resource);
                fit(holder, resource);
                holder.setLevel(1);
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }

    /** Gives holder the size of d, scaled down to fit maxWidth x maxHeight. */
    private void fit(Drawable holder, Drawable d) {
        int w = Math.max(d.getIntrinsicWidth(), 1);
        int h = Math.max(d.getIntrinsicHeight(), 1);
        float scale = 1f;
        if (maxWidth > 0 && w > maxWidth) {
            scale = (float) maxWidth / w;
        }
        if (maxHeight > 0 && h * scale > maxHeight) {
            scale = (float) maxHeight / h;
        }
        int bw = Math.round(w * scale);
        int bh = Math.round(h * scale);
        d.setBounds(0, 0, bw, bh);
        holder.setBounds(0, 0, bw, bh);
    }
}
