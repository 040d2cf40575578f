/*
 * Base for an expandable RecyclerView list in which each entry of items is a parent row. While
 * expandedStates is true at the entry's index, the parent is followed by exactly one child row.
 * getItemCount and getItemPosition map adapter positions to a parent index, child index and view
 * type by walking the states. onBindViewHolder uses that mapping to call the subclass bind hooks
 * and to install listeners that toggle a parent and notify one inserted or removed row.
 * refreshData swaps the items and, unless the status is "2", rebuilds one collapsed state per
 * item.
 */
package app.nurse.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.bean.HosDiagnosisBean;

import java.util.ArrayList;
import java.util.List;

public abstract class DiagnosisBaseAdapter<GVH,SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    //父标题，子标题
    public List<Boolean> expandedStates = new ArrayList<>();//各父项的展开状态
    /**
     * Indexed in step with expandedStates; the subclass keeps its own reference to the same list.
     */
    public ArrayList<HosDiagnosisBean> items = new ArrayList<>();
    /**
     * The returned holder is later handed to onParentClick through an unchecked cast to GVH, so it
     * must be the type the subclass declares.
     */
    public abstract RecyclerView.ViewHolder createParentViewHolder(ViewGroup parent);
    public abstract void bindParentViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * 父节点的点击事件，主要负责展开/收起
     * @param isExpand 是否处于展开状态
     * @param vh 父布局ViewHolder
     * @param position 所点击的父Item的位置
     */
    public abstract void onParentClick(Boolean isExpand,GVH vh, int position);

    /**
     * position is the parent index, and ChildPosition is 0 for the single child row of an expanded
     * parent.
     */
    public abstract void bindChildViewHolder(RecyclerView.ViewHolder viewHolder, int position, int ChildPosition);
    public abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent);
    public abstract void onChildClick(SVH vh, int position, int childPosition);

    /**
     * Appends one false per entry of this.items without clearing, so a caller wanting exactly one
     * state per item clears first and sets this.items to the new list beforehand.
     */
    public final void initExpandedStates(List<Boolean> states){
        for(int i = 0; i < items.size(); i++) {
            states.add(false);
        }
    }
    /**
     * 设置列表数据
     */
    public void setListData(ArrayList<HosDiagnosisBean> items,String data) {
        refreshData(items,data);
    }

    @Override
    public final int getItemCount(){
        // Zero rows while no state exists, even if items is filled. Otherwise states are read by
        // item index, so there must be at least items.size() of them.
        if (expandedStates.size() == 0) return 0;
        int count = 0;
        // Each parent counts one row, plus one more when expanded; states [false,true,false] give
        // 1+2+1 = 4 rows.
        for(int i = 0; i < items.size(); i++) {
            if(expandedStates.get(i))
                count += 2;
            else
                count++;
        }
        return count;
    }

    /**
     * 返回 GROUP以及child的 相应的POSITION
     * 方法：
     * getItemViewType 0-->group
     * 1-->child
     *
     * @param position 列表的位置索引
     * @return 此位置对应的类型和父项位置
     */
    public final DiagnosisItemPosition getItemPosition(int position){
        DiagnosisItemPosition item = new DiagnosisItemPosition();
        int i = 0;
        // Despite the name, this counts the rows before parent i, which makes it the adapter
        // position of parent i.
        int childCount = 0;
        for(i = 0; i < expandedStates.size(); i++) {
            // The walk lands exactly on the row, so it is parent i's own row and childIndex keeps
            // its -1.
            if(childCount == position) {
                item.setViewType(0);
                item.setPosition(i);
                break;
            }else if(childCount > position) {
                item.setViewType(1);
                item.setPosition(i - 1);
                item.setChildIndex(position - (childCount - 1));
                break;
            }else {
                childCount++;
                // An expanded parent takes one more row for its child before the next parent
                // starts.
                if(expandedStates.get(i))
                    childCount++;
            }
        }
        // Reached only when the loop ended without a break, so the row lies past the last parent's
        // own row and is its child; [false,true] with position 2 gives parent 1, child 0.
        if(i >= expandedStates.size()) {
            item.setPosition(i - 1);
            item.setViewType(1);
            item.setChildIndex(position - (childCount - 1));
        }
        return item;
    }

    /**
     * Repeats the whole walk on each call. The result is only ever 0 or 1, which
     * onCreateViewHolder turns into a parent or child holder.
     */
    public final int getItemViewType(int position){
        return this.getItemPosition(position).getViewType();
    }

    /**
     * 刷新数据
     *
     * @param items 刷新的数据
     * @param data 为"2"时不追加展开状态
     */
    public final void refreshData(ArrayList<HosDiagnosisBean> items,String data) {

        // data must not be null, since equals is called on it. With "2", the list is swapped and
        // every expanded state is kept, so a re-sent list in the same order keeps its open rows.
        if (data.equals("2")){
            this.items = items;
            notifyDataSetChanged();
        }else {
            // items is set first because initExpandedStates sizes the new states by this.items,
            // and clearing first leaves exactly one collapsed state per item.
            this.items = items;
            expandedStates.clear();
            initExpandedStates(expandedStates);
            notifyDataSetChanged();
        }
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The mapping is computed at bind time and captured by the listeners below, so their
        // indexes stay those of this bind until the row is bound again.
        DiagnosisItemPosition item = getItemPosition(position);
        HosDiagnosisBean ci = items.get(item.getPosition());
        if(item.getViewType() == 0) {
            this.bindParentViewHolder(holder, item.getPosition());
            holder.itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v){
                    // dc is the parent index from bind time, while the notify calls use the
                    // holder's current adapter position.
                    final int dc = item.getPosition();
                    // onParentClick is called before the state flips, so isExpand reports the
                    // state as it was before the tap.
                    if(!expandedStates.get(dc)) {
                        // 原点击前状态为收缩
                        DiagnosisBaseAdapter.this.onParentClick(false,(GVH) holder, dc);
                        expandedStates.set(dc, true);
                        // The single child row sits right after its parent, so exactly one row is
                        // inserted at the parent's position + 1.
                        notifyItemRangeInserted(holder.getAdapterPosition() + 1, 1);
                    }else {
                        // 原点击前状态为展开
                        DiagnosisBaseAdapter.this.onParentClick(true,(GVH) holder, dc);
                        expandedStates.set(dc, false);
                        // Collapsing removes that same single row following the parent.
                        notifyItemRangeRemoved(holder.getAdapterPosition() + 1, 1);
                    }
                }
            });
        }else if(item.getViewType() == 1) {
            this.bindChildViewHolder(holder, item.getPosition(), item.getChildIndex());
            // Child taps report the parent index and child index captured at bind, cast to SVH
            // without a check.
            holder.itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v){
                    DiagnosisBaseAdapter.this.onChildClick((SVH) holder, item.getPosition(), item.getChildIndex());
                }
            });
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder vh = null;
        // Any other view type would leave the holder null, but getItemViewType returns only 0 or
        // 1.
        if(viewType == 0)
            vh = createParentViewHolder(parent);
        else if(viewType == 1)
            vh = createChildViewHolder(parent);
        return vh;
    }

    /**
     * 列表位置对应的父项位置、子项索引及类型（0-->group，1-->child）
     */
    public static class DiagnosisItemPosition {

        public int position = 0;
        /**
         * Parent rows never set the child index, so it stays -1 for them.
         */
        public int childIndex = -1;
        public int viewType;
        /**
         * 返回 position

         */

        public int getPosition(){
            return position;
        }
        /**
         * 返回 childIndex

         */

        public int getChildIndex(){
            return childIndex;
        }
        /**
         * 返回 viewType

         */

        public int getViewType(){
            return this.viewType;
        }
        /**
         * 对position赋值
         *
         * @param position

         */

        public void setPosition(int position){
            this.position = position;
        }
        /**
         * 对childIndex赋值
         *
         * @param childIndex

         */

        public void setChildIndex(int childIndex){
            this.childIndex = childIndex;
        }
        /**
         * 对viewType赋值
         *
         * @param viewType

         */

        public void setViewType(int viewType){
            this.viewType = viewType;
        }
    }
}
