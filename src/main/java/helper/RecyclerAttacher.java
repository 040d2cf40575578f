package helper;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a horizontal RecyclerView into a card gallery: a fling or drag settles with one card in
 * the middle, and the cards beside it are drawn slightly smaller. The cards' widths and margins
 * come from {@link ViewHolderDecorator}.
 */
public class RecyclerAttacher {

    /** How much smaller a card one full card-width away from the middle is drawn. */
    private static final float SIDE_SHRINK = 0.1f;

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleCards(rv);
            }
        });
    }

    private void scaleCards(RecyclerView recyclerView) {
        float middle = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View card = recyclerView.getChildAt(i);
            if (card.getWidth() == 0) {
                continue;
            }
            float offset = Math.abs(card.getLeft() + card.getWidth() / 2f - middle) / card.getWidth();
            float scale = 1f - SIDE_SHRINK * Math.min(1f, offset);
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }
}
