/*
 * Asks the Android media scanner to index one file. The constructor connects, the connected
 * callback starts the scan, and the completion callback disconnects and reports back.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public MediaScannerConnection connection;
    public String filePath;
    public ScanCallback callback;

    public MediaScanner(Context context, String filePath, ScanCallback callback) {
        this.callback = callback;
        this.filePath = filePath;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner work out the type from the file extension.
        connection.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
        if (callback != null) callback.onFinished();
    }

    public interface ScanCallback {
        void onFinished();
    }
}
