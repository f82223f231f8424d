/*
 * Central place for category ids, service endpoints, storage paths and small helpers used across
 * the app. Item files are read and written under the external-storage folder that
 * getSDCardDownloadPath returns. Other helpers turn views into bitmaps, save pictures, show a
 * yes/no dialog and open the store or an email app.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared constants, paths and helpers. Downloaded items live in getSDCardDownloadPath() + category
 * id + "/" + itemName + "/", the bundled packs in getSDCardDownloadPath() + Store + folder name.
 */
public class MyConst {

    /**
     * Category ids also name the download folders; an item X of category FILTER_CAT_ID is unpacked
     * under getSDCardDownloadPath() + "1/X/".
     */
    public static final int FILTER_CAT_ID = 1;
    public static final int LIGHT_LEAK_CAT_ID = 2;
    public static final int TYPOGRAPHY_STICKERS = 3;
    public static final int PATTERN_CAT_ID = 4;
    public static final int SMILEY_CAT_ID = 5;
    public static final int FONT_STYLE_CAT_ID = 6;
    public static final int Frame_Cat_Id = 7;
    public static final int FILTER_SUBCAT_ID = 11;
    public static final int Frame_SubCat_Id = 71;
    public static final String APP_KEY = "photogallery";

    public static final String Moreapp_Api_Url = "http://appserver.example/api_more_app.php";
    public static final String More_app_cat_api = "http://moreapps.example/api_category.php";
    public static final String More_app_api = "http://moreapps.example/api_category_app.php?cat_id=";
    public static final String MAIN_DATA_URL = "http://store.example/api_sticker_data.php";
    public static final String SINGLE_ITEM_DATA_URL = "http://store.example/api_sticker_single_data.php";
    public static final String Frames_api = "http://frame-server.example/api_frame_data.php";

    // Folders under getSDCardDownloadPath(): bundled packs, and the pictures saveImageToSD writes.
    public static final String Store = "Store/";
    public static final String My_Work = "My Work/";

    public static int counter = 0;
    public static int frameCounter = 0;
    public static String g_fontName;

    /**
     * Built fresh on each call from the external storage root. It ends with a slash, so callers
     * append folder names directly.
     */
    public static String getSDCardDownloadPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoGallery/";
    }

    public static Bitmap getBitmapFromPath(String path) {
        return ImageUtils.getInstant().getCompressedBitmap(path);
    }

    /**
     * Decodes from the file system, not from assets, so path must be a full file path; the context
     * is not used.
     */
    public static Bitmap getImage(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static InputStream getFilterFile(Context context, String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    public static Typeface getFont(Context context, String path) {
        return Typeface.createFromFile(path);
    }

    /**
     * Returns null on any failure, including a missing file, so callers must check for null before
     * parsing.
     */
    public static String getJson(Context context, String path) {
        try (InputStream is = new FileInputStream(path)) {
            return readAll(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * ".json" is appended, so passing "default" reads the asset "default.json".
     */
    public static String readJSONFromAsset(Context context, String name) {
        try (InputStream is = context.getAssets().open(name + ".json")) {
            return readAll(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads until the stream reports no more bytes, then decodes the whole buffer as UTF-8.
     */
    private static String readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    /** Draws the view into a bitmap of its size. */
    public static Bitmap getBitmapFromView(View view) {
        // Bitmap.createBitmap rejects a width or height of 0, so the view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBTTT(View view) {
        return getBitmapFromView(view);
    }

    public static Bitmap getBTTT11(View view) {
        return getBitmapFromView(view);
    }

    /** Writes a JPEG into app storage and returns its path. */
    public static String saveToInternalStorage(Bitmap bitmap, Context context) {
        File file = new File(context.getFilesDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /** Writes the finished picture into the My Work folder; returns its path, null on failure. */
    public static String saveImageToSD(Activity activity, Bitmap bitmap, Bitmap.CompressFormat format) {
        File dir = new File(getSDCardDownloadPath() + My_Work);
        dir.mkdirs();
        // Only PNG gets the .png extension; every other format is named .jpg.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is used for JPEG; PNG is lossless and ignores this argument.
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int dp_to_px(Context context, int dp) {
        // The result is cast to int, which cuts off the fraction: 3 dp at density 1.5 gives 4.5,
        // stored as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void ResetDialog(Activity activity, OnResetListner listner) {
        // Shares showConfirm with showResetDialog1; only the title and message differ.
        showConfirm(activity, "Reset", "Are you sure you want to reset all changes?", listner);
    }

    public static void showResetDialog1(Activity activity, OnResetListner listner) {
        showConfirm(activity, "Exit", "Are you sure you want to leave? Your changes will be lost.", listner);
    }

    // Yes calls onReset, No only closes.
    private static void showConfirm(Activity activity, String title, String message, final OnResetListner listner) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // With cancel turned off, the back button and taps outside the dialog do nothing, so only
        // the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.comman_dialog);
        ((TextView) dialog.findViewById(R.id.dailog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dailog_disc)).setText(message);
        TextView no = dialog.findViewById(R.id.dailog_close);
        TextView yes = dialog.findViewById(R.id.cont);
        no.setText("No");
        yes.setText("Yes");
        no.setOnClickListener(v -> dialog.dismiss());
        yes.setOnClickListener(v -> {
            // The dialog is closed before the callback runs, so a callback that finishes the
            // activity does not leave it on screen.
            dialog.dismiss();
            listner.onReset();
        });
        dialog.show();
    }

    public static void rateApp(Activity activity) {
        getApp(activity, activity.getPackageName());
    }

    public static void getApp(Activity activity, String packageName) {
        try {
            // Tries the store app's own scheme first and falls back to the web listing when no app
            // handles that scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void sendFeedback(Activity activity) {
        // The mailto target has no address, so the chooser offers email apps and the user fills in
        // the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        activity.startActivity(Intent.createChooser(intent, "Send Feedback"));
    }

    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(activity, MoreAdsActivity.class));
    }

    /** Device key stored at splash; nothing is gated on it. */
    public static String generateKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public interface OnResetListner {
        void onReset();
    }
}
