package com.solmetia.photogallery;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmetia.photogallery.mystickerlib.DrawableSticker;
import com.solmetia.photogallery.mystickerlib.Sticker;
import com.solmetia.photogallery.mystickerlib.StickerView;
import com.solmetia.photogallery.mystickerlib.TextSticker;
import com.facebook.ads.Ad;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class GeneralEditingActivity extends AppCompatActivity implements View.OnClickListener, FilterEffectAdp.setOverLay, GenralStickerAdepter.StickerCategoryListener, StickerAdapter.AddSticker, TextStyleAdapter.MyListener, TextColorAdapter.SetMyColor {
    /**
     * Slider positions for each adjustment, on the seek bar's own scale of 0 to its max. They
     * outlive switching between tools, openSeekbar restores them, and setFilters reapplies them
     * whenever the filter group is rebuilt. The defaults are 50 for all but vignette, whose
     * default of 75 equals that tool's maximum.
     */
    int PrevBrightness = 50, PrevContrast = 50, PrevSaturation = 50, PrevVignette = 75, PrevSharpness = 50;
    /**
     * Selects what the shared seek bar changes: 1 brightness, 2 contrast, 3 saturation, 4
     * vignette, 5 sharpness. 6 is set by the text tool, and 0 is the start value; the seek bar
     * listener ignores both.
     */
    int sCounter = 0;
    /**
     * Each text sticker made by the no-argument addSticker is appended here, in creation order.
     */
    ArrayList<TextSticker> textStickerArrayList = new ArrayList<>();
    /**
     * Font file names listed from the assets "fonts" folder. The whole list is replaced by the
     * result of the background listing, which is null if the listing threw.
     */
    List<String> textList = new ArrayList<>();
    /**
     * Paths of .ttf and .otf files found by setAdapterData. Each scan assigns a new list object
     * here instead of changing the old one.
     */
    ArrayList<String> downloadedTextList = new ArrayList<>();
    ArrayList<String> FilterList = new ArrayList<>();
    ArrayList<String> GenralSticker = new ArrayList<>();
    ArrayList<String> PreviewSticker = new ArrayList<>();
    /**
     * Collects the paths of .acv curve files met while FilterAdapterCalling scans the filter
     * folder.
     */
    ArrayList<String> acvArr = new ArrayList<>();
    ArrayList<Sticker> stickerArr = new ArrayList<>();
    /**
     * Preview image paths taken from the store folders in onCreate. Typography fills
     * staticPattern, Stickers fills staticSticker, Smileys fills staticStyle and Filters fills
     * staticFilters. These lists are the ones later passed alongside the category ids in onClick.
     */
    ArrayList<String> staticPattern = new ArrayList<>();
    ArrayList<String> staticSticker = new ArrayList<>();
    ArrayList<String> staticStyle = new ArrayList<>();
    ArrayList<String> staticFilters = new ArrayList<>();
    /**
     * The source path is kept so that reset can reload the photo from disk. mainBitmap itself is
     * never filtered in place; every render applies the filter group to it and shows the result in
     * mainImage.
     */
    String imagePath;
    Bitmap mainBitmap;
    /**
     * The view holding the photo and all stickers; saving draws this whole view into a bitmap.
     */
    StickerView imageContainerLayout;
    ImageView imgButtonImage, seekImage, mainImage, ic_colorPicker, refreshOpac;
    ImageView imgReset;
    TextView txtProgress, txtProgressValue, text_add_txt, text_style_txt, text_color_txt, text_opac_txt;
    RelativeLayout bannerAd, btn_edt_txt, btn_txt_style, btn_txt_color, btn_txt_opac, ADDIns;
    public LinearLayout more;
    TextView more11;
    LinearLayout LL_Curve, LL_Typography, LL_Sticker, LL_Smileys, LL_Brightness, LL_Contrast, LL_Saturation, LL_Vignette, LL_Sharpness, LL_Text, LL_MainMenu, LL_RecycleEffect, listContainerLayout;
    ImageView img_add_text, img_txtStyle, img_txt_color, img_txt_opac;
    Layout.Alignment alignment;
    public LinearLayout LL_stickerlin;
    HorizontalScrollView horizontalScrollView;
    LinearLayout seekBarLayout, textOperations;
    RelativeLayout adswait;
    SeekBar editingSeekBar, textOpacitySeekBar;
    AD_Class1 ads1;
    RecyclerView Recycle, SubSticker, sub_Cat_recyclerView;
    String show_ads;
    String textString;
    /**
     * Text alpha on a 0 to 255 scale, the same range as the opacity seek bar, so the two can be
     * copied into each other directly.
     */
    int fontOpacity;
    int textColor;
    String fontName;
    Bundle extras;
    Typeface fontTypeface;
    LottieAnimationView store, ic_store11;
    TextStyleAdapter textStyleAdapter;
    TextColorAdapter textColorAdapter;
    /**
     * The image sticker added last, and the text sticker that text edits apply to.
     * currentTextSticker changes when a text sticker is added or touched.
     */
    Sticker currentSticker;
    TextSticker currentTextSticker;
    int displayWidth, displatHeight, statusBarHeight;
    GPUImage gpuImage;
    GPUImageFilterGroup filterGroup;
    GPUImageBrightnessFilter brightnessFilter;
    GPUImageContrastFilter contrastFilter;
    GPUImageSaturationFilter saturationFilter;
    GPUImageVignetteFilter vignetteFilter;
    GPUImageSharpenFilter sharpnessFilter;
    GPUImageTwoInputFilter blendFilter;
    private ImageFilter.FilterAdjuster mContrastFilterAdjuster, mSaturationFilterAdjuster, mVignetteFilterAdjuster, mBrightnessFilterAdjuster, mSharpnessFilterAdjuster;
    /**
     * Request code for the text editor; onActivityResult only acts on results carrying this code.
     */
    public static int TEXT_REQ = 99;
    /**
     * Which panel or category is open: 1 filters, 2 typography, 3 stickers, 4 smileys, 5 text
     * styles, and 11 for the adjustment and text tools. The store button, onResume and taps on the
     * image all branch on it.
     */
    int ActiveStore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_general_editing);

        // Must run first: it binds the views and creates gpuImage, which setFilters below needs.
        FindControls();
        adswait = findViewById(R.id.adswait);
        ads1 = new AD_Class1();
        ads1.Fb_Banner_Ads(GeneralEditingActivity.this, findViewById(R.id.bannerAd));
        // Builds the adjustment group with the default slider values before any image is loaded.
        setFilters();
        extras = getIntent().getExtras();
        extras = getIntent().getExtras();
        // Without extras no image is loaded and mainBitmap stays null.
        if (extras != null) {
            try {
                imagePath = extras.getString("imagePath");
                Log.d("qwertyuiop", "path5: " + imagePath);
                // Kept unfiltered so each later render starts again from the original pixels.
                mainBitmap = MyConst.getBitmapFromPath(imagePath);
                mainImage.setImageBitmap(mainBitmap);
                show_ads = extras.getString("ads");
            } catch (Exception e) {
            }
        }
        // Sets up the opacity seek bar and the sticker listeners, which both rely on views bound
        // by FindControls.
        stickerOperations();
        // Starts the background listing of asset fonts behind a progress dialog.
        listAssetFiles();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        displatHeight = displaymetrics.heightPixels;
        displayWidth = displaymetrics.widthPixels;

        statusBarHeight = getStatusBarHeight();

        // Both store buttons play the same animation, read from the asset named "storee".
        store.setAnimationFromJson(MyConst.readJSONFromAsset(GeneralEditingActivity.this, "storee"), "storee");
        store.playAnimation();

        ic_store11.setAnimationFromJson(MyConst.readJSONFromAsset(GeneralEditingActivity.this, "storee"), "storee");
        ic_store11.playAnimation();

        // These four scans run on the main thread here, so the preview lists are ready before any
        // category row is opened.
        getStaticPattern("Typography");
        getStaticSticker("Stickers");
        getStaticStyle("Smileys");
        getStaticFilters("Filters");
        // A single listener serves all five adjustments; sCounter, set when a tool is opened,
        // decides which value a move changes.
        editingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Values 0 and 6 match no case, so while the text tool is active or no tool has
                // been opened, a move changes nothing.
                switch (sCounter) {
                    case 1:
                        // The new position is stored before the adjuster runs, so switching tools
                        // and coming back shows the same value.
                        PrevBrightness = i;
                        txtProgressValue.setText(PrevBrightness + "%");
                        if (mBrightnessFilterAdjuster != null) {
                            mBrightnessFilterAdjuster.adjust(PrevBrightness);
                        }
                        // The full group, with every adjustment and any tone curve, is applied to
                        // mainBitmap again, so each slider step renders the whole image afresh.
                        // This listener also fires on programmatic setProgress calls, so
                        // openSeekbar and the default button render through it as well.
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                    case 2:
                        PrevContrast = i;
                        txtProgressValue.setText(PrevContrast + "%");
                        if (mContrastFilterAdjuster != null) {
                            mContrastFilterAdjuster.adjust(PrevContrast);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                    case 3:
                        PrevSaturation = i;
                        txtProgressValue.setText(PrevSaturation + "%");
                        if (mSaturationFilterAdjuster != null) {
                            mSaturationFilterAdjuster.adjust(PrevSaturation);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;

                    case 4:
                        PrevVignette = i;
                        txtProgressValue.setText(PrevVignette + "%");
                        if (mVignetteFilterAdjuster != null) {
                            mVignetteFilterAdjuster.adjust(PrevVignette);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;

                    case 5:
                        PrevSharpness = i;
                        txtProgressValue.setText(PrevSharpness + "%");
                        if (mSharpnessFilterAdjuster != null) {
                            mSharpnessFilterAdjuster.adjust(PrevSharpness);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Looks one level into each subfolder of the store's Filters folder and keeps files named
     * preview.png, preview.jpg or preview.jpeg, in any letter case. The list is cleared first, so
     * a repeat call does not duplicate entries. When the folder does not exist, listFiles returns
     * null and the exception that follows is caught, leaving the list empty.
     */
    private void getStaticFilters(String folderName) {
        staticFilters.clear();
        try {
            String path = MyConst.getSDCardDownloadPath() + MyConst.Store + folderName + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            // The order of entries is whatever listFiles returns, which is not sorted.
            for (File file : files) {
                Log.d("FilterPreviewss", "subFile: " + file.getAbsolutePath());
                File directory2 = new File(file.getAbsolutePath());
                File[] files2 = directory2.listFiles();
                for (File file2 : files2) {
                    if (file2.getName().equalsIgnoreCase("preview.png") || file2.getName().equalsIgnoreCase("preview.jpg") || file2.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticFilters.add(file2.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + file2.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same two-level preview scan as getStaticFilters, filling staticPattern; onCreate calls
     * it with the Typography folder.
     */
    private void getStaticPattern(String folderName) {
        staticPattern.clear();
        try {
            String path = MyConst.getSDCardDownloadPath() + MyConst.Store + folderName + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            for (File file : files) {
                Log.d("FilterPreviewss", "subFile: " + file.getAbsolutePath());
                File directory2 = new File(file.getAbsolutePath());
                File[] files2 = directory2.listFiles();
                for (File file2 : files2) {
                    if (file2.getName().equalsIgnoreCase("preview.png") || file2.getName().equalsIgnoreCase("preview.jpg") || file2.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticPattern.add(file2.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + file2.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same preview scan, filling staticStyle; onCreate calls it with the Smileys folder.
     */
    private void getStaticStyle(String folderName) {
        staticStyle.clear();
        try {
            String path = MyConst.getSDCardDownloadPath() + MyConst.Store + folderName + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            for (File file : files) {
                Log.d("FilterPreviewss", "subFile: " + file.getAbsolutePath());
                File directory2 = new File(file.getAbsolutePath());
                File[] files2 = directory2.listFiles();
                for (File file2 : files2) {
                    if (file2.getName().equalsIgnoreCase("preview.png") || file2.getName().equalsIgnoreCase("preview.jpg") || file2.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticStyle.add(file2.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + file2.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same preview scan, filling staticSticker; onCreate calls it with the Stickers folder.
     */
    private void getStaticSticker(String folderName) {
        staticSticker.clear();
        try {
            String path = MyConst.getSDCardDownloadPath() + MyConst.Store + folderName + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File directory = new File(path);
            File[] files = directory.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            for (File file : files) {
                Log.d("FilterPreviewss", "subFile: " + file.getAbsolutePath());
                File directory2 = new File(file.getAbsolutePath());
                File[] files2 = directory2.listFiles();
                for (File file2 : files2) {
                    if (file2.getName().equalsIgnoreCase("preview.png") || file2.getName().equalsIgnoreCase("preview.jpg") || file2.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticSticker.add(file2.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + file2.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void FindControls() {


        LL_Curve = findViewById(R.id.LL_Curve);

        LL_RecycleEffect = findViewById(R.id.LL_RecycleEffect);
        LL_MainMenu = findViewById(R.id.LL_MainMenu);
        store = findViewById(R.id.store);
        more = findViewById(R.id.more);
        Recycle = findViewById(R.id.light_main_rView);
        mainImage = findViewById(R.id.mainImage);
        imgButtonImage = findViewById(R.id.imgButtonImage);
        // The top button is given the next icon; its own listener further down saves the edit.
        imgButtonImage.setImageResource(R.drawable.ic_next);
        LL_Typography = findViewById(R.id.LL_Typography);
        LL_Sticker = findViewById(R.id.LL_Sticker);
        LL_Smileys = findViewById(R.id.LL_Smileys);
        LL_stickerlin = findViewById(R.id.LL_stickerlin);

        LL_Brightness = findViewById(R.id.LL_Brightness);
        LL_Contrast = findViewById(R.id.LL_Contrast);
        LL_Saturation = findViewById(R.id.LL_Saturation);
        LL_Vignette = findViewById(R.id.LL_Vignette);
        LL_Sharpness = findViewById(R.id.LL_Sharpness);
        LL_Text = findViewById(R.id.LL_Text);

        SubSticker = findViewById(R.id.SubSticker);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        editingSeekBar = findViewById(R.id.effectSeekBar);
        seekBarLayout = findViewById(R.id.seekBarLayout);
        seekImage = findViewById(R.id.seekBarImage);
        imageContainerLayout = findViewById(R.id.imageContainerLayout);
        listContainerLayout = findViewById(R.id.listContainerLayout);
        imgReset = findViewById(R.id.imgReset);
        // The reset button starts visible because the main menu is the first thing shown.
        imgReset.setVisibility(View.VISIBLE);
        imgReset.setAdjustViewBounds(true);
        bannerAd = findViewById(R.id.bannerAd);
        txtProgressValue = findViewById(R.id.txtProgressValue);
        txtProgress = findViewById(R.id.txtProgress);

        textOperations = findViewById(R.id.textOperations);
        btn_edt_txt = findViewById(R.id.btn_edit_txt);
        btn_txt_style = findViewById(R.id.btn_textStyle);
        btn_txt_color = findViewById(R.id.btn_txt_Color);
        btn_txt_opac = findViewById(R.id.btn_txt_opac);

        ic_store11 = findViewById(R.id.store11);
        more11 = findViewById(R.id.more11);

        ic_colorPicker = findViewById(R.id.color_picker);
        refreshOpac = findViewById(R.id.refreshOpacity);
        textOpacitySeekBar = findViewById(R.id.opacitySeekBar);

        sub_Cat_recyclerView = findViewById(R.id.sub_Cat_recyclerView);
        img_add_text = findViewById(R.id.img_add_text);
        img_txtStyle = findViewById(R.id.img_txtStyle);
        img_txt_color = findViewById(R.id.img_txt_color);
        img_txt_opac = findViewById(R.id.img_txt_opac);

        text_add_txt = findViewById(R.id.text_add_txt);
        text_style_txt = findViewById(R.id.text_style_txt);
        text_color_txt = findViewById(R.id.text_color_txt);
        text_opac_txt = findViewById(R.id.text_opac_txt);

        ADDIns = findViewById(R.id.ADDIns);

        // The application context is used so the renderer is not tied to this activity.
        gpuImage = new GPUImage(getApplicationContext());


        // Every view registered with this activity's onClick is told apart there by its view id.
        LL_Curve.setOnClickListener(this);
        more.setOnClickListener(this);
        LL_Typography.setOnClickListener(this);
        LL_Sticker.setOnClickListener(this);
        LL_Smileys.setOnClickListener(this);
        LL_Brightness.setOnClickListener(this);
        LL_Contrast.setOnClickListener(this);
        LL_Saturation.setOnClickListener(this);
        LL_Vignette.setOnClickListener(this);
        LL_Sharpness.setOnClickListener(this);
        LL_Text.setOnClickListener(this);

        seekImage.setOnClickListener(this);
        imgReset.setOnClickListener(this);

        btn_edt_txt.setOnClickListener(this);
        btn_txt_style.setOnClickListener(this);
        btn_txt_color.setOnClickListener(this);
        btn_txt_opac.setOnClickListener(this);
        ic_store11.setOnClickListener(this);
        ic_colorPicker.setOnClickListener(this);
        refreshOpac.setOnClickListener(this);
        mainImage.setOnClickListener(this);

        // The save button has its own listener instead of going through the shared onClick switch.
        imgButtonImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                // The steps are split across threads: the view is drawn into a bitmap on the main
                // thread in onPreExecute, the file write runs in doInBackground, and navigation
                // happens in onPostExecute on the main thread again.
                new AsyncTask<Void, Void, Void>() {
                    Bitmap viewBitmap;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // removeAllline is called on the StickerView before the view is drawn into
                        // viewBitmap.
                        imageContainerLayout.removeAllline();
                        imageContainerLayout.setDrawingCacheEnabled(true);
                        imageContainerLayout.getDrawingCache();
                        viewBitmap = MyConst.getBitmapFromView(imageContainerLayout);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // The saved JPEG's path is stored in the task's field and passed to
                        // SaveScreen later.
                        path = MyConst.saveImageToSD(GeneralEditingActivity.this, viewBitmap, Bitmap.CompressFormat.JPEG);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // Only the exact string "yes" from the launching intent routes through the
                        // confirmation dialog and ad; any other value opens SaveScreen at once.
                        if (show_ads.equals("yes")) {
                            final Dialog dialog = new Dialog(GeneralEditingActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The dialog cannot be cancelled, so only its close or continue text
                            // leaves it.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.comman_dialog);
                            TextView title = dialog.findViewById(R.id.dailog_title);
                            TextView des = dialog.findViewById(R.id.dailog_disc);
                            TextView close = dialog.findViewById(R.id.dailog_close);
                            TextView cont = dialog.findViewById(R.id.cont);
                            title.setText("Save Screen");
                            des.setText("Just click on continue to save the current image into MY WORK and your photo memory or SD card. Also, share images into all social media.");
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                            cont.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The waiting overlay covers the screen while an ad loads and
                                    // is hidden in every callback that follows.
                                    adswait.setVisibility(View.VISIBLE);
                                    // The ad chain runs as follows: the first interstitial opens
                                    // SaveScreen once dismissed; if it fails to load,
                                    // Admob_interstitial is tried, and both its dismiss and its
                                    // failure open SaveScreen. onAdsLoaded only hides the overlay.
                                    ads1.Fb_Interstitial(GeneralEditingActivity.this, new AD_Class1.OnAdsListner() {
                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            Intent i = new Intent(GeneralEditingActivity.this, SaveScreen.class);
                                            i.putExtra("imagePath", path);
                                            Log.d("ppppppppppp", "put: " + path);
                                            startActivity(i);
                                        }

                                        @Override
                                        public void onAdsLoaded(Ad ad) {
                                            adswait.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAdsFailedToLoad(int adError) {
                                            ads1.Admob_interstitial(GeneralEditingActivity.this, new AD_Class1.OnAdsListner() {
                                                @Override
                                                public void onAdsDismissed() {
                                                    adswait.setVisibility(View.GONE);
                                                    Intent i = new Intent(GeneralEditingActivity.this, SaveScreen.class);
                                                    i.putExtra("imagePath", path);
                                                    Log.d("ppppppppppp", "put: " + path);
                                                    startActivity(i);
                                                }

                                                @Override
                                                public void onAdsLoaded(Ad ad) {
                                                    adswait.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onAdsFailedToLoad(int adError) {
                                                    adswait.setVisibility(View.GONE);
                                                    Intent i = new Intent(GeneralEditingActivity.this, SaveScreen.class);
                                                    i.putExtra("imagePath", path);
                                                    Log.d("ppppppppppp", "put: " + path);
                                                    startActivity(i);
                                                }

                                                @Override
                                                public void onAM_Native_AdsLoaded() {
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAM_Native_AdsLoaded() {

                                        }
                                    });
                                }
                            });
                        } else {
                            Intent i = new Intent(GeneralEditingActivity.this, SaveScreen.class);
                            i.putExtra("imagePath", path);
                            Log.d("ppppppppppp", "put: " + path);
                            startActivity(i);
                        }


                    }
                }.execute();
            }
        });


    }

    /**
     * Reads the platform's status_bar_height dimension; getIdentifier returns 0 when it is not
     * found, and then the result stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @SuppressLint("StaticFieldLeak")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            // The filter row: ActiveStore 1 makes the store button and onResume refer to filters.
            case R.id.LL_Curve:
                ActiveStore = 1;
                imgReset.setVisibility(View.VISIBLE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                FilterAdapterCalling();
                break;

            // Opens the store on the category matching the open row. ActiveStore 5 and 11 match no
            // branch, so the button does nothing then.
            case R.id.more:
                if (ActiveStore == 1) {
                    Intent intent4 = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent4.putExtra("cat_id", MyConst.FILTER_CAT_ID);
                    startActivity(intent4);
                } else if (ActiveStore == 2) {
                    Intent intent2 = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent2.putExtra("cat_id", MyConst.TYPOGRAPHY_STICKERS);
                    startActivity(intent2);
                } else if (ActiveStore == 3) {
                    Intent intent3 = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent3.putExtra("cat_id", MyConst.PATTERN_CAT_ID);
                    startActivity(intent3);
                } else if (ActiveStore == 4) {
                    Intent intent4 = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent4.putExtra("cat_id", MyConst.SMILEY_CAT_ID);
                    startActivity(intent4);
                }
                break;

            // Each sticker row pairs a download category id with the preview list scanned in
            // onCreate; note that ActiveStore 3 uses PATTERN_CAT_ID with staticSticker.
            case R.id.LL_Typography:
                ActiveStore = 2;
                imgReset.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(MyConst.TYPOGRAPHY_STICKERS, staticPattern);
                break;
            case R.id.LL_Sticker:
                ActiveStore = 3;
                imgReset.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(MyConst.PATTERN_CAT_ID, staticSticker);
                break;
            case R.id.LL_Smileys:
                ActiveStore = 4;
                imgReset.setVisibility(View.GONE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                GenralStickers(MyConst.SMILEY_CAT_ID, staticStyle);
                break;

            // sCounter is set before openSeekbar, so the progress callbacks fired there land on
            // brightness.
            case R.id.LL_Brightness:
                sCounter = 1;
                ActiveStore = 11;
                openSeekbar(100, PrevBrightness);
                txtProgressValue.setText(PrevBrightness + "%");
                break;
            case R.id.LL_Contrast:
                sCounter = 2;
                ActiveStore = 11;
                openSeekbar(100, PrevContrast);
                txtProgressValue.setText(PrevContrast + "%");
                break;
            case R.id.LL_Saturation:
                sCounter = 3;
                ActiveStore = 11;
                openSeekbar(100, PrevSaturation);
                txtProgressValue.setText(PrevSaturation + "%");
                break;
            // Vignette uses a maximum of 75 and sharpness a maximum of 50, so with their defaults
            // of 75 and 50 both bars start full, while the other three start halfway along a range
            // of 100.
            case R.id.LL_Vignette:
                sCounter = 4;
                ActiveStore = 11;
                openSeekbar(75, PrevVignette);
                txtProgressValue.setText(PrevVignette + "%");
                break;
            case R.id.LL_Sharpness:
                sCounter = 5;
                ActiveStore = 11;
                openSeekbar(50, PrevSharpness);
                txtProgressValue.setText(PrevSharpness + "%");
                break;

            // Puts the open tool back to its default. setProgress fires the seek bar listener,
            // which stores the value and renders; the label is set here directly.
            case R.id.seekBarImage:
                switch (sCounter) {
                    case 1:
                        editingSeekBar.setProgress(50);
                        txtProgressValue.setText("50%");
                        break;
                    case 2:
                        editingSeekBar.setProgress(50);
                        txtProgressValue.setText("50%");
                        break;
                    case 3:
                        editingSeekBar.setProgress(50);
                        txtProgressValue.setText("50%");
                        break;
                    case 4:
                        editingSeekBar.setProgress(75);
                        txtProgressValue.setText("75%");
                        break;
                    case 5:
                        editingSeekBar.setProgress(50);
                        txtProgressValue.setText("50%");
                        break;
                }
                break;

            // Each tap adds a new text sticker. sCounter 6 stops the adjustment seek bar from
            // acting, and selection(null, null) clears the highlight on all four text tabs.
            case R.id.LL_Text:
                ActiveStore = 11;
                sCounter = 6;
                selection(null, null);
                LL_MainMenu.setVisibility(View.GONE);
                textOperations.setVisibility(View.VISIBLE);
                imgReset.setVisibility(View.GONE);
                addSticker();

                break;
            case R.id.mainImage:
                // ActiveStore and sCounter are not cleared here, so the test looks at the last
                // tool opened. For example, after brightness sCounter stays 1, and the reset
                // button stays hidden on every later tap until another tool changes it.
                if (ActiveStore == 2 || ActiveStore == 3 || ActiveStore == 4 || sCounter == 1 || sCounter == 2 || sCounter == 3 || sCounter == 4 || sCounter == 5) {
                    imgReset.setVisibility(View.GONE);
                } else {
                    imgReset.setVisibility(View.VISIBLE);
                }
                // Any tap on the photo closes the text panel and lists and returns to the main
                // menu.
                imageContainerLayout.removeAllline();
                textOperations.setVisibility(View.GONE);
                LL_MainMenu.setVisibility(View.VISIBLE);
                listContainerLayout.setVisibility(View.GONE);
                break;

            case R.id.imgReset:
                // Nothing changes until the user confirms the reset dialog.
                MyConst.ResetDialog(GeneralEditingActivity.this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            // The defaults must be written before setFilters, which reads them
                            // when it builds the new group; the rebuild also drops any tone curve
                            // that had been added.
                            PrevBrightness = 50;
                            PrevContrast = 50;
                            PrevSaturation = 50;
                            PrevVignette = 75;
                            PrevSharpness = 50;
                            setFilters();
                            imageContainerLayout.removeAllStickers();
                            // The same test as onBackPressed: if any sub-panel is open, the screen
                            // returns to the main menu.
                            if (horizontalScrollView.getVisibility() != View.VISIBLE || LL_RecycleEffect.getVisibility() == View.VISIBLE || textOperations.getVisibility() == View.VISIBLE) {
                                horizontalScrollView.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.GONE);
                                LL_stickerlin.setVisibility(View.GONE);
                                LL_MainMenu.setVisibility(View.VISIBLE);
                                textOperations.setVisibility(View.GONE);
                                LL_RecycleEffect.setVisibility(View.GONE);
                                listContainerLayout.setVisibility(View.GONE);
                            }
                            // The photo is decoded again from imagePath and shown without filters.
                            mainBitmap = MyConst.getBitmapFromPath(imagePath);
                            mainImage.setImageBitmap(mainBitmap);
                        } catch (Exception r) {

                        }
                    }
                });
                break;
            // The editor receives the current text, and its result comes back through
            // onActivityResult with TEXT_REQ.
            case R.id.btn_edit_txt:
                selection(img_add_text, text_add_txt);
                txtProgress.setVisibility(View.GONE);
                listContainerLayout.setVisibility(View.GONE);
                Intent intent1 = new Intent(GeneralEditingActivity.this, TextEditActivity.class);
                intent1.putExtra("text", textString);
                startActivityForResult(intent1, TEXT_REQ);
                break;
            case R.id.btn_textStyle:
                selection(img_txtStyle, text_style_txt);
                txtProgress.setVisibility(View.GONE);
                // ActiveStore 5 makes onResume rescan downloaded fonts after a visit to the store.
                ActiveStore = 5;
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.VISIBLE);
                more11.setVisibility(View.VISIBLE);
                ic_colorPicker.setVisibility(View.GONE);
                refreshOpac.setVisibility(View.GONE);
                sub_Cat_recyclerView.setVisibility(View.VISIBLE);
                textOpacitySeekBar.setVisibility(View.GONE);

                // An adapter is set at once with the current lists; setAdapterData then rescans
                // the font folder and swaps in a new adapter when it finishes.
                textStyleAdapter = new TextStyleAdapter(this, textList, downloadedTextList, this);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
                sub_Cat_recyclerView.setLayoutManager(layoutManager1);
                sub_Cat_recyclerView.setAdapter(textStyleAdapter);
                setAdapterData();

                // This layout listener removes itself on the first layout pass and does nothing
                // else.
                sub_Cat_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sub_Cat_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case R.id.btn_txt_Color:
                selection(img_txt_color, text_color_txt);
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.GONE);
                more11.setVisibility(View.GONE);
                ic_colorPicker.setVisibility(View.VISIBLE);
                refreshOpac.setVisibility(View.GONE);
                sub_Cat_recyclerView.setVisibility(View.VISIBLE);
                textOpacitySeekBar.setVisibility(View.GONE);
                txtProgress.setVisibility(View.GONE);
                // The color adapter reports a chosen color through setMyColor.
                textColorAdapter = new TextColorAdapter(getApplicationContext(), this);
                LinearLayoutManager layoutManagerColor = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
                sub_Cat_recyclerView.setLayoutManager(layoutManagerColor);
                sub_Cat_recyclerView.setAdapter(textColorAdapter);
                sub_Cat_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sub_Cat_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            // Shows the opacity seek bar, whose range of 0 to 255 was set in stickerOperations.
            case R.id.btn_txt_opac:
                selection(img_txt_opac, text_opac_txt);
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.GONE);
                more11.setVisibility(View.GONE);
                ic_colorPicker.setVisibility(View.GONE);
                refreshOpac.setVisibility(View.VISIBLE);
                sub_Cat_recyclerView.setVisibility(View.GONE);
                textOpacitySeekBar.setVisibility(View.VISIBLE);
                txtProgress.setVisibility(View.VISIBLE);
                break;
            case R.id.store11:
                Intent intent2 = new Intent(this, MyStoreActivity.class);
                intent2.putExtra("cat_id", MyConst.FONT_STYLE_CAT_ID);
                startActivity(intent2);
                break;
            case R.id.color_picker:
                // The picker starts from the current text color. Only the ok button applies a
                // color; onColorSelected is empty, so moving around the wheel leaves the text
                // unchanged until ok is pressed.
                ColorPickerDialogBuilder
                        .with(GeneralEditingActivity.this)
                        .setTitle("Choose color")
                        .initialColor(currentTextSticker.getColor())
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                textColor = selectedColor;
                                applyChangesInText(currentTextSticker);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.refreshOpacity:
                // 255 is full alpha, which the label shows as 100%. When the bar moves,
                // setProgress also fires the opacity listener; the direct apply below runs either
                // way.
                fontOpacity = 255;
                textOpacitySeekBar.setProgress(fontOpacity);
                txtProgress.setText("100%");
                applyChangesInText(currentTextSticker);
                break;
            default:
                break;
        }
    }

    /**
     * New text always starts as black, centred, fully opaque "Your Name!" in the default font, and
     * becomes the current sticker.
     */
    private void addSticker() {

        // removeAllline is called on the StickerView before the new text is created.
        imageContainerLayout.removeAllline();

        textString = "Your Name!";
        textColor = Color.BLACK;
        fontOpacity = 255;
        alignment = Layout.Alignment.ALIGN_CENTER;
        // Clearing the font also clears the shared MyConst.g_fontName, so the new text uses the
        // default font.
        fontTypeface = null;
        fontName = MyConst.g_fontName = null;

        // Height is 30 per line plus 50, and width depends on the line count. "Your Name!" is one
        // line of 10 characters, so the sticker is 30 + 50 = 80 high and 10 × 22 + 50 = 270 wide.
        int textLinesOf = getLineCount(textString) * 30 + 50;
        int stickerwidth = (getLineCount(textString) > 1) ? (int) (textString.length() * 3.5f + 50f) : (textString.length() * 22 + 50);

        // Every property is set before the sticker goes into the view.
        TextSticker textSticker = new TextSticker(GeneralEditingActivity.this);
        textSticker.setWidth(stickerwidth);
        textSticker.setHeight(textLinesOf);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        textSticker.setText(textString);
        textSticker.setTextAlign(alignment);
        textSticker.setAlpha(fontOpacity);
        textSticker.setTextColor(textColor);
        textSticker.resizeText();


        // The new sticker becomes the target of later text edits.
        imageContainerLayout.addSticker(textSticker);
        currentTextSticker = textSticker;
        textStickerArrayList.add(textSticker);

    }

    /**
     * Rebuilds the given sticker from the activity's text fields: text, alignment, typeface, alpha
     * and color, with its size recomputed from textString. Each caller changes one field first, so
     * the other fields must already match this sticker; onTouch and addSticker make sure of that.
     * For example, "Hello\nWorld" is 11 characters on 2 lines, giving a height of 2 × 30 + 50 =
     * 110 and a width of (int)(11 × 3.5 + 50) = 88.
     */
    private void applyChangesInText(TextSticker textSticker) {

        int textHeight = getLineCount(textString) * 30 + 50;
        int textWidth = (getLineCount(textString) > 1) ? (int) (textString.length() * 3.5f + 50f) : (textString.length() * 22 + 50);

        textSticker.setWidth(textWidth);
        textSticker.setHeight(textHeight);
        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        textSticker.setText(textString);
        textSticker.setTextAlign(alignment);
        textSticker.setTypeface(fontTypeface, fontName);
        textSticker.setAlpha(fontOpacity);
        textSticker.setTextColor(textColor);
        textSticker.resizeText();

        // The StickerView's replace receives the updated sticker.
        imageContainerLayout.replace(textSticker);

    }

    /**
     * An empty string splits into one empty entry, so it counts as one line.
     */
    public int getLineCount(String string) {
        // The pattern is a character class, so a newline or a carriage return each splits the
        // text. For example, "a\r\nb" gives three entries ("a", "", "b"). Trailing empty entries
        // are dropped by split, so "abc\n" counts as one line.
        String[] lines = string.split("[\n\r]");
        return lines.length;
    }

    /**
     * Hides the tool row and the reset button, then shows the seek bar panel.
     */
    private void openSeekbar(int max, int progress) {
        horizontalScrollView.setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.VISIBLE);
        imgReset.setVisibility(View.GONE);
        // setMax first: a changed range reports the bar's old position, which the listener stores
        // for the tool now open, and setProgress then gives that tool its own value back.
        editingSeekBar.setMax(max);
        editingSeekBar.setProgress(progress);
    }

    /**
     * Turns all four text tab icons and labels black, then colors only the given pair with the
     * primary color. Passing null for both just clears the highlight.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void selection(ImageView imageView, TextView textView) {
        img_add_text.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        img_txtStyle.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        img_txt_color.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        img_txt_opac.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        text_add_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        text_style_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        text_color_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        text_opac_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        if (imageView != null && textView != null) {
            textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        }
        // The pair is compared by identity, so only the add-text tab hides the list container
        // here.
        if (imageView == img_add_text && textView == text_add_txt) {
            listContainerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The back key works in two steps: if the seek bar, an effect row or the text panel is open,
     * it returns to the main menu; on the main menu it asks for confirmation and finishes the
     * activity only on confirm.
     */
    @Override
    public void onBackPressed() {
        // removeAllline is called on the StickerView before either branch runs.
        imageContainerLayout.removeAllline();
        if (horizontalScrollView.getVisibility() != View.VISIBLE || LL_RecycleEffect.getVisibility() == View.VISIBLE || textOperations.getVisibility() == View.VISIBLE) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.GONE);
            LL_stickerlin.setVisibility(View.GONE);
            LL_MainMenu.setVisibility(View.VISIBLE);
            textOperations.setVisibility(View.GONE);
            LL_RecycleEffect.setVisibility(View.GONE);
            listContainerLayout.setVisibility(View.GONE);
            imgReset.setVisibility(View.VISIBLE);
        } else {
            MyConst.showResetDialog1(GeneralEditingActivity.this, new MyConst.OnResetListner() {
                @Override
                public void onReset() {
                    finish();
                }
            });

        }
    }

    //Asynctask for listing assets Font file
    @SuppressLint("StaticFieldLeak")
    private void listAssetFiles() {
        // The listing runs in the background while a non-cancellable progress dialog is shown.
        new AsyncTask<Void, List<String>, List<String>>() {
            MyProgressDialog dialog = new MyProgressDialog(GeneralEditingActivity.this);

            @Override
            protected List<String> doInBackground(Void... params) {
                // This local list shadows the field; the field is only replaced in onPostExecute
                // on the main thread.
                List<String> textList = listAssetFiles("fonts");
                if (textList != null) {
                    for (int i = 0; i < textList.size(); i++) {
                        Log.d("ooooooooo", i + ">> " + textList.get(i));
                    }
                }
                return textList;
            }

            @Override
            protected void onPostExecute(List<String> strings) {
                super.onPostExecute(strings);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Can be null when listing the assets threw, and the text style adapter then
                // receives that null.
                textList = strings;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.setCancelable(false);
                dialog.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                dialog.show();
            }
        }.execute();
    }

    /**
     * Returns the asset names under path. An empty listing gives a new empty list, an IOException
     * gives null, and a non-empty listing is wrapped by Arrays.asList, which is a fixed-size list.
     */
    private List<String> listAssetFiles(String path) {
        List<String> filesList = new ArrayList<>();
        try {
            String[] files = getAssets().list(path);
            return files.length > 0 ? Arrays.asList(files) : filesList;
        } catch (IOException e) {
            return null;
        }
    }

    // sticker operation listners
    private void stickerOperations() {

        // The opacity bar covers the full alpha range of 0 to 255 and starts fully opaque.
        txtProgress.setText("100%");
        textOpacitySeekBar.setMax(255);
        textOpacitySeekBar.setProgress(255);
        textOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every move, including programmatic ones, is applied to currentTextSticker
                // straight away.
                fontOpacity = i;
                applyChangesInText(currentTextSticker);
                // Integer math converts alpha to a percentage: 128 gives 12800 / 255 = 50%, and
                // 255 gives 100%.
                txtProgress.setText(((i * 100) / 255) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        imageContainerLayout.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {

            }

            @Override
            public void removeline() {

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                // Only a deleted text sticker returns the screen to the main menu; deleting an
                // image sticker changes no panels.
                if (sticker instanceof TextSticker) {
                    textOperations.setVisibility(View.GONE);
                    imgReset.setVisibility(View.VISIBLE);
                    listContainerLayout.setVisibility(View.GONE);
                    LL_MainMenu.setVisibility(View.VISIBLE);
                    horizontalScrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onTouch(Sticker sticker) {
                // Touching a text sticker makes it current and copies its font, alpha, color and
                // text into the activity fields, so later edits start from that sticker's values
                // and not from another one's.
                if (sticker != null) {
                    if (sticker instanceof TextSticker) {
                        currentTextSticker = (TextSticker) sticker;
                        MyConst.g_fontName = currentTextSticker.getFontName();
                        fontName = currentTextSticker.getFontName();
                        fontTypeface = currentTextSticker.getTypeface();
                        fontOpacity = currentTextSticker.getAlpha();
                        textColor = currentTextSticker.getColor();
                        textString = currentTextSticker.getText();

                        // When the value differs, this fires the opacity listener, which reapplies
                        // the fields just copied onto the same sticker.
                        textOpacitySeekBar.setProgress(fontOpacity);
                        if (textStyleAdapter != null) {
                            textStyleAdapter.notifyDataSetChanged();
                        }
                        // The text panel is opened, with no tab highlighted, only if it is not
                        // already showing.
                        if (textOperations.getVisibility() != View.VISIBLE) {
                            manageVisibility(textOperations);
                            selection(null, null);
                        }
                    }
                }
            }

            @Override
            public void onDoubletap(Sticker sticker) {

            }

            @Override
            public void Ontap(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onDrag(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

        });
    }

    /**
     * Hides every panel, including the main menu and reset button, then shows only the given view.
     */
    private void manageVisibility(View visibleView) {
        textOperations.setVisibility(View.GONE);
        LL_MainMenu.setVisibility(View.GONE);
        LL_stickerlin.setVisibility(View.GONE);
        listContainerLayout.setVisibility(View.GONE);
        listContainerLayout.setVisibility(View.GONE);
        sub_Cat_recyclerView.setVisibility(View.GONE);
        imgReset.setVisibility(View.GONE);
        visibleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list of the open category, so items downloaded in the store show up on
        // return. This also runs right after onCreate, where ActiveStore 0 matches no branch.
        if (ActiveStore == 1) {
            FilterAdapterCalling();
        } else if (ActiveStore == 2) {
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(MyConst.TYPOGRAPHY_STICKERS, staticPattern);
        } else if (ActiveStore == 3) {
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(MyConst.PATTERN_CAT_ID, staticSticker);
        } else if (ActiveStore == 4) {
            LL_stickerlin.setVisibility(View.GONE);
            GenralStickers(MyConst.SMILEY_CAT_ID, staticStyle);
        } else if (ActiveStore == 5) {
            setAdapterData();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void FilterAdapterCalling() {

        // Scans each subfolder of the filter download folder: .acv files go to acvArr, and every
        // other file goes to the task's own list. Note that this path uses the category id
        // directly, while getStaticFilters uses the Store folder.
        new AsyncTask<Void, Void, Void>() {
            // Filled off the main thread; the shown list takes it over in onPostExecute.
            ArrayList<String> found = new ArrayList<>();

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // FilterList is cleared and refilled on the main thread, so the shown list is
                // never changed from the background thread.
                FilterList.clear();
                FilterList.addAll(found);
                LinearLayoutManager layoutManager = new LinearLayoutManager(GeneralEditingActivity.this, RecyclerView.HORIZONTAL, false);
                Recycle.setLayoutManager(layoutManager);

                // The adapter gets both the preview list from onCreate and the downloaded files,
                // and it calls setOverLay when a filter is picked.
                FilterEffectAdp filterAdapter = new FilterEffectAdp(GeneralEditingActivity.this, staticFilters, FilterList, GeneralEditingActivity.this);
                Recycle.setAdapter(filterAdapter);
                // The adapter class's static pos is set to -1 each time a new list is shown.
                FilterEffectAdp.pos = -1;
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String path = MyConst.getSDCardDownloadPath() + MyConst.FILTER_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + path);
                    File directory = new File(path);
                    File[] files = directory.listFiles();
                    Log.d("Filessss", "Size: " + files.length);
                    for (File file : files) {
                        Log.d("Filessss", "subFile: " + file.getAbsolutePath());
                        File directory2 = new File(file.getAbsolutePath());
                        File[] files2 = directory2.listFiles();
                        for (File file2 : files2) {

                            String sourceString = file2.getName();
                            // A name with no dot is taken whole, so it goes to FilterList.
                            String ext = sourceString.substring(Math.max(0, sourceString.lastIndexOf(".")));
                            if (ext.equalsIgnoreCase(".acv")) {
                                acvArr.add(file2.getAbsolutePath());
                                Log.d("Filessss", "finalACV: " + file2.getName());
                            } else {
                                found.add(file2.getAbsolutePath());
                                Log.d("Filessss", "final: " + file2.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

    }

    /**
     * Same two-level scan as FilterAdapterCalling, but it keeps only files named exactly
     * preview.png or preview.jpg, case-sensitive, unlike the case-insensitive scans in onCreate,
     * which also accept .jpeg.
     */
    @SuppressLint("StaticFieldLeak")
    private void GenralStickers(int cat_id, ArrayList<String> listToUse) {

        new AsyncTask<Void, Void, Void>() {
            // Filled off the main thread; the shown list takes it over in onPostExecute.
            ArrayList<String> found = new ArrayList<>();

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                PreviewSticker.clear();
                PreviewSticker.addAll(found);
                LinearLayoutManager layoutManager = new LinearLayoutManager(GeneralEditingActivity.this, RecyclerView.HORIZONTAL, false);
                Recycle.setLayoutManager(layoutManager);

                // The adapter gets the passed static preview list together with the downloaded
                // previews, and reports a chosen folder through getStickerCategory.
                GenralStickerAdepter stickerAdapter = new GenralStickerAdepter(GeneralEditingActivity.this, listToUse, PreviewSticker, GeneralEditingActivity.this);
                Recycle.setAdapter(stickerAdapter);
                GenralStickerAdepter.pos = -1;
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String path = MyConst.getSDCardDownloadPath() + cat_id + "/";
                    Log.d("Filessss", "Path1: " + path);
                    File directory = new File(path);
                    File[] files = directory.listFiles();
                    Log.d("Filessss", "Size: " + files.length);
                    for (File file : files) {
                        Log.d("Filessss", "subFile: " + file.getAbsolutePath());
                        File directory2 = new File(file.getAbsolutePath());
                        File[] files2 = directory2.listFiles();
                        for (File file2 : files2) {
                            if (file2.getName().equals("preview.png") || file2.getName().equals("preview.jpg")) {
                                found.add(file2.getAbsolutePath());
                            } else {
                                Log.d("Filessss", "final: " + file2.getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

    }

    @SuppressLint("StaticFieldLeak")
    private void setAdapterData() {
        new AsyncTask<Void, Void, Void>() {
            // A fresh list filled during the background pass. onPostExecute puts it in the field,
            // so the adapter receives this new list and the one on screen is left as it is.
            ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String path = MyConst.getSDCardDownloadPath() + MyConst.FONT_STYLE_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + path);
                    File directory = new File(path);
                    File[] files = directory.listFiles();
                    // Unlike the other scans, a missing folder is checked here instead of relying
                    // on the catch.
                    if (files != null) {
                        for (File file : files) {
                            Log.d("Filessss", "subFile: " + file.getAbsolutePath());
                            File directory2 = new File(file.getAbsolutePath());
                            File[] files2 = directory2.listFiles();
                            if (files2 != null) {
                                for (File file2 : files2) {
                                    String sourceString = file2.getName();
                                    // A file without a dot is taken whole, and skipped.
                                    String ext = sourceString.substring(Math.max(0, sourceString.lastIndexOf(".")));
                                    if (ext.equalsIgnoreCase(".ttf") || ext.equalsIgnoreCase(".otf")) {
                                        found.add(file2.getAbsolutePath());
                                        Log.d("Filessss", "addedFile: " + file2.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                downloadedTextList = found;
                // The adapter is only rebuilt while a text sticker exists to apply fonts to.
                if (currentTextSticker != null) {
                    textStyleAdapter = new TextStyleAdapter(GeneralEditingActivity.this, textList, downloadedTextList, GeneralEditingActivity.this);
                    LinearLayoutManager layoutManagerr = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
                    sub_Cat_recyclerView.setLayoutManager(layoutManagerr);
                    sub_Cat_recyclerView.setAdapter(textStyleAdapter);
                    sub_Cat_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            sub_Cat_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, another request code, or missing data leaves the text unchanged.
        if (requestCode == TEXT_REQ && resultCode == RESULT_OK && data != null) {
            // The edited text arrives under "result_string" and is applied at once to the current
            // text sticker.
            String text = data.getStringExtra("result_string");
            Log.d("qwertyuiop", "path4: " + text);
            textString = text;
            applyChangesInText(currentTextSticker);
        }
    }

    /**
     * Called by the filter adapter with a curve file path. With fromCamera true, the path is
     * opened as a plain file; otherwise MyConst.getFilterFile supplies the stream.
     */
    @Override
    public void setOverLay(String acvArr, boolean fromCamera) {
        try {
            InputStream is = null;
            if (fromCamera) {
                is = new FileInputStream(acvArr);
            } else {
                is = MyConst.getFilterFile(GeneralEditingActivity.this, acvArr);
            }
            GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
            filter.setFromCurveFileInputStream(is);
            // The tone curve joins a fresh adjustment group, in place of an earlier curve, so it
            // and the sliders' values are drawn together, now and on each later slider move.
            setFilters();
            filterGroup.addFilter(filter);
            // Renders the unfiltered source through the rebuilt group, which now ends with the
            // curve.
            mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void getStickerCategory(String catId, String foldername, boolean fromCamera) {
        // Shows the sub-sticker row and lists every file in the chosen folder except the preview
        // images.
        Log.d("rtrtrtrtrtrt", foldername);
        LL_stickerlin.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {

            ArrayList<String> GenralSticker = new ArrayList<>();
            // These field initializers run when the task object is created, so the folder listing
            // happens on the main thread; only the filtering runs in the background.
            File directory2 = new File(foldername);
            File[] files2 = directory2.listFiles();

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Context c = getApplicationContext();
                LinearLayoutManager layoutManager = new LinearLayoutManager(c, RecyclerView.HORIZONTAL, false);
                SubSticker.setLayoutManager(layoutManager);
                // The list is filled before onPostExecute runs, so the adapter receives it
                // complete.
                StickerAdapter stickerAdapter = new StickerAdapter(GeneralEditingActivity.this, GenralSticker, GeneralEditingActivity.this, fromCamera);
                SubSticker.setAdapter(stickerAdapter);

            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (files2 != null) {
                    for (File file2 : files2) {
                        if (!file2.getName().equalsIgnoreCase("preview.png") && !file2.getName().equalsIgnoreCase("preview.jpg") && !file2.getName().equalsIgnoreCase("preview.jpeg")) {
                            GenralSticker.add(file2.getAbsolutePath());
                        }
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Called by StickerAdapter with a file path. With fromCamera true the file is decoded
     * directly; otherwise MyConst.getImage loads it. The bitmap is wrapped as a drawable sticker
     * and added to the view.
     */
    @Override
    public void addSticker(String item, boolean fromCamera) {

        BitmapDrawable bitmapDrawable;
        Bitmap bitmap;
        if (fromCamera) {
            bitmap = BitmapFactory.decodeFile(item);
        } else {
            bitmap = MyConst.getImage(GeneralEditingActivity.this, item);
        }
        bitmapDrawable = new BitmapDrawable(getResources(), bitmap);

        DrawableSticker sticker = new DrawableSticker(bitmapDrawable);

        imageContainerLayout.addSticker(sticker);


        // Forces the StickerView to redraw with the new sticker.
        imageContainerLayout.invalidate();
        currentSticker = sticker;
        stickerArr.add(sticker);
    }


    //change font style of text
    @Override
    public void callback(Typeface typeface, String fontPath) {
        fontTypeface = typeface;
        fontName = fontPath;
        MyConst.g_fontName = fontPath;
        applyChangesInText(currentTextSticker);
        if (textStyleAdapter != null) {
            textStyleAdapter.notifyDataSetChanged();
        }
    }

    //change color of text
    @Override
    public void setMyColor(int color) {
        textColor = color;
        applyChangesInText(currentTextSticker);
    }

    /**
     * This method rebuilds every adjustment filter and the group that gpuImage renders. The group
     * order is contrast, brightness, saturation, vignette, then sharpen. Each call creates new
     * filter objects, so old adjusters are dropped. It runs once in onCreate, again on reset,
     * after the Prev values are put back to their defaults, and before a tone curve joins it.
     */
    private void setFilters() {

        // The starting values leave the image unchanged: contrast 1.0, brightness 0.0, saturation
        // 1.0 and sharpness 0.0. The saved slider values replace them at the end.
        contrastFilter = new GPUImageContrastFilter(1.0f);
        mContrastFilterAdjuster = new ImageFilter.FilterAdjuster(contrastFilter);

        brightnessFilter = new GPUImageBrightnessFilter(0.0f);
        mBrightnessFilterAdjuster = new ImageFilter.FilterAdjuster(brightnessFilter);

        saturationFilter = new GPUImageSaturationFilter(1.0f);
        mSaturationFilterAdjuster = new ImageFilter.FilterAdjuster(saturationFilter);

        PointF pointF = new PointF();
        pointF.x = 0.5f;
        pointF.y = 0.5f;
        // The vignette is centred at (0.5, 0.5) in black, with start 0 and end 1.0 before the
        // slider value is applied.
        vignetteFilter = new GPUImageVignetteFilter(pointF, new float[]{0f, 0f, 0f}, 0.f, 1.0f);
        mVignetteFilterAdjuster = new ImageFilter.FilterAdjuster(vignetteFilter);

        sharpnessFilter = new GPUImageSharpenFilter(0.0f);
        mSharpnessFilterAdjuster = new ImageFilter.FilterAdjuster(sharpnessFilter);

        filterGroup = new GPUImageFilterGroup();
        filterGroup.addFilter(contrastFilter);
        filterGroup.addFilter(brightnessFilter);
        filterGroup.addFilter(saturationFilter);
        filterGroup.addFilter(vignetteFilter);
        filterGroup.addFilter(sharpnessFilter);
        filterGroup.addFilter(blendFilter);
        // Every later requestRender and getBitmapWithFilterApplied call goes through this group
        // until the next rebuild.
        gpuImage.setFilter(filterGroup);

        // Applying the saved Prev values to the new filters keeps the user's adjustments across a
        // rebuild. For example, brightness left at 70 is still 70 after a tone curve is chosen.
        if (mContrastFilterAdjuster != null) {
            mContrastFilterAdjuster.adjust(PrevContrast);
        }
        if (mSaturationFilterAdjuster != null) {
            mSaturationFilterAdjuster.adjust(PrevSaturation);
        }
        if (mVignetteFilterAdjuster != null) {
            mVignetteFilterAdjuster.adjust(PrevVignette);
        }
        if (mBrightnessFilterAdjuster != null) {
            mBrightnessFilterAdjuster.adjust(PrevBrightness);
        }
        if (mSharpnessFilterAdjuster != null) {
            mSharpnessFilterAdjuster.adjust(PrevSharpness);
        }
    }

}
