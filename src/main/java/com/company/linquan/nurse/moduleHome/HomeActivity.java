/*
 * Switches between three tab fragments inside one container and keeps each fragment alive once it
 * is made. TAB_IDS fixes the tab order, fragments holds the instance for each index, and current
 * holds the index on screen. showTab hides the old fragment and adds or shows the new one in a
 * single transaction. After a recreation, onCreate finds the fragments the FragmentManager
 * restored by their "tab" + index tags, so they are reused rather than added again.
 */
package com.company.linquan.nurse.moduleHome;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.util.ExitApp;

import base.BaseFragment;

/**
 * The home screen: a tab bar over the work, meeting and me tabs. Each tab's fragment is made on
 * first use and kept while another tab shows; showing it again reloads its content.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab button ids. A position in this array is the tab index used by fragments, createTab and
     * the "tab" + index tags.
     */
    private static final int[] TAB_IDS = {R.id.home_tab_work, R.id.home_tab_meeting, R.id.home_tab_me};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_home);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // The system has already restored the old fragments here. Without this lookup fragments[]
        // would be empty, and showTab would add fresh fragments on top of the restored ones.
        // Hiding them all lets showTab decide which one is visible.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                fragments[i] = manager.findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
            transaction.commit();
        }
        // current is -1 at this point, so tab 0 is shown even if another tab was open before
        // recreation.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view back to its index. A view that is not in TAB_IDS does nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /** The fragment of tab index; a tab whose screen is not built yet shows an empty page. */
    private Fragment createTab(int index) {
        switch (index) {
            case 0: return new nurse.home.HomeWorkFragment();
            case 1: return new app.meeting.MeetingFragment();
            case 2: return new app.usercenter.UserCenterFragment();
            default:
                return new Fragment();
        }
    }

    private void showTab(int index) {
        // Tapping the tab already on screen does nothing, so that tab is not reloaded.
        if (index == current) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // On the first visit the fragment is created and added under the tag that onCreate looks
        // for after a recreation.
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.home_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
            // Only a fragment shown again with an existing view is reloaded. A fragment added just
            // now is not reloaded here.
            if (fragments[index] instanceof BaseFragment && fragments[index].getView() != null) {
                ((BaseFragment) fragments[index]).reloadData();
            }
        }
        transaction.commit();
        current = index;
        // Marks the chosen tab as selected in home_tab_selected colour and sets every other tab to
        // home_tab_normal.
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == index);
            tab.setTextColor(ContextCompat.getColor(this, i == index ? R.color.home_tab_selected : R.color.home_tab_normal));
        }
    }
}
