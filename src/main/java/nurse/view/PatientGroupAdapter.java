/*
 * Feeds an ExpandableListView from a list of disease groups, each holding its own patient list.
 * Group rows show the disease name and the bean's row count; child rows show a patient's photo,
 * name, sex with age, and mobile number. Rows are inflated once and rebound through holder objects
 * stored in each view's tag. Ids are plain positions with hasStableIds false, and setGroups swaps
 * in a new list and refreshes the view.
 */
package nurse.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.PatientBean;
import com.company.linquan.nurse.bean.PatientGroupDiseaseBean;

import java.util.ArrayList;

public class PatientGroupAdapter extends BaseExpandableListAdapter {
    public Context context;
    /**
     * Held by reference; each group's getPatientList must be non-null, since counts and child
     * lookups call methods on it.
     */
    public ArrayList<PatientGroupDiseaseBean> groups;

    public PatientGroupAdapter(ArrayList<PatientGroupDiseaseBean> groups, Context context) {
        this.groups = groups;
        this.context=context;
    }
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getPatientList().size();
    }

    @Override
    public PatientGroupDiseaseBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public void setGroups(ArrayList<PatientGroupDiseaseBean> groups) {
        this.groups = groups;
        // Only setGroups notifies the list, so changing the same list in place needs a separate
        // notifyDataSetChanged call.
        notifyDataSetChanged();
    }

    @Override
    public PatientBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getPatientList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and shift when data changes; hasStableIds returning false tells the
        // list not to rely on them.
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
        GroupViewHolder groupViewHolder;
        // A recycled view already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.item_exlist_group,parent,false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.setGroupName((TextView) convertView.findViewById(R.id.tv_group_name));
            groupViewHolder.setPatientCount((TextView) convertView.findViewById(R.id.pat_num));
            convertView.setTag(groupViewHolder);

        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.getGroupName().setText(groups.get(groupPosition).getIcdname());
        // Shows the count stored on the group bean, not the size of its patient list.
        groupViewHolder.getPatientCount().setText(groups.get(groupPosition).getRowCount());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PatientViewHolder patientViewHolder;
        if (convertView == null) {
            convertView=LayoutInflater.from(context).inflate(R.layout.list_item_patient,parent,false);
            patientViewHolder = new PatientViewHolder();
            patientViewHolder.setPhoto((ImageView) convertView.findViewById(R.id.list_item_photo));
            patientViewHolder.setName((TextView) convertView.findViewById(R.id.list_item_name));
            patientViewHolder.setAge((TextView) convertView.findViewById(R.id.list_item_age));
            patientViewHolder.setMobile((TextView) convertView.findViewById(R.id.list_item_mobile));
            convertView.setTag(patientViewHolder);

        } else {
            patientViewHolder = (PatientViewHolder) convertView.getTag();
        }
        // Padding is reset on every bind because a recycled view may come from a last child
        // carrying bottom padding; values are raw pixels, not dp.
        convertView.setPadding(0,20,0,0);
        if(isLastChild)
            convertView.setPadding(0,20,0,20);
        // The photo edge scales with screen width: on a 1080px screen, 1080 * 118 / 720 = 177
        // pixels, with integer division truncating.
        int size = context.getResources().getDisplayMetrics().widthPixels * 118 / 720;
            // Glide loads the head image as a centre-cropped square of that size into the holder's
            // ImageView.
            Glide.with(context).load(groups.get(groupPosition).getPatientList().get(childPosition).getPatientHeadUrl())
                    .apply(new RequestOptions().override(size, size).centerCrop()).into(patientViewHolder.getPhoto());
        patientViewHolder.getName().setText(groups.get(groupPosition).getPatientList().get(childPosition).getVisitName());
        String sex=groups.get(groupPosition).getPatientList().get(childPosition).getVisitSex();
        // A String switch throws on a null sex; "1" shows 男, "2" shows 女, anything else 未知, e.g.
        // sex "2" and age "30" give "女 30岁".
        switch (sex){
            case "1":patientViewHolder.getAge().setText("男 "+groups.get(groupPosition).getPatientList().get(childPosition).getVisitAge()+"岁");
                break;
            case "2": patientViewHolder.getAge().setText("女 "+groups.get(groupPosition).getPatientList().get(childPosition).getVisitAge()+"岁");
                break;
                default:  patientViewHolder.getAge().setText("未知 "+groups.get(groupPosition).getPatientList().get(childPosition).getVisitAge()+"岁");
                    break;
        }
        patientViewHolder.getMobile().setText(groups.get(groupPosition).getPatientList().get(childPosition).getVisitMobile());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so child click listeners receive taps on patient rows.
        return true;
    }

    /**
     * Caches a group row's two TextViews; each setter stores the view and returns the same view.
     */
    public static class GroupViewHolder {
        public TextView groupName;
        public TextView patientCount;

        public TextView getGroupName() {
            return groupName;
        }

        public TextView setGroupName(TextView groupName) {
            this.groupName = groupName;
            return groupName;
        }

        public TextView getPatientCount() {
            return patientCount;
        }

        public TextView setPatientCount(TextView patientCount) {
            this.patientCount = patientCount;
            return patientCount;
        }
    }

    /**
     * Caches a patient row's photo and three TextViews so rebinding skips view lookups.
     */
    public static class PatientViewHolder {
        public ImageView photo;
        public TextView name;
        public TextView age;
        public TextView mobile;

        public ImageView getPhoto() {
            return photo;
        }

        public ImageView setPhoto(ImageView photo) {
            this.photo = photo;
            return photo;
        }

        public TextView getName() {
            return name;
        }

        public TextView setName(TextView name) {
            this.name = name;
            return name;
        }

        public TextView getAge() {
            return age;
        }

        public TextView setAge(TextView age) {
            this.age = age;
            return age;
        }

        public TextView getMobile() {
            return mobile;
        }

        public TextView setMobile(TextView mobile) {
            this.mobile = mobile;
            return mobile;
        }
    }

}
