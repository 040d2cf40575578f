package nurse.view;

import android.util.Base64;

/**
 * Base64 helpers for the bytes and texts the server stores encoded: compress turns image bytes
 * into the Base64 text that is uploaded, decode turns a Base64 text (e.g. a chat record's text
 * content) back into bytes, and formatText prepares long free-text fields for display.
 */
public class ImageCompressor {

    /** Encodes the bytes as Base64 text without line breaks; null or empty bytes give "". */
    public static String compress(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Decodes Base64 text; null, empty or malformed text gives an empty array. */
    public static byte[] decode(String text) {
        if (text == null || text.isEmpty()) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /**
     * Null becomes "", and line breaks written as the two characters "\n" (or "\r\n") become
     * real line breaks, so multi-line summaries show as lines.
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\r\\n", "\n").replace("\\n", "\n").replace("\r\n", "\n");
    }
}
