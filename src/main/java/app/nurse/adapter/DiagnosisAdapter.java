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

/**
 * Expandable hospital-diagnosis list: each HosDiagnosisBean is a parent row with its visit date
 * and one child row with admission number, department and disease names.
 */
public class DiagnosisAdapter extends DiagnosisBaseAdapter<DiagnosisAdapter.DiagnosisParentHolder, DiagnosisAdapter.DiagnosisChildHolder>{

    public ArrayList<HosDiagnosisBean> items3 = new ArrayList<>();
    public Context context;
    public DiagnosisAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder createParentViewHolder(ViewGroup parent){
        View got = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hos_diagnose_parent
                ,parent,false);
        DiagnosisParentHolder ret = new DiagnosisParentHolder(got);
        return ret;
    }

    @Override
    public void bindParentViewHolder(RecyclerView.ViewHolder holder, int position){
        DiagnosisParentHolder et = (DiagnosisParentHolder) holder;
        et.visitText.setText(items3.get(position).getVisitdate());
        // The selected flag drives the header background and icon; onParentClick keeps it in step
        // with expansion.
        if (items3.get(position).isSelected()){
            et.headLayout.setBackgroundResource(R.color.background_blue);
            et.iconImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_selected));
        }else {
            et.headLayout.setBackgroundResource(R.color.white);
            et.iconImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_default));
        }
    }

    @Override
    public void onParentClick(Boolean isExpand, DiagnosisParentHolder vh, int position){
        for (int i = 0; i <items3.size() ; i++) {
            if (i==position){
                items3.get(i).setSelected(true);
                if (isExpand){
                    items3.get(i).setSelected(false);
                }
            }
        }
        // Status "2" redraws without appending expanded states, so their count stays equal to the
        // item count.
        setData(items3,"2");
    }
    @Override
    public void bindChildViewHolder(RecyclerView.ViewHolder holder, int position, int childPosition){
        DiagnosisChildHolder et = (DiagnosisChildHolder) holder;
        // childPosition is not used; the single child row is built from the parent's own item.
        et.numText.setText(items3.get(position).getAdmid());
        et.deptText.setText(items3.get(position).getDepartName());
        String msg = "";
        // Entries are numbered with no separator between them: ["A", "B"] gives "1、A2、B". An empty
        // list leaves the text blank.
        for (int i = 0; i <items3.get(position).getDiseaseNameList().size() ; i++) {
            msg += ((i+1))+"、"+items3.get(position).getDiseaseNameList().get(i);
        }
        et.listText.setText(msg);
    }

    @Override
    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent){
        View got = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_hos_diagnose_child,parent,false);
        DiagnosisChildHolder ret = new DiagnosisChildHolder(got);
        return ret;
    }

    @Override
    public void onChildClick(DiagnosisChildHolder vh, int position, int childPosition){

    }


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
     * items3 and the base list become the same list. Any status other than "2" resets the states
     * to one collapsed state per item.
     */
    public void setData(ArrayList<HosDiagnosisBean> items,String status){
        this.items3 = items;
        setListData(items,status);

    }


}
