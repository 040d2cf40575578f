package com.netease.nim.uikit.http;

/**
 * A prescription row of the patient's record (list element type only; nothing reads its fields).
 */
public class RecipeBean {
}
