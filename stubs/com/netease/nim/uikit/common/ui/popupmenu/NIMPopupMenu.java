// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.common.ui.popupmenu;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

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

    /** Shows the items, in list order, under the anchor view. */
    public void show(View anchor) {
        final List<PopupMenuItem> shown = new ArrayList<>(items);
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < shown.size(); i++) {
            menu.getMenu().add(Menu.NONE, i, i, shown.get(i).getTitle());
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (listener != null) {
                    listener.onItemClick(shown.get(menuItem.getItemId()));
                }
                return true;
            }
        });
        menu.show();
    }
}
