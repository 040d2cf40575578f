// Stand-in for the NetEase NIM SDK (not available here): in-memory, only the members this app calls.
package com.netease.nimlib.sdk.nos;

import android.net.Uri;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.StandInCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * File storage of the chat service. The stand-in stores each upload as a copy in a "nim-nos"
 * folder of the temporary directory and hands back its file:// URL.
 */
public class NosService {

    /** Answer code when the file to upload cannot be read. */
    private static final int CODE_NO_FILE = 404;

    /**
     * Uploads the file, on the main thread after the caller returns; then the callback hears the
     * URL of the stored copy, or onFailed(404) when the file is missing. abort() before then
     * stores nothing.
     */
    public AbortableFuture<String> upload(final File file, final String mimeType) {
        return new StandInCall<>(new StandInCall.Work<String>() {
            @Override
            public String run() throws Exception {
                if (file == null || !file.isFile() || !file.canRead()) {
                    throw new StandInCall.Refused(CODE_NO_FILE);
                }
                File dir = new File(System.getProperty("java.io.tmpdir"), "nim-nos");
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                File stored = new File(dir, UUID.randomUUID() + extension(file, mimeType));
                copy(file, stored);
                return Uri.fromFile(stored).toString();
            }
        });
    }

    /** The extension of the source file, or one that fits the mime type, with its dot. */
    private static String extension(File file, String mimeType) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0 && dot < name.length() - 1) {
            return name.substring(dot);
        }
        if (mimeType != null && mimeType.startsWith("image/")) {
            String sub = mimeType.substring("image/".length());
            return "." + ("jpeg".equals(sub) ? "jpg" : sub);
        }
        return "";
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
