/*
 * Feeds disease groups and their patients to an ExpandableListView. getGroupCount and
 * getChildrenCount size the list from the groups and each group's patient list, and getGroupView
 * and getChildView fill the recycled row views. Ticking a group's icon is sent back to the list as
 * a click on that group, so the list's own group click handling does the picking. setList swaps in
 * a new list and redraws.
 */
package com.netease.nim.uikit.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.view.NimRoundImageView;
import com.netease.nim.uikit.http.PatientBean;
import com.netease.nim.uikit.http.PatientGroupDiseaseBean;

import java.util.ArrayList;

/**
 * Disease groups with their patients, for an ExpandableListView where patients are picked. A
 * group row shows its tick (selectedStatus "1" = the whole group picked), name, patient count and
 * an arrow (down when open); a patient row shows its tick (isSelected), avatar, name, sex and age,
 * and mobile. A group whose patients are not loaded yet has no children.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The list the caller passed in, kept by reference; changes the caller makes to it show only
     * after notifyDataSetChanged.
     */
    private ArrayList<PatientGroupDiseaseBean> groups;
    private final Context context;

    public MyExpandableListAdapter(ArrayList<PatientGroupDiseaseBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    /**
     * Replaces the list reference and asks the view to rebuild every row.
     */
    public void setList(ArrayList<PatientGroupDiseaseBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null patient list counts as zero children, so getChild is never asked for that group.
        ArrayList<PatientBean> patients = groups.get(groupPosition).getPatientList();
        return patients == null ? 0 : patients.size();
    }

    @Override
    public PatientGroupDiseaseBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public PatientBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getPatientList().get(childPosition);
    }

    /**
     * Ids are just positions, and hasStableIds is false, so the list does not rely on them to
     * track rows across changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row keeps its old tick, text and arrow, so every view below is set again on
        // each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_exlist_group, parent, false);
        }
        PatientGroupDiseaseBean group = getGroup(groupPosition);
        ((ImageView) convertView.findViewById(R.id.img_selected)).setImageResource(
                "1".equals(group.getSelectedStatus()) ? R.drawable.set_inquiry_icon_selected : R.drawable.set_inquiry_icon_default);
        // A tap on the tick is the group's click with the tick as its view, which picks the group.
        final ExpandableListView list = (ExpandableListView) parent;
        // The parent here is the ExpandableListView itself, which is why the cast holds; the flat
        // position is worked out on each bind because it moves whenever a group above opens or
        // closes.
        convertView.findViewById(R.id.img_selected).setOnClickListener(tick -> list.performItemClick(tick,
                list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)), groupPosition));
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(group.getIcdName());
        ((TextView) convertView.findViewById(R.id.pat_num)).setText(group.getRowCount());
        ((ImageView) convertView.findViewById(R.id.img_arrow)).setImageResource(
                isExpanded ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_left);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.widget_exlist_child, parent, false);
        }
        PatientBean patient = getChild(groupPosition, childPosition);
        ((ImageView) convertView.findViewById(R.id.img_selected)).setImageResource(
                patient.isSelected() ? R.drawable.set_inquiry_icon_selected : R.drawable.set_inquiry_icon_default);
        // Avatar 118/720 of the screen width, as in the other patient lists.
        int size = context.getResources().getDisplayMetrics().widthPixels * 118 / 720;
        // The multiplication comes before the division so the integer maths keeps its precision: a
        // screen 1080 pixels wide gives 1080 * 118 / 720 = 177, whereas 118 / 720 alone would be
        // 0.
        NimRoundImageView photo = convertView.findViewById(R.id.list_item_photo);
        photo.setDrawCircle();
        // Glide decodes the avatar as a size x size centre-cropped square, and the round view
        // draws it clipped to a circle.
        Glide.with(context).load(patient.getVisitHeadUrl())
                .apply(new RequestOptions().override(size, size).centerCrop()).into(photo);
        ((TextView) convertView.findViewById(R.id.list_item_name)).setText(patient.getVisitName());
        ((TextView) convertView.findViewById(R.id.list_item_age)).setText(patient.getVisitSexStr() + " " + patient.getVisitAge() + "岁");
        ((TextView) convertView.findViewById(R.id.list_item_mobile)).setText(patient.getVisitMobile());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child taps reach the list's child click listener, where a patient is
        // picked.
        return true;
    }
}
