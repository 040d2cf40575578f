/*
 * Rewrites a doctor list in place into an alphabetical index. It sorts the list with
 * DoctorItemComparator, then puts a header DoctorBean before each run of items whose getItem_en
 * starts with the same character.
 */
package nurse.view;

import com.company.linquan.nurse.bean.DoctorBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoctorIndexer  {
    public static String firstLetter(String letter) {
        return letter.substring(0, 1);

    }

    public static void groupByInitial(List<DoctorBean> listCity) {
        List<DoctorBean> listCityData = new ArrayList<DoctorBean>();

        Collections.sort(listCity, new DoctorItemComparator());
        // The list must be non-empty and every getItem_en non-empty, or get(0) or substring
        // throws. Example: A1, A2, B1 become header A, A1, A2, header B, B1.
        listCityData.add(new DoctorBean(firstLetter(listCity.get(0).getItem_en()), "", "","", "","","","",0));
        String splitLetter = firstLetter(listCity.get(0).getItem_en());
        listCityData.add(listCity.get(0));
        int tempPosition = 1;
        for (int i = tempPosition; i < listCity.size(); i++) {
            if (firstLetter(listCity.get(i).getItem_en()).compareTo(splitLetter) != 0) {
                splitLetter = firstLetter(listCity.get(i).getItem_en());
                listCityData.add(
                        new DoctorBean(splitLetter, "", "","", "","","","",0));
            }
            listCityData.add(listCity.get(i));
        }
        listCity.clear();
        for (DoctorBean info : listCityData) {
            listCity.add(info);
        }
    }
}
