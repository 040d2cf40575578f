package app.request;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;

public class RequestBuilder2 {


    public PickerOptions params;

    /**
     * Builds the shared PickerOptions from the given context and listener; the setters below only
     * change colours in it.
     */
    public RequestBuilder2(Context context, OnOptionsSelectListener listener) {
        params = new PickerOptions(1);
        params.context = context;
        params.customListener = listener;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(params);
    }

    /**
     * @param cancelTextColor 取消按钮文字颜色
     */
    public RequestBuilder2 setCancelTextColor(int cancelTextColor) {
        // Setters return this so calls can chain before build().
        params.cancelTextColor = cancelTextColor;
        return this;
    }


    /**
     * @param submitTextColor 确定按钮文字颜色
     */
    public RequestBuilder2 setSubmitTextColor(int submitTextColor) {
        params.submitTextColor = submitTextColor;
        return this;
    }


}
