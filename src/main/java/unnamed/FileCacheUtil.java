/*
 * File helpers for the splash ad cache. SplashDownloader saves each ad under getFileName of its
 * uri, so a folder listing can be matched against uris by that name.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.Collections;
import java.util.Vector;

public class FileCacheUtil {
    /**
     * The names of the files in dir; empty when the folder is missing.
     */
    public static Vector<String> listFileNames(String dir) {
        Vector<String> names = new Vector<>();
        String[] files = new File(dir).list();
        if (files != null) {
            // File.list gives null when the path is missing or not a folder, which leaves the
            // vector empty.
            Collections.addAll(names, files);
        }
        return names;
    }

    public static boolean deleteFile(String path) {
        // Returns false when the file is absent or can't be removed; no exception is thrown.
        return new File(path).delete();
    }

    /**
     * The last path segment of the uri, which is the name its file is cached under.
     */
    public static String getFileName(String uri) {
        // A uri whose path is /ads/x.png gives x.png; a uri with no path gives null.
        return Uri.parse(uri).getLastPathSegment();
    }
}
