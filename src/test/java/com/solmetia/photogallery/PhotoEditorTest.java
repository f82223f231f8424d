/*
 * Drives the photo editor end to end with native graphics, and checks the filter slider mapping
 * directly against GPUImage renders. The main test writes a two-tone PNG and opens the editor on
 * it. It then walks through the sliders, curves, sticker packs, reset, text tools and save, and
 * judges each step by counting changed pixels between bitmaps, taken either from the shown image
 * (shown) or from the captured sticker view (shot). The static helpers take the activity and views
 * as arguments. The private helpers read the ed field, which only photoEditor sets.
 */
package com.solmetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.solmetia.photogallery.mystickerlib.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Function;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    /**
     * The editor under test, assigned in photoEditor and read by v, tap, shown() and shot(), so
     * those private helpers work only after that assignment.
     */
    private PhotoEditorAct ed;

    @Test
    public void photoEditor() throws Exception {
        // The photo is a 300x200 two-tone PNG in a temp file, which the editor opens through the
        // crop screen.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            twoTone(300, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ed = Host.open(PhotoEditorAct.class, Host.throughCrop(Host.homeWithPacks(), R.id.LL_PhotoEditor, null, photo));
        // Waits for layout so that shot() captures a container of nonzero size.
        Host.waitUntil(() -> ed.imageContainerLayout.getWidth() > 0);

        // Each slider changes the picture; its reset button puts the neutral picture back.
        Bitmap plain = shown(), plainView = shot();
        // Each pair is a tool and a progress away from that tool's neutral position. The loop
        // expects the slider to change pixels and the reset to restore exactly the neutral
        // picture.
        int[][] sliders = {{R.id.LL_Brightness, 100}, {R.id.LL_Contrast, 100}, {R.id.LL_Saturation, 0},
                {R.id.LL_Vignette, 0}, {R.id.LL_Sharpness, 0}};
        for (int[] s : sliders) {
            tap(s[0]);
            ed.editingSeekBar.setProgress(s[1]);
            assertTrue(changed(plain, shown()) > 0);
            tap(R.id.seekBarImage);
            assertEquals(0, changed(plain, shown()));
        }
        // Leaves brightness at 90, so the next line resets it before back leaves the tool.
        toolsKeepTheirValues(ed, ed.mainImage);
        tap(R.id.seekBarImage);
        ed.onBackPressed();

        curveAndSlidersCombine(ed, ed.Recycle, ed.mainImage);
        listsStayWhileRescanned(ed, ed.Recycle);

        // Typography, sticker and smiley packs each put a sticker on the picture.
        for (int pack : new int[]{R.id.LL_Typography, R.id.LL_Sticker, R.id.LL_Smileys}) {
            // Captured inside the loop, so the comparison covers only the sticker added in this
            // round.
            Bitmap before = shot();
            ed.onBackPressed();
            // Opens the pack list and taps its first pack, which fills SubSticker; the first
            // sticker there is then placed.
            View icon = item(ed.Recycle, v(pack), R.id.imgStickerIcon, 0);
            item(ed.SubSticker, icon, R.id.imgStickerIcon, 0).performClick();
            assertTrue(changed(before, shot()) > 200);
        }

        // Reset, confirmed, drops the stickers and the curve.
        tap(R.id.imgReset);
        // Confirms the dialog the reset opens. The shot must then match plainView pixel for pixel.
        ShadowDialog.getLatestDialog().findViewById(R.id.cont).performClick();
        assertEquals(0, changed(plainView, shot()));

        // Text: add, edit in TextEditActivity, font, palette colour, picker colour, opacity.
        tap(R.id.LL_Text);
        assertEquals("Your Name!", ed.currentTextSticker.getText());
        Bitmap text = shot();
        assertTrue(changed(plainView, text) > 100);
        tap(R.id.btn_edit_txt);
        // The intent to TextEditActivity is opened by hand, and its result is fed back through
        // receiveResult, because Robolectric does not run a started activity or deliver its result
        // on its own.
        Intent toEdit = Host.nextStarted(ed);
        TextEditActivity te = Host.open(TextEditActivity.class, toEdit);
        assertEquals("Your Name!", te.editText.getText().toString());
        te.editText.setText("Hello");
        te.btn_next.performClick();
        shadowOf(ed).receiveResult(toEdit, shadowOf(te).getResultCode(), shadowOf(te).getResultIntent());
        assertEquals("Hello", ed.currentTextSticker.getText());
        // Java evaluates arguments left to right, so the old shot is compared before text takes
        // the new one. The same idiom follows each later step.
        assertTrue(changed(text, text = shot()) > 100);

        // Picks the second font in the style list; the sticker must then carry textList.get(1) as
        // its font name.
        item(ed.sub_Cat_recyclerView, v(R.id.btn_textStyle), R.id.cardView, 1).performClick();
        assertEquals(ed.textList.get(1), ed.currentTextSticker.getFontName());
        assertTrue(changed(text, text = shot()) > 20);

        // Picks the fifth palette swatch, which must set the colour parsed on the next line.
        item(ed.sub_Cat_recyclerView, v(R.id.btn_txt_Color), R.id.cardView, 4).performClick();
        assertEquals(Color.parseColor("#ff69b4"), ed.currentTextSticker.getColor());
        assertTrue(changed(text, text = shot()) > 20);

        tap(R.id.color_picker);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View wheel = ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        Host.waitUntil(() -> wheel.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        // A touch down at the wheel's centre selects a colour there. Confirming must copy the
        // wheel's selected colour to the sticker.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, wheel.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the colour differs from the palette one before comparing it with the wheel's
        // selection.
        Host.waitUntil(() -> ed.currentTextSticker.getColor() != Color.parseColor("#ff69b4"));
        assertEquals(((ColorPickerView) wheel).getSelectedColor(), ed.currentTextSticker.getColor());
        assertTrue(changed(text, text = shot()) > 20);

        tap(R.id.btn_txt_opac);
        // Progress 128 must become the sticker's alpha and show as 50% in the label.
        ed.textOpacitySeekBar.setProgress(128);
        assertEquals(128, ed.currentTextSticker.getAlpha());
        assertEquals("50%", ed.txtProgress.getText().toString());
        assertTrue(changed(text, text = shot()) > 20);

        // A new text starts in the default font, which a colour change keeps.
        tap(R.id.LL_Text);
        item(ed.sub_Cat_recyclerView, v(R.id.btn_txt_Color), R.id.cardView, 4).performClick();
        assertNull(ed.currentTextSticker.getFontName());
        assertEquals(ed.textList.get(1), ed.textStickerArrayList.get(0).getFontName());

        // Next saves the picture with its text into My Work and opens SaveScreen with it.
        tap(R.id.imgButtonImage);
        // Next must start SaveScreen with imagePath pointing at a file in the My Work download
        // folder. The saved file must show the text, not the plain picture.
        Intent save = Host.nextStarted(ed);
        assertEquals(SaveScreen.class.getName(), save.getComponent().getClassName());
        File saved = new File(save.getStringExtra("imagePath"));
        assertEquals(new File(MyConst.getSDCardDownloadPath() + MyConst.My_Work), saved.getParentFile());
        assertTrue(changed(plainView, BitmapFactory.decodeFile(saved.getPath())) > 100);
    }

    @Test
    public void sliderMapsOntoTheFilterRange() {
        Bitmap pic = twoTone(8, 8);
        List<Function<Float, GPUImageFilter>> kinds = List.of(GPUImageBrightnessFilter::new, GPUImageContrastFilter::new,
                GPUImageSaturationFilter::new, v -> new GPUImageVignetteFilter(new PointF(.5f, .5f), new float[3], v, 1f),
                GPUImageSharpenFilter::new);
        // The setter's value at 0, 50 and 100 per cent for each kind.
        float[][] want = {{-.5f, 0, .5f}, {.5f, 1, 1.5f}, {0, 1, 2}, {0, .5f, 1}, {-.25f, 0, .25f}};
        for (int k = 0; k < kinds.size(); k++) {
            for (int i = 0; i < 3; i++) {
                // Built with 3, a value that none of the expected ones use, so a match shows that
                // adjust set the value.
                GPUImageFilter f = kinds.get(k).apply(3f);
                new ImageFilter.FilterAdjuster(f).adjust(i * 50);
                // The failure message names the kind index and percent, e.g. "1 at 50" for
                // contrast at its midpoint, where the expected value is 1.
                assertTrue(k + " at " + i * 50, render(kinds.get(k).apply(want[k][i]), pic).sameAs(render(f, pic)));
            }
            // The editors' neutral positions, 50 and 75 for the vignette, leave the picture as it is.
            GPUImageFilter f = kinds.get(k).apply(3f);
            // Vignette, index 3, is neutral at 75; the other kinds are neutral at 50.
            new ImageFilter.FilterAdjuster(f).adjust(k == 3 ? 75 : 50);
            assertTrue(pic.sameAs(render(f, pic)));
        }
    }

    /**
     * Returns a new bitmap of pic with f applied through GPUImage; sameAs then compares renders
     * pixel for pixel.
     */
    private static Bitmap render(GPUImageFilter f, Bitmap pic) {
        GPUImage g = new GPUImage(null);
        g.setFilter(f);
        return g.getBitmapWithFilterApplied(pic);
    }

    /** A picture of two mid-toned halves, so every adjustment shows. */
    private static Bitmap twoTone(int w, int h) {
        // Fills the whole bitmap with the first colour, then overwrites the columns from w/2 on;
        // for w = 8 those are columns 4 to 7.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF5A7894);
        for (int x = w / 2; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, 0xFFB49678);
        return b;
    }

    /** Pixels whose colour differs noticeably. */
    static int changed(Bitmap a, Bitmap b) {
        assertEquals(a.getWidth(), b.getWidth());
        int n = 0;
        for (int x = 0; x < a.getWidth(); x++) {
            for (int y = 0; y < a.getHeight(); y++) {
                int p = a.getPixel(x, y), q = b.getPixel(x, y), d = 0;
                for (int s = 0; s < 24; s += 8) d += Math.abs((p >> s & 255) - (q >> s & 255));
                if (d > 24) n++;
            }
        }
        return n;
    }

    /** Curves: a bundled tone curve changes the picture, stays under slider moves, and keeps the slider's value. */
    static void curveAndSlidersCombine(Activity ed, RecyclerView tools, ImageView image) {
        // The one bar that the tools share, looked up by id because this helper receives only an
        // Activity.
        SeekBar bar = ed.findViewById(R.id.effectSeekBar);
        Bitmap plain = shown(image);
        // Taps the curves tool and applies its first bundled curve.
        item(tools, ed.findViewById(R.id.LL_Curve), R.id.imgStickerIcon, 0).performClick();
        Bitmap curved = shown(image);
        assertTrue(changed(plain, curved) > 0);
        ed.findViewById(R.id.LL_Brightness).performClick();
        bar.setProgress(70);
        Bitmap both = shown(image);
        assertTrue(changed(curved, both) > 0);
        // 50 is the neutral point for brightness, so the picture returns exactly to the curve
        // alone.
        bar.setProgress(50);
        assertEquals(0, changed(curved, shown(image)));
        bar.setProgress(70);
        // Reapplying the same curve with brightness at 70 must keep the slider's effect, so the
        // picture still matches both.
        item(tools, ed.findViewById(R.id.LL_Curve), R.id.imgStickerIcon, 0).performClick();
        assertEquals(0, changed(both, shown(image)));
    }

    /** A downloaded pack in the filter and sticker lists, each rescanned on the way back from the store. */
    static void listsStayWhileRescanned(Activity ed, RecyclerView tools) throws Exception {
        // Each pair is a tool and the download category its list scans. Each list gets a
        // downloaded pack named Bought with an 8x8 red preview.png.
        for (int[] t : new int[][]{{R.id.LL_Curve, MyConst.FILTER_CAT_ID}, {R.id.LL_Sticker, MyConst.PATTERN_CAT_ID}}) {
            File pack = new File(MyConst.getSDCardDownloadPath() + t[1] + "/Bought");
            pack.mkdirs();
            Files.copy(Host.picture(8, 8, Color.RED).toPath(), new File(pack, "preview.png").toPath());
            // Opens the tool so its list is filled before the rescan check.
            item(tools, ed.findViewById(t[0]), R.id.imgStickerIcon, 0);
            Host.rescanKeepsTheList(ed, tools);
        }
    }

    /** Brightness set, then sharpness and vignette opened: each tool opens at its own value, and the picture keeps them all. */
    static void toolsKeepTheirValues(Activity ed, ImageView image) {
        SeekBar bar = ed.findViewById(R.id.effectSeekBar);
        // After brightness is set to 90, each listed tool must open with the bar at its own
        // position, and brightness must come back at 90. Throughout, the shown picture stays the
        // brightened one.
        ed.findViewById(R.id.LL_Brightness).performClick();
        bar.setProgress(90);
        Bitmap bright = shown(image);
        for (int[] s : new int[][]{{R.id.LL_Sharpness, 50}, {R.id.LL_Vignette, 75}, {R.id.LL_Brightness, 90}}) {
            ed.findViewById(s[0]).performClick();
            assertEquals(s[1], bar.getProgress());
            assertEquals(0, changed(bright, shown(image)));
        }
    }

    private View v(int id) {
        return ed.findViewById(id);
    }

    private void tap(int id) {
        v(id).performClick();
    }

    static Bitmap shown(ImageView image) {
        // Throws ClassCastException if the image holds any drawable other than a BitmapDrawable.
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private Bitmap shown() {
        return shown(ed.mainImage);
    }

    /** The picture with its stickers, as Next captures it. */
    static Bitmap shot(StickerView stickers) {
        stickers.removeAllline();
        return MyConst.getBitmapFromView(stickers);
    }

    private Bitmap shot() {
        return shot(ed.imageContainerLayout);
    }

    /** Taps the tool, waits for the list it fills, and returns that item's view to tap. */
    static View item(RecyclerView list, View tool, int id, int pos) {
        // The adapter before the tap; waiting for a different adapter keeps the test from reading
        // the list the previous tool left showing.
        Object old = list.getAdapter();
        tool.performClick();
        Host.waitUntil(() -> list.getAdapter() != old && list.findViewHolderForAdapterPosition(pos) != null);
        // Finds the view with the given id inside the holder at pos in the new list.
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }
}
