package com.netease.nim.uikit.common.util;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Turns Chinese text into its pinyin spelling (e.g. "张三" -> "zhangsan"), used as the A–Z sort key
 * of member lists. Latin letters and digits pass through unchanged.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private Transliterator transliterator;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        // The ICU transliterator exists from Android 10 on; older systems keep the text as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException e) {
                transliterator = null;
            }
        }
    }

    /** The pinyin of every character of text, without tones or spaces; null gives "". */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        String latin = transliterator == null ? text : transliterator.transliterate(text);
        return latin.replace(" ", "");
    }
}
