/*
 * Wraps the system DownloadManager. enqueue builds a request that saves to a file in a public
 * external storage folder and returns the id the system assigns. getFileName later queries that id
 * for the download's local URI and turns it into a file path. Only the manager is held.
 */
package com.nortedex.qht.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class DownloadManagerPro {

    private final DownloadManager mDownloadManager;

    public DownloadManagerPro(Context context) {
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Queues url for download to external public storage as dir/fileName; returns the download id.
     */
    public long enqueue(String url, String title, String description, String dir, String fileName) {
        File folder = Environment.getExternalStoragePublicDirectory(dir);
        // The target folder is made before the request names a file inside it.
        folder.mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        // setDestinationInExternalPublicDir refuses non-standard dirs from API 29 on
        request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
        return mDownloadManager.enqueue(request);
    }

    /**
     * Local file path of the download, or null when unknown.
     */
    public String getFileName(long id) {
        Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // COLUMN_LOCAL_URI holds a file URI, so getPath gives a plain path; a null column
                // comes back as null.
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                return localUri == null ? null : Uri.parse(localUri).getPath();
            }
            return null;
        } finally {
            // Closes the cursor on every return path, including the null ones.
            cursor.close();
        }
    }
}
