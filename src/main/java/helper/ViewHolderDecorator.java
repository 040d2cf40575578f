package helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * The adapter's half of the card gallery of {@link RecyclerAttacher}: each card takes most of the
 * list's width, so the next one peeks in at the side, and the first and last cards get a wider
 * outer margin so that they too can settle in the middle.
 */
public class ViewHolderDecorator {

    /** Share of the list's width a card takes. */
    private static final float CARD_WIDTH = 0.8f;

    /** Called for each new card view: sets its width from the list's. */
    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth()
                : parent.getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (parentWidth * CARD_WIDTH);
        itemView.setLayoutParams(params);
    }

    /** Called on each bind: margins by the card's place in the list. */
    public void onBindViewHolder(View itemView, int position, int itemCount) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        int gap = dp(itemView, 6);
        int parentWidth = Math.round(params.width / CARD_WIDTH);
        int outer = Math.max(gap, (parentWidth - params.width) / 2);
        params.leftMargin = position == 0 ? outer : gap;
        params.rightMargin = position == itemCount - 1 ? outer : gap;
        itemView.setLayoutParams(params);
    }

    private static int dp(View view, int value) {
        return (int) (value * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
