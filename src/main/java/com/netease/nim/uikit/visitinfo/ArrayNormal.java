package com.netease.nim.uikit.visitinfo;

import java.util.ArrayList;

/**
 * Holds the doctor's common phrases once they are loaded, for the chat screens to read.
 */
public class ArrayNormal {

    private static final ArrayNormal INSTANCE = new ArrayNormal();

    private ArrayList<NormalTextBean> normalTextList;

    public static ArrayNormal getInstance() {
        return INSTANCE;
    }

    public ArrayList<NormalTextBean> getNormalTextList() {
        return normalTextList;
    }

    public void setNormalTextList(ArrayList<NormalTextBean> normalTextList) {
        this.normalTextList = normalTextList;
    }
}
