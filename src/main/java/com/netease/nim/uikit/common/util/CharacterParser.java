package com.netease.nim.uikit.common.util;

import android.icu.text.Transliterator;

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
        try {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException e) {
            transliterator = null;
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
