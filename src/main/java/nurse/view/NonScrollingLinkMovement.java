/*
 * Link movement method for TextViews that consumes drag events unless the static touchSelectable
 * flag is set, while taps and other actions still reach LinkMovementMethod so links stay
 * clickable.
 */
package nurse.view;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class NonScrollingLinkMovement extends LinkMovementMethod {
    public static NonScrollingLinkMovement instance;

    // 设置只有点击动作才处理事件
    public static boolean touchSelectable;

    private static NoCopySpan noCopySpan = new NoCopySpan.Concrete();

    public static MovementMethod getInstance() {
        if (instance == null) {
            // Created once on first call and shared by every TextView that uses it.
            instance = new NonScrollingLinkMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_MOVE && !touchSelectable) {
            // Returning true marks the move as handled, so the parent class never scrolls the text
            // or extends a selection for it.
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
