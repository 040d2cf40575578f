/*
 * Loads typefaces from the app's assets and hands them out by style number through one lazily
 * created shared instance, which init creates ahead of use.
 */
package nurse.view;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    public Typeface primaryTypeface;
    public Typeface secondaryTypeface;

    public static FontManager instance;

    public FontManager(Context context) {
        loadTypefaces(context);
    }

    public static FontManager getInstance(Context context) {
        if (instance == null) {
            // Only the Context of the first call is used; later contexts are ignored once the
            // instance exists.
            instance = new FontManager(context);
        }
        return instance;
    }
    public static void init(Context context) {
        FontManager.getInstance(context);
    }
    public Typeface getTypeface(int style) {
        Typeface result;
        // Style 1 returns the secondary typeface; 0 and every other value return the primary one.
        switch (style) {
            case 0:
                result = primaryTypeface;
                break;
            case 1:
                result = secondaryTypeface;
                break;
            default:
                result = primaryTypeface;
                break;
        }
        return result;
    }

    public final void loadTypefaces(Context context) {
        // Both fields load the same asset, so every style currently yields a typeface from that
        // one file.
        primaryTypeface = Typeface.createFromAsset(context.getAssets(), "w3.otf");
        secondaryTypeface = Typeface.createFromAsset(context.getAssets(), "w3.otf");
    }
}
