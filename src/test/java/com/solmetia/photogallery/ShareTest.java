/*
 * Checks the screens that follow a save. On SaveScreen it checks the share targets and the route
 * home through the rating dialog; in My Work it checks listing, opening and deleting saved
 * pictures. Pictures are written with MyConst.saveImageToSD, the same call the app uses, so they
 * land where the screens look.
 */
package com.solmetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    @Test
    public void saveScreenSharesAndLeadsHomeThroughRating() throws Exception {
        String path = saved(Color.RED);
        SaveScreen save = Host.open(SaveScreen.class, new Intent().putExtra("imagePath", path));
        // Pixel (5, 5) of the shown bitmap must be the saved red, showing that the screen loaded
        // the file named by imagePath.
        int shown = ((BitmapDrawable) save.profile_image.getDrawable()).getBitmap().getPixel(5, 5);
        assertTrue(Color.red(shown) > 240 && Color.green(shown) < 16); // the saved red picture
        save.imgMoreApp.performClick();
        Intent chooser = Host.nextStarted(save);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(new File(path).getName()));

        ShadowPackageManager apps = shadowOf(save.getPackageManager());
        // Registers two app packages, each with a SEND activity accepting any type, so the intents
        // aimed at them resolve. The third share button's package is not registered.
        for (String app : new String[]{"com.whatsapp", "com.instagram.android"}) {
            ComponentName sender = new ComponentName(app, app + ".Send");
            apps.addActivityIfNotPresent(sender);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("*/*");
            apps.addIntentFilterForActivity(sender, filter);
        }
        // With activity checks on, Robolectric fails startActivity for intents that no registered
        // activity handles, and the unregistered third target must end in the not-installed toast.
        shadowOf(save.getApplication()).checkActivities(true);
        save.imgWhatsup.performClick();
        assertEquals("com.whatsapp", Host.nextStarted(save).getPackage());
        save.imgInsta.performClick();
        Intent insta = Host.nextStarted(save);
        assertEquals("com.instagram.android", insta.getPackage());
        assertEquals(Intent.ACTION_SEND, insta.getAction());
        save.imgfacebook.performClick();
        assertEquals("Application is not Installed.", ShadowToast.getTextOfLatestToast());

        save.imgButtonImage.performClick();
        // Cancel in the dialog opened by the home button must still lead home.
        ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
        assertHome(save);
        save.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        // Rating half a star and then submitting must close the dialog and go home.
        Host.tapRating(rating, 0.5f);
        rating.findViewById(R.id.btnsubmit).performClick();
        assertFalse(rating.isShowing());
        assertHome(save);
        save.onBackPressed(); // rated: straight home
        assertHome(save);
        assertTrue(save.isFinishing());
    }

    @Test
    public void myWorkListsOpensAndDeletesSavedPictures() throws Exception {
        String older = saved(Color.RED);
        // The one-second gap gives the two saves distinct times, and the newer one must list
        // first, as child 0.
        SystemClock.sleep(1000);
        String newer = saved(Color.GREEN);
        HomeActivity home = Host.open(HomeActivity.class, new Intent());
        home.ll_Mywork.performClick();
        // Confirms the dialog that My Work opens before its list screen starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.cont).performClick();
        MyWork work = Host.open(MyWork.class, Host.nextStarted(home));
        RecyclerView list = work.findViewById(R.id.my_work_list);
        Host.waitUntil(() -> list.getChildCount() == 2);
        assertOpens(work, list, newer);
        // Deleting row 0 must remove the newer file from disk and from the adapter, leaving the
        // older one at the top.
        list.getChildAt(0).findViewById(R.id.work_delete).performClick();
        assertFalse(new File(newer).exists());
        Host.waitUntil(() -> list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertOpens(work, list, older);
    }

    private static String saved(int color) {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        // Passes null as the first argument; the returned path is what SaveScreen and My Work
        // receive as imagePath.
        return MyConst.saveImageToSD(null, picture, Bitmap.CompressFormat.PNG);
    }

    private static void assertHome(Activity from) {
        assertEquals(HomeActivity.class.getName(), Host.nextStarted(from).getComponent().getClassName());
    }

    /**
     * Taps the top row's image and expects SaveScreen to open on path.
     */
    private static void assertOpens(MyWork work, RecyclerView list, String path) {
        list.getChildAt(0).findViewById(R.id.work_image).performClick();
        Intent open = Host.nextStarted(work);
        assertEquals(SaveScreen.class.getName(), open.getComponent().getClassName());
        assertEquals(path, open.getStringExtra("imagePath"));
    }
}
