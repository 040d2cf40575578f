// Stand-in for the NetEase NIM UIKit (not available here): plain, only the members this app calls.
package com.netease.nim.uikit.api;

/**
 * Options the app hands to NimUIKit.init.
 */
public class UIKitOptions {

    /** Directory for the kit's cached files. */
    public String appCacheDir;

    /** Bubble drawables of received and sent messages; 0 means the kit's default. */
    public int messageLeftBackground;

    public int messageRightBackground;
}
