package com.solmetia.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmetia.photogallery.mystickerlib.CropNew;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Does the host's part for the tests and the start: the server, permissions, time, screenshots. */
public final class Host {
    private Host() {
    }

    public static void startServer() {
        ContentServer.startIfNeeded();
    }

    /** Runs the main looper, and lets Robolectric's clock and real time pass, until done() holds. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Holds the app's background tasks until runHeld, as on a device that starts them late. */
    public static List<Runnable> holdTasks() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Runs the held tasks' background work; their results wait for the main looper. */
    public static void runHeld(List<Runnable> held) {
        ShadowPausedAsyncTask.overrideExecutor(null);
        while (!held.isEmpty()) held.remove(0).run();
    }

    /** Back from the store: the list on screen keeps its items until the rescan hands over a new adapter. */
    public static void rescanKeepsTheList(Activity activity, RecyclerView list) {
        RecyclerView.Adapter<?> shown = list.getAdapter();
        int n = shown.getItemCount();
        List<Runnable> held = holdTasks();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
        assertEquals(n, shown.getItemCount());
        runHeld(held);
        assertEquals(n, shown.getItemCount());
        waitUntil(() -> list.getAdapter() != shown);
        assertEquals(n, list.getAdapter().getItemCount());
    }

    /** Answers the activity's permission request as a user who allows it. */
    public static void grantStoragePermissions(Activity activity) {
        String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            activity.onRequestPermissionsResult(request.requestCode, permissions, new int[]{0, 0});
        }
    }

    /** Waits for the activity to start another, and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home as on first launch, with the bundled packs unpacked by the service it starts. */
    public static HomeActivity homeWithPacks() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        Robolectric.buildService(CopyZipService.class, shadowOf(home).getNextStartedService()).create()
                .startCommand(0, 1);
        return home;
    }

    /** Home tile, its intro (when titled), the gallery's answer, crop Done; returns the editor intent. */
    public static Intent throughCrop(HomeActivity home, int tile, String intro, File photo) {
        grantStoragePermissions(home);
        home.findViewById(tile).performClick();
        if (intro != null) {
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(intro, ((TextView) d.findViewById(R.id.dailog_title)).getText().toString());
            d.findViewById(R.id.cont).performClick();
        }
        answerPick(home, photo);
        Intent crop = nextStarted(home);
        assertEquals(photo.getPath(), crop.getStringExtra("picturePath"));
        CropNew c = open(CropNew.class, crop);
        waitUntil(() -> ((ImageView) c.findViewById(R.id.cropImageView)).getDrawable() != null);
        c.findViewById(R.id.buttonDone).performClick();
        if ("yes".equals(crop.getStringExtra("ads"))) {
            ShadowDialog.getLatestDialog().findViewById(R.id.cont).performClick();
        }
        waitUntil(c::isFinishing);
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        Intent next = nextStarted(home);
        assertTrue(new File(next.getStringExtra("imagePath")).isFile());
        return next;
    }

    /** Taps the rating dialog's face bar at the given share of its width. */
    public static void tapRating(Dialog rating, float at) {
        View faces = rating.findViewById(R.id.ratingbar);
        waitUntil(() -> faces.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        faces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, faces.getWidth() * at, 10, 0));
        faces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, faces.getWidth() * at, 10, 0));
    }

    /** No network connection. */
    public static void offline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** A picture file of the given size and colour, as the gallery would hold it. */
    public static File picture(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The gallery's part: answers the activity's pick with a media row whose DATA is the file. */
    public static void answerPick(Activity activity, File picture) {
        Gallery.file = picture;
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        Intent pick = nextStarted(activity);
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
    }

    /** The media store with one picture. */
    public static class Gallery extends ContentProvider {
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file.getAbsolutePath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes the window (an activity's or a dialog's) as target/screens/NAME.png. */
    public static void snap(Window window, String name) throws Exception {
        View root = window.getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 320;
        int h = root.getHeight() > 0 ? root.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
