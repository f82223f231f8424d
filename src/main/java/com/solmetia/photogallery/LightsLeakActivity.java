/*
 * Shows a photo, loaded from the path passed in the intent extras, in a GPUImageView and a plain
 * ImageView, and lets the user pick light-leak overlays from a horizontal list built from image
 * files found in download folders. When the adapter calls setOverLay, the overlay is decoded and
 * shown half-transparent over the photo. It is then captured to a bitmap and applied to the
 * GPUImageView as a screen-blend filter, and the filtered result is copied into thirdimage. Every
 * fifth pick first goes through an interstitial chain. Next captures imageContainerLayout to a
 * saved file and hands its path to GeneralEditingActivity, while the reset button restores the
 * unfiltered photo.
 */
package com.solmetia.photogallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;

import java.io.File;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;

/**
 * Implements LightLeakMainAdapter.setOverLay so the adapter can call back into this activity when
 * an overlay entry is chosen; this activity passes itself as that listener when it builds the
 * adapter.
 */
public class LightsLeakActivity extends AppCompatActivity implements View.OnClickListener, LightLeakMainAdapter.setOverLay {

    /**
     * mainBitmap is static, so it outlives this instance; it holds the decoded source photo and is
     * reloaded from imagePath on reset.
     */
    public static Bitmap mainBitmap, obit;
    Bundle extras;
    String imagePath;
    Bitmap overlayBitmap;
    AD_Class1 ads;
    LightLeakMainAdapter gridAdapter;
    /**
     * lightLeakPath is filled on the main thread from a background scan of the LIGHT_LEAK_CAT_ID
     * folder, and backGrounds on the main thread from the "Light Leaks" store folder; both lists go to the
     * same adapter.
     */
    ArrayList<String> lightLeakPath = new ArrayList<>(), backGrounds = new ArrayList<>();

    GPUImageView mainImageView;
    RecyclerView light_main_rView;
    LottieAnimationView ic_store;
    /**
     * thirdimage first shows the original photo and later the filter-applied bitmap; overlayImage
     * sits over it and is driven only through alpha and visibility.
     */
    ImageView overlayImage, btn_next, btn_rotate, thirdimage;
    /**
     * Static so it can be read beyond this instance; Next renders this container to a bitmap, so
     * whatever it holds ends up in the saved file.
     */
    public static RelativeLayout imageContainerLayout;
    RelativeLayout mainFooter, mainBottomMenu, adswait;

    /**
     * One params object is shared by overlayImage and thirdimage so both match the size chosen for
     * mainImageView and stay centred.
     */
    RelativeLayout.LayoutParams params;
    RelativeLayout bannerAd;
    /**
     * Counts setOverLay calls; at 5 it is reset to 0 and the ad path runs, so picks 5, 10, 15 and
     * so on wait for an ad first.
     */
    int counter = 0;
    /**
     * Pixel size of mainBitmap; both stay 0 if there are no extras or the load throws, and the
     * sizing rules in onCreate then run on 0 × 0.
     */
    int bw, bh;

    int statusBarHeight, displayWidth, displatHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_leak);
        findViews();

        ads = new AD_Class1();
        // The banner goes into the bannerAd container before any image work, so it does not wait
        // for the photo to load.
        ads.Fb_Banner_Ads(this, findViewById(R.id.bannerAd));

        extras = getIntent().getExtras();

        adswait = findViewById(R.id.adswait);

        // Without extras imagePath stays null, nothing is drawn into thirdimage, and the overlay
        // list is filled only from onResume.
        if (extras != null) {
            try {
                imagePath = extras.getString("imagePath");
                Log.d("qwertyuiop", "path5: " + imagePath);
                // Any exception from loading, reading the size or starting the task is swallowed,
                // leaving bw and bh at whatever they reached.
                mainBitmap = MyConst.getBitmapFromPath(imagePath);
                thirdimage.setImageBitmap(mainBitmap);
                bw = mainBitmap.getWidth();
                bh = mainBitmap.getHeight();
                // onResume calls this again, so the background scan runs on every return.
                setAdapterData();
            } catch (Exception e) {
            }
        }

        // Runs synchronously on the main thread. Because onPostExecute of the task started above
        // is also posted to the main thread, it cannot run before onCreate returns, so backGrounds
        // is already filled when the adapter is built.
        getStickerCategoryData("Light Leaks");

        // Loads the Lottie animation for the store button from the "storee" asset JSON and starts
        // it.
        ic_store.setAnimationFromJson(MyConst.readJSONFromAsset(this, "storee"), "storee");
        ic_store.playAnimation();

        // Size the image views according to the bitmap's aspect ratio
        if (bh != bw && bh > bw + (bw * 20 / 100)) {
            // Narrow and short tall images are widened by 20 percent and forced to 1378 high; for
            // 400 × 1000 that gives 480 × 1378.
            if (bw < 425 && bh < 1378) {
                mainImageView.setLayoutParams(new RelativeLayout.LayoutParams(bw + (bw * 20 / 100), 1378));
                params = new RelativeLayout.LayoutParams(bw + (bw * 20 / 100), 1378);
            } else if (bw < 425 && bh < 1378) {
                mainImageView.setLayoutParams(new RelativeLayout.LayoutParams(bw + (bw * 20 / 100), 1378));
                params = new RelativeLayout.LayoutParams(bw + (bw * 20 / 100), 1378);
            } else if (1378 - bh < 75) {
                mainImageView.setLayoutParams(new RelativeLayout.LayoutParams(bw, 1378));
                params = new RelativeLayout.LayoutParams(bw, 1378);
            } else {
                // Tall images whose height lies between 425-wide limits and 1303 keep their own
                // pixel size here.
                mainImageView.setLayoutParams(new RelativeLayout.LayoutParams(bw, bh));
                params = new RelativeLayout.LayoutParams(bw, bh);
            }
        } else {
            // Wide case: bh at most bw minus 20 percent. Example: 800 × 200 gives 200 <= 640;
            // since 800 < 918 and 200 < 275, the view becomes 918 × 240.
            if (bh <= bw - (bw * 20 / 100)) {
                if (bw < 918 && bh < 275) {
                    mainImageView.setLayoutParams(new RelativeLayout.LayoutParams(918, bh + (bh * 20 / 100)));
                    params = new RelativeLayout.LayoutParams(918, bh + (bh * 20 / 100));
                } else {
                    mainImageView.setLayoutParams(new RelativeLayout.LayoutParams(bw, bh));
                    params = new RelativeLayout.LayoutParams(bw, bh);
                }
            } else {
                // Near-square images, where neither side beats the other by 20 percent, always get
                // a fixed 950 × 950 view; for example 1000 × 900 fails both tests and lands here.
                mainImageView.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));
                params = new RelativeLayout.LayoutParams(950, 950);
            }
        }

        // The GPUImageView gets the full bitmap and scales it into the size chosen above.
        mainImageView.setImage(mainBitmap);
        // The centring rule is added only to the shared params, so overlayImage and thirdimage get
        // it; mainImageView keeps the separate params built above.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlayImage.setLayoutParams(params);
        thirdimage.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; finish runs only when the dialog reports
        // onReset.
        MyConst.showResetDialog1(this, new MyConst.OnResetListner() {
            @Override
            public void onReset() {
                finish();
            }
        });
    }

    /**
     * Must run before anything in onCreate touches a view field; it also registers this activity
     * as the click handler for the store, next and rotate buttons.
     */
    private void findViews() {

        mainImageView = findViewById(R.id.mainImageView);
        light_main_rView = findViewById(R.id.light_main_rView);
        ic_store = findViewById(R.id.store);

        overlayImage = findViewById(R.id.overlayImage);

        imageContainerLayout = findViewById(R.id.imageContainerLayout);
        // mainFooter is bound to the R.id.mainBottomMenu view.
        mainFooter = findViewById(R.id.mainBottomMenu);
        bannerAd = findViewById(R.id.bannerAd);
        btn_next = findViewById(R.id.btn_next);
        btn_rotate = findViewById(R.id.btn_rotate);
        thirdimage = findViewById(R.id.thirdimage);

        ic_store.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_rotate.setOnClickListener(this);
    }

    /**
     * Scans a two-level tree: the category folder holds one subfolder per pack, and each pack
     * holds images plus a preview file that is skipped. Absolute paths go into backGrounds.
     */
    private void getStickerCategoryData(String catString) {

        // Clearing first keeps repeated calls from adding the same paths twice.
        backGrounds.clear();

        try {
            String main_img_path = MyConst.getSDCardDownloadPath() + MyConst.Store + catString + "/";
            Log.d("FilterPreviewss", "Path: " + main_img_path);
            // File.listFiles returns null when the folder is missing, so f.length throws; the
            // catch leaves backGrounds empty or partly filled.
            File f[] = new File(main_img_path).listFiles();
            Log.d("FilterPreviewss", "Size: " + f.length);
            for (File subFile : f) {
                Log.d("FilterPreviewss", "subFile: " + subFile.getAbsolutePath());
                String folderPath = subFile.getAbsolutePath();
                folderPath = folderPath + "/";
                File subFiles[] = new File(folderPath).listFiles();

                for (File leakFile : subFiles) {

                    // The name match ignores case, so "Preview.PNG" is skipped too; every other
                    // file, whatever its type, is kept.
                    if (!leakFile.getName().equalsIgnoreCase("preview.png") &&
                            !leakFile.getName().equalsIgnoreCase("preview.jpg") &&
                            !leakFile.getName().equalsIgnoreCase("preview.jpeg")) {
                        backGrounds.add(leakFile.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + leakFile.getAbsolutePath());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the overlay list: the folder scan runs off the main thread, and the adapter is
     * created on the main thread once it is done.
     */
    @SuppressLint("StaticFieldLeak")
    private void setAdapterData() {

        new AsyncTask<Void, Void, Void>() {
            // Filled off the main thread; lightLeakPath takes it over in onPostExecute.
            ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    // Same two-level layout as getStickerCategoryData, but rooted at the
                    // LIGHT_LEAK_CAT_ID folder.
                    String main_img_path = MyConst.getSDCardDownloadPath() + MyConst.LIGHT_LEAK_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + main_img_path);
                    File f[] = new File(main_img_path).listFiles();
                    Log.d("Filessss", "Size: " + f.length);
                    for (File subFile : f) {
                        Log.d("Filessss", "subFile: " + subFile.getAbsolutePath());
                        String folderPath = subFile.getAbsolutePath();
                        folderPath = folderPath + "/";
                        File subFiles[] = new File(folderPath).listFiles();

                        for (File leakFile : subFiles) {
                            if (!leakFile.getName().equalsIgnoreCase("preview.png") &&
                                    !leakFile.getName().equalsIgnoreCase("preview.jpg") &&
                                    !leakFile.getName().equalsIgnoreCase("preview.jpeg")) {
                                found.add(leakFile.getAbsolutePath());
                                Log.d("Filessss", "final: " + leakFile.getName());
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
                lightLeakPath.clear();
                lightLeakPath.addAll(found);

                // A new horizontal layout manager and adapter are made on every run, so each
                // refresh shows the current contents of both lists.
                LinearLayoutManager llm = new LinearLayoutManager(LightsLeakActivity.this, LinearLayoutManager.HORIZONTAL, false);

                light_main_rView.setLayoutManager(llm);
                gridAdapter = new LightLeakMainAdapter(LightsLeakActivity.this, backGrounds, lightLeakPath, LightsLeakActivity.this);
                light_main_rView.setAdapter(gridAdapter);
                // The static pos field is set to -1 after the adapter is built; the reset path
                // writes the same value.
                LightLeakMainAdapter.pos = -1;
            }
        }.execute();

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // The store opens with the light-leak category id; on return onResume rescans the
            // folder, so packs saved there show up in the list.
            case R.id.store:
                Intent i = new Intent(this, MyStoreActivity.class);
                i.putExtra("cat_id", MyConst.LIGHT_LEAK_CAT_ID);
                startActivity(i);
                break;
            // This button shows a reset dialog, and only its onReset callback changes anything.
            case R.id.btn_rotate:

                MyConst.ResetDialog(this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {

                        try {
                            // Alpha 0 hides the overlay while keeping it VISIBLE and its bitmap in
                            // place.
                            overlayImage.setAlpha(0.0f);
                            mainBitmap = MyConst.getBitmapFromPath(imagePath);
                            // The shader pair only samples the input texture unchanged. Setting it
                            // replaces the screen-blend group, so mainImageView shows the plain
                            // photo again.
                            mainImageView.setFilter(new GPUImageFilter("varying highp vec2 textureCoordinate;\n" +
                                    " \n" +
                                    "uniform sampler2D inputImageTexture;\n" +
                                    " \n" +
                                    "void main()\n" +
                                    "{\n" +
                                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                    "}", "varying highp vec2 textureCoordinate;\n" +
                                    " \n" +
                                    "uniform sampler2D inputImageTexture;\n" +
                                    " \n" +
                                    "void main()\n" +
                                    "{\n" +
                                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                    "}"));
                            thirdimage.setImageBitmap(mainBitmap);
                            // Exceptions here are swallowed; for example, gridAdapter is null if
                            // the list task has not finished yet.
                            LightLeakMainAdapter.pos = -1;
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                });

                break;

            // Next: rendering runs in onPreExecute and saving in doInBackground, and the editor
            // starts in onPostExecute only after the saved path is known.
            case R.id.btn_next:
                new AsyncTask<Void, Void, Void>() {
                    Bitmap viewBitmap;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Captures the whole container on the main thread, so overlayImage and
                        // thirdimage appear in the saved image as they currently look.
                        viewBitmap = MyConst.getBitmapFromView(imageContainerLayout);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        path = MyConst.saveToInternalStorage(viewBitmap, getApplicationContext());

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        Intent intent = new Intent(LightsLeakActivity.this, GeneralEditingActivity.class);
                        intent.putExtra("imagePath", path);
                        // The editor receives the saved file path plus an "ads" flag of "yes".
                        intent.putExtra("ads", "yes");

                        Log.d("ppppppppppp", "put: " + path);
                        LightsLeakActivity.this.startActivity(intent);
                    }
                }.execute();

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setAdapterData();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void setOverLay(final String overlayPath, final boolean fromFilePath) {
        counter++;
        // Every fifth overlay selection shows an interstitial before applying it
        if (counter == 5) {
            counter = 0;

            // adswait covers the screen while the interstitial loads; it is hidden once the ad
            // loads, is dismissed, or both networks fail.
            adswait.setVisibility(View.VISIBLE);
            ads.Fb_Interstitial(this, new AD_Class1.OnAdsListner() {
                @Override
                public void onAdsDismissed() {

                    // Overlay work starts only when the ad is dismissed; onAdsLoaded below just
                    // hides the waiting view.
                    adswait.setVisibility(View.GONE);

                    if (fromFilePath) {
                        overlayBitmap = BitmapFactory.decodeFile(overlayPath);
                    } else {
                        overlayBitmap = MyConst.getImage(LightsLeakActivity.this, overlayPath);
                    }
                    overlayImage.setImageBitmap(overlayBitmap);
                    overlayImage.setVisibility(View.VISIBLE);

                    // At 0.5 alpha the overlay shows over the photo, and getBTTT11 captures it in
                    // that state for the blend.
                    overlayImage.setAlpha(0.5f);

                    new AsyncTask<Void, Void, Void>() {
                        String path;
                        Bitmap blendBitmap;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            // The capture runs on the main thread, which draws the view, and the
                            // filter is built from it in onPostExecute.
                            blendBitmap = MyConst.getBTTT11(overlayImage);
                        }

                        @Override
                        protected Void doInBackground(Void... voids) {

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);

                            try {
                                // A new group holding one screen-blend filter is made each time,
                                // so each pick replaces the previous overlay on mainImageView
                                // rather than stacking.
                                GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

                                GPUImageScreenBlendFilter screenBlendFilter = new GPUImageScreenBlendFilter();
                                // Screen blend gives 1 − (1 − a)(1 − b) per channel, so it only
                                // brightens; for a = 0.5 and b = 0.5 the result is 0.75.
                                screenBlendFilter.setBitmap(blendBitmap);

                                filterGroup.addFilter(screenBlendFilter);
                                mainImageView.setFilter(filterGroup);
                                mainImageView.requestRender();
                                // Reads the filtered bitmap from the GPUImage and shows it in
                                // thirdimage, which the Next capture then includes.
                                thirdimage.setImageBitmap(mainImageView.getGPUImage().getBitmapWithFilterApplied());
                            } catch (Exception e) {

                            }
                        }
                    }.execute();

                }

                @Override
                public void onAdsLoaded(Ad ad) {
                    adswait.setVisibility(View.GONE);
                }

                @Override
                public void onAdsFailedToLoad(int error) {
                    // If Fb_Interstitial fails to load, Admob_interstitial is tried with the same
                    // apply-on-dismiss handling.
                    ads.Admob_interstitial(LightsLeakActivity.this, new AD_Class1.OnAdsListner() {
                        @Override
                        public void onAdsDismissed() {

                            // Same overlay sequence as the first network's dismiss handler:
                            // decode, show at half alpha, capture, then screen blend.
                            adswait.setVisibility(View.GONE);

                            if (fromFilePath) {
                                overlayBitmap = BitmapFactory.decodeFile(overlayPath);
                            } else {
                                overlayBitmap = MyConst.getImage(LightsLeakActivity.this, overlayPath);
                            }
                            overlayImage.setImageBitmap(overlayBitmap);
                            overlayImage.setVisibility(View.VISIBLE);

                            overlayImage.setAlpha(0.5f);

                            new AsyncTask<Void, Void, Void>() {
                                String path;
                                Bitmap blendBitmap;

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    // Captured on the main thread, as in the other branches.
                                    blendBitmap = MyConst.getBTTT11(overlayImage);
                                }

                                @Override
                                protected Void doInBackground(Void... voids) {

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);

                                    try {
                                        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

                                        GPUImageScreenBlendFilter screenBlendFilter = new GPUImageScreenBlendFilter();
                                        screenBlendFilter.setBitmap(blendBitmap);

                                        filterGroup.addFilter(screenBlendFilter);
                                        // Replaces any previous filter on mainImageView with this
                                        // single screen blend.
                                        mainImageView.setFilter(filterGroup);
                                        mainImageView.requestRender();
                                        thirdimage.setImageBitmap(mainImageView.getGPUImage().getBitmapWithFilterApplied());
                                    } catch (Exception e) {

                                    }
                                }
                            }.execute();

                        }

                        @Override
                        public void onAdsLoaded(Ad ad) {
                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdsFailedToLoad(int adRequest) {
                            // When both networks fail, the overlay is still applied, so the user's
                            // pick is never lost to an ad error.
                            adswait.setVisibility(View.GONE);

                            if (fromFilePath) {
                                overlayBitmap = BitmapFactory.decodeFile(overlayPath);
                            } else {
                                overlayBitmap = MyConst.getImage(LightsLeakActivity.this, overlayPath);
                            }
                            overlayImage.setImageBitmap(overlayBitmap);
                            overlayImage.setVisibility(View.VISIBLE);

                            overlayImage.setAlpha(0.5f);

                            new AsyncTask<Void, Void, Void>() {
                                String path;
                                Bitmap blendBitmap;

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    // Same capture step as the other branches; blendBitmap feeds
                                    // the screen-blend filter below.
                                    blendBitmap = MyConst.getBTTT11(overlayImage);
                                }

                                @Override
                                protected Void doInBackground(Void... voids) {

                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);

                                    try {
                                        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

                                        GPUImageScreenBlendFilter screenBlendFilter = new GPUImageScreenBlendFilter();
                                        screenBlendFilter.setBitmap(blendBitmap);

                                        filterGroup.addFilter(screenBlendFilter);
                                        mainImageView.setFilter(filterGroup);
                                        mainImageView.requestRender();
                                        // Empty catch: if the blend fails, thirdimage keeps its
                                        // previous bitmap.
                                        thirdimage.setImageBitmap(mainImageView.getGPUImage().getBitmapWithFilterApplied());
                                    } catch (Exception e) {

                                    }
                                }
                            }.execute();
                        }

                        // Native-ad callback; nothing is done with it here.
                        @Override
                        public void onAM_Native_AdsLoaded() {

                        }
                    });


                }

                // Native-ad callback for the first network; it is left empty, like the fallback's.
                @Override
                public void onAM_Native_AdsLoaded() {

                }
            });
        } else {

            // Direct path for calls that are not a multiple of five: the same decode, show,
            // capture and blend steps run with no ad.
            if (fromFilePath) {
                overlayBitmap = BitmapFactory.decodeFile(overlayPath);
            } else {
                overlayBitmap = MyConst.getImage(this, overlayPath);
            }
            overlayImage.setImageBitmap(overlayBitmap);
            overlayImage.setVisibility(View.VISIBLE);

            // Half alpha again, so direct picks and picks that went through the ad path look the
            // same.
            overlayImage.setAlpha(0.5f);

            new AsyncTask<Void, Void, Void>() {
                String path;
                Bitmap blendBitmap;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The capture of overlayImage happens on the main thread, before the filter is
                    // built in onPostExecute.
                    blendBitmap = MyConst.getBTTT11(overlayImage);
                }

                @Override
                protected Void doInBackground(Void... voids) {

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    try {
                        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

                        GPUImageScreenBlendFilter screenBlendFilter = new GPUImageScreenBlendFilter();
                        screenBlendFilter.setBitmap(blendBitmap);

                        filterGroup.addFilter(screenBlendFilter);
                        // Setting the new group and calling requestRender redraws the GPUImageView
                        // with this overlay only.
                        mainImageView.setFilter(filterGroup);
                        mainImageView.requestRender();
                        // Keeps thirdimage in step with the GPU view, so Next saves the blended
                        // result; failures are swallowed and the previous image stays.
                        thirdimage.setImageBitmap(mainImageView.getGPUImage().getBitmapWithFilterApplied());
                    } catch (Exception e) {

                    }
                }
            }.execute();
        }
    }

}
