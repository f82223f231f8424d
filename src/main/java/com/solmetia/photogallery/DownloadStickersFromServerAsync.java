/*
 * Runs one item download as a small state machine. execute calls onTaskStarted on the caller's
 * thread, then starts a worker thread that opens the URL and posts onTaskRunning once the stream
 * is open. The worker then unpacks the zip and posts onTaskCompleted, or on an IOException deletes
 * the item folder and posts onTaskFail. The static unzip is also used by CopyZipService for the
 * bundled packs.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads an item's zip and unpacks its entries into getSDCardDownloadPath() + catId + "/" +
 * itemName + "/". The listener is called on the main thread; a failed item folder is removed so
 * it does not count as downloaded.
 */
public class DownloadStickersFromServerAsync {
    private final String url;
    private final int catId;
    private final String itemName;
    private final OnTaskStateListner listner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadStickersFromServerAsync(Activity activity, String url, int catId, String itemName, OnTaskStateListner listner) {
        this.url = url;
        this.catId = catId;
        this.itemName = itemName;
        this.listner = listner;
    }

    public void execute() {
        // Called directly rather than through the handler, so it runs before the worker thread
        // even starts.
        listner.onTaskStarted();
        new Thread(() -> {
            File target = new File(MyConst.getSDCardDownloadPath() + catId + "/" + itemName);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    handler.post(listner::onTaskRunning);
                    unzip(in, target);
                } finally {
                    // Runs whether unzip succeeds or throws, so the connection is released before
                    // the catch block deletes the folder.
                    connection.disconnect();
                }
                // Posted only after the stream has closed and the connection has been released.
                handler.post(listner::onTaskCompleted);
            } catch (IOException e) {
                e.printStackTrace();
                // Removes any files written before the failure.
                delete(target);
                handler.post(listner::onTaskFail);
            }
        }).start();
    }

    /** Unpacks the zip into target; an entry that would land outside target is refused. */
    static void unzip(InputStream in, File target) throws IOException {
        // The folder is created first, so getCanonicalPath below resolves an existing directory.
        target.mkdirs();
        // The trailing separator makes the prefix check exact. With target /a/item, the entry
        // "../itemB/x" resolves to /a/itemB/x, which starts with "/a/item" but not with
        // "/a/item/", so it is refused.
        String base = target.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            // Entries are written in stream order, so a later refused entry leaves the earlier
            // ones on disk for the caller to clean up.
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (!file.getCanonicalPath().startsWith(base)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Zips can list files without separate directory entries, so each file's parent
                // folders are created here.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) out.write(buffer, 0, n);
                }
            }
        }
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path. Children are deleted first
        // because File.delete fails on a folder that is not empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    public interface OnTaskStateListner {
        void onTaskStarted();

        void onTaskRunning();

        void onTaskCompleted();

        void onTaskFail();
    }
}
