/*
 * Shows diagnosis records as an expandable list built on DiagnosisBaseAdapter. Each record is a
 * parent row with its getVisitdate text and a selected look. When expanded, the record is followed
 * by one child row with getAdmid, the department and the numbered disease names. A parent tap goes
 * to the base click handler, which calls onParentClick to update the record's selected flag and
 * then flips the expanded state. onParentClick re-sends the list with status "2" so the expanded
 * states are kept. Until the first setData, the base holds no states and the list shows no rows.
 */
package app.nurse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.HosDiagnosisBean;

import java.util.ArrayList;

public class DiagnosisAdapter extends DiagnosisBaseAdapter<DiagnosisAdapter.DiagnosisParentHolder, DiagnosisAdapter.DiagnosisChildHolder>{

    /**
     * Every bind and click hook reads this by the parent index the base class hands over, so it
     * must keep the same order as the base items; setData assigns both from one list.
     */
    public ArrayList<HosDiagnosisBean> diagnoses = new ArrayList<>();
    public Context context;
    /**
     * The context is used only to load the icon drawables in bindParentViewHolder.
     */
    public DiagnosisAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder createParentViewHolder(ViewGroup parent){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hos_diagnose_parent
                ,parent,false);
        return new DiagnosisParentHolder(itemView);
    }

    @Override
    public void bindParentViewHolder(RecyclerView.ViewHolder holder, int position){
        // The cast holds because the base class calls this only for view type 0 rows, whose
        // holders come from createParentViewHolder.
        DiagnosisParentHolder parentHolder = (DiagnosisParentHolder) holder;
        parentHolder.visitText.setText(diagnoses.get(position).getVisitdate());
        // Selected records get the blue header and the selected icon. Both branches set background
        // and icon, so a recycled holder never keeps another record's look.
        if (diagnoses.get(position).isSelected()){
            parentHolder.headLayout.setBackgroundResource(R.color.background_blue);
            parentHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_selected));
        }else {
            parentHolder.headLayout.setBackgroundResource(R.color.white);
            parentHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_default));
        }
    }

    @Override
    public void onParentClick(Boolean isExpand, DiagnosisParentHolder vh, int position){
        // Only the clicked index changes; other records keep their flag. The net result is
        // selected = !isExpand: tapping a collapsed record (isExpand false) selects it, while an
        // expanded one is set true and then back to false.
        for (int i = 0; i <diagnoses.size() ; i++) {
            if (i==position){
                diagnoses.get(i).setSelected(true);
                if (isExpand){
                    diagnoses.get(i).setSelected(false);
                }
            }
        }
        // This runs before the base class flips the state for this click. Status "2" leaves the
        // expanded states alone, and the resulting notifyDataSetChanged redraws every row with the
        // new selected flag.
        setData(diagnoses,"2");
    }
    @Override
    public void bindChildViewHolder(RecyclerView.ViewHolder holder, int position, int childPosition){
        DiagnosisChildHolder childHolder = (DiagnosisChildHolder) holder;
        // childPosition is not read, because each record has exactly one child row, so the record
        // index alone picks the data.
        childHolder.numText.setText(diagnoses.get(position).getAdmid());
        childHolder.deptText.setText(diagnoses.get(position).getDepartName());
        String msg = "";
        // Numbers each disease from 1 and joins them with no separator, e.g. ["A","B"] gives
        // "1、A2、B"; an empty list leaves the text empty.
        for (int i = 0; i <diagnoses.get(position).getDiseaseNameList().size() ; i++) {
            msg += ((i+1))+"、"+diagnoses.get(position).getDiseaseNameList().get(i);
        }
        childHolder.listText.setText(msg);
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hos_diagnose_child,parent,false);
        return new DiagnosisChildHolder(itemView);
    }

    /**
     * Child taps do nothing, although the base class still attaches a listener that calls this.
     */
    @Override
    public void onChildClick(DiagnosisChildHolder vh, int position, int childPosition){

    }


    /**
     * Holds the three text views of the detail row, looked up once per inflated view and reused
     * when the holder is recycled.
     */
    public static class DiagnosisChildHolder extends RecyclerView.ViewHolder{

        public TextView numText;
        public TextView deptText;
        public TextView listText;

        public DiagnosisChildHolder(View itemView){
            super(itemView);

            numText = (TextView) itemView.findViewById(R.id.diagnose_num);
            deptText = (TextView) itemView.findViewById(R.id.diagnose_dept);
            listText = (TextView) itemView.findViewById(R.id.diagnose_list);
        }
    }

    /**
     * Header row views; headLayout carries the selection background and iconImage the selection
     * icon.
     */
    public static class DiagnosisParentHolder extends RecyclerView.ViewHolder{
        public TextView visitText;
        public ImageView iconImage;
        public ConstraintLayout headLayout;

        public DiagnosisParentHolder(View itemView){
            super(itemView);
            visitText = (TextView) itemView.findViewById(R.id.visit_time);
            iconImage = (ImageView) itemView.findViewById(R.id.image);
            headLayout = (ConstraintLayout) itemView.findViewById(R.id.layout_head);
        }


    }

    /**
     * diagnoses and the base list become the same list. Any status other than "2" resets the states
     * to one collapsed state per item.
     */
    public void setData(ArrayList<HosDiagnosisBean> items,String status){
        this.diagnoses = items;
        setListData(items,status);

    }


}
