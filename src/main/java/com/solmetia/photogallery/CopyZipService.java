package com.solmetia.photogallery;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unpacks the bundled packs (assets/Store.zip: Filters, Light Leaks, Typography, Stickers and
 * Smileys, one folder a pack) into getSDCardDownloadPath() + MyConst.Store, then stops itself.
 */
public class CopyZipService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try (InputStream in = getAssets().open("Store.zip")) {
            DownloadStickersFromServerAsync.unzip(in, new File(MyConst.getSDCardDownloadPath() + MyConst.Store));
        } catch (IOException e) {
            e.printStackTrace();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
