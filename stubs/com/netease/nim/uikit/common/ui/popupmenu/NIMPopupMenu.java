// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.common.ui.popupmenu;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu over a list of items that the caller owns and may refill between shows.
 */
public class NIMPopupMenu {

    public interface MenuItemClickListener {
        void onItemClick(PopupMenuItem item);
    }

    private final List<PopupMenuItem> items;
    private final MenuItemClickListener listener;

    public NIMPopupMenu(android.content.Context context, List<PopupMenuItem> items, MenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /** The item list changed. Each show reads the list afresh, so nothing is cached here. */
    public void notifyData() {
    }

    /** Shows the items, in list order, in a small window by the anchor view; a tap picks one and closes it. */
    public void show(View anchor) {
        final List<PopupMenuItem> shown = new ArrayList<>(items);
        final Dialog menu = new Dialog(anchor.getContext());
        LinearLayout list = new LinearLayout(anchor.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final PopupMenuItem item : shown) {
            TextView row = new TextView(anchor.getContext());
            row.setText(item.getTitle());
            row.setPadding(40, 30, 40, 30);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.dismiss();
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            list.addView(row);
        }
        menu.setContentView(list);
        menu.show();
    }
}
