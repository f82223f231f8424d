/*
 * Runs the Photo Filter and Light Leak screens with packs written into the download folder. It
 * checks shown and saved pixels, the store and next buttons, and the reset dialog. A third test
 * writes an .acv file and checks the tone curves of PhotoFilterActivity.setOverLay pixel by pixel.
 * acv writes the curve files, tap clicks a tile's icon once its row exists, and mid and shown read
 * the centre pixel of a bitmap or of an ImageView's picture.
 */
package com.solmetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** Photo Filter and Light Leak: tile, pick, crop, then the effect screen; and the .acv curve rule. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectScreensTest {
    /**
     * Opaque, with red 64, green 128 and blue 192, so inversion and blending change every channel.
     */
    static final int PHOTO = 0xFF4080C0;
    // (input, output) points
    static final int[] ID = {0, 0, 255, 255}, INV = {0, 255, 255, 0};

    @Test
    public void photoFilter() throws Exception {
        File pack = new File(MyConst.getSDCardDownloadPath() + MyConst.FILTER_CAT_ID + "/Negative");
        // An identity composite curve with inverting red, green and blue curves makes a negative
        // filter.
        acv(new File(pack, "neg.acv"), ID, INV, INV, INV);
        Files.copy(Host.picture(8, 8, Color.BLACK).toPath(), new File(pack, "preview.png").toPath());
        PhotoFilterActivity f = Host.open(PhotoFilterActivity.class,
                Host.throughCrop(Host.homeWithPacks(), R.id.LL_PhotoFilter, "Photo Filter", Host.picture(300, 300, PHOTO)));
        // Three tiles are expected, with the Negative pack at position 2, which the taps below
        // rely on.
        Host.waitUntil(() -> f.gridAdapter != null && f.gridAdapter.getItemCount() == 3);
        Host.rescanKeepsTheList(f, f.recycler_frame);
        int a = mid(PhotoFilterActivity.bitmap);
        tap(f.recycler_frame, 2);
        int neg = mid(shown(f.mainimg));
        // The negative inverts the colour channels and keeps the alpha opaque, hence ~a with the
        // alpha forced back to 0xFF.
        near(~a | 0xFF000000, neg);
        tap(f.recycler_frame, 0);
        int warm = mid(shown(f.mainimg));
        assertNotEquals(a, warm);
        assertNotEquals(neg, warm);
        tap(f.recycler_frame, 1);
        tap(f.recycler_frame, 0);
        tap(f.recycler_frame, 2);
        // the fifth tap waits for the ad chain
        assertEquals(View.VISIBLE, f.adswait.getVisibility());
        // Until the wait ends, the tile 0 picture stays on screen; the negative is applied
        // afterwards.
        assertEquals(warm, mid(shown(f.mainimg)));
        Host.waitUntil(() -> f.adswait.getVisibility() == View.GONE);
        assertEquals(neg, mid(shown(f.mainimg)));

        f.btn_rotate.performClick();
        Dialog reset = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.cont).performClick();
        // Confirming the reset dialog brings back the unfiltered picture.
        assertEquals(a, mid(shown(f.mainimg)));

        f.store.performClick();
        Intent store = shadowOf(f).getNextStartedActivity();
        assertEquals(MyStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(MyConst.FILTER_CAT_ID, store.getIntExtra("cat_id", 0));

        f.btn_next.performClick();
        // Next opens a new dialog, and waiting until it differs from the reset dialog avoids
        // clicking the old one.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != reset);
        ShadowDialog.getLatestDialog().findViewById(R.id.cont).performClick();
        Intent edit = Host.nextStarted(f);
        assertEquals(GeneralEditingActivity.class.getName(), edit.getComponent().getClassName());
        // The saved file matches the original because the filter was reset before saving.
        near(a, mid(BitmapFactory.decodeFile(edit.getStringExtra("imagePath"))));
    }

    @Test
    public void lightLeak() throws Exception {
        Intent leak = Host.throughCrop(Host.homeWithPacks(), R.id.LL_LightLikes, null, Host.picture(300, 300, PHOTO));
        File pack = new File(MyConst.getSDCardDownloadPath() + MyConst.LIGHT_LEAK_CAT_ID + "/Glow");
        pack.mkdirs();
        File glow = Host.picture(8, 8, Color.YELLOW);
        Files.copy(glow.toPath(), new File(pack, "glow.png").toPath());
        Files.copy(glow.toPath(), new File(pack, "preview.png").toPath());
        // The scans of onCreate and onResume both start after onResume: the pack is listed once.
        List<Runnable> held = Host.holdTasks();
        LightsLeakActivity l = Host.open(LightsLeakActivity.class, leak);
        Host.runHeld(held);
        Host.waitUntil(() -> l.gridAdapter != null && l.gridAdapter.getItemCount() == 3);
        // a is the photo's centre pixel and b the first background's centre pixel, the two inputs
        // of the blend checked below.
        int a = mid(LightsLeakActivity.mainBitmap), b = mid(BitmapFactory.decodeFile(l.backGrounds.get(0)));
        tap(l.light_main_rView, 0);
        Host.waitUntil(() -> mid(shown(l.thirdimage)) != a);
        int c = mid(shown(l.thirdimage));
        l.btn_next.performClick();
        Intent edit = Host.nextStarted(l);
        assertEquals(GeneralEditingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("yes", edit.getStringExtra("ads"));
        int saved = mid(BitmapFactory.decodeFile(edit.getStringExtra("imagePath")));
        for (int s = 0; s <= 16; s += 8) {
            int x = a >> s & 255, y = b >> s & 255, z = c >> s & 255;
            // Screen blend per channel: z = 255 - (255 - x)(255 - y)/255. For x = 64 and y = 128
            // that is 255 - 191*127/255, about 160.
            assertEquals(255 - (255 - x) * (255 - y) / 255f, z, 2);
            // saved as shown: the blend under the half-transparent overlay
            assertEquals((z + y) / 2f, saved >> s & 255, 2);
        }

        l.ic_store.performClick();
        assertEquals(MyConst.LIGHT_LEAK_CAT_ID, Host.nextStarted(l).getIntExtra("cat_id", 0));
        l.btn_rotate.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cont).performClick();
        // Reset after the leak restores the unblended photo.
        assertEquals(a, mid(shown(l.thirdimage)));
    }

    /** A pack's curves: channel curve then the composite one, smooth (spline) between points. */
    @Test
    public void toneCurveFromAcv() throws Exception {
        File acv = new File(MyConst.getSDCardDownloadPath() + "curve.acv");
        // Curves in file order: composite 0 to 0 and 255 to 128, then red through (64, 128), green
        // inverted and blue identity. Each channel's own curve runs first, and the composite then
        // halves the result. For example, green at 200 inverts to 55 and halves to 27.5, read as
        // 28; blue at 200 gives 100; red at 64 maps to 128 and then to 64.
        acv(acv, new int[]{0, 0, 255, 128}, new int[]{0, 0, 64, 128, 255, 255}, INV, ID);
        PhotoFilterActivity f = Host.open(PhotoFilterActivity.class,
                new Intent().putExtra("imagePath", Host.picture(4, 4, PHOTO).getPath()));
        int[] in = {0, 32, 64, 128, 200, 255}, r = {0, 34, 64, 103, 122, 128}, g = {128, 112, 96, 64, 28, 0},
                b = {0, 16, 32, 64, 100, 128};
        Bitmap src = Bitmap.createBitmap(in.length, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < in.length; i++) src.setPixel(i, 0, Color.rgb(in[i], in[i], in[i]));
        PhotoFilterActivity.bitmap = src;
        f.setOverLay(acv.getPath(), true);
        Bitmap out = shown(f.mainimg);
        for (int i = 0; i < in.length; i++) assertEquals(Color.rgb(r[i], g[i], b[i]), out.getPixel(i, 0));
    }

    private static void acv(File file, int[]... curves) throws Exception {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // Header is version 1 and the curve count. Each curve is a point count followed by its
            // points, each written output first and input second.
            out.writeShort(1);
            out.writeShort(curves.length);
            for (int[] c : curves) {
                out.writeShort(c.length / 2);
                for (int i = 0; i < c.length; i += 2) {
                    out.writeShort(c[i + 1]);
                    out.writeShort(c[i]);
                }
            }
        }
    }

    private static void tap(RecyclerView list, int position) {
        // The holder may not exist until the list has laid out that row, so the test polls for it.
        Host.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgStickerIcon).performClick();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int mid(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void near(int expected, int actual) {
        // Per-channel tolerance of 2 for blue, green and red; alpha is not compared.
        for (int s = 0; s <= 16; s += 8) assertEquals(expected >> s & 255, actual >> s & 255, 2);
    }
}
