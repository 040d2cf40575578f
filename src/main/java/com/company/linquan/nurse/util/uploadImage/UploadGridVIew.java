/*
 * Grid view that measures itself to the full height of all its rows, not to a scrolling viewport,
 * so every row is laid out at once.
 */
package com.company.linquan.nurse.util.uploadImage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class UploadGridVIew extends GridView {

    public UploadGridVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadGridVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写该方法，使GridView按全部内容的高度显示
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted down to fit the
        // rest. AT_MOST with this huge bound lets the grid report its whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
