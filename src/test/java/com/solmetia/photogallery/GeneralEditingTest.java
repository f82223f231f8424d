/*
 * Exercises the general editor and its text stickers under Robolectric with native graphics.
 * generalEditing unpacks the bundled packs, opens the editor with ads on and reuses
 * PhotoEditorTest's tool, curve and rescan checks. It then adds a sticker, places two texts with
 * separate font and colour, and follows Next to SaveScreen to check the saved file's pixels.
 * textLinesSizeTheTextBox runs one table of text sizes against both editors. The field ed is set
 * only in generalEditing and touch reads it, so touch works only inside that test.
 */
package com.solmetia.photogallery;

import static com.solmetia.photogallery.PhotoEditorTest.changed;
import static com.solmetia.photogallery.PhotoEditorTest.item;
import static com.solmetia.photogallery.PhotoEditorTest.shot;
import static com.solmetia.photogallery.PhotoEditorTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solmetia.photogallery.mystickerlib.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneralEditingTest {
    private GeneralEditingActivity ed;

    @Test
    public void generalEditing() throws Exception {
        // Runs CopyZipService directly, so the packs the editor lists are on disk before it opens.
        Robolectric.buildService(CopyZipService.class, new Intent()).create().startCommand(0, 1);
        String photo = Host.picture(300, 220, 0xFF5A7894).getPath();
        ed = Host.open(GeneralEditingActivity.class, new Intent().putExtra("imagePath", photo).putExtra("ads", "yes"));
        Host.waitUntil(() -> ed.imageContainerLayout.getWidth() > 0);
        // plain is the picture before any tool, and toolsKeepTheirValues must leave it changed.
        Bitmap plain = shown(ed.mainImage);

        PhotoEditorTest.toolsKeepTheirValues(ed, ed.mainImage);
        assertTrue(changed(plain, shown(ed.mainImage)) > 0);
        // Sets brightness progress to 50 and leaves the tool with back before the curve and slider
        // check.
        ed.findViewById(R.id.LL_Brightness).performClick();
        ed.editingSeekBar.setProgress(50);
        ed.onBackPressed();
        PhotoEditorTest.curveAndSlidersCombine(ed, ed.Recycle, ed.mainImage);
        PhotoEditorTest.listsStayWhileRescanned(ed, ed.Recycle);
        ed.onBackPressed();

        Bitmap before = shot(ed.imageContainerLayout);
        // Opens the Smileys category, takes its first entry, then taps that entry's first sticker.
        // More than 200 container pixels must change.
        item(ed.SubSticker, item(ed.Recycle, ed.findViewById(R.id.LL_Smileys), R.id.imgStickerIcon, 0), R.id.imgStickerIcon, 0).performClick();
        assertTrue(changed(before, shot(ed.imageContainerLayout)) > 200);

        // Two texts: the second is dragged off the first, then a touch on the first makes it the one edited.
        ed.findViewById(R.id.LL_Text).performClick();
        ed.findViewById(R.id.LL_Text).performClick();
        // The first Text tap makes the first sticker, and the second tap makes the second and
        // current one. Font 1 of the style list therefore lands on the second.
        TextSticker first = ed.textStickerArrayList.get(0), second = ed.textStickerArrayList.get(1);
        item(ed.sub_Cat_recyclerView, ed.findViewById(R.id.btn_textStyle), R.id.cardView, 1).performClick();
        assertEquals(ed.textList.get(1), second.getFontName());
        float[] p = second.getMappedPoints();
        // Points 0/1 and 4/5 are opposite corners, so x and y are the second box's centre. dy is
        // its height plus 10, which drags it fully below where it started and off the first.
        float x = (p[0] + p[4]) / 2, y = (p[1] + p[5]) / 2, dy = p[5] - p[1] + 10;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y + dy);
        touch(MotionEvent.ACTION_UP, x, y + dy);
        // Its top edge must have moved by exactly dy, within half a pixel.
        assertEquals(p[1] + dy, second.getMappedPoints()[1], 0.5f);
        // A tap at the old spot now hits only the first text, which becomes current.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        assertSame(first, ed.currentTextSticker);
        // Colour item 4 goes to the first text only; the second keeps its black.
        item(ed.sub_Cat_recyclerView, ed.findViewById(R.id.btn_txt_Color), R.id.cardView, 4).performClick();
        assertEquals(Color.parseColor("#ff69b4"), first.getColor());
        assertEquals(Color.BLACK, second.getColor());
        // Each text keeps its own font.
        assertNull(first.getFontName());
        assertEquals(ed.textList.get(1), second.getFontName());

        // Next with ads: the intro dialog, its continue, the ad chain (no fill), then SaveScreen.
        ed.findViewById(R.id.imgButtonImage).performClick();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Save Screen", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dailog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.cont).performClick();
        Intent save = Host.nextStarted(ed);
        assertEquals(SaveScreen.class.getName(), save.getComponent().getClassName());
        File saved = new File(save.getStringExtra("imagePath"));
        // The picture is saved in the My_Work folder under the download path.
        assertEquals(new File(MyConst.getSDCardDownloadPath() + MyConst.My_Work), saved.getParentFile());
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture shows the pink first text and the black second one.
        assertTrue(near(file, Color.parseColor("#ff69b4")) > 300);
        assertTrue(near(file, Color.BLACK) > 300);
    }

    /** Both editors size a text's box from its line count: 30 px a line, 22 px a character on one line, 3.5 on more. */
    @Test
    public void textLinesSizeTheTextBox() throws Exception {
        // For each editor, the first text comes from tapping Text. Each later one arrives as the
        // edit screen's result_string. The table follows width = 50 + 22 × length on one line and
        // 50 + 3.5 × length (newlines counted) on more, with height = 50 + 30 × lines. For
        // example, "Hi\nyou" gives 50 + 3.5 × 6 = 71 and 50 + 30 × 2 = 110, and "a\n\nb" has three
        // lines, giving 140.
        String photo = Host.picture(100, 100, Color.GRAY).getPath();
        String[] texts = {"Your Name!", "Hi", "Hi\nyou", "a\n\nb"};
        int[][] boxes = {{270, 80}, {94, 80}, {71, 110}, {64, 140}};
        for (Class<? extends Activity> type : List.of(PhotoEditorAct.class, GeneralEditingActivity.class)) {
            Activity a = Host.open(type, new Intent().putExtra("imagePath", photo));
            a.findViewById(R.id.LL_Text).performClick();
            for (int i = 0; i < texts.length; i++) {
                if (i > 0) {
                    a.findViewById(R.id.btn_edit_txt).performClick();
                    shadowOf(a).receiveResult(Host.nextStarted(a), Activity.RESULT_OK, new Intent().putExtra("result_string", texts[i]));
                }
                TextSticker s = a instanceof PhotoEditorAct ? ((PhotoEditorAct) a).currentTextSticker : ((GeneralEditingActivity) a).currentTextSticker;
                assertEquals(texts[i], s.getText());
                assertEquals(type.getSimpleName() + " " + texts[i], boxes[i][0], s.getWidth());
                assertEquals(boxes[i][1], s.getHeight());
            }
        }
    }

    /**
     * Counts pixels whose summed red, green and blue difference from color is under 40; alpha is
     * ignored.
     */
    private static int near(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                int p = b.getPixel(x, y), d = 0;
                for (int s = 0; s < 24; s += 8) d += Math.abs((p >> s & 255) - (color >> s & 255));
                if (d < 40) n++;
            }
        }
        return n;
    }

    /**
     * Sends the event through imageContainerLayout with equal down and event times, so the
     * stickers see it as a user touch on ed.
     */
    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        ed.imageContainerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
