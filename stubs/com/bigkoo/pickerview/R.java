// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): the library's own resource
// ids, as far as this app names them (app.picker.PickerConfig picks one of the two layouts by type).
// The stand-in picker builds its views in code, so these ids only tell the two kinds apart and are
// never inflated.
package com.bigkoo.pickerview;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int pickerview_options = 1;
        public static final int pickerview_time = 2;

        private layout() {
        }
    }
}
