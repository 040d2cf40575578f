/*
 * Orders DoctorBean items by item_en so that "@" sorts first, "#" sorts last and all other values
 * follow String order.
 */
package nurse.view;

import com.company.linquan.nurse.bean.DoctorBean;

import java.util.Comparator;

/**
 * Equal strings return 0 first, so "@" against "@" gives 0 rather than -1; a null item_en throws.
 */
public class DoctorItemComparator implements Comparator<DoctorBean> {
    /**
     * 比较函数,compare重载方法，比较排序字段
     */
    @Override
    public int compare(DoctorBean p1, DoctorBean p2){
        // 相同的字段视为相等，保证比较结果前后一致
        if (p1.getItem_en().equals(p2.getItem_en()))
            return 0;
        //按照DoctorBean对象中的英文字段来排序,如果是@返回-1排在前面，是#则返回1排后面
        if((p1.getItem_en().equals("@")) || (p2.getItem_en().equals("#")))
            return -1;
        else if((p1.getItem_en().equals("#")) || (p2.getItem_en().equals("@")))
            return 1;
        else
            return p1.getItem_en().compareTo(p2.getItem_en());
    }
}
