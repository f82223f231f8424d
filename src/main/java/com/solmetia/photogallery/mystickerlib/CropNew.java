/*
 * Loads the image path passed in the launching intent into a crop view. The user can pick an
 * aspect ratio, rotate the image or replace it from the gallery. On Done, the cropped bitmap is
 * saved and its path is returned to the caller under "result_path". onCreate reads the extras
 * "picturePath", "Crop" and "ads"; a "Crop" of "Yes" hides the ratio bar and locks a square crop.
 * A single click listener handles every button, and selection keeps the highlight on the chosen
 * ratio button. When "ads" is "yes", Done first shows an info dialog, then an AdMob interstitial
 * with a Facebook fallback, and saves the crop when an ad is dismissed or both fail.
 */
package com.solmetia.photogallery.mystickerlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.solmetia.photogallery.AD_Class;
import com.solmetia.photogallery.MyConst;
import com.solmetia.photogallery.R;
import com.facebook.ads.Ad;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.IOException;

public class CropNew extends AppCompatActivity  {
    /**
     * Holds the last bitmap decoded in onActivityResult; being static, it outlives this activity
     * instance and is shared by every instance.
     */
    public static Bitmap bitmap;
    CropImageView cropImageView;
    HorizontalScrollView tab_bar;
    /**
     * picturePath also serves as the fallback image in onActivityResult; Crop and show_ads stay
     * null when the activity starts without extras.
     */
    String picturePath,Crop,show_ads;
    Button buttonFitImage,button1_1,button3_4,button4_3,button9_16,button16_9,buttonFree,buttonCustom;
    Bundle extras;
    /**
     * Overlay shown while an interstitial loads; it is hidden once an ad loads or the
     * save-and-finish path runs.
     */
    RelativeLayout adswait;
    AD_Class ads;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_new);
        extras = getIntent().getExtras();

        // bindViews must run before the Glide load below, because it assigns cropImageView, the
        // load target.
        bindViews();
        adswait = findViewById(R.id.adswait);
        ads = new AD_Class();

        // findView must run before selection(buttonFree), since selection touches every ratio
        // button field and tab_bar is used just after.
        findView();
        if (extras != null){
            picturePath = extras.getString("picturePath");

            // Glide loads the picture into the crop view asynchronously, so the image may appear
            // after onCreate returns.
            Glide.with(this).load(picturePath).into(cropImageView);
            Crop = extras.getString("Crop");
            show_ads = extras.getString("ads");
        }

        Log.e("Ads", "" + show_ads);
        // The default state is Free highlighted with free cropping; the block below may override
        // it.
        selection(buttonFree);
        cropImageView.setCropMode(CropImageView.CropMode.FREE);

        // Without extras, Crop is null and equals throws; the empty catch swallows that, leaving
        // the layout's bar visibility and FREE mode in place.
        try {
            if (Crop.equals("Yes")) {
                tab_bar.setVisibility(View.GONE);
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
            }else{
                tab_bar.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
    }

    private void findView() {
        buttonFitImage = findViewById(R.id.buttonFitImage);
        button1_1 = findViewById(R.id.button1_1);
        button3_4 = findViewById(R.id.button3_4);
        button4_3 = findViewById(R.id.button4_3);
        button9_16 = findViewById(R.id.button9_16);
        button16_9 = findViewById(R.id.button16_9);
        buttonFree = findViewById(R.id.buttonFree);
        buttonCustom = findViewById(R.id.buttonCustom);
        tab_bar = findViewById(R.id.tab_bar);
    }

    private void bindViews() {
        cropImageView = findViewById(R.id.cropImageView);

        findViewById(R.id.buttonDone).setOnClickListener(btnListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(btnListener);
        findViewById(R.id.button1_1).setOnClickListener(btnListener);
        findViewById(R.id.button3_4).setOnClickListener(btnListener);
        findViewById(R.id.button4_3).setOnClickListener(btnListener);
        findViewById(R.id.button9_16).setOnClickListener(btnListener);
        findViewById(R.id.button16_9).setOnClickListener(btnListener);
        findViewById(R.id.buttonFree).setOnClickListener(btnListener);
        findViewById(R.id.buttonPickImage).setOnClickListener(btnListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(btnListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(btnListener);
        findViewById(R.id.buttonCustom).setOnClickListener(btnListener);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void selection(Button button){
        // Every one of the eight ratio buttons is reset to the dull background and black text,
        // then the given button gets the primary colour and white text, so only one appears
        // selected.
        buttonFitImage.setBackgroundColor(getResources().getColor(R.color.dull));
        button1_1.setBackgroundColor(getResources().getColor(R.color.dull));
        button3_4.setBackgroundColor(getResources().getColor(R.color.dull));
        button4_3.setBackgroundColor(getResources().getColor(R.color.dull));
        button9_16.setBackgroundColor(getResources().getColor(R.color.dull));
        button16_9.setBackgroundColor(getResources().getColor(R.color.dull));
        buttonFree.setBackgroundColor(getResources().getColor(R.color.dull));
        buttonCustom.setBackgroundColor(getResources().getColor(R.color.dull));

        buttonFitImage.setTextColor(Color.parseColor("#000000"));
        button1_1.setTextColor(Color.parseColor("#000000"));
        button3_4.setTextColor(Color.parseColor("#000000"));
        button4_3.setTextColor(Color.parseColor("#000000"));
        button9_16.setTextColor(Color.parseColor("#000000"));
        button16_9.setTextColor(Color.parseColor("#000000"));
        buttonFree.setTextColor(Color.parseColor("#000000"));
        buttonCustom.setTextColor(Color.parseColor("#000000"));

        button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        button.setTextColor(Color.parseColor("#ffffff"));
    }


    private final View.OnClickListener btnListener = new View.OnClickListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onClick(View v) {
            // Ratio buttons update both the highlight and the crop mode, while rotate, pick and
            // Done leave the highlight unchanged.
            switch (v.getId()) {
                case R.id.buttonFitImage:
                    selection(buttonFitImage);
                   cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    cropImageView.getActualCropRect();
                    break;
                case R.id.button1_1:
                    selection(button1_1);
                   cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.button3_4:
                    selection(button3_4);
                   cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    selection(button4_3);
                   cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    selection(button9_16);
                   cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    selection(button16_9);
                   cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonFree:
                    selection(buttonFree);
                   cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;

                case R.id.buttonCustom:
            selection(buttonCustom);
                   // A fixed 7 by 5 ratio is applied; no crop mode enum is set here.
                   cropImageView.setCustomRatio(7, 5);
                    break;

                case R.id.buttonRotateLeft:
                   // ROTATE_M90D turns the image 90 degrees counter-clockwise and ROTATE_90D turns
                   // it clockwise; the current crop mode is kept.
                   cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                   cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.buttonPickImage:
                    pickImageFromGallery();
                    break;
                case R.id.buttonDone:
                   // Only the exact string "yes" sends Done through the dialog and ad flow; any
                   // other value saves and returns at once.
                   if ( show_ads.equals("yes"))
{
    final Dialog dialog = new Dialog(CropNew.this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Being non-cancelable, the dialog can't be dismissed with Back or an outside tap, only with
    // its close or continue buttons.
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.comman_dialog);

    TextView ex_title = dialog.findViewById(R.id.dailog_title);
    TextView ex_disc = dialog.findViewById(R.id.dailog_disc);
    TextView button = dialog.findViewById(R.id.dailog_close);
    TextView button_continue = dialog.findViewById(R.id.cont);

    ex_title.setText("Crop");
    ex_disc.setText("Crop image as wish! Rotate in, Rotate out, Flip left, Flip right, All social medial crop ratio for story, post & cover.");

    button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Close dismisses the dialog without saving, so the user stays on the crop screen and
            // can press Done again.
            dialog.dismiss();
        }
    });
    dialog.show();
    button_continue.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // The overlay blocks the screen until the ad reports loaded or the activity finishes.
            adswait.setVisibility(View.VISIBLE);
            ads.Admob_interstitial(CropNew.this, new AD_Class.OnAdsListner() {
                @Override
                public void onAdsDismissed() {
                    // The cropped bitmap is taken at dismissal time, so it reflects the crop as it
                    // stands when the ad closes, not when Done was pressed.
                    String path7 = MyConst.saveToInternalStorage(cropImageView.getCroppedBitmap(), getApplicationContext());

                    Log.d("qwertyuiop", "path6: " + path7);
                    Intent intent = new Intent();
                    intent.putExtra("result_path", path7);

                    // setResult must come before finish so the caller receives RESULT_OK with the
                    // saved path; the overlay is hidden afterwards while the activity is already
                    // finishing.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    adswait.setVisibility(View.GONE);
                }

                @Override
                public void onAM_Native_AdsLoaded() {

                }

                @Override
                public void onAdsLoaded(Ad ad) {
                    // Once the ad has loaded, the wait overlay is no longer needed.
                    adswait.setVisibility(View.GONE);
                }

                @Override
                public void onAdsFailedToLoad(int error) {
                    // Fall back to the Facebook interstitial when AdMob fails
                    ads.Fb_Interstitial(CropNew.this, new AD_Class.OnAdsListner() {
                        @Override
                        public void onAdsDismissed() {
                            String path7 = MyConst.saveToInternalStorage(cropImageView.getCroppedBitmap(), getApplicationContext());

                            Log.d("qwertyuiop", "path6: " + path7);
                            Intent intent = new Intent();
                            intent.putExtra("result_path", path7);

                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAM_Native_AdsLoaded() {

                        }

                        @Override
                        public void onAdsLoaded(Ad ad) {
                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdsFailedToLoad(int error) {
                            // Both ad networks have failed, so the crop is saved and returned
                            // directly and the user still gets the result.
                            String path7 = MyConst.saveToInternalStorage(cropImageView.getCroppedBitmap(), getApplicationContext());

                            Log.d("qwertyuiop", "path6: " + path7);
                            Intent intent = new Intent();
                            intent.putExtra("result_path", path7);

                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            adswait.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    });
}
                   else
                   {
                       // This no-ad path saves the current crop and returns its path immediately,
                       // without a dialog or overlay.
                       String path7 = MyConst.saveToInternalStorage(cropImageView.getCroppedBitmap(), getApplicationContext());

                       Log.d("qwertyuiop", "path6: " + path7);
                       Intent intent = new Intent();
                       intent.putExtra("result_path", path7);

                       setResult(Activity.RESULT_OK, intent);
                       finish();
                   }


                    break;

            }
        }
    };

    /**
     * This request code is passed with the gallery pick intent.
     */
    int PICK_IMAGE_REQUEST = 10;

    // Opens the gallery to pick an image
    public void pickImageFromGallery()
    {
        // ACTION_PICK on the external images content URI lets the user choose a picture, and the
        // choice arrives in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);


        Uri filePath ;
        try
        {
            // If the pick is cancelled and data is null, getData throws; the catch then falls back
            // to parsing picturePath, so the original image is reloaded.
            filePath = data.getData();
        }
        catch (Exception e){
            try
            {
                // Uri.parse throws on a null picturePath, and in that case the method returns
                // without touching the crop view.
                filePath = Uri.parse(picturePath);
            }
            catch (Exception ee)
            {

                return;
            }
        }
        try
        {
            // The image is decoded through the content resolver, kept in the static field and
            // shown in the crop view; an IOException is printed and any other failure is ignored,
            // leaving the current image.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
            cropImageView.setImageBitmap(bitmap);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e) {

        }

    }

    @Override
    protected void onDestroy() {
        try {
            // The Facebook interstitial is released here; any exception is swallowed so
            // super.onDestroy always runs.
            ads.FbinterstitialDistory();
        } catch (Exception e) {

        }

        super.onDestroy();
    }

}
