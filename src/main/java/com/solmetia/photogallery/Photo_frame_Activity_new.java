/*
 * Shows a photo passed in the "imagePath" extra and lets the user pick a frame from a
 * server-provided list to lay over it. Call_sticker_api posts a request for the list.
 * WebResposeClass drops entries whose itemName would resolve outside the frames download folder,
 * builds thumbnail URLs and binds PreviewAdapter. Tapping a thumbnail (every fifth tap after an
 * interstitial attempt) applies a frame whose folder already exists, or downloads it first behind
 * a progress dialog. Applying runs FrameApply, then startDecodingLatestCurveData, then doMasking:
 * default.json is parsed into EffectData, the photo gets a random tone curve, and a masked
 * background plus frame.png are shown over it. The next button saves a snapshot of the container
 * and, after an ad attempt, opens GeneralEditingActivity with that file.
 */
package com.solmetia.photogallery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.Ad;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that owns every view, the frame list adapter and the masking helpers. HTTP, ad and
 * download callbacks all write into its fields, so the fields below are the state shared between
 * the list, tap, apply and save flows.
 */
public class Photo_frame_Activity_new extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tone-curve raw resources. doMasking picks one index with Random.nextInt(acvFiles.length),
     * which yields 0 to length-1, so an entry added here joins the random choice with no other
     * change.
     */
    static int[] acvFiles = {R.raw.ef1, R.raw.ef2, R.raw.ef3, R.raw.ef4, R.raw.ef5, R.raw.ef6, R.raw.ef7, R.raw.ef8, R.raw.ef9, R.raw.ef10, R.raw.ef11, R.raw.ef12, R.raw.ef13, R.raw.ef14, R.raw.ef15, R.raw.ef16, R.raw.ef17, R.raw.ef18, R.raw.ef19, R.raw.ef19};
    /**
     * Created once when the class loads and shared by every createWithMask call. Its DST_OUT mode
     * makes the bitmap drawn with it erase what is already on the canvas instead of painting over
     * it.
     */
    private static final Paint PAINT_FOR_MASK = createPaintForMask();


    RelativeLayout bannerAd;
    RelativeLayout imgcontainer;
    LinearLayout recyclermate;

    LinearLayout internet_issue;
    ImageView mainimg;
    RecyclerView recycler_frame;
    ImageView btn_next;
    ImageView imgReset;
    /**
     * Parsed server response. Its frameData list is filtered in place in onSuccess and then handed
     * to PreviewAdapter by reference, so the adapter and this field see the same list.
     */
    FrameWebResponse frameWebResponse;
    /**
     * Thumbnail URLs, one per frameData entry in the same order. They are built only after
     * filtering, so index i here matches adapter position i.
     */
    ArrayList<String> FramePath = new ArrayList<>();
    PreviewAdapter gridAdapter;
    /**
     * URL of the most recently started frame download, overwritten by each new download.
     */
    String finalPath;
    /**
     * Kept so that the next Call_sticker_api call can cancel requests still running from the
     * previous one.
     */
    AsyncHttpClient asyncHttpClient;
    Bundle exstras;
    /**
     * Unfiltered photo decoded from imgpath. doMasking filters a copy for display and never
     * assigns this field, so every frame application starts from the original photo.
     */
    Bitmap bitmap;
    String imgpath;
    /**
     * Name of the frame last chosen in the list. The tap handler sets it before FrameApply runs,
     * and doMasking reads it again to locate the frame folder.
     */
    String itemName;
    /**
     * Replaced with a new, empty group on every FrameApply call. Because it is public and static,
     * other classes can reach it.
     */
    public static GPUImageFilterGroup filterGroup;
    MyProgressDialog myProgressDialog;
    int displayWidth;
    /**
     * Screen height in pixels from onCreate; adjustImageInScreen overwrites it with the width.
     */
    int displatHeight;
    int statusBarHeight;
    ArrayList<String> frame = new ArrayList<>();
    ArrayList<String> bgArr = new ArrayList<>();
    ArrayList<String> f1Arr = new ArrayList<>();
    ArrayList<String> m1Arr = new ArrayList<>();
    ArrayList<String> jsonArr = new ArrayList<>();
    ArrayList<String> frameArr = new ArrayList<>();

    /**
     * Layers drawn for a frame. bgImage shows the background with the mask cut out and frameImage
     * shows frame.png. Both are shown by doMasking and hidden again by the reset dialog.
     */
    ImageView bgImage, frameImage;
    /**
     * Reused by the parsing loop for every Masks entry, so after startDecodingLatestCurveData it
     * holds the last entry.
     */
    JSONObject jsonObject;
    /**
     * Wait overlay, shown while an interstitial is pending and hidden by each ad callback that
     * ends the wait.
     */
    RelativeLayout adswait;
    AD_Class ads;
    AD_Class1 ads1;
    /**
     * Thumbnail taps since the last interstitial attempt. It belongs to the activity, not to a
     * row, so taps on different frames add to the same count.
     */
    int counterr = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame_new);
        // Must run before anything below touches mainimg, internet_issue or recycler_frame,
        // because these stay null until it looks them up.
        findcontrol();
        ads1 = new AD_Class1();
        ads = new AD_Class();
        // Loads a banner into the bannerAd container from this layout.
        ads.Admob_Full_Banner(Photo_frame_Activity_new.this, findViewById(R.id.bannerAd));
        exstras = getIntent().getExtras();
        // Without extras, imgpath and bitmap stay null. Any exception while decoding the path is
        // swallowed, and mainimg is then left empty.
        if (exstras != null) {
            try {
                imgpath = exstras.getString("imagePath");
                bitmap = MyConst.getBitmapFromPath(imgpath);
                mainimg.setImageBitmap(bitmap);
            } catch (Exception e) {

            }
        }
        // Screen size in pixels of the default display. Its width is what adjustImageInScreen uses
        // for the square container.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        displatHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;

        // Read once here and kept in statusBarHeight.
        statusBarHeight = getStatusBarHeight();

        ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());


        // The frame list is requested only when a connection is reported at creation. Otherwise
        // the offline panel replaces the list, and nothing in this class asks for it again.
        if (connectionDetector.isConnectingToInternet()) {
            Call_sticker_api();
            internet_issue.setVisibility(View.GONE);

            recycler_frame.setVisibility(View.VISIBLE);


        } else {
            internet_issue.setVisibility(View.VISIBLE);

            recycler_frame.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the frame list for MyConst.Frame_Cat_Id and Frame_SubCat_Id, and the answer arrives
     * in WebResposeClass. Requests started earlier under this context are cancelled first, so an
     * older response cannot arrive after a newer request has been made.
     */
    public void Call_sticker_api() {
        if (asyncHttpClient != null) {
            // The true argument lets requests that are already running be interrupted, not only
            // queued ones.
            asyncHttpClient.cancelRequests(this, true);
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("cat_id", MyConst.Frame_Cat_Id);
        requestParams.put("app_key", MyConst.APP_KEY);
        requestParams.put("subcat_id", MyConst.Frame_SubCat_Id);

        // A new client is created for each call. The previous client is used only for the
        // cancellation above.
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(MyConst.Frames_api, requestParams, new WebResposeClass());
    }

    /**
     * Handles the frame-list POST. loopj delivers these callbacks on the looper of the thread that
     * created the handler, which is the main thread here, so views can be changed directly inside
     * them.
     */
    public class WebResposeClass extends AsyncHttpResponseHandler {
        @SuppressLint("StaticFieldLeak")
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // Everything from parsing to setting the adapter sits in one try. Any exception, for
            // instance a null frameData list or a null previewImage, is only logged, and the
            // adapter is then not replaced.
            try {
                // The body is decoded with the platform default charset before Gson maps it onto
                // FrameWebResponse.
                String response = new String(responseBody);
                Log.d("opopopopopo", "Success");
                Gson gson = new Gson();
                frameWebResponse = gson.fromJson(response, FrameWebResponse.class);
                // Removes entries whose itemName would resolve outside the frame download folder.
                // The loop runs from the last index down, so a removal only shifts elements that
                // were already checked. For example, removing index 3 of 5 leaves indices 0 to 2
                // in place for the remaining steps.
                for (int i = frameWebResponse.frameData.size() - 1; i >= 0; i--) {
                    if (!isInsideFrameFolder(frameWebResponse.frameData.get(i).itemName)) {
                        frameWebResponse.frameData.remove(i);
                    }
                }
                // Builds a thumbnail URL for each remaining entry. Only spaces are encoded, so a
                // previewImage of "a b.png" is appended to the base as "a%20b.png".
                for (int i = 0; i < frameWebResponse.frameData.size(); i++) {

                    String preImg = frameWebResponse.frameData.get(i).previewImage;
                    String finalPath1 = "http://frame-server.example/admin/" + preImg.replace(" ", "%20");
                    FramePath.add(finalPath1);
                    Log.d("hrlvsdfdf-->", String.valueOf(FramePath));
                }
                // Sets up a horizontal strip. The adapter receives the filtered frameData list
                // itself, so its positions match the FramePath indices built above.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Photo_frame_Activity_new.this, LinearLayoutManager.HORIZONTAL, false);
                recycler_frame.setLayoutManager(linearLayoutManager);
                gridAdapter = new PreviewAdapter(frameWebResponse.frameData);
                recycler_frame.setAdapter(gridAdapter);

            } catch (Exception e) {
                Log.d("opopopopopo", "" + e);
            }


        }

        /**
         * On any HTTP failure the list is swapped for the offline panel, the same state onCreate
         * sets when there is no connection.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.d("opopopopopo", "Failed");
            internet_issue.setVisibility(View.VISIBLE);
            recycler_frame.setVisibility(View.GONE);

        }

    }

    /**
     * Returns whether name, resolved against the frame folder for Frame_Cat_Id, lands strictly
     * inside that folder. Both paths are made canonical, which resolves ".." segments and symbolic
     * links before the comparison. With a base of /dl/7, "autumn" gives /dl/7/autumn and passes,
     * while "../8/autumn" gives /dl/8/autumn and fails. Appending the separator to the base also
     * rejects a sibling such as /dl/77 and the base folder itself.
     */
    private boolean isInsideFrameFolder(String name) {
        // A null name passes this check, so that entry stays in the list.
        if (name == null) {
            return true;
        }
        try {
            File base = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists, and the result then stays 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Binds the views of activity_photo_frame_new and makes this activity the click listener for
     * the next and reset buttons. onClick tells the two apart by view id.
     */
    private void findcontrol() {
        mainimg = findViewById(R.id.gpuImageView);
        recycler_frame = findViewById(R.id.recycler_frame);
        recyclermate = findViewById(R.id.recyclermate);
        imgcontainer = findViewById(R.id.imgcontainer);
        bannerAd = findViewById(R.id.bannerAd);
        btn_next = findViewById(R.id.btn_next);
        adswait = findViewById(R.id.adswait);
        internet_issue = findViewById(R.id.internet_issue);

        bgImage = findViewById(R.id.bgImage);
        frameImage = findViewById(R.id.frameImage);


        // The reset control uses the id btn_rotate, and onClick answers that id with the reset
        // dialog.
        imgReset = findViewById(R.id.btn_rotate);

        btn_next.setOnClickListener(this);
        imgReset.setOnClickListener(this);

        // Progress dialog for applying a frame. startDecodingLatestCurveData shows it and
        // doMasking dismisses it at the end. The user cannot cancel it.
        myProgressDialog = new MyProgressDialog(this);
        myProgressDialog.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        myProgressDialog.setCancelable(false);
    }

    /**
     * Makes imgcontainer a square whose side equals the screen width, centred in its parent. On a
     * 1080 x 2340 screen the container becomes 1080 x 1080. CENTER_CROP then fills that square
     * from the photo, cropping whichever side is longer.
     */
    private void adjustImageInScreen() {
        int newWidthSquare = displayWidth;
        // Overwrites the stored height with the width, so for the example above displatHeight
        // becomes 1080.
        displatHeight = displayWidth;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidthSquare, newWidthSquare);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgcontainer.setLayoutParams(layoutParams);
    }


    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Saves a snapshot of the framed image, then offers the editor. onPreExecute runs on
            // the main thread, where the view can be drawn into a bitmap; only the file write
            // happens in doInBackground. path is set there, and every intent below reads it after
            // onPostExecute has run.
            case R.id.btn_next:
                new AsyncTask<Void, Void, Void>() {
                    Bitmap viewBitmap;
                    String path;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Taken before any dialog appears, so the saved image is the container as
                        // shown at tap time, with photo, background and frame layers.
                        viewBitmap = MyConst.getBitmapFromView(imgcontainer);
                    }

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // The returned path is what the editor later receives as "imagePath".
                        path = MyConst.saveToInternalStorage(viewBitmap, getApplicationContext());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        {
                            // Any exception while building or showing the dialog is swallowed, and
                            // the user then stays on this screen.
                            try {
                                {
                                    final Dialog ad_dailog = new Dialog(Photo_frame_Activity_new.this);
                                    ad_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    ad_dailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    ad_dailog.setCancelable(false);
                                    ad_dailog.setContentView(R.layout.comman_dialog);


                                    TextView titel = ad_dailog.findViewById(R.id.dailog_title);
                                    TextView desc = ad_dailog.findViewById(R.id.dailog_disc);
                                    TextView cancel = ad_dailog.findViewById(R.id.dailog_close);
                                    TextView cont = ad_dailog.findViewById(R.id.cont);

                                    titel.setText("Effect");

                                    desc.setText("One-step to open photo editor screen with all tools like Brightness, Saturation, Rotate, Crop, Flip, Sharpness, Fill/Fit, Text, Stickers.");

                                    // Close only dismisses the dialog. The user stays here with
                                    // the current frame.
                                    cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ad_dailog.dismiss();


                                        }
                                    });

                                    ad_dailog.show();


                                    // Continue tries Fb_Interstitial first and falls back to
                                    // Admob_interstitial if that fails. GeneralEditingActivity is
                                    // opened from three places with the same extras: after either
                                    // ad is dismissed, or when both fail. Any change to the extras
                                    // has to be made in all three.
                                    cont.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ad_dailog.dismiss();

                                            // The overlay covers the screen until a callback below
                                            // reports a loaded ad or ends the flow.
                                            adswait.setVisibility(View.VISIBLE);
                                            ads1.Fb_Interstitial(Photo_frame_Activity_new.this, new AD_Class1.OnAdsListner() {
                                                @Override
                                                public void onAdsDismissed() {
                                                    adswait.setVisibility(View.GONE);
                                                    // The editor receives the saved file path and "ads"
                                                    // set to "no".
                                                    Intent in4 = new Intent(Photo_frame_Activity_new.this, GeneralEditingActivity.class);
                                                    in4.putExtra("imagePath", path);
                                                    in4.putExtra("ads", "no");
                                                    Log.d("ppppppppppp", "put: " + path);
                                                    startActivity(in4);

                                                }

                                                @Override
                                                public void onAdsLoaded(Ad ar) {
                                                    adswait.setVisibility(View.GONE);


                                                }

                                                @Override
                                                public void onAM_Native_AdsLoaded() {

                                                }

                                                @Override
                                                public void onAdsFailedToLoad(int add) {
                                                    // Fallback when the first interstitial fails to
                                                    // load. Its callbacks end the same way as the first
                                                    // ad's callbacks.
                                                    ads1.Admob_interstitial(Photo_frame_Activity_new.this, new AD_Class1.OnAdsListner() {
                                                        @Override
                                                        public void onAdsDismissed() {
                                                            adswait.setVisibility(View.GONE);
                                                            Intent in4 = new Intent(Photo_frame_Activity_new.this, GeneralEditingActivity.class);
                                                            in4.putExtra("imagePath", path);
                                                            in4.putExtra("ads", "no");
                                                            Log.d("ppppppppppp", "put: " + path);
                                                            startActivity(in4);
                                                        }

                                                        @Override
                                                        public void onAdsLoaded(Ad ar) {
                                                            adswait.setVisibility(View.GONE);

                                                        }

                                                        @Override
                                                        public void onAM_Native_AdsLoaded() {

                                                        }

                                                        // Even with both ads failed, the editor still opens,
                                                        // so ad loading never stops the user from
                                                        // continuing.
                                                        @Override
                                                        public void onAdsFailedToLoad(int add) {

                                                            adswait.setVisibility(View.GONE);
                                                            Intent in4 = new Intent(Photo_frame_Activity_new.this, GeneralEditingActivity.class);
                                                            in4.putExtra("imagePath", path);
                                                            in4.putExtra("ads", "no");
                                                            Log.d("ppppppppppp", "put: " + path);
                                                            startActivity(in4);
                                                        }
                                                    });
                                                }
                                            });


                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }

                    }
                }.execute();

                break;

            case R.id.btn_rotate:

                // Asks for confirmation through MyConst.ResetDialog. onReset returns the screen to
                // the unframed photo.
                MyConst.ResetDialog(this, new MyConst.OnResetListner() {
                    @Override
                    public void onReset() {

                        try {
                            // Decodes the photo again from imgpath rather than reusing bitmap,
                            // which doMasking never changed. If the frame list never loaded,
                            // gridAdapter is null. The exception that follows is swallowed after
                            // the photo and both layers have already been reset.
                            bitmap = MyConst.getBitmapFromPath(imgpath);
                            mainimg.setImageBitmap(bitmap);

                            frameImage.setVisibility(View.GONE);
                            bgImage.setVisibility(View.GONE);

                            // -1 matches no position, so every card is redrawn white.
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
     * Horizontal list of frame thumbnails backed by the filtered frameData list. The thumbnail for
     * a position comes from FramePath at the same index. Whether a frame is downloaded is decided
     * only by the existence of its folder on disk.
     */
    private class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.MyViewHolder> {
        List<FrameWebResponse.FrameDatum> list;
        /**
         * Position of the highlighted card, or -1 for none. It is set when a frame is chosen and
         * reset to -1 by the reset dialog.
         */
        public int select = -1;

        private PreviewAdapter(List<FrameWebResponse.FrameDatum> allGroup) {
            this.list = allGroup;
        }

        @NonNull
        @Override
        public PreviewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows come from photo_frame_raw_new and are inflated without attaching, so the
            // RecyclerView places them itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_frame_raw_new, parent, false);
            return new PreviewAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final PreviewAdapter.MyViewHolder holder, final int position) {

            // Glide loads the remote thumbnail for this position into the row, replacing whatever
            // image the recycled row showed before.
            Glide.with(Photo_frame_Activity_new.this).load(FramePath.get(position)).into(holder.imageView);

            // The same folder path decides download state here, in the tap handler and in
            // FrameApply. tr_lay is hidden once the folder exists and shown otherwise, so a
            // finished download changes the row only when the row is rebound or updated directly.
            File fle = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + list.get(position).itemName);

            if (fle.exists()) {
                holder.tr_lay.setVisibility(View.GONE);
            } else {
                holder.tr_lay.setVisibility(View.VISIBLE);
            }

            // Only the card at select gets the primary colour; all others are reset to white
            // because rows are recycled.
            if (select == position) {
                holder.cardView.setBackgroundColor(ContextCompat.getColor(Photo_frame_Activity_new.this, R.color.colorPrimary));
            } else {
                holder.cardView.setBackgroundColor(Color.WHITE);

            }


            // Tap handler for one row. position is captured when the row is bound, so the handler
            // acts on the entry at that position at bind time.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // every fifth tap shows an interstitial before applying the frame
                    counterr++;
                    // Taps one to four take the else branch and act at once. The fifth tap resets
                    // the counter to 0 and goes through the interstitial, so the sixth tap acts at
                    // once again.
                    if (counterr == 5) {
                        counterr = 0;
                        adswait.setVisibility(View.VISIBLE);


                        // Admob_interstitial is tried first here. If it fails, Fb_Interstitial is
                        // tried, and if that also fails the frame is applied anyway. All three
                        // outcomes repeat the same select, apply-or-download steps as the direct
                        // path below, so a change to those steps must be copied into all four
                        // blocks.
                        ads.Admob_interstitial(Photo_frame_Activity_new.this, new AD_Class.OnAdsListner() {
                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);

                                // The chosen frame is highlighted and remembered before anything
                                // is applied, because doMasking reads the itemName field rather
                                // than a parameter.
                                select = position;

                                itemName = list.get(position).itemName;

                                File fle = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + itemName);


                                // A frame whose folder is already on disk is applied immediately.
                                // Otherwise a download dialog is prepared.
                                if (fle.exists()) {
                                    FrameApply(itemName);
                                    notifyDataSetChanged();
                                } else {
                                    // The dialog cannot be cancelled, so the user leaves it only
                                    // through Finish or a failed task.
                                    final Dialog ad_dailog = new Dialog(Photo_frame_Activity_new.this);
                                    ad_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    ad_dailog.setCancelable(false);
                                    ad_dailog.setContentView(R.layout.download_dialog);

                                    RelativeLayout tr_lay = ad_dailog.findViewById(R.id.Load);
                                    RelativeLayout bottom_banner = ad_dailog.findViewById(R.id.native_ads);
                                    // A medium banner is loaded into the dialog's native_ads
                                    // container.
                                    ads.Admob_medium_Banner(Photo_frame_Activity_new.this, bottom_banner);
                                    final ActionProcessButton btnDownload = ad_dailog.findViewById(R.id.btnDownload);
                                    TextView hedar = ad_dailog.findViewById(R.id.hedarText);
                                    hedar.setText("Download Frame");

                                    // Passes four state colours to
                                    // ActionProcessButton.setColorScheme.
                                    btnDownload.setColorScheme(
                                            ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                            ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                            ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                            ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light)
                                    );


                                    // Clicks are ignored until the text reads Finish, which
                                    // onTaskCompleted sets three seconds after the task completes.
                                    // Only then is the list refreshed, the dialog closed and the
                                    // frame applied.
                                    btnDownload.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (btnDownload.getText().equals("Finish")) {

                                                notifyDataSetChanged();

                                                ad_dailog.dismiss();

                                                FrameApply(itemName);

                                            }
                                        }
                                    });

                                    try {


                                        // The archive URL is zipFile appended to the server base,
                                        // with spaces turned into %20.
                                        String filename = list.get(position).zipFile;

                                        finalPath = "http://frame-server.example/admin/" + filename.replace(" ", "%20");

                                        Log.d("jdkf", "sfjid  " + finalPath);


                                        // The task receives the URL, the category id and itemName.
                                        // FrameApply afterwards expects the folder named by that
                                        // category and itemName to exist. The dialog appears only
                                        // when the task reports that it has started, not when it
                                        // is built here.
                                        DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(Photo_frame_Activity_new.this, finalPath, MyConst.Frame_Cat_Id, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                            @Override
                                            public void onTaskStarted() {

                                                ad_dailog.show();
                                                // 5 out of 100 gives the button a visible start
                                                // before the task reports anything else.
                                                btnDownload.setProgress(5);

                                            }

                                            @Override
                                            public void onTaskRunning() {

                                                btnDownload.setText("Fetching Data...");

                                            }

                                            @Override
                                            public void onTaskCompleted() {

                                                // Completion is shown after a 3000 ms delay, posted
                                                // through a Handler on the calling thread's looper.
                                                // After that the button reads Finish at 100, and
                                                // this row's tr_lay is hidden.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        btnDownload.setText("Finish");
                                                        btnDownload.setProgress(100);

                                                        if (btnDownload.getText().equals("Finish")) {
                                                            holder.tr_lay.setVisibility(View.GONE);
                                                        } else {
                                                            holder.tr_lay.setVisibility(View.VISIBLE);
                                                        }

                                                    }
                                                }, 3000);
                                            }

                                            @Override
                                            public void onTaskFail() {

                                                // A failed download closes the dialog without
                                                // applying anything, although select already points
                                                // at this position.
                                                ad_dailog.dismiss();

                                            }
                                        });
                                        // Starts the task. From here on, the listener callbacks
                                        // above drive the dialog.
                                        downloadStickersFromServerAsync.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }


                            }

                            @Override
                            public void onAdsLoaded(Ad ar) {
                                adswait.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdsFailedToLoad(int add) {
                                // Second attempt after Admob_interstitial failed to load. Each of
                                // its outcomes ends with the same frame steps.
                                ads.Fb_Interstitial(Photo_frame_Activity_new.this, new AD_Class.OnAdsListner() {
                                    @Override
                                    public void onAdsDismissed() {
                                        adswait.setVisibility(View.GONE);

                                        // Same steps as after the first ad is dismissed, this time
                                        // reached through the fallback ad.
                                        select = position;

                                        itemName = list.get(position).itemName;

                                        File fle = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + itemName);


                                        // Applied at once when the folder exists; otherwise a
                                        // download follows, wired exactly as in the first block.
                                        if (fle.exists()) {
                                            FrameApply(itemName);
                                            notifyDataSetChanged();
                                        } else {
                                            // Same non-cancelable download dialog, built
                                            // separately for this callback path.
                                            final Dialog ad_dailog = new Dialog(Photo_frame_Activity_new.this);
                                            ad_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            ad_dailog.setCancelable(false);
                                            ad_dailog.setContentView(R.layout.download_dialog);

                                            RelativeLayout tr_lay = ad_dailog.findViewById(R.id.Load);
                                            RelativeLayout bottom_banner = ad_dailog.findViewById(R.id.native_ads);
                                            ads.Admob_medium_Banner(Photo_frame_Activity_new.this, bottom_banner);
                                            final ActionProcessButton btnDownload = ad_dailog.findViewById(R.id.btnDownload);
                                            TextView hedar = ad_dailog.findViewById(R.id.hedarText);
                                            hedar.setText("Download Frame");

                                            btnDownload.setColorScheme(
                                                    ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                                    ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                                    ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                                    ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light)
                                            );


                                            // As in the first block, the button acts only once it
                                            // reads Finish.
                                            btnDownload.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (btnDownload.getText().equals("Finish")) {

                                                        notifyDataSetChanged();

                                                        ad_dailog.dismiss();

                                                        FrameApply(itemName);

                                                    }
                                                }
                                            });

                                            try {


                                                String filename = list.get(position).zipFile;

                                                finalPath = "http://frame-server.example/admin/" + filename.replace(" ", "%20");

                                                Log.d("jdkf", "sfjid  " + finalPath);


                                                // Download wiring identical to the first block,
                                                // using this block's dialog, button and captured
                                                // row.
                                                DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(Photo_frame_Activity_new.this, finalPath, MyConst.Frame_Cat_Id, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                                    @Override
                                                    public void onTaskStarted() {

                                                        ad_dailog.show();
                                                        btnDownload.setProgress(5);

                                                    }

                                                    @Override
                                                    public void onTaskRunning() {

                                                        btnDownload.setText("Fetching Data...");

                                                    }

                                                    @Override
                                                    public void onTaskCompleted() {

                                                        // The same 3000 ms delay before the button switches
                                                        // to Finish and the row overlay is hidden.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                btnDownload.setText("Finish");
                                                                btnDownload.setProgress(100);

                                                                if (btnDownload.getText().equals("Finish")) {
                                                                    holder.tr_lay.setVisibility(View.GONE);
                                                                } else {
                                                                    holder.tr_lay.setVisibility(View.VISIBLE);
                                                                }

                                                            }
                                                        }, 3000);
                                                    }

                                                    @Override
                                                    public void onTaskFail() {

                                                        // On failure only the dialog is closed.
                                                        ad_dailog.dismiss();

                                                    }
                                                });
                                                downloadStickersFromServerAsync.execute();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }


                                    }

                                    @Override
                                    public void onAdsLoaded(Ad ar) {
                                        adswait.setVisibility(View.GONE);
                                    }

                                    // Both interstitials failed. The overlay is removed and the
                                    // frame is applied or downloaded as if no ad had been tried.
                                    @Override
                                    public void onAdsFailedToLoad(int add1) {
                                        adswait.setVisibility(View.GONE);

                                        // Selection and itemName are set here as in the other ad
                                        // paths, so doMasking finds the right folder.
                                        select = position;

                                        itemName = list.get(position).itemName;

                                        File fle = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + itemName);


                                        if (fle.exists()) {
                                            FrameApply(itemName);
                                            notifyDataSetChanged();
                                        } else {
                                            final Dialog ad_dailog = new Dialog(Photo_frame_Activity_new.this);
                                            ad_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            ad_dailog.setCancelable(false);
                                            ad_dailog.setContentView(R.layout.download_dialog);

                                            RelativeLayout tr_lay = ad_dailog.findViewById(R.id.Load);
                                            RelativeLayout bottom_banner = ad_dailog.findViewById(R.id.native_ads);
                                            ads.Admob_medium_Banner(Photo_frame_Activity_new.this, bottom_banner);
                                            final ActionProcessButton btnDownload = ad_dailog.findViewById(R.id.btnDownload);
                                            TextView hedar = ad_dailog.findViewById(R.id.hedarText);
                                            hedar.setText("Download Frame");

                                            btnDownload.setColorScheme(
                                                    ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                                    ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                                    ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                                    ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light)
                                            );


                                            btnDownload.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (btnDownload.getText().equals("Finish")) {

                                                        notifyDataSetChanged();

                                                        ad_dailog.dismiss();

                                                        FrameApply(itemName);

                                                    }
                                                }
                                            });

                                            try {


                                                // The URL is built from zipFile with the same space
                                                // encoding as in the other blocks.
                                                String filename = list.get(position).zipFile;

                                                finalPath = "http://frame-server.example/admin/" + filename.replace(" ", "%20");

                                                Log.d("jdkf", "sfjid  " + finalPath);


                                                // Same task wiring as before, reached only after
                                                // both ads failed to load.
                                                DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(Photo_frame_Activity_new.this, finalPath, MyConst.Frame_Cat_Id, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                                    @Override
                                                    public void onTaskStarted() {

                                                        ad_dailog.show();
                                                        btnDownload.setProgress(5);

                                                    }

                                                    @Override
                                                    public void onTaskRunning() {

                                                        btnDownload.setText("Fetching Data...");

                                                    }

                                                    @Override
                                                    public void onTaskCompleted() {

                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                btnDownload.setText("Finish");
                                                                btnDownload.setProgress(100);

                                                                if (btnDownload.getText().equals("Finish")) {
                                                                    holder.tr_lay.setVisibility(View.GONE);
                                                                } else {
                                                                    holder.tr_lay.setVisibility(View.VISIBLE);
                                                                }

                                                            }
                                                        }, 3000);
                                                    }

                                                    @Override
                                                    public void onTaskFail() {

                                                        ad_dailog.dismiss();

                                                    }
                                                });
                                                downloadStickersFromServerAsync.execute();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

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

                        // Direct path, taken for every tap that does not reach the fifth count.
                        select = position;

                        itemName = list.get(position).itemName;

                        File fle = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + itemName);


                        if (fle.exists()) {
                            FrameApply(itemName);
                            notifyDataSetChanged();
                        } else {
                            // Download dialog for a frame not yet on disk, identical to the ad
                            // paths.
                            final Dialog ad_dailog = new Dialog(Photo_frame_Activity_new.this);
                            ad_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            ad_dailog.setCancelable(false);
                            ad_dailog.setContentView(R.layout.download_dialog);

                            RelativeLayout tr_lay = ad_dailog.findViewById(R.id.Load);
                            RelativeLayout bottom_banner = ad_dailog.findViewById(R.id.native_ads);
                            ads.Admob_medium_Banner(Photo_frame_Activity_new.this, bottom_banner);
                            final ActionProcessButton btnDownload = ad_dailog.findViewById(R.id.btnDownload);
                            TextView hedar = ad_dailog.findViewById(R.id.hedarText);
                            hedar.setText("Download Frame");

                            btnDownload.setColorScheme(
                                    ContextCompat.getColor(getApplicationContext(), R.color.colorAccent),
                                    ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                    ContextCompat.getColor(getApplicationContext(), R.color.blue_normal),
                                    ContextCompat.getColor(getApplicationContext(), R.color.holo_orange_light)
                            );


                            btnDownload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (btnDownload.getText().equals("Finish")) {

                                        notifyDataSetChanged();

                                        ad_dailog.dismiss();

                                        FrameApply(itemName);

                                    }
                                }
                            });

                            try {


                                String filename = list.get(position).zipFile;

                                finalPath = "http://frame-server.example/admin/" + filename.replace(" ", "%20");

                                Log.d("jdkf", "sfjid  " + finalPath);


                                // The download starts immediately, with no ad attempt first.
                                DownloadStickersFromServerAsync downloadStickersFromServerAsync = new DownloadStickersFromServerAsync(Photo_frame_Activity_new.this, finalPath, MyConst.Frame_Cat_Id, itemName, new DownloadStickersFromServerAsync.OnTaskStateListner() {
                                    @Override
                                    public void onTaskStarted() {

                                        ad_dailog.show();
                                        btnDownload.setProgress(5);

                                    }

                                    @Override
                                    public void onTaskRunning() {

                                        btnDownload.setText("Fetching Data...");

                                    }

                                    @Override
                                    public void onTaskCompleted() {

                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                btnDownload.setText("Finish");
                                                btnDownload.setProgress(100);

                                                if (btnDownload.getText().equals("Finish")) {
                                                    holder.tr_lay.setVisibility(View.GONE);
                                                } else {
                                                    holder.tr_lay.setVisibility(View.VISIBLE);
                                                }

                                            }
                                        }, 3000);
                                    }

                                    @Override
                                    public void onTaskFail() {

                                        ad_dailog.dismiss();

                                    }
                                });
                                downloadStickersFromServerAsync.execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                    }


                    // Runs right after the tap is handled. On the direct path select has just
                    // changed, so this moves the highlight. On the interstitial path the ad
                    // callbacks have not run yet, so the highlight moves only at a later refresh.
                    notifyDataSetChanged();

                }
            });
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            CardView cardView;
            RelativeLayout tr_lay;

            /**
             * Looks up the card, thumbnail and tr_lay once per holder, so binding can reuse them.
             */
            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView);
                imageView = itemView.findViewById(R.id.previewImage);
                tr_lay = itemView.findViewById(R.id.tr_lay);


                // Each card is forced to a 55 dp square, centred and without elevation, overriding
                // its size from the layout. dp_to_px converts that size for the current screen
                // density.
                int padding = MyConst.dp_to_px(Photo_frame_Activity_new.this, 55);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(padding, padding);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cardView.setLayoutParams(layoutParams);
                cardView.setCardElevation(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These six lists are emptied every time the activity returns to the foreground, so they
        // always start empty here.
        frame.clear();
        bgArr.clear();
        f1Arr.clear();
        m1Arr.clear();
        jsonArr.clear();
        frameArr.clear();

    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through MyConst.showResetDialog1. Without confirmation the
        // user stays on this screen.
        MyConst.showResetDialog1(Photo_frame_Activity_new.this, new MyConst.OnResetListner() {
            @Override
            public void onReset() {
                Intent in = new Intent(Photo_frame_Activity_new.this, HomeActivity.class);
                startActivity(in);
                finish();
                // Besides this activity, finishAffinity also finishes the activities below it in
                // the same task.
                finishAffinity();
            }
        });

    }


    /**
     * Settings for each mask, read from the chosen frame's default.json. The list is cleared and
     * refilled on every startDecodingLatestCurveData call.
     */
    ArrayList<EffectData> arrayList = new ArrayList<>();

    /**
     * Entry point for applying a frame whose folder is on disk. It creates a fresh filter group,
     * finds default.json in the frame folder, reads it through MyConst.getJson and passes the text
     * on for parsing, which in turn calls doMasking.
     */
    public void FrameApply(String itemName) {

        filterGroup = new GPUImageFilterGroup();

        File FileFolderPath = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + itemName);

        // The folder is listed directly, so it must already exist. Every caller first checks it
        // with exists().
        File[] f = FileFolderPath.listFiles();
        String child = null;

        // find default.json in the frame folder
        for (File childFile : f) {


            // Names match case-insensitively, so Default.JSON also counts. If several files match,
            // the last one listed wins, and listFiles guarantees no order.
            if (childFile.getName().equalsIgnoreCase("default.json")) {
                Log.d("FilessssChildren", "child: " + childFile.getAbsolutePath());
                child = childFile.getAbsolutePath();
            }

        }


        // If no default.json was found, child is still null and is passed on as it is.
        String jSon = MyConst.getJson(Photo_frame_Activity_new.this, child);


        startDecodingLatestCurveData(jSon, itemName);

    }

    public void startDecodingLatestCurveData(String jsonData, final String itemName) {
        JSONArray jsonArray;
        // Shown here and dismissed at the end of doMasking, which this method reaches
        // synchronously on the same thread.
        myProgressDialog.show();

        try {
            // Cleared so that entries from a previously applied frame do not mix with this one's.
            if (arrayList.size() > 0) {
                arrayList.clear();
            }
            JSONObject jsonObject1 = new JSONObject(jsonData);
            // getJSONArray throws if Masks is absent. Parsing then stops with an empty list, but
            // doMasking still runs below.
            jsonArray = jsonObject1.getJSONArray("Masks");

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                Log.d("gjid", "fo" + jsonObject);
                EffectData effectData = new EffectData();

                // Each effect group sits in its own try, so a missing or malformed group leaves
                // only its own fields unset. When Status exists but Value does not, Status is
                // already stored and stays.
                try {
                    effectData.setBlurStatus(jsonObject.getJSONObject("Blur").getString("Status"));
                    effectData.setBlurValue(jsonObject.getJSONObject("Blur").getString("Value"));
                } catch (Exception e) {
                }
                try {
                    effectData.setPixelationStatus(jsonObject.getJSONObject("Pixelation").getString("Status"));
                    effectData.setPixelationValue(jsonObject.getJSONObject("Pixelation").getString("Value"));
                } catch (Exception e) {
                }
                try {
                    effectData.setSepiaStatus(jsonObject.getJSONObject("Sepia").getString("Status"));
                } catch (Exception e) {
                }
                try {
                    effectData.setGrayscaleStatus(jsonObject.getJSONObject("Grayscale").getString("Status"));
                } catch (Exception e) {
                }
                try {
                    effectData.setMonochromeStatus(jsonObject.getJSONObject("Monochrome").getString("Status"));
                } catch (Exception e) {
                }
                try {
                    effectData.setSketchStatus(jsonObject.getJSONObject("Sketch").getString("Status"));
                } catch (Exception e) {
                }

                // MaskName is read directly from the entry, not from a nested object.
                try {
                    effectData.setMaskName(jsonObject.getString("MaskName"));
                } catch (Exception e) {
                }

                try {
                    effectData.setPosterizeStatus(jsonObject.getJSONObject("Posterize").getString("Status"));
                    effectData.setPosterizeValue(jsonObject.getJSONObject("Posterize").getString("Value"));
                } catch (Exception e) {
                }

                // Curve carries a DefaultFile name rather than a numeric value.
                try {
                    effectData.setCurveStatus(jsonObject.getJSONObject("Curve").getString("Status"));
                    effectData.setCurveDefaultFile(jsonObject.getJSONObject("Curve").getString("DefaultFile"));
                } catch (Exception e) {
                }

                // Each Blend group is read with the same three keys, Status, Opacity and
                // DefaultFile. All three are stored as unparsed strings in that order, so a
                // failure at Opacity keeps Status only.
                try {
                    effectData.setBlendDifferenceStatus(jsonObject.getJSONObject("BlendDifference").getString("Status"));
                    effectData.setBlendDifferenceOpacity(jsonObject.getJSONObject("BlendDifference").getString("Opacity"));
                    effectData.setBlendDifferenceDefaultFile(jsonObject.getJSONObject("BlendDifference").getString("DefaultFile"));
                } catch (Exception e) {
                }

                try {
                    effectData.setBlendColorBurnStatus(jsonObject.getJSONObject("BlendColorBurn").getString("Status"));
                    effectData.setBlendColorBurnOpacity(jsonObject.getJSONObject("BlendColorBurn").getString("Opacity"));
                    effectData.setBlendColorBurnDefaultFile(jsonObject.getJSONObject("BlendColorBurn").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendDodgeStatus(jsonObject.getJSONObject("BlendDodge").getString("Status"));
                    effectData.setBlendDodgeOpacity(jsonObject.getJSONObject("BlendDodge").getString("Opacity"));
                    effectData.setBlendDodgeDefaultFile(jsonObject.getJSONObject("BlendDodge").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendDarkenStatus(jsonObject.getJSONObject("BlendDarken").getString("Status"));
                    effectData.setBlendDarkenOpacity(jsonObject.getJSONObject("BlendDarken").getString("Opacity"));
                    effectData.setBlendDarkenDefaultFile(jsonObject.getJSONObject("BlendDarken").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendDisolveStatus(jsonObject.getJSONObject("BlendDisolve").getString("Status"));
                    effectData.setBlendDisolveOpacity(jsonObject.getJSONObject("BlendDisolve").getString("Opacity"));
                    effectData.setBlendDisolveDefaultFile(jsonObject.getJSONObject("BlendDisolve").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendExclusionStatus(jsonObject.getJSONObject("BlendExclusion").getString("Status"));
                    effectData.setBlendExclusionOpacity(jsonObject.getJSONObject("BlendExclusion").getString("Opacity"));
                    effectData.setBlendExclusionDefaultFile(jsonObject.getJSONObject("BlendExclusion").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendHeardLightStatus(jsonObject.getJSONObject("BlendHardLight").getString("Status"));
                    effectData.setBlendHeardLightOpacity(jsonObject.getJSONObject("BlendHardLight").getString("Opacity"));
                    effectData.setBlendHeardLightDefaultFile(jsonObject.getJSONObject("BlendHardLight").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendLightenStatus(jsonObject.getJSONObject("BlendLighten").getString("Status"));
                    effectData.setBlendLightenOpacity(jsonObject.getJSONObject("BlendLighten").getString("Opacity"));
                    effectData.setBlendLightenDefaultFile(jsonObject.getJSONObject("BlendLighten").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendAddStatus(jsonObject.getJSONObject("BlendAdd").getString("Status"));
                    effectData.setBlendAddOpacity(jsonObject.getJSONObject("BlendAdd").getString("Opacity"));
                    effectData.setBlendAddDefaultFile(jsonObject.getJSONObject("BlendAdd").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendDivideStatus(jsonObject.getJSONObject("BlendDivide").getString("Status"));
                    effectData.setBlendDivideOpacity(jsonObject.getJSONObject("BlendDivide").getString("Opacity"));
                    effectData.setBlendDivideDefaultFile(jsonObject.getJSONObject("BlendDivide").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendMultiplyStatus(jsonObject.getJSONObject("BlendMultiply").getString("Status"));
                    effectData.setBlendMultiplyOpacity(jsonObject.getJSONObject("BlendMultiply").getString("Opacity"));
                    effectData.setBlendMultiplyDefaultFile(jsonObject.getJSONObject("BlendMultiply").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendOverlayStatus(jsonObject.getJSONObject("BlendOverlay").getString("Status"));
                    effectData.setBlendOverlayOpacity(jsonObject.getJSONObject("BlendOverlay").getString("Opacity"));
                    effectData.setBlendOverlayDefaultFile(jsonObject.getJSONObject("BlendOverlay").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendScreenStatus(jsonObject.getJSONObject("BlendScreen").getString("Status"));
                    effectData.setBlendScreenOpacity(jsonObject.getJSONObject("BlendScreen").getString("Opacity"));
                    effectData.setBlendScreenDefaultFile(jsonObject.getJSONObject("BlendScreen").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendAlphaStatus(jsonObject.getJSONObject("BlendAlpha").getString("Status"));
                    effectData.setBlendAlphaOpacity(jsonObject.getJSONObject("BlendAlpha").getString("Opacity"));
                    effectData.setBlendAlphaDefaultFile(jsonObject.getJSONObject("BlendAlpha").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendColorStatus(jsonObject.getJSONObject("BlendColor").getString("Status"));
                    effectData.setBlendColorOpacity(jsonObject.getJSONObject("BlendColor").getString("Opacity"));
                    effectData.setBlendColorDefaultFile(jsonObject.getJSONObject("BlendColor").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendHueStatus(jsonObject.getJSONObject("BlendHue").getString("Status"));
                    effectData.setBlendHueOpacity(jsonObject.getJSONObject("BlendHue").getString("Opacity"));
                    effectData.setBlendHueDefaultFile(jsonObject.getJSONObject("BlendHue").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendSaturationStatus(jsonObject.getJSONObject("BlendSaturation").getString("Status"));
                    effectData.setBlendSaturationOpacity(jsonObject.getJSONObject("BlendSaturation").getString("Opacity"));
                    effectData.setBlendSaturationDefaultFile(jsonObject.getJSONObject("BlendSaturation").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendLuminosityStatus(jsonObject.getJSONObject("BlendLuminosity").getString("Status"));
                    effectData.setBlendLuminosityOpacity(jsonObject.getJSONObject("BlendLuminosity").getString("Opacity"));
                    effectData.setBlendLuminosityDefaultFile(jsonObject.getJSONObject("BlendLuminosity").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendLinearBurnStatus(jsonObject.getJSONObject("BlendLinearBurn").getString("Status"));
                    effectData.setBlendLinearBurnOpacity(jsonObject.getJSONObject("BlendLinearBurn").getString("Opacity"));
                    effectData.setBlendLinearBurnDefaultFile(jsonObject.getJSONObject("BlendLinearBurn").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendSoftLightStatus(jsonObject.getJSONObject("BlendSoftLight").getString("Status"));
                    effectData.setBlendSoftLightOpacity(jsonObject.getJSONObject("BlendSoftLight").getString("Opacity"));
                    effectData.setBlendSoftLightDefaultFile(jsonObject.getJSONObject("BlendSoftLight").getString("DefaultFile"));
                } catch (Exception e) {
                }
                try {
                    effectData.setBlendSubtractStatus(jsonObject.getJSONObject("BlendSubtract").getString("Status"));
                    effectData.setBlendSubtractOpacity(jsonObject.getJSONObject("BlendSubtract").getString("Opacity"));
                    effectData.setBlendSubtractDefaultFile(jsonObject.getJSONObject("BlendSubtract").getString("DefaultFile"));
                } catch (Exception e) {
                }
                // Added even if every group failed, so the list holds exactly one element per
                // Masks entry that could be read as an object.
                arrayList.add(effectData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // doMasking has its own try, so a failure while loading or cutting images is logged
        // instead of crashing the activity.
        try {
            doMasking(itemName);
        } catch (Exception e) {
            Log.d("gjid", "ff2:  " + e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the frame layers and recolours the photo. A tone curve picked at random from acvFiles
     * is applied through GPUImage to the unfiltered bitmap and shown in mainimg. Then the
     * background, mask and frame files are found in the frame folder. The background is cut with
     * the mask into bgImage, and frame.png goes into frameImage.
     */
    private void doMasking(String itemName) {
        bgImage.setVisibility(View.VISIBLE);
        frameImage.setVisibility(View.VISIBLE);


        GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();

        // A new Random is created on each call, so the same frame can get a different curve each
        // time it is applied.
        gpuImageToneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(acvFiles[new Random().nextInt(acvFiles.length)]));

        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(gpuImageToneCurveFilter);
        // Filtering always starts from bitmap, the original photo. Repeated applications therefore
        // replace the previous curve instead of stacking on top of it.
        mainimg.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));

        // The folder comes from the itemName field, which the tap handler sets before FrameApply
        // runs.
        File FileFolderPath = new File(MyConst.getSDCardDownloadPath() + MyConst.Frame_Cat_Id + "/" + this.itemName);

        File[] f = FileFolderPath.listFiles();
        String bg = null;
        String m1 = null;
        String framePath = null;

        // locate the background, mask and frame images
        for (File childFile : f) {

            // The background may be named bg.png, bg.jpg or bg.jpeg, in any letter case. If more
            // than one exists, whichever listFiles returns last is used. The mask follows the same
            // rule with m1, while the frame must be named frame.png.
            if (childFile.getName().equalsIgnoreCase("bg.png") || childFile.getName().equalsIgnoreCase("bg.jpg") || childFile.getName().equalsIgnoreCase("bg.jpeg")) {

                bg = childFile.getAbsolutePath();
            }

            if (childFile.getName().equalsIgnoreCase("m1.png") || childFile.getName().equalsIgnoreCase("m1.jpg") || childFile.getName().equalsIgnoreCase("m1.jpeg")) {

                m1 = childFile.getAbsolutePath();
            }
            if (childFile.getName().equalsIgnoreCase("frame.png")) {

                framePath = childFile.getAbsolutePath();
            }

        }


        // The background's size decides the size of the masked result. The mask is drawn at the
        // top-left corner without scaling.
        Bitmap bgBitmap = MyConst.getImage(Photo_frame_Activity_new.this, bg);
        Bitmap m1Bitmap = MyConst.getImage(Photo_frame_Activity_new.this, m1);

        bgImage.setImageBitmap(createWithMask(bgBitmap, m1Bitmap));
        // frame.png is loaded as a separate layer, not merged into the background bitmap.
        frameImage.setImageBitmap(MyConst.getImage(Photo_frame_Activity_new.this, framePath));

        myProgressDialog.dismiss();
    }


    /**
     * Returns a copy of mainBitmap with the parts covered by maskBitmap erased. mainBitmap is
     * drawn first as the destination, then the mask with DST_OUT, which multiplies destination
     * alpha by one minus the mask's alpha. A mask pixel with alpha 255 clears the pixel, 0 leaves
     * it untouched, and 128 leaves it about half transparent. Only the mask's alpha matters, not
     * its colours, and outside the mask's bounds the background is unchanged.
     */
    public Bitmap createWithMask(Bitmap mainBitmap, Bitmap maskBitmap) {
        Bitmap resultBitmap = Bitmap.createBitmap(mainBitmap.getWidth(), mainBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Copying the background's density makes the result scale like the background when it is
        // drawn.
        resultBitmap.setDensity(mainBitmap.getDensity());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(mainBitmap, 0, 0, null);
        // The order matters: drawing the mask first would give it nothing to erase.
        canvas.drawBitmap(maskBitmap, 0, 0, PAINT_FOR_MASK);

        return resultBitmap;
    }

    /**
     * A Paint whose only setting is the DST_OUT transfer mode, so it carries no colour of its own
     * into the canvas.
     */
    private static Paint createPaintForMask() {
        Paint paint = new Paint();
        paint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        );
        return paint;
    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception while releasing the interstitial is ignored, so super.onDestroy always
            // runs.
            ads1.FbinterstitialDistory();
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }
}
