/*
 * Drives the photo frame screen under Robolectric with native graphics and checks pixels of the
 * rendered image container rather than view state. The first test walks from the home tile through
 * the rating dialog, crop, the frame download dialog and on to the general editor. The second puts
 * the frame files on disk first, so a tap applies the frame at once, then checks the reset and
 * back confirmations. The third checks the connection notice. Colour checks go through near and
 * distance, which add up per-channel RGB differences so small rendering shifts still pass.
 */
package com.solmetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.dd.processbutton.iml.ActionProcessButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {
    /**
     * BROWN is expected at the corner pixel (3,3) once a frame is applied; PHOTO fills the picture
     * from frameScreen and is also the input pixel for each tone curve.
     */
    static final int BROWN = Color.rgb(120, 80, 40); // Classic's frame.png border
    static final int PHOTO = Color.rgb(64, 128, 192);

    @Test
    public void frameTileThroughRatingGateToFramedPictureInEditor() throws Exception {
        Host.startServer();
        // With rating_status set to "1", the first tap on the frame tile is expected to open the
        // rating dialog. It is rated at half its width and submitted before throughCrop taps the
        // tile again.
        RuntimeEnvironment.getApplication().getSharedPreferences("ads_data", 0).edit()
                .putString("rating_status", "1").commit();
        HomeActivity home = Host.open(HomeActivity.class, new Intent());
        home.ll_PhotoFrame.performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        Host.tapRating(rating, 0.5f);
        rating.findViewById(R.id.btnsubmit).performClick();
        assertFalse(rating.isShowing());
        // The picked picture is 200×100, yet the path handed on must decode square, so the crop
        // step gives equal sides.
        Intent framing = Host.throughCrop(home, R.id.LL_PhotoFrame, "Photo Frame", Host.picture(200, 100, Color.BLUE));
        Bitmap square = BitmapFactory.decodeFile(framing.getStringExtra("imagePath"));
        assertEquals(square.getWidth(), square.getHeight());
        Photo_frame_Activity_new f = Host.open(Photo_frame_Activity_new.class, framing);
        Host.waitUntil(() -> f.recycler_frame.getChildCount() == 2);
        // mid is half the width and is used for both coordinates of the centre sample.
        Bitmap before = MyConst.getBitmapFromView(f.imgcontainer);
        int mid = before.getWidth() / 2;
        // Before any frame, the corner shows the blue photo itself.
        near(Color.BLUE, before.getPixel(3, 3));
        // This frame is not yet on disk, so a tap opens the download dialog. Its button must read
        // "Fetching Data..." on a single line, then "Finish" once frame.png sits under 7/Classic
        // in the download path.
        f.recycler_frame.getChildAt(0).findViewById(R.id.previewImage).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        ActionProcessButton button = download.findViewById(R.id.btnDownload);
        Host.waitUntil(() -> "Fetching Data...".contentEquals(button.getText()));
        Host.snap(download.getWindow(), "frame-download"); // draws the progress through ViewCompat
        assertEquals(1, button.getLineCount());
        Host.waitUntil(() -> "Finish".contentEquals(button.getText()));
        assertTrue(new File(MyConst.getSDCardDownloadPath() + "7/Classic/frame.png").exists());
        // Finish closes the dialog and applies the frame; the wait for frameImage's width keeps
        // the sample from being taken before layout.
        button.performClick();
        assertFalse(download.isShowing());
        Host.waitUntil(() -> f.frameImage.getWidth() > 0);
        Bitmap after = MyConst.getBitmapFromView(f.imgcontainer);
        near(BROWN, after.getPixel(3, 3));
        near(Color.BLUE, after.getPixel(mid, mid)); // the photo shows through the mask
        // Next raises a confirm dialog that appears asynchronously, hence the wait before pressing
        // its continue.
        f.btn_next.performClick();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cont) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cont).performClick();
        Intent edit = Host.nextStarted(f);
        assertEquals(GeneralEditingActivity.class.getName(), edit.getComponent().getClassName());
        // The editor's picture also has a brown corner, so the frame is drawn into the saved file,
        // not only on screen.
        near(BROWN, BitmapFactory.decodeFile(edit.getStringExtra("imagePath")).getPixel(3, 3));
    }

    /** A downloaded frame applies at once; reset and leave ask first: No only closes, Yes acts. */
    @Test
    public void downloadedFrameAppliesAtOnceAndConfirmDialogs() throws Exception {
        Host.startServer();
        File dir = new File(MyConst.getSDCardDownloadPath() + "7/Classic");
        // Copies every file of the Classic frame from the server's store folder into the download
        // path, so the first list item counts as downloaded and applies without the dialog.
        dir.mkdirs();
        for (File file : new File("stubs/server/store/7/Classic").listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        }
        Photo_frame_Activity_new f = frameScreen();
        Host.waitUntil(() -> f.recycler_frame.getChildCount() == 2);
        f.recycler_frame.getChildAt(0).findViewById(R.id.previewImage).performClick();
        Host.waitUntil(() -> f.frameImage.getWidth() > 0);
        near(BROWN, corner(f));
        // Inside the mask the photo shows under one of the bundled tone curves.
        Bitmap shown = MyConst.getBitmapFromView(f.imgcontainer);
        // d starts at 999, above the largest possible distance of 3 × 255 = 765, so the first
        // curve always lowers it.
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2), d = 999;
        // Each raw curve in acvFiles filters a one-pixel PHOTO bitmap through GPUImage, and the
        // smallest distance to the centre is kept. At least one curve must land within 3, and the
        // failure message shows the centre in hex.
        for (int raw : Photo_frame_Activity_new.acvFiles) {
            GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
            curve.setFromCurveFileInputStream(f.getResources().openRawResource(raw));
            GPUImage image = new GPUImage(f);
            image.setFilter(curve);
            Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            one.eraseColor(PHOTO);
            d = Math.min(d, distance(image.getBitmapWithFilterApplied(one).getPixel(0, 0), centre));
        }
        assertTrue(Integer.toHexString(centre), d < 3);
        // Reset asks first: dailog_close leaves the brown border, while cont brings back the plain
        // photo at the corner.
        f.imgReset.performClick();
        answer(R.id.dailog_close);
        near(BROWN, corner(f));
        f.imgReset.performClick();
        answer(R.id.cont);
        near(PHOTO, corner(f));
        // Back also asks: dailog_close keeps the screen running, while cont finishes it and starts
        // HomeActivity.
        f.onBackPressed();
        answer(R.id.dailog_close);
        assertFalse(f.isFinishing());
        f.onBackPressed();
        answer(R.id.cont);
        assertTrue(f.isFinishing());
        assertEquals(HomeActivity.class.getName(), Host.nextStarted(f).getComponent().getClassName());
    }

    /** A failed list request, or no connection, shows the notice instead of the list. */
    @Test
    public void frameScreenWithoutItsListShowsTheNotice() throws Exception {
        Photo_frame_Activity_new online = Host.open(Photo_frame_Activity_new.class, new Intent());
        // The screen is opened with no picture, and a status 500 failure is fed straight into the
        // list callback. The notice must replace the list.
        online.new WebResposeClass().onFailure(500, null, null, new IOException("server error"));
        assertEquals(View.VISIBLE, online.internet_issue.getVisibility());
        assertEquals(View.GONE, online.recycler_frame.getVisibility());

        // With no active network the same notice shows, and the list is hidden without any reply
        // being fed in.
        Host.offline();
        Photo_frame_Activity_new f = frameScreen();
        assertEquals(View.VISIBLE, f.internet_issue.getVisibility());
        assertEquals(View.GONE, f.recycler_frame.getVisibility());
    }

    /**
     * Opens the frame screen directly on a 100×100 PHOTO file, skipping home and crop.
     */
    private static Photo_frame_Activity_new frameScreen() throws Exception {
        String photo = Host.picture(100, 100, PHOTO).getPath();
        return Host.open(Photo_frame_Activity_new.class, new Intent().putExtra("imagePath", photo));
    }

    /**
     * Renders the container afresh on each call; pixel (3,3) lies inside the frame's border.
     */
    private static int corner(Photo_frame_Activity_new f) {
        return MyConst.getBitmapFromView(f.imgcontainer).getPixel(3, 3);
    }

    /**
     * Allows a total difference below 12 across red, green and blue; on failure the message is the
     * got colour in hex.
     */
    private static void near(int want, int got) {
        assertTrue(Integer.toHexString(got), distance(want, got) < 12);
    }

    /**
     * Shifts 0, 8 and 16 pick blue, green and red, and alpha at 24 is skipped. For example, BROWN
     * (120,80,40) against (124,78,40) gives 4 + 2 + 0 = 6.
     */
    private static int distance(int want, int got) {
        int d = 0;
        for (int shift = 0; shift < 24; shift += 8) d += Math.abs((want >> shift & 255) - (got >> shift & 255));
        return d;
    }

    /**
     * Presses the button in the newest dialog and requires that dialog to have closed.
     */
    private static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }
}
