/*
 * Shows a two-column grid of downloadable store items for the category id passed in the intent's
 * "cat_id" extra, and downloads an item when its preview is tapped. After an internet check,
 * callMyAPI posts the category to one of three endpoints. LightLeakDownload parses the JSON into
 * one of three response types, again chosen by catId, and fills previewPath with preview URLs
 * before installing the adapter. PreviewAdapter loads each preview, marks items whose file is not
 * yet under the download path plus catId, and on tap starts DownloadStickersFromServerAsync inside
 * a dialog. Adapter positions index both previewPath and the parsed list, so both must come from
 * the same response.
 */
package com.solmetia.photogallery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyStoreActivity extends AppCompatActivity {

    /**
     * Defaults to 0 when the intent has no extras. Every branch in this class compares against it,
     * so it also picks the response type, the endpoint and the download folder.
     */
    int catId;
    AsyncHttpClient asyncHttpClient;
    /**
     * Only the width is read, by MyViewHolder, to size each grid cell.
     */
    int displatHeight, displayWidth;

    RecyclerView recyclerView;
    RelativeLayout progressLay;
    Bundle extras;
    String itemName;
    /**
     * Appended to in onSuccess and never cleared here. Its size is the adapter's item count.
     */
    ArrayList<String> previewPath = new ArrayList<>();

    FilterEffectWebResponse filterEffectWebResponse;
    FrameWebResponse frameWebResponse;
    LensWebResponse lensWebResponse;
    StickerCatWebResponse stkrWebResponse;

    AD_Class1 ads1;
    RelativeLayout bannerAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        recyclerView = findViewById(R.id.recyclerView);
        progressLay = findViewById(R.id.ProgressLay);
        bannerAd = findViewById(R.id.bannerAd);

        ads1 = new AD_Class1();
        extras = getIntent().getExtras();
        if (extras != null) {
            catId = extras.getInt("cat_id");
        }
        // The banner is requested before the connectivity check, so it is set up whether or not
        // the store data loads.
        ads1.Fb_Banner_Ads(this, bannerAd);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        displatHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;

        // With no connection, no request is made and the progress layout stays visible behind the
        // dialog.
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            callMyAPI();
        } else {
            showConnectionDialog();
        }
    }

    private void callMyAPI() {
        // Cancels any request still running for this context, with interruption allowed, before a
        // new client replaces the field.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        RequestParams requestParams = new RequestParams();
        // Every request carries cat_id and app_key; only the filter and frame categories add a
        // subcat_id, and each uses its own endpoint. All other categories go to MAIN_DATA_URL.
        requestParams.put("cat_id", catId);
        requestParams.put("app_key", MyConst.APP_KEY);
        if (catId == MyConst.FILTER_CAT_ID) {
            requestParams.put("subcat_id", MyConst.FILTER_SUBCAT_ID);
            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.SINGLE_ITEM_DATA_URL, requestParams, new LightLeakDownload());
        } else if (catId == MyConst.Frame_Cat_Id) {
            requestParams.put("subcat_id", MyConst.Frame_SubCat_Id);
            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.Frames_api, requestParams, new LightLeakDownload());
        } else {
            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.post(MyConst.MAIN_DATA_URL, requestParams, new LightLeakDownload());
        }
    }

    public class LightLeakDownload extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int i, Header[] headers, byte[] responseBody) {
            Log.d("opopopopopo", "Success");
            try {
                // Decodes the body with the platform default charset, which is UTF-8 on Android.
                String string = new String(responseBody);
                if (catId == MyConst.FILTER_CAT_ID) {
                    filterEffectWebResponse = new Gson().fromJson(string, FilterEffectWebResponse.class);
                    for (int i2 = 0; i2 < filterEffectWebResponse.stickerSingleData.size(); i2++) {
                        String str = filterEffectWebResponse.stickerSingleData.get(i2).previewImage;
                        // Spaces in the preview path are percent-encoded and no other characters
                        // are changed. For example, "a b.png" becomes the base prefix plus
                        // "a%20b.png".
                        previewPath.add("http://store.example/admin/" + str.replace(" ", "%20"));
                        Log.d("filters", "Success: http://store.example/admin/" + str.replace(" ", "%20"));
                    }
                } else if (catId == MyConst.Frame_Cat_Id) {
                    frameWebResponse = new Gson().fromJson(string, FrameWebResponse.class);
                    for (int i2 = 0; i2 < frameWebResponse.frameData.size(); i2++) {
                        String str = frameWebResponse.frameData.get(i2).previewImage;
                        previewPath.add("http://store.example/admin/" + str.replace(" ", "%20"));
                    }
                } else {
                    lensWebResponse = new Gson().fromJson(string, LensWebResponse.class);
                    for (int i2 = 0; i2 < lensWebResponse.stickerData.size(); i2++) {
                        String str = lensWebResponse.stickerData.get(i2).previewImage;
                        previewPath.add("http://store.example/admin/" + str.replace(" ", "%20"));
                        Log.d("opopopopopo", "Success: http://store.example/admin/" + str.replace(" ", "%20"));
                    }
                }
            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }
            SharedPreferences sharedpreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);
            // The layout manager must exist before the ad adapter is built, because enableSpanRow
            // receives this same GridLayoutManager.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyStoreActivity.this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            MyStoreActivity.PreviewAdapter previewAdapter = new MyStoreActivity.PreviewAdapter();
            // Wraps PreviewAdapter using the native ad id stored in the "ads_data" preferences,
            // with an empty string if it is absent, and an interval of 4.
            FBNativeAdAdaptertwo adAdaptertwo = FBNativeAdAdaptertwo.Builder
                    .with(sharedpreferences.getString("FB_NATIVE_ID", ""), previewAdapter)
                    .adItemInterval(4)
                    .enableSpanRow(gridLayoutManager)
                    .build();
            recyclerView.setAdapter(adAdaptertwo);
            // The progress layout is hidden only here or in onFailure, after the adapter is set.
            progressLay.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
            Log.d("opopopopopo", "Failed");
            // Shows the same dialog as the offline path. Dismissing it does not retry the request.
            progressLay.setVisibility(View.GONE);
            showConnectionDialog();
        }
    }

    /**
     * Converts both paths to canonical form, which resolves ".." segments and symbolic links, then
     * checks for a prefix match. The separator is appended so that a base of /d/12 does not match
     * /d/123/x. For example, /d/12/../13/x becomes /d/13/x and returns false. Any IOException also
     * returns false.
     */
    private boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void showConnectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled by back or an outside touch. Only the okay card closes
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.interner_error_dialog);
        CardView btn_dismiss = dialog.findViewById(R.id.btn_okay);
        btn_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Binds previews by position from previewPath and reads item names and zip paths from
     * whichever response field matches catId.
     */
    private class PreviewAdapter extends RecyclerView.Adapter<MyStoreActivity.PreviewAdapter.MyViewHolder> {
        private PreviewAdapter() {
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.light_leak_cat, parent, false);
            return new MyStoreActivity.PreviewAdapter.MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull MyStoreActivity.PreviewAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Glide loads the percent-encoded preview URL built in onSuccess for this position.
            Glide.with(MyStoreActivity.this).load(previewPath.get(position)).into(holder.imageView);
            File file;
            // The local file is the download path, then catId, then "/", then itemName. Any
            // category other than filter or frame reads from lensWebResponse, including the light
            // leak branch.
            if (catId == MyConst.FILTER_CAT_ID) {
                file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + filterEffectWebResponse.stickerSingleData.get(position).itemName);
            } else if (catId == MyConst.Frame_Cat_Id) {
                file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + frameWebResponse.frameData.get(position).itemName);
            } else if (catId == MyConst.LIGHT_LEAK_CAT_ID) {
                file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + lensWebResponse.stickerData.get(position).itemName);
            } else {
                file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + lensWebResponse.stickerData.get(position).itemName);
            }
            // tr_lay is shown only for items whose file does not yet exist.
            if (file.exists()) {
                holder.tr_lay.setVisibility(View.GONE);
            } else {
                holder.tr_lay.setVisibility(View.VISIBLE);
            }
            // The listener captures the position it was bound with. It writes the activity field
            // itemName, which is later passed to the download task.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (catId == MyConst.FILTER_CAT_ID) {
                        itemName = filterEffectWebResponse.stickerSingleData.get(position).itemName;
                    } else if (catId == MyConst.Frame_Cat_Id) {
                        itemName = frameWebResponse.frameData.get(position).itemName;
                    } else if (catId == MyConst.LIGHT_LEAK_CAT_ID) {
                        itemName = lensWebResponse.stickerData.get(position).itemName;
                    } else {
                        itemName = lensWebResponse.stickerData.get(position).itemName;
                    }
                    File file;
                    if (catId == MyConst.FILTER_CAT_ID) {
                        file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + itemName);
                    } else if (catId == MyConst.Frame_Cat_Id) {
                        file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + itemName);
                    } else {
                        file = new File(MyConst.getSDCardDownloadPath() + catId + "/" + itemName);
                    }
                    // Rejects a null name, or one whose canonical path leaves the category folder,
                    // before any file check or download. Nothing is shown to the user; it is only
                    // logged.
                    if (itemName == null || !isInsideFolder(new File(MyConst.getSDCardDownloadPath() + catId), file)) {
                        Log.d("ANDRO_ASYNC", "Invalid item name");
                        return;
                    }
                    // An existing file only shows a toast. No dialog is created.
                    if (file.exists()) {
                        Toast.makeText(getApplicationContext(), "Already Downloaded", Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog is built here but shown only when the task calls
                        // onTaskStarted.
                        final Dialog dialog = new Dialog(MyStoreActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.download_dialog);
                        TextView hedarText = dialog.findViewById(R.id.hedarText);
                        RelativeLayout load = dialog.findViewById(R.id.Load);
                        AD_Class T_AD_Class = new AD_Class();
                        RelativeLayout native_ads = dialog.findViewById(R.id.native_ads);
                        T_AD_Class.Fb_Banner_AD_250(MyStoreActivity.this, native_ads);
                        // Categories not listed here keep the layout's default header text, frames
                        // included.
                        if (catId == MyConst.FILTER_CAT_ID) {
                            hedarText.setText("Download Filter");
                        } else if (catId == MyConst.LIGHT_LEAK_CAT_ID) {
                            hedarText.setText("Download Light Leak");
                        } else if (catId == MyConst.TYPOGRAPHY_STICKERS) {
                            hedarText.setText("Download Typography");
                        } else if (catId == MyConst.PATTERN_CAT_ID) {
                            hedarText.setText("Download Sticker");
                        } else if (catId == MyConst.SMILEY_CAT_ID) {
                            hedarText.setText("Download Smileys");
                        } else if (catId == MyConst.FONT_STYLE_CAT_ID) {
                            hedarText.setText("Download Font");
                        }
                        final ActionProcessButton apb = dialog.findViewById(R.id.btnDownload);
                        apb.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // The button does nothing until onTaskCompleted has set the finish
                                // text. A tap then closes the dialog and ends the activity.
                                if (apb.getText().equals("Finish")) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        });

                        try {
                            String downloadURL;
                            if (catId == MyConst.FILTER_CAT_ID) {
                                // Zip paths use the same base prefix as previews. Spaces are
                                // encoded only after the branch, on the full URL.
                                downloadURL = "http://store.example/admin/" + filterEffectWebResponse.stickerSingleData.get(position).zipFile;
                            } else if (catId == MyConst.Frame_Cat_Id) {
                                downloadURL = "http://store.example/admin/" + frameWebResponse.frameData.get(position).zipFile;
                            } else if (catId == MyConst.LIGHT_LEAK_CAT_ID) {
                                downloadURL = "http://store.example/admin/" + lensWebResponse.stickerData.get(position).zipFile;
                            } else {
                                downloadURL = "http://store.example/admin/" + lensWebResponse.stickerData.get(position).zipFile;
                            }
                            downloadURL = downloadURL.replace(" ", "%20");
                            Log.d("ANDRO_ASYNC", ">>>Category: " + catId);
                            // Receives the category and the validated itemName. Its listener
                            // callbacks drive this dialog's progress button.
                            DownloadStickersFromServerAsync downloadFromServer = new DownloadStickersFromServerAsync(
                                    MyStoreActivity.this,
                                    downloadURL,
                                    catId,
                                    itemName,
                                    new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                        @Override
                                        public void onTaskStarted() {
                                            dialog.show();
                                            // Starts the progress indicator at 5 so the button
                                            // shows progress before any update comes from the
                                            // task.
                                            apb.setProgress(5);
                                        }

                                        @Override
                                        public void onTaskRunning() {
                                            apb.setText(R.string.text_progress);
                                        }

                                        @Override
                                        public void onTaskCompleted() {
                                            // The finish text and 100 progress appear 3000 ms
                                            // after completion, not right away. Until then, taps
                                            // on the button are ignored.
                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    apb.setText(R.string.text_finish);
                                                    apb.setProgress(100);

                                                }
                                            }, 3000);
                                        }

                                        @Override
                                        public void onTaskFail() {
                                            // On failure the dialog is dismissed without a
                                            // message. The item's overlay stays as it was bound.
                                            dialog.dismiss();
                                        }

                                    }
                            );
                            downloadFromServer.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            Log.e("dksdksf-->", String.valueOf(previewPath.size()));
            // Only previews parsed in onSuccess count. An empty or failed parse gives an empty
            // grid.
            return previewPath.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            CardView cardView;
            RelativeLayout tr_lay;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView);
                imageView = itemView.findViewById(R.id.previewImage);
                tr_lay = itemView.findViewById(R.id.tr_lay);
                // Cells are square, half the screen width on each side to fit two columns. For
                // example, a 1080-pixel width gives a 540 by 540 card.
                int imgHeight = (int) (((float) displayWidth) / 2.0f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgHeight, imgHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                cardView.setLayoutParams(layoutParams);
                cardView.setCardElevation(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception from destroying the banner is ignored, so super.onDestroy always runs.
            ads1.FbBannerDestory();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
