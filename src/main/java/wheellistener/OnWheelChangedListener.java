package wheellistener;

import com.company.linquan.nurse.util.widget.view.WheelView1;

/**
 * Told each time a wheel's current item changes, by the user or through setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView1 wheel, int oldValue, int newValue);
}
