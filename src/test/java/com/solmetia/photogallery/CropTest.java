/*
 * Drives the CropNew screen with a real picture through its ratio buttons, rotation, picking a new
 * image and the Done dialogs, checking crop boxes and pixel colours. A second test checks the
 * output sizes, colours and EXIF rotation of ImageUtils.getCompressedBitmap. Test pictures come
 * from halves, whose red-left, blue-right split makes orientation and scaling visible in a few
 * sampled pixels.
 */
package com.solmetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.isseiaoki.simplecropview.CropImageView;
import com.solmetia.photogallery.mystickerlib.CropNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The crop screen's ratios, rotation, re-pick and Done; and ImageUtils' sizing of pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** Robolectric's MediaStore getBitmap answers a blank 100x100; this decodes the row's file. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
        /**
         * Opening the URI through the resolver and decoding it gives the crop screen the actual
         * pixels, which the colour checks below depend on.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = RealMedia.class)
    public void crop() throws Exception {
        File photo = halves(400, 300, Bitmap.CompressFormat.PNG);
        CropNew c = Host.open(CropNew.class, new Intent().putExtra("picturePath", photo.getPath()).putExtra("ads", "yes"));
        CropImageView view = c.findViewById(R.id.cropImageView);
        // The picture loads after the activity opens, so the test polls until the view has a
        // drawable.
        Host.waitUntil(() -> view.getDrawable() != null);
        int[] buttons = {R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16, R.id.button16_9, R.id.buttonCustom};
        // Expected width/height of the crop box for each button in order; the custom button is
        // expected to give 7:5.
        float[] ratios = {1, 3 / 4f, 4 / 3f, 9 / 16f, 16 / 9f, 7 / 5f};
        for (int i = 0; i < buttons.length; i++) {
            c.findViewById(buttons[i]).performClick();
            assertEquals(ratios[i], ratio(view.getActualCropRect()), 0.01);
        }
        c.findViewById(R.id.buttonFree).performClick();
        RectF free = view.getActualCropRect();
        // Free mode leaves the box over the whole 400x300 picture, which gives 4:3.
        assertEquals(4 / 3f, ratio(free), 0.01);
        c.findViewById(R.id.buttonRotateLeft).performClick();
        RectF left = view.getActualCropRect();
        // A quarter turn swaps the box's sides, with 1 px allowed for rounding.
        assertEquals(free.width(), left.height(), 1);
        assertEquals(free.height(), left.width(), 1);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Turned left, the red left half lies at the bottom; the two right turns that follow make
        // a net right turn, which puts red on top.
        color(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 2));
        c.findViewById(R.id.buttonRotateRight).performClick();
        c.findViewById(R.id.buttonRotateRight).performClick();
        shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        color(Color.RED, shown.getPixel(shown.getWidth() / 2, 1));

        c.findViewById(R.id.buttonPickImage).performClick();
        // Under 1:1, the new 200x100 green picture gives the largest square, 100x100, which is
        // what the result is checked against.
        Host.answerPick(c, Host.picture(200, 100, Color.GREEN));
        c.findViewById(R.id.button1_1).performClick();
        c.findViewById(R.id.buttonDone).performClick();
        // The first Done opens a dialog whose close button keeps the screen open. The second
        // Done's cont button finishes the screen with RESULT_OK and the cropped file's path in
        // result_path.
        Dialog intro = ShadowDialog.getLatestDialog();
        intro.findViewById(R.id.dailog_close).performClick();
        assertFalse(c.isFinishing());
        c.findViewById(R.id.buttonDone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cont).performClick();
        Host.waitUntil(c::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(shadowOf(c).getResultIntent().getStringExtra("result_path"));
        assertEquals(100, result.getWidth());
        assertEquals(100, result.getHeight());
        color(Color.GREEN, result.getPixel(50, 50));
    }

    /** Large pictures fit 1080x1920 (subsampled, still filling the frame); small ones keep size, made even. */
    @Test
    public void imageUtilsSizing() throws Exception {
        // Each case is {source width, source height, expected width, expected height}. 3000x2000
        // scales by 0.36 to 1080x720, and 1500x3000 is bounded by its height, 0.64, to 960x1920.
        // 301x201 already fits and comes out as the even 300x200.
        int[][] cases = {{3000, 2000, 1080, 720}, {1500, 3000, 960, 1920}, {301, 201, 300, 200}};
        for (int[] k : cases) {
            Bitmap b = ImageUtils.getInstant().getCompressedBitmap(halves(k[0], k[1], Bitmap.CompressFormat.PNG).getPath());
            assertEquals(k[2], b.getWidth());
            assertEquals(k[3], b.getHeight());
            color(Color.RED, b.getPixel(2, 2));
            // Samples stay 8 px off the middle seam and 2 or 3 px in from the edges, away from
            // blended pixels.
            color(Color.RED, b.getPixel(k[2] / 2 - 8, k[3] - 3));
            color(Color.BLUE, b.getPixel(k[2] / 2 + 8, 2));
            color(Color.BLUE, b.getPixel(k[2] - 3, k[3] - 3));
        }
        // EXIF orientation 6: turned a quarter clockwise, the left half on top
        File jpeg = halves(400, 300, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Bitmap b = ImageUtils.getInstant().getCompressedBitmap(jpeg.getPath());
        // Orientation 6 swaps the sides, so 400x300 becomes 300x400, with red at the top and blue
        // at the bottom.
        assertEquals(300, b.getWidth());
        assertEquals(400, b.getHeight());
        color(Color.RED, b.getPixel(150, 20));
        color(Color.BLUE, b.getPixel(150, 380));
    }

    private static float ratio(RectF r) {
        return r.width() / r.height();
    }

    private static void color(int expected, int pixel) {
        // Compares blue, green and red (shifts 0, 8, 16), ignoring alpha, each within 12 to absorb
        // JPEG and scaling error.
        for (int s = 0; s <= 16; s += 8) assertEquals(expected >> s & 255, pixel >> s & 255, 12);
    }

    /** A picture whose left half is red and right half blue. */
    private static File halves(int w, int h, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Red covers x below w/2, which is a fractional edge for odd widths: 301 gives 150.5.
        new Canvas(bitmap).drawRect(0, 0, w / 2f, h, red);
        File file = File.createTempFile("halves", ".img");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }
}
