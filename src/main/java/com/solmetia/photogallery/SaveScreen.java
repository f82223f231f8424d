/*
 * Shows the image that was just saved and lets the user share it, with a native ad and a rating
 * prompt on the way out. onCreate reads the "imagePath" extra, shows that image in profile_image
 * and requests a native ad that falls back to a second kind if the first fails. Share icons go
 * through onClick either to ShareImage, which targets one app package, or to shareImage, which
 * opens the system chooser. Both wrap the path in a FileProvider content URI. The home icon and
 * the back key both end in showRatingDialog, which asks for a rating until one is submitted and
 * otherwise goes straight to HomeActivity.
 */
package com.solmetia.photogallery;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.hsalf.smilerating.SmileRating;

import java.io.File;

/**
 * The activity is its own click listener, so FindControls registers this one handler on all five
 * icons and onClick tells them apart by view id.
 */
public class SaveScreen extends AppCompatActivity implements View.OnClickListener {

    ImageView imgWhatsup, imgfacebook, imgInsta, imgMoreApp, profile_image;
    RelativeLayout LL_ImgLin;
    LinearLayout LL_ShareLin;
    Bitmap mainBitmap;
    /**
     * The share handlers read "imagePath" from this bundle again rather than using imagePath, so
     * sharing only works when the launching intent carried extras; when it did not, they fail
     * inside their try blocks.
     */
    Bundle extras;
    String imagePath;
    ImageView imgButtonImage;
    AD_Class ads;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_screen);
        // Must run before the image is loaded below, because the views it looks up, such as
        // profile_image, are used there.
        FindControls();
        ads = new AD_Class();


        Load = findViewById(R.id.Load);

        // With no extras the preview stays empty; any failure while reading or decoding the path
        // is swallowed and has the same result.
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imagePath = extras.getString("imagePath");
                Log.d("qwertyuiop", "path5: " + imagePath);
                mainBitmap = MyConst.getBitmapFromPath(imagePath);
                profile_image.setImageBitmap(mainBitmap);
            } catch (Exception e) {

            }
        }

        // Only onAdsFailedToLoad acts: it retries the same native_ads container with Admob_Native,
        // and a failure of that second request is ignored.
        ads.FbNative(this, findViewById(R.id.native_ads), new AD_Class.OnAdsListner() {
            @Override
            public void onAM_Native_AdsLoaded() {

            }

            @Override
            public void onAdsLoaded(Ad ad) {

            }

            @Override
            public void onAdsFailedToLoad(int errorCode) {
                // Fall back to an AdMob native ad when the Facebook one fails
                ads.Admob_Native(SaveScreen.this, findViewById(R.id.native_ads), new AD_Class.OnAdsListner() {
                    @Override
                    public void onAM_Native_AdsLoaded() {

                    }

                    @Override
                    public void onAdsLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }
                });
            }

            @Override
            public void onAdsDismissed() {

            }
        });

    }

    RelativeLayout LL_AdLayout;

    RelativeLayout Load;


    private void FindControls() {
        imgWhatsup = findViewById(R.id.imgWhatsup);
        imgfacebook = findViewById(R.id.imgfacebook);
        imgInsta = findViewById(R.id.imgInsta);
        imgMoreApp = findViewById(R.id.imgMoreApp);
        profile_image = findViewById(R.id.profile_image);
        LL_ImgLin = findViewById(R.id.LL_ImgLin);
        LL_ShareLin = findViewById(R.id.LL_ShareLin);
        imgButtonImage = findViewById(R.id.imgButtonImage);

        imgWhatsup.setOnClickListener(SaveScreen.this);
        imgfacebook.setOnClickListener(SaveScreen.this);
        imgInsta.setOnClickListener(SaveScreen.this);
        imgMoreApp.setOnClickListener(SaveScreen.this);
        imgButtonImage.setOnClickListener(SaveScreen.this);

    }


    private void shareImage() {

        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");  // allow all file types
            share.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
            Object object = extras.get("imagePath");
            String path = object.toString();
            File fileWithinMyDir = new File(path);
            // The authority passed is the package name, so a FileProvider must be declared under
            // exactly that authority or getUriForFile throws.
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName(), fileWithinMyDir);

            // Without this grant the receiving app gets a content URI it has no permission to
            // open.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            startActivity(Intent.createChooser(share, "Share Image!"));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Shares to a single app: setPackage limits the intent to packageName. If that app is missing,
     * startActivity throws ActivityNotFoundException, which the onClick callers turn into the "not
     * Installed" toast. setDataAndType also places the URI in the intent data, so the read grant
     * covers it there as well as in the stream.
     */
    private void ShareImage(String imgPath, String packageName) {
        File fileWithinMyDir = new File(imgPath);
        Uri fileUri = FileProvider.getUriForFile(this, getPackageName(), fileWithinMyDir);
        startActivity(ShareCompat.IntentBuilder.from(this)
                .setStream(fileUri)
                .getIntent()
                .setPackage(packageName)
                .putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName())
                .setAction(Intent.ACTION_SEND)
                .setDataAndType(fileUri, "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
                showRatingDialog(true);
                break;

            case R.id.imgInsta:
                // The toast appears for any exception, including missing extras, not only for an
                // app that is not installed.
                try {
                    Object obj = extras.get("imagePath");
                    String path = obj.toString();
                    ShareImage(path, "com.instagram.android");
                } catch (Exception e) {
                    Toast.makeText(this, "Application is not Installed.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.imgfacebook:
                try {
                    Object obj = extras.get("imagePath");
                    String path = obj.toString();
                    ShareImage(path, "com.facebook.katana");
                } catch (Exception e) {
                    Toast.makeText(this, "Application is not Installed.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.imgWhatsup:
                try {
                    Object obj = extras.get("imagePath");
                    String path = obj.toString();
                    ShareImage(path, "com.whatsapp");
                } catch (Exception e) {
                    Toast.makeText(this, "Application is not Installed.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imgMoreApp:
                shareImage();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showRatingDialog(false);
    }

    /**
     * isH is true from the home icon and false from back. Once the rated flag is stored, either
     * value starts HomeActivity in a cleared task and finishes this activity. Until then, a rating
     * dialog is shown instead.
     */
    public void showRatingDialog(boolean isH) {
        AppPrefs objPref = new AppPrefs(this);
        final boolean shouldExitHome = isH;
        if (!objPref.getAlreadyRateApp()) {
            final Dialog alertDialogBuilder = new Dialog(this);
            alertDialogBuilder.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_bg);
            // requestWindowFeature has to come before setContentView, otherwise Android throws
            // when the content is set.
            alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialogBuilder.setContentView(R.layout.dialog_rating);
            final TextView feedback = alertDialogBuilder.findViewById(R.id.btn_feedback);
            final TextView submit = alertDialogBuilder.findViewById(R.id.btnsubmit);
            final ImageView cancel = alertDialogBuilder.findViewById(R.id.btncancel);
            final SmileRating ratingbar = alertDialogBuilder.findViewById(R.id.ratingbar);

            feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    MyConst.sendFeedback(SaveScreen.this);
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored on every submit tap, before the rating is looked at. With
                    // a rating of 4 the app opens HomeActivity, closes the dialog and calls
                    // rateApp. With 2 it opens HomeActivity and closes the dialog. With 0 it shows
                    // a toast and the dialog stays open.
                    objPref.setAlreadyRateApp(true);
                    if (ratingbar.getRating() > 3) {
                        Intent intent1 = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent1);
                        alertDialogBuilder.dismiss();
                        MyConst.rateApp(SaveScreen.this);
                    } else if (ratingbar.getRating() == 0) {
                        Toast.makeText(SaveScreen.this, "Please Rate App...", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent1 = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent1);
                        alertDialogBuilder.dismiss();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialogBuilder.dismiss();
                    Intent intent = new Intent(SaveScreen.this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so HomeActivity
                    // becomes the only one left and back from it leaves the app.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });

            // Not cancelable, so back presses and outside taps do nothing; the user must choose
            // feedback, submit or cancel.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else {
            if (shouldExitHome) {
                Intent intent = new Intent(SaveScreen.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SaveScreen.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Each destroy call has its own try, so a failure in the first one does not skip the
        // second one or super.onDestroy.
        try {
            ads.FbNativeDestory();
        } catch (Exception e) {

        }

        try {
            ads.AdmobNativeDestory();
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
