/*
 * Lists NurseServiceBean entries, one row each with the getServiceName text and a close button.
 * Taps on the row and on its close button both go to one ServiceItemClickListener, which receives
 * the tapped View and the row's layout position. The caller tells the two apart by the View passed
 * in. Holders take the listener when they are created, so it must be set before rows exist.
 * setList swaps the list and redraws all rows.
 */
package app.nurse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.bean.NurseServiceBean;

import java.util.ArrayList;

public class ServiceSelectAdapter extends RecyclerView.Adapter<ServiceSelectAdapter.ServiceItemHolder>{

    public Context context;
    /**
     * Held by reference from the constructor or setList, and read directly for the count and
     * binding, so it must not be null.
     */
    public ArrayList<NurseServiceBean> services;
    public ServiceItemClickListener itemClickListener;

    public ServiceSelectAdapter(Context c, ArrayList<NurseServiceBean> list){
        context = c;
        services = list;
    }

    @Override
    public ServiceSelectAdapter.ServiceItemHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflates the row with the constructor's context rather than the parent's.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_disease_selected,parent,false);
        return new ServiceItemHolder(v,itemClickListener);
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void onBindViewHolder(ServiceItemHolder holder, final int position){
        holder.nameText.setText(services.get(position).getServiceName());
    }

    public void setItemClickListener(ServiceItemClickListener listener){
        itemClickListener = listener;
    }

    @Override
    public int getItemCount(){
        return services.size();
    }

    public void setList(ArrayList<NurseServiceBean> serviceList){
        services = serviceList;
        notifyDataSetChanged();
    }

    public class ServiceItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final TextView nameText;
        public ImageView closeButton;
        /**
         * Set once at creation; a later setItemClickListener does not reach this holder, and a
         * null listener makes onClick throw NullPointerException.
         */
        public ServiceItemClickListener itemClickListener;
        public ServiceItemHolder(View itemView,ServiceItemClickListener listener){
            super(itemView);
            itemClickListener = listener;
            itemView.setOnClickListener(this);
            nameText = (TextView) itemView.findViewById(R.id.disease_name);
            closeButton = (ImageView) itemView.findViewById(R.id.close_btn);
            // The close button shares this handler, so the row and the button report the same
            // position and differ only in the View passed on.
            closeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            // The position is the row's current layout position; the caller indexes its own list
            // with it.
            itemClickListener.onItemClick(v,getLayoutPosition());
        }
    }

    public interface ServiceItemClickListener{
        void onItemClick(View view,int position);
    }
}
