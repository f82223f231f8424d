/*
 * Runs a photo editing screen. It loads one bitmap from the path in the launching intent, sizes
 * the preview from that bitmap's dimensions, and renders adjustments through a single GPUImage
 * filter group that setFilters builds. Five adjustments share one SeekBar: sCounter picks which
 * Prev value the bar writes and which adjuster it drives, and every move re-renders from the
 * unchanged mainBitmap. Drawable and text stickers sit on the StickerView imageContainerLayout,
 * and applyChangesInText pushes the shared text fields (textString, textColor, fontOpacity,
 * fontTypeface, fontName, alignment) into currentTextSticker. ActiveStore records the open panel,
 * so the store button and onResume reload the matching list from downloaded folders, and saving
 * builds a bitmap from the StickerView and passes the saved path to SaveScreen.
 */
package com.solmetia.photogallery;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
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

/**
 * Implements the callback interfaces of the list adapters, so each list reports back into this
 * activity: setOverLay for filters, getStickerCategory and addSticker(String, boolean) for sticker
 * packs and items, callback for fonts, and setMyColor for text colours.
 */
public class PhotoEditorAct extends AppCompatActivity implements View.OnClickListener, FilterEffectAdp.setOverLay, GenralStickerAdepter.StickerCategoryListener, StickerAdapter.AddSticker, TextStyleAdapter.MyListener, TextColorAdapter.SetMyColor {

    LinearLayout LL_Curve, LL_MainMenu, LL_Typography, LL_Sticker, LL_Smileys, LL_Brightness, LL_Contrast, LL_Saturation, LL_Vignette, LL_Sharpness, LL_Text;

    RecyclerView Recycle, SubSticker, sub_Cat_recyclerView;

    ImageView mainImage, ic_colorPicker, refreshOpac, seekImage, imgReset, imgButtonImage, img_add_text, img_txtStyle, img_txt_color, img_txt_opac;

    GPUImage gpuImage;
    Bitmap mainBitmap;
    /**
     * Slider positions kept per tool, in the range 0 to the max that openSeekbar receives for that
     * tool. setFilters replays them, so a rebuilt group keeps the current look. The starting
     * values equal the targets that the seekBarImage reset case restores.
     */
    int PrevBrightness = 50;
    int PrevContrast = 50;
    int PrevSaturation = 50;
    int PrevVignette = 75;
    int PrevSharpness = 50;
    SeekBar editingSeekBar, textOpacitySeekBar;
    RelativeLayout ADDIns, bannerAd, btn_edt_txt, btn_txt_style, btn_txt_color, btn_txt_opac;
    LinearLayout seekBarLayout, listContainerLayout, textOperations;
    StickerView imageContainerLayout;
    TextView txtProgressValue, txtProgress, text_add_txt, text_style_txt, text_color_txt, text_opac_txt;
    /**
     * Chooses the tool that the shared editingSeekBar drives: 1 brightness, 2 contrast, 3
     * saturation, 4 vignette, 5 sharpness. LL_Text sets 6, which matches no slider case, so bar
     * changes then store and render nothing.
     */
    int sCounter = 0;
    /**
     * Width and height of mainBitmap, read once in onCreate. The preview sizing rules use them,
     * and they stay 0 if loading the bitmap throws.
     */
    int bw, bh, statusBarHeight, displatHeight, displayWidth;
    HorizontalScrollView horizontalScrollView;
    AD_Class1 ads1;
    Typeface fontTypeface;
    int textColor;
    String fontName;
    String textString;
    /**
     * Text alpha from 0 to 255, which is also the range of textOpacitySeekBar, so the two can be
     * copied into each other directly.
     */
    int fontOpacity;
    String imagePath;
    /**
     * Request code for TextEditActivity, matched in onActivityResult together with RESULT_OK.
     */
    public static int TEXT_REQ = 99;
    Bundle extras;

    LottieAnimationView store, ic_store11;
    public LinearLayout more, LL_stickerlin;
    TextView more11;

    GPUImageContrastFilter contrastFilter;
    /**
     * setFilters replaces each filter and its adjuster together, so an adjuster always wraps the
     * filter that sits in the current filterGroup.
     */
    private ImageFilter.FilterAdjuster mContrastFilterAdjuster;

    GPUImageBrightnessFilter brightnessFilter;
    private ImageFilter.FilterAdjuster mBrightnessFilterAdjuster;

    GPUImageSaturationFilter saturationFilter;
    private ImageFilter.FilterAdjuster mSaturationFilterAdjuster;

    GPUImageVignetteFilter vignetteFilter;
    private ImageFilter.FilterAdjuster mVignetteFilterAdjuster;

    GPUImageSharpenFilter sharpnessFilter;
    private ImageFilter.FilterAdjuster mSharpnessFilterAdjuster;

    /**
     * Holds, in this order, contrast, brightness, saturation, vignette, sharpness, then
     * blendFilter, and after setOverLay also one tone curve. gpuImage renders the whole group at
     * once.
     */
    GPUImageFilterGroup filterGroup;

    GPUImageTwoInputFilter blendFilter;


    Sticker currentSticker;
    /**
     * Target of every text edit (colour, font, opacity, text). addSticker() sets it when text is
     * added, and onTouch sets it when a text sticker is touched.
     */
    TextSticker currentTextSticker;

    ArrayList<TextSticker> textStickerArrayList = new ArrayList<>();
    TextColorAdapter textColorAdapter;
    TextStyleAdapter textStyleAdapter;
    /**
     * Names of the fonts in the asset folder "fonts". listAssetFiles() replaces it, with null if
     * listing threw an IOException.
     */
    List<String> textList = new ArrayList<>();

    /**
     * Absolute paths of the .ttf and .otf files found under the font store folder. setAdapterData
     * replaces the whole list rather than refilling it.
     */
    ArrayList<String> downloadedTextList = new ArrayList<>();
    Layout.Alignment alignment;


    /**
     * The order is required. FindControls binds the views and creates gpuImage before setFilters
     * installs a group on it. The bitmap must be loaded before the sizing rules read bw and bh,
     * and stickerOperations needs the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_general_editing);
        FindControls();

        ads1 = new AD_Class1();
        ads1.Fb_Banner_Ads(PhotoEditorAct.this, findViewById(R.id.bannerAd));

        setFilters();

        // A failed load is caught silently, leaving mainBitmap with its earlier value and bw and
        // bh at 0.
        extras = getIntent().getExtras();
        extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imagePath = extras.getString("imagePath");
                Log.d("qwertyuiop", "path5: " + imagePath);
                mainBitmap = MyConst.getBitmapFromPath(imagePath);
                bw = mainBitmap.getWidth();
                bh = mainBitmap.getHeight();
            } catch (Exception e) {
            }
        }

        // Width plus 20 percent, in integer arithmetic. For example, bw 400 gives 400 + 80 = 480.
        int maxWidth = bw + (bw * 20 / 100);

        // Tall images. With bw 400 and bh 1000, maxWidth is 480 and both values are under the
        // limits, so the view becomes 480 by 1378. With bw 600 and bh 1300, the last branch runs:
        // 1378 - 1300 = 78 is not under 75, so the view stays 600 by 1300, while bh 1320 gives 58
        // and a height of 1378. A square image never enters this branch.
        if (bh != bw && bh > maxWidth) {
            if (bw < 425 && bh < 1378) {
                mainImage.setLayoutParams(new RelativeLayout.LayoutParams(maxWidth, 1378));
            } else if (bw < 425 && bh < 1378) {
                mainImage.setLayoutParams(new RelativeLayout.LayoutParams(maxWidth, 1378));
            } else {
                int height = bh;
                if (1378 - bh < 75)
                    height = 1378;
                mainImage.setLayoutParams(new RelativeLayout.LayoutParams(bw, height));
            }
        } else {
            // Wide or near-square images, and tall ones within maxWidth. minHeight is bw less 20
            // percent. bw 1000 and bh 500 give minHeight 800, and since bw is not under 918 the
            // view is 1000 by 500. bw 800 and bh 200 give 918 by 240. Anything taller than
            // minHeight, such as a square or bw 1000 with bh 1100, gets 950 by 950.
            int minHeight = bw - (bw * 20 / 100);
            if (bh <= minHeight) {
                if (bw < 918 && bh < 275) {
                    int maxHeight = bh + (bh * 20 / 100);
                    mainImage.setLayoutParams(new RelativeLayout.LayoutParams(918, maxHeight));
                } else {
                    mainImage.setLayoutParams(new RelativeLayout.LayoutParams(bw, bh));
                }
            } else {
                mainImage.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));
            }
        }
        // The unfiltered bitmap is shown first, and the layout params set above decide its
        // on-screen size.
        mainImage.setImageBitmap(mainBitmap);

        // stickerOperations attaches the opacity and sticker listeners, while listAssetFiles
        // starts the background font listing that fills textList.
        stickerOperations();
        listAssetFiles();

        /*Get Screen Width and Height*/
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displatHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;
        statusBarHeight = getStatusBarHeight();

        // Both animated store icons load the same asset JSON under the cache key "storee" and
        // start playing immediately.
        String jsonString = MyConst.readJSONFromAsset(PhotoEditorAct.this, "storee");
        store.setAnimationFromJson(jsonString, "storee");
        store.playAnimation();

        ic_store11.setAnimationFromJson(MyConst.readJSONFromAsset(PhotoEditorAct.this, "storee"), "storee");
        ic_store11.playAnimation();

        // Each call fills one preview list from Store/<name>/ on the UI thread. Typography fills
        // staticPattern, Stickers fills staticSticker, Smileys fills staticStyle and Filters fills
        // staticFilters, and onClick later passes each list with the matching category.
        getStaticPattern("Typography");
        getStaticSticker("Stickers");
        getStaticStyle("Smileys");
        getStaticFilters("Filters");


        //For Image Adjustments SeekBar Change View Listener
        editingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Called when the value changes, whether from a drag, openSeekbar or the reset icon,
            // so those programmatic calls also store and render. Each case stores the value first,
            // so that a later setFilters can replay it. It then renders the whole group against
            // the untouched mainBitmap, which keeps the other sliders' effects in the output.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (sCounter) {
                    case 1:
                        PrevBrightness = progress;
                        txtProgressValue.setText("" + PrevBrightness + "%");
                        if (mBrightnessFilterAdjuster != null) {
                            mBrightnessFilterAdjuster.adjust(PrevBrightness);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;

                    case 2:
                        PrevContrast = progress;
                        txtProgressValue.setText("" + PrevContrast + "%");
                        if (mContrastFilterAdjuster != null) {
                            mContrastFilterAdjuster.adjust(PrevContrast);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                    case 3:
                        PrevSaturation = progress;
                        txtProgressValue.setText("" + PrevSaturation + "%");
                        if (mSaturationFilterAdjuster != null) {
                            mSaturationFilterAdjuster.adjust(PrevSaturation);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                    case 4:
                        PrevVignette = progress;
                        txtProgressValue.setText("" + PrevVignette + "%");
                        if (mVignetteFilterAdjuster != null) {
                            mVignetteFilterAdjuster.adjust(PrevVignette);
                        }
                        gpuImage.requestRender();
                        mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
                        break;
                    case 5:
                        PrevSharpness = progress;
                        txtProgressValue.setText("" + PrevSharpness + "%");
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
     * Collects preview images one level down. For each entry under Store/<name>/, any child named
     * preview.png, preview.jpg or preview.jpeg, in any letter case, is added by absolute path. The
     * list is cleared first, so repeated calls don't duplicate entries. If the folder or an entry
     * cannot be listed, listFiles returns null, the exception is caught, and the list keeps
     * whatever was added so far.
     */
    private void getStaticFilters(String g_find_name) {
        staticFilters.clear();
        try {
            String path = MyConst.getSDCardDownloadPath() + MyConst.Store + g_find_name + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File filearr[] = new File(path).listFiles();
            Log.d("FilterPreviewss", "Size: " + filearr.length);
            for (File subFile : filearr) {
                Log.d("FilterPreviewss", "subFile: " + subFile.getAbsolutePath());
                File[] filearr1 = new File(subFile.getAbsolutePath()).listFiles();
                for (File f : filearr1) {
                    if (f.getName().equalsIgnoreCase("preview.png") || f.getName().equalsIgnoreCase("preview.jpg") || f.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticFilters.add(f.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + f.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as getStaticFilters, filling staticPattern. onClick pairs that list with the
     * typography category.
     */
    private void getStaticPattern(String g_find_name) {
        staticPattern.clear();
        try {
            String path = MyConst.getSDCardDownloadPath() + MyConst.Store + g_find_name + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File filearr[] = new File(path).listFiles();
            Log.d("FilterPreviewss", "Size: " + filearr.length);
            for (File subFile : filearr) {
                Log.d("FilterPreviewss", "subFile: " + subFile.getAbsolutePath());
                File[] filearr1 = new File(subFile.getAbsolutePath()).listFiles();
                for (File f : filearr1) {
                    if (f.getName().equalsIgnoreCase("preview.png") || f.getName().equalsIgnoreCase("preview.jpg") || f.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticPattern.add(f.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + f.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan, filling staticStyle, which onClick pairs with the smiley category.
     */
    private void getStaticStyle(String g_find_name) {
        staticStyle.clear();
        try {
            String path = MyConst.getSDCardDownloadPath() + MyConst.Store + g_find_name + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File filearr[] = new File(path).listFiles();
            Log.d("FilterPreviewss", "Size: " + filearr.length);
            for (File subFile : filearr) {
                Log.d("FilterPreviewss", "subFile: " + subFile.getAbsolutePath());
                File[] filearr1 = new File(subFile.getAbsolutePath()).listFiles();
                for (File f : filearr1) {
                    if (f.getName().equalsIgnoreCase("preview.png") || f.getName().equalsIgnoreCase("preview.jpg") || f.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticStyle.add(f.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + f.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan, filling staticSticker, which onClick pairs with the pattern category.
     */
    private void getStaticSticker(String g_find_name) {
        staticSticker.clear();
        try {
            String path = MyConst.getSDCardDownloadPath() + MyConst.Store + g_find_name + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            File filearr[] = new File(path).listFiles();
            Log.d("FilterPreviewss", "Size: " + filearr.length);
            for (File subFile : filearr) {
                Log.d("FilterPreviewss", "subFile: " + subFile.getAbsolutePath());
                File[] filearr1 = new File(subFile.getAbsolutePath()).listFiles();
                for (File f : filearr1) {
                    if (f.getName().equalsIgnoreCase("preview.png") || f.getName().equalsIgnoreCase("preview.jpg") || f.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticSticker.add(f.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + f.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view and sets this activity as the click handler for all of them except the save
     * button, which gets its own listener. It must run before any other method touches a view or
     * gpuImage.
     */
    private void FindControls() {

        LL_Curve = findViewById(R.id.LL_Curve);
        LL_RecycleEffect = findViewById(R.id.LL_RecycleEffect);
        LL_MainMenu = findViewById(R.id.LL_MainMenu);
        store = findViewById(R.id.store);
        more = findViewById(R.id.more);
        Recycle = findViewById(R.id.light_main_rView);
        mainImage = findViewById(R.id.mainImage);
        imgButtonImage = findViewById(R.id.imgButtonImage);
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
        // The single GPUImage instance. setFilters installs the group on it, and every slider move
        // and overlay renders through it.
        gpuImage = new GPUImage(getApplicationContext());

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
        // Saving happens in steps. The view is captured on the UI thread in onPreExecute, only the
        // file write runs in doInBackground, and SaveScreen starts in onPostExecute with the path
        // that MyConst.saveImageToSD returned.
        imgButtonImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                new AsyncTask<Void, Void, Void>() {
                    String path;
                    Bitmap viewBitmap;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // removeAllline and the drawing-cache calls run before
                        // MyConst.getBitmapFromView, so the bitmap is built from the StickerView
                        // after those calls.
                        imageContainerLayout.removeAllline();
                        imageContainerLayout.setDrawingCacheEnabled(true);
                        imageContainerLayout.getDrawingCache();
                        viewBitmap = MyConst.getBitmapFromView(imageContainerLayout);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        path = MyConst.saveImageToSD(PhotoEditorAct.this, viewBitmap, Bitmap.CompressFormat.JPEG);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        Intent i = new Intent(PhotoEditorAct.this, SaveScreen.class);
                        i.putExtra("imagePath", path);
                        Log.d("ppppppppppp", "put: " + path);
                        startActivity(i);
                    }
                }.execute();
            }
        });
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name. getIdentifier returns 0 when no
     * such resource exists, and the method then returns 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) { // 0 means the resource does not exist
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    ArrayList<String> staticFilters = new ArrayList<>();
    ArrayList<String> staticPattern = new ArrayList<>();
    ArrayList<String> staticSticker = new ArrayList<>();
    ArrayList<String> staticStyle = new ArrayList<>();
    /**
     * Open panel: 1 filters, 2 typography, 3 stickers (pattern category), 4 smileys, 5 font
     * styles, 11 sliders or text. The store button, onResume and the main-image tap act only on
     * the values 1 to 5 that they test.
     */
    int ActiveStore = 0;
    LinearLayout LL_RecycleEffect;

    /**
     * Dispatches every click wired in FindControls. Most cases set ActiveStore or sCounter first
     * and then switch which panel is visible, and later clicks and onResume read those two fields.
     */
    @SuppressLint("StaticFieldLeak")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.LL_Curve:
                ActiveStore = 1;
                imgReset.setVisibility(View.VISIBLE);
                LL_RecycleEffect.setVisibility(View.VISIBLE);
                LL_MainMenu.setVisibility(View.GONE);
                FilterAdapterCalling();
                break;
            // Opens the store with the category that matches the open panel. With ActiveStore at
            // 0, 5 or 11 the button does nothing.
            case R.id.more:
                if (ActiveStore == 1) {
                    Intent intent = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent.putExtra("cat_id", MyConst.FILTER_CAT_ID);
                    startActivity(intent);
                } else if (ActiveStore == 2) {
                    Intent intent = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent.putExtra("cat_id", MyConst.TYPOGRAPHY_STICKERS);
                    startActivity(intent);
                } else if (ActiveStore == 3) {
                    Intent intent = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent.putExtra("cat_id", MyConst.PATTERN_CAT_ID);
                    startActivity(intent);
                } else if (ActiveStore == 4) {
                    Intent intent = new Intent(getApplicationContext(), MyStoreActivity.class);
                    intent.putExtra("cat_id", MyConst.SMILEY_CAT_ID);
                    startActivity(intent);
                }
                break;
            case R.id.btn_edit_txt:
                selection(img_add_text, text_add_txt);
                txtProgress.setVisibility(View.GONE);
                listContainerLayout.setVisibility(View.GONE);
                // Sends the current textString for editing. The edited text comes back through
                // onActivityResult under TEXT_REQ.
                Intent intent = new Intent(this, TextEditActivity.class);
                intent.putExtra("text", textString);
                startActivityForResult(intent, TEXT_REQ);
                break;
            case R.id.btn_textStyle:
                selection(img_txtStyle, text_style_txt);
                txtProgress.setVisibility(View.GONE);
                ActiveStore = 5;
                listContainerLayout.setVisibility(View.VISIBLE);
                ic_store11.setVisibility(View.VISIBLE);
                more11.setVisibility(View.VISIBLE);
                ic_colorPicker.setVisibility(View.GONE);
                refreshOpac.setVisibility(View.GONE);
                sub_Cat_recyclerView.setVisibility(View.VISIBLE);
                textOpacitySeekBar.setVisibility(View.GONE);
                // The adapter is built at once with the lists already known. setAdapterData then
                // rescans the font folder and, when a text sticker exists, builds it again with
                // the new downloaded list.
                textStyleAdapter = new TextStyleAdapter(PhotoEditorAct.this, textList, downloadedTextList, this);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                sub_Cat_recyclerView.setLayoutManager(linearLayoutManager);
                sub_Cat_recyclerView.setAdapter(textStyleAdapter);
                setAdapterData();

                // The listener removes itself on the first layout pass and does nothing else.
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
                // A new colour adapter is built on each click, and its choices arrive in
                // setMyColor.
                textColorAdapter = new TextColorAdapter(getApplicationContext(), this);
                LinearLayoutManager linearLayoutManagerc = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                sub_Cat_recyclerView.setLayoutManager(linearLayoutManagerc);
                sub_Cat_recyclerView.setAdapter(textColorAdapter);
                sub_Cat_recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        sub_Cat_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            // Only changes visibility. The opacity bar's listener, attached in stickerOperations,
            // applies the values.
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

            // The three sticker panels differ only in ActiveStore, the category id and the preview
            // list. The reset icon is hidden while any of them is open.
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

            // sCounter is set before openSeekbar, so the listener stores values for the new tool.
            // The label is set by hand because setProgress does not report a value that is
            // unchanged. The label shows raw progress with a percent sign, so vignette tops out at
            // "75%" and sharpness at "50%".
            case R.id.LL_Brightness:
                sCounter = 1;
                ActiveStore = 11;
                openSeekbar(100, PrevBrightness);
                txtProgressValue.setText("" + PrevBrightness + "%");
                break;
            case R.id.LL_Contrast:
                sCounter = 2;
                ActiveStore = 11;
                openSeekbar(100, PrevContrast);
                txtProgressValue.setText("" + PrevContrast + "%");
                break;
            case R.id.LL_Saturation:
                sCounter = 3;
                ActiveStore = 11;
                openSeekbar(100, PrevSaturation);
                txtProgressValue.setText("" + PrevSaturation + "%");
                break;
            case R.id.LL_Vignette:
                sCounter = 4;
                ActiveStore = 11;
                openSeekbar(75, PrevVignette);
                txtProgressValue.setText("" + PrevVignette + "%");
                break;
            case R.id.LL_Sharpness:
                sCounter = 5;
                ActiveStore = 11;
                openSeekbar(50, PrevSharpness);
                txtProgressValue.setText("" + PrevSharpness + "%");
                break;
            // Returns the active slider to its starting value. If the bar moves, the listener
            // stores the value and renders, and the label is set directly in case it was already
            // there. With sCounter at 0 or 6 nothing happens.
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
            case R.id.color_picker:
                // Starts the picker from the current text sticker's colour. Live selection changes
                // nothing, and only OK copies the colour into textColor and applies it.
                ColorPickerDialogBuilder
                        .with(this)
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
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.refreshOpacity:
                // 255 is full alpha. If the bar moves, its listener also applies the change; the
                // explicit apply and label cover the case where it was already at 255.
                fontOpacity = 255;
                textOpacitySeekBar.setProgress(fontOpacity);
                txtProgress.setText("100%");
                applyChangesInText(currentTextSticker);
                break;
            case R.id.LL_Text:
                ActiveStore = 11;
                // sCounter 6 takes the shared slider off every adjustment, and each click adds a
                // new text sticker with default settings.
                sCounter = 6;
                selection(null, null);
                LL_MainMenu.setVisibility(View.GONE);
                textOperations.setVisibility(View.VISIBLE);
                imgReset.setVisibility(View.GONE);
                addSticker();
                break;
            case R.id.store11:
                Intent intent1 = new Intent(this, MyStoreActivity.class);
                intent1.putExtra("cat_id", MyConst.FONT_STYLE_CAT_ID);
                startActivity(intent1);
                break;

            case R.id.imgReset:
                // Restores the starting slider values and rebuilds the filter group, which also
                // drops any tone curve. It then removes all stickers and reloads mainBitmap from
                // imagePath. Exceptions inside are swallowed.
                MyConst.ResetDialog(PhotoEditorAct.this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            PrevBrightness = 50;
                            PrevContrast = 50;
                            PrevSaturation = 50;
                            PrevVignette = 75;
                            PrevSharpness = 50;
                            setFilters();
                            imageContainerLayout.removeAllStickers();
                            // This condition is the exact negation of the main-menu test in
                            // onBackPressed, so the panels return to the main menu only when some
                            // sub-panel is showing.
                            if (horizontalScrollView.getVisibility() != View.VISIBLE
                                    || LL_RecycleEffect.getVisibility() == View.VISIBLE
                                    || textOperations.getVisibility() == View.VISIBLE) {
                                horizontalScrollView.setVisibility(View.VISIBLE);
                                seekBarLayout.setVisibility(View.GONE);
                                LL_stickerlin.setVisibility(View.GONE);
                                LL_MainMenu.setVisibility(View.VISIBLE);
                                textOperations.setVisibility(View.GONE);
                                LL_RecycleEffect.setVisibility(View.GONE);
                                listContainerLayout.setVisibility(View.GONE);
                            }
                            // Loading the file again replaces the in-memory bitmap. With all
                            // values at their defaults, the view shows the plain image.
                            mainBitmap = MyConst.getBitmapFromPath(imagePath);
                            mainImage.setImageBitmap(mainBitmap);

                        } catch (Exception e) {
                        }
                    }
                });
                break;

            case R.id.mainImage:
                // Tapping the photo returns to the main menu. The reset icon stays hidden while a
                // sticker panel is chosen or while sCounter still names a slider. sCounter is only
                // ever set to 1 through 6, so after any slider use the icon shows here again only
                // once text editing has been opened.
                if (ActiveStore == 2 || ActiveStore == 3 || ActiveStore == 4) {
                    imgReset.setVisibility(View.GONE);
                } else if (sCounter == 1 || sCounter == 2 || sCounter == 3 || sCounter == 4 || sCounter == 5) {
                    imgReset.setVisibility(View.GONE);
                } else {
                    imgReset.setVisibility(View.VISIBLE);
                }

                imageContainerLayout.removeAllline();
                textOperations.setVisibility(View.GONE);
                LL_MainMenu.setVisibility(View.VISIBLE);
                listContainerLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Adding text resets the shared text fields to the defaults, black at full opacity, centred
     * and in the default font. Later edits go to this new sticker.
     */
    private void addSticker() {
        imageContainerLayout.removeAllline();
        textString = "Your Name!";
        textColor = Color.BLACK;
        fontOpacity = 255;
        alignment = Layout.Alignment.ALIGN_CENTER;
        fontTypeface = null;
        // Clears both the local font name and the shared MyConst.g_fontName, so the style list and
        // the new sticker start from the default font.
        fontName = MyConst.g_fontName = null;
        // Size from the text. Height is 50 plus 30 per line, and one-line width is 50 plus 22 per
        // character, so "Your Name!" (10 characters, 1 line) gives 270 by 80. Multi-line text uses
        // 3.5 per character of the whole string, newlines included.
        int h = (50 + (getLineCount(textString) * 30));
        int w;
        if (getLineCount(textString) > 1) {
            w = (int) (50 + (textString.length() * 3.5f));
        } else {
            w = 50 + (textString.length() * 22);
        }
        TextSticker textSticker = new TextSticker(this);
        textSticker.setWidth(w);
        textSticker.setHeight(h);
        textSticker.setDrawable(
                ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        textSticker.setText(textString);
        textSticker.setTextAlign(alignment);
        textSticker.setAlpha(fontOpacity);
        textSticker.setTextColor(textColor);
        textSticker.resizeText();
        imageContainerLayout.addSticker(textSticker);
        // Making the new sticker current sends all later colour, font, opacity and text edits to
        // it.
        currentTextSticker = textSticker;

        textStickerArrayList.add(textSticker);
    }


    /**
     * Reapplies every shared text field (text, size, alignment, typeface, alpha, colour) to the
     * given sticker, then replaces it on the StickerView. Because all fields are written, each
     * field must already hold that sticker's own values, which onTouch copies in. Example: "a\nb"
     * has 2 lines and 3 characters, so h = 110 and w = (int) 60.5 = 60. Expects a non-null
     * sticker, and callers pass currentTextSticker.
     */
    private void applyChangesInText(TextSticker textSticker) {
        int h = (50 + (getLineCount(textString) * 30));
        int w;
        if (getLineCount(textString) > 1) {
            w = (int) (50 + (textString.length() * 3.5f));
        } else {
            w = 50 + (textString.length() * 22);
        }
        textSticker.setWidth(w);
        textSticker.setHeight(h);
        textSticker.setDrawable(
                ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        textSticker.setText(textString);
        textSticker.setTextAlign(alignment);
        textSticker.setTypeface(fontTypeface, fontName);
        textSticker.setAlpha(fontOpacity);
        textSticker.setTextColor(textColor);
        textSticker.resizeText();
        // replace swaps the edited sticker into the view so that its new size and drawing show.
        imageContainerLayout.replace(textSticker);
    }

    public int getLineCount(String value) {
        // The regex is a character class, so it splits on a newline or a carriage return;
        // "a\r\nb" gives 3 pieces. Trailing empty pieces are dropped, and an empty string still
        // counts as 1.
        String[] newLines = value.split("[\n\r]");
        return newLines.length;
    }

    /**
     * Hides the tool row and the reset icon and shows the slider with this tool's range and value.
     * Example: from brightness at 100, opening sharpness with max 50 clamps the bar to 50, so the
     * listener briefly stores 50 in PrevSharpness before setProgress puts the saved value back.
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


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void selection(ImageView activeImage, TextView activetxt) {

        img_add_text.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        img_txtStyle.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        img_txt_color.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));
        img_txt_opac.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.full_black)));

        text_add_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        text_style_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        text_color_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        text_opac_txt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

        if (activeImage != null && activetxt != null) {
            activetxt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            activeImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));

        }

        if (activeImage == img_add_text && activetxt == text_add_txt) {
            listContainerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        imageContainerLayout.removeAllline();
        if (horizontalScrollView.getVisibility() == View.VISIBLE
                && LL_RecycleEffect.getVisibility() != View.VISIBLE
                && textOperations.getVisibility() != View.VISIBLE) {
            MyConst.showResetDialog1(PhotoEditorAct.this, new MyConst.OnResetListner() {
                @Override
                public void onReset() {
                    PhotoEditorAct.this.finish();
                }
            });
        } else {
            horizontalScrollView.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.GONE);
            LL_stickerlin.setVisibility(View.GONE);
            LL_MainMenu.setVisibility(View.VISIBLE);
            textOperations.setVisibility(View.GONE);
            LL_RecycleEffect.setVisibility(View.GONE);
            listContainerLayout.setVisibility(View.GONE);
            imgReset.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void listAssetFiles() {
        new AsyncTask<Void, List<String>, List<String>>() {
            MyProgressDialog progress = new MyProgressDialog(PhotoEditorAct.this);

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progress.setCancelable(false);
                progress.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                progress.show();
            }

            @Override
            protected List<String> doInBackground(Void... voids) {
                List<String> fileNames = listAssetFiles("fonts");
                if (fileNames != null) {
                    for (int i = 0; i < fileNames.size(); i++) {
                        Log.d("ooooooooo", i + ">> " + fileNames.get(i));
                    }
                }
                return fileNames;
            }

            @Override
            protected void onPostExecute(List<String> strings) {
                super.onPostExecute(strings);
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                // Replaces textList with the new list, or with null if listing threw.
                textList = strings;

            }
        }.execute();

    }

    /**
     * Returns the entry names under the asset path as a fixed-size list backed by the array, an
     * empty list when the folder has no entries, or null on IOException.
     */
    private List<String> listAssetFiles(String path) {

        String[] list;
        try {
            list = getAssets().list(path);
            if (list.length > 0) {
                return Arrays.asList(list);
            }
        } catch (IOException e) {
            return null;
        }

        return new ArrayList<String>();
    }

    /**
     * Collects each drawable sticker that addSticker(String, boolean) places.
     */
    ArrayList<Sticker> stickerArr = new ArrayList<>();

    private void stickerOperations() {
        txtProgress.setText("100%");
        // The max is set before the progress, because the default max would clamp 255. Both are
        // set before the listener is attached, so setup does not call applyChangesInText while no
        // text sticker exists.
        textOpacitySeekBar.setMax(255);
        textOpacitySeekBar.setProgress(255);
        textOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, including setProgress calls from onTouch and refreshOpacity,
                // applies the alpha to currentTextSticker. The label scales 0 to 255 into percent
                // with integer division, so 128 gives 12800 / 255 = 50, shown as "50%".
                fontOpacity = progress;
                applyChangesInText(currentTextSticker);
                txtProgress.setText(((progress * 100) / 255) + "%");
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
            public void Ontap(Sticker sticker) {

            }

            @Override
            public void onDoubletap(Sticker sticker) {

            }

            @Override
            public void onDrag(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                // Deleting a text sticker closes the text tools and restores the main menu.
                // Deleting a drawable sticker changes nothing here.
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

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onTouch(Sticker sticker) {
                // Only text stickers load their state into the editor fields. Font, opacity, colour
                // and text are copied back so that later edits through applyChangesInText start from
                // this sticker's values rather than from the last one edited.
                if (sticker != null) {
                    if (sticker instanceof TextSticker) {
                        currentTextSticker = (TextSticker) sticker;
                        MyConst.g_fontName = ((TextSticker) sticker).getFontName();
                        fontName = ((TextSticker) sticker).getFontName();
                        fontTypeface = ((TextSticker) sticker).getTypeface();
                        fontOpacity = ((TextSticker) sticker).getAlpha();
                        textColor = ((TextSticker) sticker).getColor();
                        textString = ((TextSticker) sticker).getText();
                        // If the bar moves, its listener runs applyChangesInText with the values
                        // just copied, so the sticker is rewritten with its own settings.
                        textOpacitySeekBar.setProgress(fontOpacity);
                        if (textStyleAdapter != null) {
                            textStyleAdapter.notifyDataSetChanged();
                        }
                        // If the text tools are already open, the current panel is kept. Otherwise
                        // only the text tools are shown, with no tool highlighted.
                        if (textOperations.getVisibility() == View.VISIBLE) {

                        } else {
                            manageVisibility(textOperations);
                            selection(null, null);
                        }
                    }
                }
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void removeline() {
            }
        });
    }

    /**
     * Hides the panels and then shows activeView. The order matters because activeView can be one
     * of the views just hidden, such as textOperations.
     */
    private void manageVisibility(View activeView) {

        textOperations.setVisibility(View.GONE);
        LL_MainMenu.setVisibility(View.GONE);
        LL_stickerlin.setVisibility(View.GONE);
        listContainerLayout.setVisibility(View.GONE);
        listContainerLayout.setVisibility(View.GONE);
        sub_Cat_recyclerView.setVisibility(View.GONE);
        imgReset.setVisibility(View.GONE);
        activeView.setVisibility(View.VISIBLE);
    }

    @Override

    protected void onResume() {
        // Reloads the list for the open panel, so that items downloaded in the store appear after
        // returning. ActiveStore 0 or 11 reloads nothing, which covers the first resume after
        // onCreate.
        super.onResume();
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

    /**
     * Lists of paths found in the download folders: FilterList for filter entries, PreviewSticker
     * for sticker-pack previews.
     */
    ArrayList<String> FilterList = new ArrayList<>();
    ArrayList<String> GenralSticker = new ArrayList<>();
    ArrayList<String> PreviewSticker = new ArrayList<>();
    /**
     * Paths of .acv curve files met during the filter scan. The scan appends to this list on each
     * call.
     */
    ArrayList<String> acvArr = new ArrayList<>();

    @SuppressLint("StaticFieldLeak")
    private void FilterAdapterCalling() {

        new AsyncTask<Void, Void, Void>() {
            // Filled off the UI thread; the shown list takes it over in onPostExecute.
            ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    String path = MyConst.getSDCardDownloadPath() + MyConst.FILTER_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + path);
                    File filearr[] = new File(path).listFiles();
                    Log.d("Filessss", "Size: " + filearr.length);
                    for (File subFile : filearr) {
                        Log.d("Filessss", "subFile: " + subFile.getAbsolutePath());
                        File[] filearr1 = new File(subFile.getAbsolutePath()).listFiles();
                        for (File f : filearr1) {
                            String temp = "";
                            String f2 = f.getName();
                            // The extension is taken from the last dot. A name without a dot
                            // is taken whole, so it is listed as a filter entry.
                            temp = f2.substring(Math.max(0, f2.lastIndexOf(".")));
                            if (temp.equalsIgnoreCase(".acv")) {
                                acvArr.add(f.getAbsolutePath());
                                Log.d("Filessss", "finalACV: " + f.getName());
                            } else {
                                found.add(f.getAbsolutePath());
                                Log.d("Filessss", "final: " + f.getName());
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
                FilterList.clear();
                FilterList.addAll(found);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PhotoEditorAct.this, LinearLayoutManager.HORIZONTAL, false);
                Recycle.setLayoutManager(linearLayoutManager);
                // A new adapter is built on each scan, and the static FilterEffectAdp.pos, shared
                // by every instance, is set to -1 after each rebuild.
                FilterEffectAdp adapter = new FilterEffectAdp(PhotoEditorAct.this, staticFilters, FilterList, PhotoEditorAct.this);
                Recycle.setAdapter(adapter);
                FilterEffectAdp.pos = -1;
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void GenralStickers(final int CatId, final ArrayList<String> arrayList) {

        new AsyncTask<Void, Void, Void>() {
            // Filled off the UI thread; the shown list takes it over in onPostExecute.
            ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    String path = MyConst.getSDCardDownloadPath() + CatId + "/";
                    Log.d("Filessss", "Path1: " + path);
                    File[] filearr = new File(path).listFiles();
                    Log.d("Filessss", "Size: " + filearr.length);
                    for (File subFile : filearr) {
                        Log.d("Filessss", "subFile: " + subFile.getAbsolutePath());
                        File[] filearr1 = new File(subFile.getAbsolutePath()).listFiles();
                        for (File f : filearr1) {
                            // Only the exact lower-case names preview.png and preview.jpg count
                            // here, unlike the static scans, which ignore case and also accept
                            // .jpeg.
                            if (f.getName().equals("preview.png") || f.getName().equals("preview.jpg")) {
                                found.add(f.getAbsolutePath());
                            } else {
                                Log.d("Filessss", "final: " + f.getName());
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
                PreviewSticker.clear();
                PreviewSticker.addAll(found);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PhotoEditorAct.this, LinearLayoutManager.HORIZONTAL, false);
                Recycle.setLayoutManager(linearLayoutManager);
                GenralStickerAdepter adapter = new GenralStickerAdepter(PhotoEditorAct.this, arrayList, PreviewSticker, PhotoEditorAct.this);
                Recycle.setAdapter(adapter);
                GenralStickerAdepter.pos = -1;
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void setAdapterData() {
        new AsyncTask<Void, Void, Void>() {
            // A new list filled here. onPostExecute points the field at it, so the adapter built
            // there receives this new list and the one on screen is left as it is.
            ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    String path = MyConst.getSDCardDownloadPath() + MyConst.FONT_STYLE_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + path);
                    File filearr[] = new File(path).listFiles();
                    if (filearr != null) {
                        for (File subFile : filearr) {
                            Log.d("Filessss", "subFile: " + subFile.getAbsolutePath());
                            File[] filearr2 = new File(subFile.getAbsolutePath()).listFiles();
                            if (filearr2 != null) {
                                for (File subSubFile : filearr2) {
                                    String temp = "";
                                    String f1 = subSubFile.getName();
                                    temp = f1.substring(Math.max(0, f1.lastIndexOf(".")));
                                    if (temp.equalsIgnoreCase(".ttf") || temp.equalsIgnoreCase(".otf")) {
                                        found.add(subSubFile.getAbsolutePath());
                                        Log.d("Filessss", "addedFile: " + subSubFile.getAbsolutePath());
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

                // The style adapter is rebuilt only once a text sticker exists, which means the
                // onResume call for ActiveStore 5 refreshes the list only in that case.
                if (currentTextSticker != null) {
                    textStyleAdapter = new TextStyleAdapter(PhotoEditorAct.this, textList, downloadedTextList, PhotoEditorAct.this);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    sub_Cat_recyclerView.setLayoutManager(linearLayoutManager);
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
        if (requestCode == TEXT_REQ && resultCode == RESULT_OK) {
            if (data != null) {
                String newText = data.getStringExtra("result_string");
                Log.d("qwertyuiop", "path4: " + newText);
                textString = newText;
                applyChangesInText(currentTextSticker);
            }

        }
    }

    /**
     * A tone-curve overlay joins a fresh adjustment group, in place of an earlier curve, and is
     * rendered with the slider values against the original mainBitmap; later slider moves keep
     * it. mainBitmap itself is left as it was.
     */
    @Override
    public void setOverLay(final String url, final boolean IsLocal) {
        try {
            InputStream inputStream = null;
            // IsLocal picks a file path read directly, or a name resolved through
            // MyConst.getFilterFile.
            if (IsLocal)
                inputStream = new FileInputStream(url);
            else
                inputStream = MyConst.getFilterFile(this, url);

            GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
            toneCurveFilter.setFromCurveFileInputStream(inputStream);
            setFilters();
            filterGroup.addFilter(toneCurveFilter);
            mainImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied(mainBitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void getStickerCategory(String cat_id, final String parentName, final boolean IsLocal) {

        Log.d("rtrtrtrtrtrt", parentName);
        LL_stickerlin.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {
            ArrayList<String> GenralSticker = new ArrayList<>();
            // These field initialisers run when the task is constructed, so the folder is listed
            // on the calling thread, and doInBackground only filters that array.
            File directory2 = new File(parentName);
            File[] files2 = directory2.listFiles();


            @Override
            protected Void doInBackground(Void... voids) {
                if (files2 != null) {
                    for (File file : files2) {
                        if (file.getName().equalsIgnoreCase("preview.png")
                                || file.getName().equalsIgnoreCase("preview.jpg")
                                || file.getName().equalsIgnoreCase("preview.jpeg")) {

                        } else {
                            GenralSticker.add(file.getAbsolutePath());
                        }
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                SubSticker.setLayoutManager(linearLayoutManager);
                StickerAdapter adapter = new StickerAdapter(PhotoEditorAct.this, GenralSticker, PhotoEditorAct.this, IsLocal);
                SubSticker.setAdapter(adapter);
            }
        }.execute();
    }

    @Override
    public void addSticker(String address, boolean islocal) {
        Bitmap overlay = null;
        if (islocal) {
            overlay = BitmapFactory.decodeFile(address);
        } else {
            overlay = MyConst.getImage(PhotoEditorAct.this, address);
        }

        DrawableSticker drawableSticker = new DrawableSticker(new BitmapDrawable(getResources(), overlay));
        imageContainerLayout.addSticker(drawableSticker);
        imageContainerLayout.invalidate();
        currentSticker = drawableSticker;
        stickerArr.add(drawableSticker);
    }

    @Override
    public void callback(Typeface typeface, String FontName) {
        fontTypeface = typeface;
        fontName = FontName;
        MyConst.g_fontName = FontName;
        applyChangesInText(currentTextSticker);
        if (textStyleAdapter != null) {
            textStyleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setMyColor(int color) {
        textColor = color;
        applyChangesInText(currentTextSticker);
    }

    /**
     * Builds a new group of five adjustment filters with fixed starting parameters (contrast 1.0,
     * brightness 0.0, saturation 1.0, sharpness 0.0, vignette centred at 0.5, 0.5 with a black
     * colour and a range from 0.0 to 1.0), then replays the saved Prev values. onCreate, the reset
     * dialog and setOverLay call it, and any tone curve added earlier is left out of the new
     * group.
     */
    private void setFilters() {

        contrastFilter = new GPUImageContrastFilter(1.0f);
        mContrastFilterAdjuster = new ImageFilter.FilterAdjuster(contrastFilter);

        brightnessFilter = new GPUImageBrightnessFilter(0.0f);
        mBrightnessFilterAdjuster = new ImageFilter.FilterAdjuster(brightnessFilter);

        saturationFilter = new GPUImageSaturationFilter(1.0f);
        mSaturationFilterAdjuster = new ImageFilter.FilterAdjuster(saturationFilter);

        PointF pointF = new PointF();
        pointF.x = 0.5f;
        pointF.y = 0.5f;
        vignetteFilter = new GPUImageVignetteFilter(pointF, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.0f);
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


        // The group is installed before the saved values are replayed, and the adjusters then
        // change the filter objects already inside it.
        gpuImage.setFilter(filterGroup);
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
