/*
 * Shows a picked photo sized to the screen, lists filter thumbnails found in download folders, and
 * applies a tone-curve filter to the original bitmap each time the adapter reports a choice.
 * onCreate decodes the image from the imagePath extra, sizes the view, starts the folder scans and
 * wires the next button. The adapter calls back through setOverLay. Every fifth filter choice
 * waits behind an interstitial ad. The next button saves the image container to internal storage
 * and, after an ad, hands that path to GeneralEditingActivity.
 */
package com.solmetia.photogallery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * Implements the adapter's setOverLay callback so the filter row can hand each picked filter file
 * back to this screen.
 */
public class PhotoFilterActivity extends AppCompatActivity implements View.OnClickListener, Filter_Adepter.setOverLay {

    /**
     * Paths of every non-.acv file found one subfolder deep under the FILTER_CAT_ID download
     * folder; passed to the adapter together with staticFilters.
     */
    ArrayList<String> Filter = new ArrayList<>();
    /**
     * Paths of the .acv files found by the same scan that fills Filter.
     */
    ArrayList<String> acvArr = new ArrayList<>();
    /**
     * Paths of preview.png, .jpg or .jpeg files found in the subfolders of the store Filters
     * folder.
     */
    ArrayList<String> staticFilters = new ArrayList<>();
    /**
     * Container passed to MyConst.getBTTT when the next button saves the result.
     */
    public static RelativeLayout imgcontainer;
    ImageView mainimg, btn_rotate;
    LottieAnimationView store;
    RecyclerView recycler_frame;
    Bundle exstras;
    LinearLayout recyclermate;
    Filter_Adepter gridAdapter;
    ImageView btn_next, overimg;
    int displayWidth, displatHeight, statusBarHeight;
    /**
     * Unfiltered source image. Every filter is applied to this bitmap and not to the image on
     * screen, so choices replace each other rather than stack. The reset dialog reloads it from
     * imgpath.
     */
    public static Bitmap bitmap;
    RelativeLayout bannerAd, adswait;
    AD_Class ads;
    /**
     * Counts filter picks; setOverLay sets it back to 0 when it reaches 5 and shows an ad.
     */
    int counter = 0;
    GPUImageFilterGroup filterGroup;
    /**
     * Width and height of the decoded bitmap, still 0 if decoding failed; they drive the view
     * sizing in onCreate.
     */
    int bw, bh;
    String imgpath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_filter);
        findcontrol();
        adswait = findViewById(R.id.adswait);
        ads = new AD_Class();
        ads.Admob_Full_Banner(this, findViewById(R.id.bannerAd));
        // The extras are assigned and null-checked in one step. Without extras nothing is decoded
        // here, and the filter row is built only by onResume.
        if ((exstras = getIntent().getExtras()) != null) {
            try {

                imgpath = exstras.getString("imagePath");
                bitmap = MyConst.getBitmapFromPath(imgpath);
                // If decoding throws, the catch leaves bw and bh at 0 and setAdapterData is not
                // reached from here.
                bw = bitmap.getWidth();
                bh = bitmap.getHeight();
                setAdapterData();
            } catch (Exception e) {
            }
        }

        // Tall images, whose height is more than 20 percent above their width, get a taller view.
        // For bw 400 and bh 1000: 1000 > 480, and both are under 425 and 1378, so the view becomes
        // 480 by 1378.
        if ((bh != bw) && (bh > (bw + ((20 * bw) / 100)))) {
            if (bw < 425 && bh < 1378) {
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(bw + ((20 * bw) / 100), 1378));
            } else if (bw < 425 && bh < 1378) {
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(bw + ((20 * bw) / 100), 1378));
            } else {
                // Height becomes 1378 when bh is less than 75 below it or larger than it. bh 1320
                // leaves a gap of 58, giving 1378. bh 1000 keeps 1000. bh 2000 gives a negative
                // gap and also 1378.
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(bw, (1378 - bh < 75) ? 1378 : bh));
            }

        } else {
            // For bw 1000 and bh 900, 900 > 800 gives a fixed 950 by 950 view. For bw 800 and bh
            // 200 that test fails and the small wide case gives 918 by 240. With bw and bh both 0
            // the view becomes 918 by 0.
            if (bh > (bw - ((20 * bw) / 100))) {
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(950, 950));
            } else if (bw < 918 && bh < 275) {
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(918, bh + ((20 * bh) / 100)));
            } else {
                mainimg.setLayoutParams(new RelativeLayout.LayoutParams(bw, bh));
            }
        }
        mainimg.setImageBitmap(bitmap);
        // Runs on the main thread, so staticFilters is full before setAdapterData's onPostExecute
        // reads it: that callback is posted to the same thread and cannot run until onCreate
        // returns.
        getStaticFilters("Filters");
        store.setAnimationFromJson(MyConst.readJSONFromAsset(this, "storee"), "storee");
        store.playAnimation();
        // This listener replaces the one findcontrol set, so taps on this button never reach
        // onClick.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                // Saving runs off the main thread, and the dialog appears only after path has been
                // set.
                new AsyncTask<Void, Void, Void>() {
                    Bitmap bitmapToSave;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // The container goes through getBTTT on the main thread, and the bitmap is
                        // written with saveToInternalStorage; the returned path is what the
                        // editing screen receives.
                        bitmapToSave = MyConst.getBTTT(imgcontainer);
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        path = MyConst.saveToInternalStorage(bitmapToSave, getApplicationContext());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        final Dialog dialog = new Dialog(PhotoFilterActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Not cancelable, so only the close or continue button dismisses it. Close
                        // keeps the user on this screen.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.comman_dialog);
                        TextView closedia = dialog.findViewById(R.id.dailog_close);
                        TextView cont = dialog.findViewById(R.id.cont);
                        TextView tittle = dialog.findViewById(R.id.dailog_title);
                        TextView desc = dialog.findViewById(R.id.dailog_disc);
                        tittle.setText("Effect");
                        desc.setText("One-step to open photo editor screen with all tools like Brightness, Saturation, Rotate, Crop, Flip, Sharpness, Fill/Fit, Text, Stickers.");
                        closedia.setOnClickListener(new View.OnClickListener() {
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
                                // The wait overlay stays up until an ad outcome arrives, and every
                                // outcome hides it.
                                adswait.setVisibility(View.VISIBLE);
                                // The AdMob interstitial is tried first; when it is dismissed,
                                // GeneralEditingActivity opens with the saved path and ads set to
                                // no.
                                ads.Admob_interstitial(PhotoFilterActivity.this, new AD_Class.OnAdsListner() {
                                    @Override
                                    public void onAdsDismissed() {
                                        adswait.setVisibility(View.GONE);
                                        Intent i = new Intent(PhotoFilterActivity.this, GeneralEditingActivity.class);
                                        i.putExtra("imagePath", path);
                                        i.putExtra("ads", "no");
                                        Log.d("ppppppppppp", "put: " + path);
                                        startActivity(i);
                                    }

                                    @Override
                                    public void onAdsLoaded(Ad ad) {
                                        adswait.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdsFailedToLoad(int error) {
                                        // On AdMob failure the Facebook interstitial is tried.
                                        // Whether it is dismissed or also fails, the editor opens
                                        // with the same extras, so a failed ad never blocks
                                        // navigation.
                                        ads.Fb_Interstitial(PhotoFilterActivity.this, new AD_Class.OnAdsListner() {
                                            @Override
                                            public void onAdsDismissed() {
                                                adswait.setVisibility(View.GONE);
                                                Intent i = new Intent(PhotoFilterActivity.this, GeneralEditingActivity.class);
                                                i.putExtra("imagePath", path);
                                                i.putExtra("ads", "no");
                                                Log.d("ppppppppppp", "put: " + path);
                                                startActivity(i);
                                            }

                                            @Override
                                            public void onAdsLoaded(Ad ad) {
                                                adswait.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onAdsFailedToLoad(int error) {
                                                adswait.setVisibility(View.GONE);
                                                Intent i = new Intent(PhotoFilterActivity.this, GeneralEditingActivity.class);
                                                i.putExtra("imagePath", path);
                                                i.putExtra("ads", "no");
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
                    }
                }.execute();
            }
        });
    }

    /**
     * Must run right after setContentView, because every later step in onCreate uses these views.
     * It registers this activity as click handler, and onClick acts only on store and btn_rotate.
     */
    private void findcontrol() {
        mainimg = findViewById(R.id.mainimg);
        store = findViewById(R.id.store);
        recyclermate = findViewById(R.id.recyclermate);
        imgcontainer = findViewById(R.id.imgcontainer);
        recycler_frame = findViewById(R.id.recycler_frame);
        btn_next = findViewById(R.id.btn_next);
        bannerAd = findViewById(R.id.bannerAd);
        btn_rotate = findViewById(R.id.btn_rotate);

        mainimg.setOnClickListener(this);
        store.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_rotate.setOnClickListener(this);
    }

    /**
     * Lists each subfolder of the store folder named by filterPath and keeps every preview.png,
     * .jpg or .jpeg in it, matched case-insensitively. A missing folder makes listFiles return
     * null, and the resulting exception is caught, leaving the list empty. A plain file in that
     * folder also ends the scan at that point.
     */
    private void getStaticFilters(String filterPath) {
        staticFilters.clear();
        try {
            File dir;
            String path = MyConst.getSDCardDownloadPath() + MyConst.Store + filterPath + "/";
            Log.d("FilterPreviewss", "Path: " + path);
            dir = new File(path);
            File[] files = dir.listFiles();
            Log.d("FilterPreviewss", "Size: " + files.length);
            for (File subFile : files) {
                Log.d("FilterPreviewss", "subFile: " + subFile.getAbsolutePath());
                File subfile = new File(subFile.getAbsolutePath());
                for (File subFiles : subfile.listFiles()) {
                    if (subFiles.getName().equalsIgnoreCase("preview.png") || subFiles.getName().equalsIgnoreCase("preview.jpg") || subFiles.getName().equalsIgnoreCase("preview.jpeg")) {
                        staticFilters.add(subFiles.getAbsolutePath());
                        Log.d("FilterPreviewss", "final: " + subFiles.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the FILTER_CAT_ID folder in the background one subfolder deep, sending .acv files to
     * acvArr and everything else to Filter, which takes them over in onPostExecute. That then
     * builds a new horizontal adapter that replaces any earlier one, so each call rebuilds the
     * whole row.
     */
    @SuppressLint("StaticFieldLeak")
    private void setAdapterData() {
        new AsyncTask<Void, Void, Void>() {
            // Filled off the main thread; the shown list takes it over in onPostExecute.
            ArrayList<String> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    File dir;
                    String path = MyConst.getSDCardDownloadPath() + MyConst.FILTER_CAT_ID + "/";
                    Log.d("Filessss", "Path: " + path);
                    dir = new File(path);
                    File[] files = dir.listFiles();
                    Log.d("Filessss", "Size: " + files.length);
                    for (File subFile : files) {
                        Log.d("Filessss", "subFile: " + subFile.getAbsolutePath());
                        File subfile = new File(subFile.getAbsolutePath());
                        for (File subFiles : subfile.listFiles()) {
                            // The extension runs from the last dot, so a.b.acv counts as .acv. A
                            // name with no dot is taken whole and goes to Filter.
                            String extension = subFiles.getName().substring(Math.max(0, subFiles.getName().lastIndexOf(".")));
                            if (extension.equalsIgnoreCase(".acv")) {
                                acvArr.add(subFiles.getAbsolutePath());
                                Log.d("Filessss", "finalACV: " + subFiles.getName());
                            } else {
                                found.add(subFiles.getAbsolutePath());
                                Log.d("Filessss", "final: " + subFiles.getName());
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
                Filter.clear();
                Filter.addAll(found);
                LinearLayoutManager layoutManager = new LinearLayoutManager(PhotoFilterActivity.this, LinearLayoutManager.HORIZONTAL, false);
                recycler_frame.setLayoutManager(layoutManager);
                // This activity is passed as the adapter's setOverLay listener.
                gridAdapter = new Filter_Adepter(PhotoFilterActivity.this, staticFilters, Filter, PhotoFilterActivity.this);
                recycler_frame.setAdapter(gridAdapter);
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // mainimg taps reach here but match no case, so they do nothing.
        switch (v.getId()) {
            case R.id.store:
                // The store opens on the filter category. Returning from it triggers onResume,
                // which rescans the folder.
                Intent i = new Intent(PhotoFilterActivity.this, MyStoreActivity.class);
                i.putExtra("cat_id", MyConst.FILTER_CAT_ID);
                startActivity(i);
                break;

            case R.id.btn_rotate:
                // On confirm, the original bitmap is reloaded from imgpath, which drops any
                // applied filter. The adapter's select is then set to -1 and all rows rebind. A
                // failure is silently ignored.
                MyConst.ResetDialog(this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {
                        try {
                            bitmap = MyConst.getBitmapFromPath(imgpath);
                            mainimg.setImageBitmap(bitmap);
                            gridAdapter.select = -1;
                            gridAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                });
                break;

        }
    }

    /**
     * Runs after onCreate on first launch and on every return, so the filter row is rebuilt from
     * disk each time, even right after onCreate's own call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setAdapterData();
    }

    /**
     * Called by the adapter with a filter file path. isLocal picks a direct FileInputStream;
     * otherwise MyConst.getFilterFile supplies the stream. The curve file configures a
     * GPUImageToneCurveFilter, which is applied to the unfiltered bitmap, and only mainimg shows
     * the result.
     */
    @Override
    public void setOverLay(final String overPath, final boolean isLocal) {
        // Example: picks 1 to 4 apply at once. Pick 5 resets the counter to 0 and applies only
        // after the interstitial is dismissed, or after both AdMob and Facebook fail.
        this.counter++;
        if (this.counter == 5) {
            this.counter = 0;
            adswait.setVisibility(View.VISIBLE);
            ads.Admob_interstitial(PhotoFilterActivity.this, new AD_Class.OnAdsListner() {
                @Override
                public void onAdsDismissed() {
                    adswait.setVisibility(View.GONE);
                    try {
                        InputStream inputStream1;
                        if (isLocal) {
                            inputStream1 = new FileInputStream(overPath);
                        } else {
                            inputStream1 = MyConst.getFilterFile(PhotoFilterActivity.this, overPath);
                        }
                        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                        toneCurveFilter.setFromCurveFileInputStream(inputStream1);
                        GPUImage gpuImage = new GPUImage(PhotoFilterActivity.this);
                        gpuImage.setFilter(toneCurveFilter);
                        mainimg.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdsLoaded(Ad ad) {
                    adswait.setVisibility(View.GONE);
                }

                @Override
                public void onAdsFailedToLoad(int error) {

                    ads.Fb_Interstitial(PhotoFilterActivity.this, new AD_Class.OnAdsListner() {
                        @Override
                        public void onAdsDismissed() {

                            adswait.setVisibility(View.GONE);
                            try {
                                InputStream inputStream1;
                                if (isLocal) {
                                    inputStream1 = new FileInputStream(overPath);
                                } else {
                                    inputStream1 = MyConst.getFilterFile(PhotoFilterActivity.this, overPath);
                                }
                                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                                toneCurveFilter.setFromCurveFileInputStream(inputStream1);
                                GPUImage gpuImage = new GPUImage(PhotoFilterActivity.this);
                                gpuImage.setFilter(toneCurveFilter);
                                mainimg.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdsLoaded(Ad ad) {
                            adswait.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdsFailedToLoad(int error) {

                            adswait.setVisibility(View.GONE);
                            try {
                                InputStream inputStream1;
                                if (isLocal) {
                                    inputStream1 = new FileInputStream(overPath);
                                } else {
                                    inputStream1 = MyConst.getFilterFile(PhotoFilterActivity.this, overPath);
                                }
                                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                                toneCurveFilter.setFromCurveFileInputStream(inputStream1);
                                GPUImage gpuImage = new GPUImage(PhotoFilterActivity.this);
                                gpuImage.setFilter(toneCurveFilter);
                                mainimg.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

        } else {
            // Ordinary pick without an ad. Any read or parse failure is printed, and the previous
            // image stays.
            try {
                InputStream inputStream1;
                if (isLocal) {
                    inputStream1 = new FileInputStream(overPath);
                } else {
                    inputStream1 = MyConst.getFilterFile(this, overPath);
                }
                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                toneCurveFilter.setFromCurveFileInputStream(inputStream1);
                GPUImage gpuImage = new GPUImage(this);
                gpuImage.setFilter(toneCurveFilter);
                mainimg.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly: the activity finishes only when the confirmation dialog
        // reports onReset.
        MyConst.showResetDialog1(this, new MyConst.OnResetListner() {
            @Override
            public void onReset() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releasing the Facebook interstitial may throw; swallowing the exception lets
        // super.onDestroy still run.
        try {
            ads.FbinterstitialDistory();
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
