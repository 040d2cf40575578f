package com.netease.nim.uikit.common.util;

import com.netease.nim.uikit.common.bean.GroupMemberBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Groups member lists by initial for the letter index (SlideBar).
 */
public class ListUtil {

    /**
     * Sorts the members in place by their pinyin key (item_en, where "#" keys come first) and puts
     * a letter header row (item_type TYPE_CHARACTER, memberName the letter) before each run of
     * members sharing a first letter: Bai, An, Bo becomes A, An, B, Bai, Bo. Header rows already
     * in the list are dropped first, so a list that was sorted before, or a filtered copy of one,
     * comes out with one header per letter.
     */
    public static void sortList(ArrayList<GroupMemberBean> list) {
        ArrayList<GroupMemberBean> members = new ArrayList<>();
        for (GroupMemberBean bean : list) {
            if (bean.getItem_type() != GroupMemberBean.TYPE_CHARACTER) {
                members.add(bean);
            }
        }
        Collections.sort(members, new Comparator<GroupMemberBean>() {
            @Override
            public int compare(GroupMemberBean a, GroupMemberBean b) {
                return key(a).compareTo(key(b));
            }
        });
        list.clear();
        String letter = null;
        for (GroupMemberBean bean : members) {
            String first = key(bean).isEmpty() ? "#" : key(bean).substring(0, 1);
            if (!first.equals(letter)) {
                letter = first;
                list.add(new GroupMemberBean(letter, "", "", "", "", "", "", "", "", "", "", "", "", "",
                        false, false, GroupMemberBean.TYPE_CHARACTER));
            }
            list.add(bean);
        }
    }

    private static String key(GroupMemberBean bean) {
        return bean.getItem_en() == null ? "" : bean.getItem_en();
    }
}
