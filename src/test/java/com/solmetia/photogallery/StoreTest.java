/*
 * Exercises the sticker store against a local server: listing, downloading and unpacking a pack,
 * and the offline and failed-request notices. It also covers the ad rows that FBNativeAdAdaptertwo
 * inserts, and the refusal of item and zip entry names that climb out of their folder. Several
 * tests feed server replies straight into the response handlers (LightLeakDownload,
 * WebResposeClass), using JSON built by reply, so lists can be checked without a request. Store
 * screens open on the typography category unless a test passes another cat_id.
 */
package com.solmetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

    @Test
    public void storeDownloadsAndUnpacksAnItem() throws Exception {
        // The first store lists two items from the server. The first item's tr_lay is visible
        // before the download and gone after it.
        Host.startServer();
        MyStoreActivity store = store();
        Host.waitUntil(() -> store.recyclerView.getChildCount() == 2);
        assertEquals(View.GONE, store.progressLay.getVisibility());
        View hello = store.recyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, hello.findViewById(R.id.tr_lay).getVisibility());
        hello.findViewById(R.id.previewImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Download Typography", ((TextView) dialog.findViewById(R.id.hedarText)).getText().toString());
        ActionProcessButton button = dialog.findViewById(R.id.btnDownload);
        // Waits for the in-progress label, snapshots the dialog mid-download, then checks that the
        // label fits on one line.
        Host.waitUntil(() -> store.getString(R.string.text_progress).contentEquals(button.getText()));
        Host.snap(dialog.getWindow(), "store-download"); // draws the progress through ViewCompat
        assertEquals(1, button.getLineCount());
        // Finish must appear once the zip is unpacked under folder 3/Hello, where s1.png must
        // exist.
        Host.waitUntil(() -> "Finish".contentEquals(button.getText()));
        assertTrue(new File(MyConst.getSDCardDownloadPath() + "3/Hello/s1.png").exists());
        // Finish must close the dialog and finish the store.
        button.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(store.isFinishing());

        // A fresh store must show the first item as downloaded and refuse it with a toast, while
        // the second still shows tr_lay.
        MyStoreActivity again = store();
        Host.waitUntil(() -> again.recyclerView.getChildCount() == 2);
        View row = again.recyclerView.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.tr_lay).getVisibility());
        assertEquals(View.VISIBLE, again.recyclerView.getChildAt(1).findViewById(R.id.tr_lay).getVisibility());
        row.findViewById(R.id.previewImage).performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());

        // Offline, the store must show the notice instead of a list; dismissing it leaves the list
        // empty.
        Host.offline();
        MyStoreActivity off = store();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_okay).performClick();
        assertFalse(notice.isShowing());
        assertEquals(0, off.recyclerView.getChildCount());
    }

    /** A failed store request drops the progress overlay and shows the connection notice. */
    @Test
    public void storeRequestFailureShowsTheNotice() {
        MyStoreActivity store = store();
        // Calls the request handler's failure path directly, with status 500 and an IOException.
        store.new LightLeakDownload().onFailure(500, null, null, new IOException("server error"));
        assertEquals(View.GONE, store.progressLay.getVisibility());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertNotNull(notice.findViewById(R.id.btn_okay));
    }

    /** One ad row after each full group of items, a whole grid row wide; in the store's grid (the server's four stickers) it falls back to rate-app. */
    @Test
    public void adRowsFollowEachFullGroupOfItems() {
        // Each pair is an item count and an ad interval. For example, 12 items every 5 expect
        // types 0 to 4, ad, 5 to 9, ad, 10, 11 (14 entries), while 4 items every 5 get no ad.
        for (int[] c : new int[][]{{12, 5}, {10, 5}, {4, 5}, {9, 4}}) {
            FBNativeAdAdaptertwo ads = FBNativeAdAdaptertwo.Builder.with("", new Items(c[0])).adItemInterval(c[1]).build();
            List<Integer> want = new ArrayList<>(), got = new ArrayList<>();
            for (int i = 0; i < c[0]; i++) {
                want.add(i); // the wrapped item's own position
                // An ad follows item i when i + 1 is a multiple of the interval, even after the
                // last item, as in the 10-and-5 case.
                if ((i + 1) % c[1] == 0) want.add(FBNativeAdAdaptertwo.TYPE_FB_NATIVE_ADS);
            }
            for (int p = 0; p < ads.getItemCount(); p++) got.add(ads.getItemViewType(p));
            assertEquals(want, got);
        }
        GridLayoutManager threeColumns = new GridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        // In a three-column grid the builder must refuse an interval of 5 and accept 6.
        assertThrows(IllegalArgumentException.class, () -> FBNativeAdAdaptertwo.Builder.with("", new Items(6))
                .adItemInterval(5).enableSpanRow(threeColumns).build());
        FBNativeAdAdaptertwo.Builder.with("", new Items(12)).adItemInterval(6).enableSpanRow(threeColumns).build();
        // With 12 items every 6, positions 0 to 5 are items, 6 is an ad, 7 to 12 are items and 13
        // is an ad, so 13 is the second ad and takes all three spans.
        assertEquals(3, threeColumns.getSpanSizeLookup().getSpanSize(13));
        assertEquals(0, threeColumns.getSpanSizeLookup().getSpanIndex(13, 3)); // the second ad starts a row too

        Host.startServer();
        MyStoreActivity store = Host.open(MyStoreActivity.class, new Intent().putExtra("cat_id", MyConst.PATTERN_CAT_ID));
        Host.waitUntil(() -> store.recyclerView.getAdapter() != null);
        // The pattern category's four stickers plus one ad give five entries, with the ad at
        // position 4.
        assertEquals(5, store.recyclerView.getAdapter().getItemCount());
        store.recyclerView.scrollToPosition(4);
        Host.waitUntil(() -> store.recyclerView.findViewHolderForAdapterPosition(4) != null);
        View ad = store.recyclerView.findViewHolderForAdapterPosition(4).itemView;
        // Waits until rateapp shows, then expects native_ad_media to be gone and the row to be as
        // wide as the list.
        Host.waitUntil(() -> ad.findViewById(R.id.rateapp).isShown());
        assertEquals(View.GONE, ad.findViewById(R.id.native_ad_media).getVisibility());
        assertEquals(store.recyclerView.getWidth(), ad.getWidth()); // the ad row spans both columns
    }

    /** Names leaving their folder: the store ignores the tap, the frame list drops them, unzip refuses. */
    @Test
    public void namesThatLeaveTheirFolderAreRefused() throws Exception {
        // The only item is named ../../x. Tapping it must open no dialog, so the latest dialog
        // stays the offline notice from storeWith.
        MyStoreActivity store = storeWith("../../x");
        Host.waitUntil(() -> store.recyclerView.getChildCount() == 1);
        Dialog notice = ShadowDialog.getLatestDialog();
        store.recyclerView.getChildAt(0).findViewById(R.id.previewImage).performClick();
        assertSame(notice, ShadowDialog.getLatestDialog());

        Photo_frame_Activity_new frames = Host.open(Photo_frame_Activity_new.class, new Intent());
        // Two frames are offered, and only Classic must remain.
        frames.new WebResposeClass().onSuccess(200, null, reply("frame_data", "Classic", "../../x"));
        assertEquals(1, frames.recycler_frame.getAdapter().getItemCount());

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // A zip with an ordinary entry a.png first and a ../x entry second, served by a local HTTP
        // server on a free port.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("a.png"));
            out.write(1);
            out.putNextEntry(new ZipEntry("../x"));
            out.write(1);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, zip.size());
            ex.getResponseBody().write(zip.toByteArray());
            ex.close();
        });
        server.start();
        // A one-element array, so the anonymous listener can record the outcome; empty means not
        // finished yet.
        String[] state = {""};
        new DownloadStickersFromServerAsync(store, "http://127.0.0.1:" + server.getAddress().getPort() + "/e.zip", 3, "Evil",
                new DownloadStickersFromServerAsync.OnTaskStateListner() {
                    public void onTaskStarted() {
                    }

                    public void onTaskRunning() {
                    }

                    public void onTaskCompleted() {
                        state[0] = "done";
                    }

                    public void onTaskFail() {
                        state[0] = "failed";
                    }
                }).execute();
        // The download must report failure and leave neither 3/x nor the Evil folder, so nothing
        // from the zip may remain, not even a.png, which comes before the bad entry.
        Host.waitUntil(() -> !state[0].isEmpty());
        server.stop(0);
        assertEquals("failed", state[0]);
        assertFalse(new File(MyConst.getSDCardDownloadPath() + "3/x").exists());
        assertFalse(new File(MyConst.getSDCardDownloadPath() + "3/Evil").exists());
    }

    private static MyStoreActivity store() {
        // Opens the store on the typography category.
        return Host.open(MyStoreActivity.class, new Intent().putExtra("cat_id", MyConst.TYPOGRAPHY_STICKERS));
    }

    /** The store, offline so it asks nothing itself, given this server reply. */
    private static MyStoreActivity storeWith(String... names) {
        // Goes offline first, so the store's own request cannot replace the reply fed in below.
        Host.offline();
        MyStoreActivity store = store();
        store.new LightLeakDownload().onSuccess(200, null, reply("sticker_data", names));
        assertNotNull(store.recyclerView.getAdapter());
        return store;
    }

    private static byte[] reply(String key, String... names) {
        // Builds {"key":[{...},...]}, with each name as item_name and fixed preview and zip
        // fields. The opening text is key length + 5 characters long, so only entries after the
        // first get a leading comma; for sticker_data that prefix is 17.
        StringBuilder json = new StringBuilder("{\"" + key + "\":[");
        for (String name : names) {
            json.append(json.length() > key.length() + 5 ? "," : "").append("{\"item_name\":\"").append(name)
                    .append("\",\"preview_image\":\"p.png\",\"zip_file\":\"zip/3/Hello.zip\"}");
        }
        return json.append("]}").toString().getBytes();
    }

    /** Wrapped items whose view type is their own position. */
    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final int count;

        Items(int count) {
            this.count = count;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
