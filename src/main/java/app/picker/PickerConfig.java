/*
 * Holds the settings for an options or time wheel picker as public, mutable fields with defaults.
 * Callers set the fields directly, and nothing here checks them. Color fields are packed ARGB
 * ints, written either as signed decimals or as hex.
 */
package app.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerConfig {
  /**
   * context and contentContainer are not set here and stay null until a caller assigns them.
   */
  public Context context;
  public int layoutId;
  public ViewGroup contentContainer;
  public String titleText;
  public String submitText;
  public String cancelText;
  public int wheelBgColor;
  public int textColorCenter;
  public int wheelTextColor;
  public int dividerColor;
  public int textGravity;
  public int contentTextSize;
  public boolean isCenterLabel = true;
  public String label1, label2, label3;
  public boolean cyclic1 = false, cyclic2 = false, cyclic3 = false;
  public CustomListener layoutStyle;

  public OnOptionsSelectListener customListener;
  public View.OnClickListener confirmClickListener;
  public OnOptionsSelectChangeListener selectListener;

  public boolean TextIsAlpha = false;
  public boolean isDialog;

  public int submitColor = -16417281;
  public int cancelColor = -16417281;
  public int titleColor = -16777216;
  public int centerDarkColor = -14013910;
  public int wheelTextDarkColor = -1;
  public int dividerDarkColor = -657931;

  public int gravity = Gravity.CENTER;
  public int textSize = 18;
  public int contentSize = 18;
  public int outTextColor = 0xFFa8a8a8;
  public int dividerLightColor = 0xFFd5d5d5;
  public int bgDarkColor = -1;
  public float textSizeMultiplier = 1.6f;

  public boolean isAlphaGradient = false;
  public boolean isDividerEnabled = false;

  public Typeface typeface = Typeface.MONOSPACE;
  public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
  public int itemsVisible = 9;

  /**
   * type 1 selects the options layout. Any other value, including 0 or a negative number, selects
   * the time layout.
   */
  public PickerConfig(int type) {
    if (type == 1) {
      this.layoutId = R.layout.pickerview_options;
    } else {
      this.layoutId = R.layout.pickerview_time;
    }
  }

}
