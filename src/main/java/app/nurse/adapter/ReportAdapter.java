/*
 * Shows report entries as an expandable list built on ReportBaseAdapter. Each entry is a parent
 * row with its test name and a selected look. Expanding an entry adds one child row with the
 * result, unit, getResFlagStr text and ranges. A parent tap goes through the base click handler,
 * which calls onParentClick to update the select flag and re-send the list with status "2",
 * keeping the expanded states. Until setData first runs, the list has no rows.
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
import com.company.linquan.nurse.bean.ReportBean2;

import java.util.ArrayList;

public class ReportAdapter extends ReportBaseAdapter<ReportAdapter.ReportParentHolder, ReportAdapter.ReportChildHolder>{

    /**
     * Indexed by the parent position the base class passes in; setData keeps it the same list as
     * the base items.
     */
    public ArrayList<ReportBean2> reports = new ArrayList<>();
    public Context context;
    /**
     * The context serves only to load the icons in bindParentViewHolder.
     */
    public ReportAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder createParentViewHolder(ViewGroup parent){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_report2_parent
                ,parent,false);
        return new ReportParentHolder(itemView);
    }

    @Override
    public void bindParentViewHolder(RecyclerView.ViewHolder holder, int position){
        // The base calls this only for view type 0 rows, whose holders come from
        // createParentViewHolder, so the cast holds.
        ReportParentHolder parentHolder = (ReportParentHolder) holder;
        parentHolder.nameText.setText(reports.get(position).getTestName());
        // Both branches set background and icon, so a recycled holder never shows another entry's
        // state; selected rows use background_gray1.
        if (reports.get(position).isSelect()){
            parentHolder.headLayout.setBackgroundResource(R.color.background_gray1);
            parentHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_selected));
        }else {
            parentHolder.headLayout.setBackgroundResource(R.color.white);
            parentHolder.iconImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_default));
        }
    }

    @Override
    public void onParentClick(Boolean isExpand, ReportParentHolder vh, int position){
        // Changes only the clicked entry, leaving select as !isExpand: opening a collapsed entry
        // selects it and closing an expanded one clears it. Other entries keep their flag.
        for (int i = 0; i <reports.size() ; i++) {
            if (i==position){
                reports.get(i).setSelect(true);
                if (isExpand){
                    reports.get(i).setSelect(false);
                }
            }
        }
        // Runs before the base flips this parent's state; status "2" keeps the states, and the
        // data-set notify redraws the new selection.
        setData(reports,"2");
    }


    @Override
    public void bindChildViewHolder(RecyclerView.ViewHolder holder, int position, int childPosition){
        ReportChildHolder childHolder = (ReportChildHolder) holder;
        // childPosition is unused because each entry has a single child row; all four texts come
        // from the same entry.
        childHolder.resultText.setText(reports.get(position).getResult());
        childHolder.unitText.setText(reports.get(position).getUnit());
        childHolder.heightText.setText(reports.get(position).getResFlagStr());
        childHolder.rangeText.setText(reports.get(position).getRanges());
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_report2_child,parent,false);
        return new ReportChildHolder(itemView);
    }

    /**
     * No action on child taps, though the base still wires a listener that calls this.
     */
    @Override
    public void onChildClick(ReportChildHolder vh, int position, int childPosition){

    }


    /**
     * Detail row views, found once per inflated view and refilled on each bind.
     */
    public static class ReportChildHolder extends RecyclerView.ViewHolder{

        public TextView resultText;
        public TextView unitText;
        public TextView heightText;
        public TextView rangeText;

        public ReportChildHolder(View itemView){
            super(itemView);

            resultText = (TextView) itemView.findViewById(R.id.report_result);
            unitText = (TextView) itemView.findViewById(R.id.report_result_unit);
            heightText = (TextView) itemView.findViewById(R.id.report_height);
            rangeText = (TextView) itemView.findViewById(R.id.reference_range);
        }
    }

    /**
     * Header row views; headLayout takes the selection background and iconImage the selection
     * icon.
     */
    public static class ReportParentHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public ImageView iconImage;
        public ConstraintLayout headLayout;

        public ReportParentHolder(View itemView){
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.report_name);
            iconImage = (ImageView) itemView.findViewById(R.id.image);
            headLayout = (ConstraintLayout) itemView.findViewById(R.id.layout_head);
        }


    }

    /**
     * reports and the base list become the same list. Any status other than "2" appends one
     * collapsed state per item to those already held.
     */
    public void setData(ArrayList<ReportBean2> items,String status){
        this.reports = items;
        setListData(items,status);

    }


}
