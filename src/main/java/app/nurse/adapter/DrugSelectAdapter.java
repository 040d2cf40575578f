/*
 * Shows a flat list of DrugTakingBean entries, one text row each with the getDictValue text. A tap
 * on a row goes to DrugItemClickListener with the tapped view and its layout position. Each holder
 * takes the listener when it is created, so setItemClickListener must run before rows are created.
 * setList replaces the whole list and redraws every row.
 */
package app.nurse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.DrugTakingBean;

import java.util.ArrayList;

public class DrugSelectAdapter extends RecyclerView.Adapter<DrugSelectAdapter.DrugItemHolder>{

    public Context context;
    /**
     * Kept by reference from the constructor or setList, not copied, and read directly for the
     * count and binding, so it must not be null.
     */
    public ArrayList<DrugTakingBean> drugs;
    public DrugItemClickListener itemClickListener;

    public DrugSelectAdapter(Context c, ArrayList<DrugTakingBean> list){
        context = c;
        drugs = list;
    }

    @Override
    public DrugSelectAdapter.DrugItemHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflates through the context given to the constructor rather than the parent's.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_select_item,parent,false);
        return new DrugItemHolder(v,itemClickListener);
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void onBindViewHolder(DrugItemHolder holder, final int position){
        // Rows map one to one onto drugs, so the adapter position indexes the list directly.
        holder.dataText.setText(drugs.get(position).getDictValue());
    }

    public void setItemClickListener(DrugItemClickListener listener){
        itemClickListener = listener;
    }

    @Override
    public int getItemCount(){
        return drugs.size();
    }

    public void setList(ArrayList<DrugTakingBean> drugList){
        drugs = drugList;
        notifyDataSetChanged();
    }

    public class DrugItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final TextView dataText;
        /**
         * Captured once at creation, so a listener set on the adapter later does not reach
         * existing holders, and a null one makes onClick throw NullPointerException.
         */
        public DrugItemClickListener itemClickListener;
        public DrugItemHolder(View itemView,DrugItemClickListener listener){
            super(itemView);
            itemClickListener = listener;
            itemView.setOnClickListener(this);
            dataText = (TextView) itemView.findViewById(R.id.list_item_data);
        }

        @Override
        public void onClick(View v){
            // Passes the row's layout position; the caller looks the entry up in its own list.
            itemClickListener.onItemClick(v,getLayoutPosition());
        }
    }

    public interface DrugItemClickListener{
        void onItemClick(View view,int position);
    }
}
