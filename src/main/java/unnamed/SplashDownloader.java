/*
 * setDownloadListener must be called before download, which reports to the listener at every step.
 * download announces the start, checks the status, creates the folder, copies the body in 8 KB
 * chunks and reports finish. The connection is disconnected on every path, and any IOException
 * becomes an error with code -1; as the call blocks on network I/O, Android requires it to run off
 * the main thread.
 */
package unnamed;

import com.tuya.smart.splash.util.IDownLoaderListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a splash ad over HTTP into the cache folder, under the name FileCacheUtil gives its
 * uri. It runs on the caller's thread and reports start, finish or error to the listener.
 */
public class SplashDownloader {
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 1;

    private IDownLoaderListener downloadListener;

    public void setDownloadListener(IDownLoaderListener listener) {
        this.downloadListener = listener;
    }

    public void download(String uri, String dir) {
        // Start is reported before any network work, so the listener always sees it first.
        downloadListener.onDownloadStart(DOWNLOAD_STATUS_DOWNLOADING);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            try {
                int code = connection.getResponseCode();
                // Any status other than 200 is reported with its code and message, and the call
                // ends without finish.
                if (code != HttpURLConnection.HTTP_OK) {
                    downloadListener.onDownloadError(code, connection.getResponseMessage());
                    return;
                }
                // mkdirs returns false when the folder already exists; the result is ignored, and
                // a real failure shows up as an IOException from the output stream.
                new File(dir).mkdirs();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(new File(dir, FileCacheUtil.getFileName(uri)))) {
                    byte[] buffer = new byte[8192];
                    // read may fill only part of the buffer, so exactly n bytes are written; -1
                    // marks the end of the stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                connection.disconnect();
            }
            // Reached only after a full copy; the non-200 return skips it.
            downloadListener.onDownloadFinish();
        } catch (IOException e) {
            // -1 sets an I/O failure apart from HTTP status codes.
            downloadListener.onDownloadError(-1, e.getMessage());
        }
    }
}
