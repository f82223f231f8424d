/*
 * Runs a splash screen with a three-second progress animation, asks for storage read and write
 * permissions, then fetches ad keys from a server. It passes the parsed keys to ADs_IDs and starts
 * the StartApp SDK with an id read from preferences. Every outcome of that fetch calls
 * start_activity, which reveals the Get Started panel after a further three seconds. Tapping the
 * panel shows a waiting view and chains two interstitial attempts. HomeActivity opens when an ad
 * is dismissed or when both attempts fail to load.
 */
package com.solmetia.photogallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import cz.msebera.android.httpclient.Header;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

 public class splash_screen extends AppCompatActivity {
     /**
      * Request code that onRequestPermissionsResult matches to recognise this permission request.
      */
     public static final int RequestPermissionCode = 7;
     RelativeLayout Load;
     RelativeLayout adswait;
     ImageView getstart;
     LinearLayout avi;
     Thread t;
     AppPrefs objPrefs;
     AD_Class ads;
     int c = 1;
     AsyncHttpClient asyncHttpClient;
     RoundedHorizontalProgressBar roundedHorizontalProgressBar;
     SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        ads = new AD_Class();
        getstart=findViewById(R.id.getstart);
        Load=findViewById(R.id.Load);
        adswait=findViewById(R.id.adswait);
        avi=findViewById(R.id.avi);
        roundedHorizontalProgressBar = findViewById(R.id.progress_bar_1);
        // The bar starts at once, independent of the network call; its 3000 matches the 3000 ms
        // delay in start_activity.
        roundedHorizontalProgressBar.animateProgress(3000, 0, 100);
        objPrefs = new AppPrefs(this);
        objPrefs.setKey(MyConst.generateKey(this));

        // With both permissions already held, the ad-key fetch starts now; otherwise it starts
        // from onRequestPermissionsResult once the user answers.
        if (CheckingPermissionIsEnabledOrNot())
        {
            call_adsid_api();
        }
        else
        {
            RequestMultiplePermission();
        }

        getstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Load.setVisibility(View.GONE);
                // Swaps the Get Started panel for the waiting panel while an interstitial loads.
                adswait.setVisibility(View.VISIBLE);

                // Try an AdMob interstitial first, fall back to Facebook, then go home
                ads.Admob_interstitial(splash_screen.this, new AD_Class.OnAdsListner() {
                    // Home opens only after a shown ad is closed; onAdsLoaded just hides the
                    // waiting panel so the ad is visible.
                    @Override
                    public void onAdsDismissed() {
                        adswait.setVisibility(View.GONE);
                        Intent i=new Intent(splash_screen.this,HomeActivity.class);
                        startActivity(i);
                        finish();
                    }
                    @Override
                    public void onAdsLoaded(Ad nativeAd) {
                        adswait.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAdsFailedToLoad(int i) {
                        ads.Fb_Interstitial(splash_screen.this, new AD_Class.OnAdsListner() {
                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);
                                Intent i=new Intent(splash_screen.this,HomeActivity.class);
                                startActivity(i);
                                finish();
                            }
                            @Override
                            public void onAdsLoaded(Ad nativeAd) {
                                adswait.setVisibility(View.GONE);
                            }
                            @Override
                            public void onAdsFailedToLoad(int i) {
                                // Both ads failed, so the code goes home directly and the user is
                                // not left on the waiting panel.
                                adswait.setVisibility(View.GONE);
                                Intent i1=new Intent(splash_screen.this,HomeActivity.class);
                                startActivity(i1);
                                finish();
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

     /**
      * Posts to a Handler on the calling thread, which is the UI thread for every caller here.
      * After 3000 ms it hides the loading dots and fades in the Get Started panel. Both paths of
      * response_adskey call this, so the panel appears even when the server cannot be reached.
      */
     public void start_activity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               avi.setVisibility(View.GONE);
               Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                       R.anim.fade_in);
               // The fade attached here plays as Load is made visible on the next line.
               Load.setAnimation(animation);

               Load.setVisibility(View.VISIBLE);
            }
       }, 3000);
    }

     /**
      * Cancels any earlier request, interrupting it if it is running, before issuing a new post
      * whose reply goes to response_adskey.
      */
     public void call_adsid_api() {

         if (asyncHttpClient != null) {
             asyncHttpClient.cancelRequests(splash_screen.this, true);
         }
         asyncHttpClient = new AsyncHttpClient();
         RequestParams params = new RequestParams();
         params.put("keyid", "353");

         asyncHttpClient.post("http://www.appserver.example/api_ad_key_data.php", params, new response_adskey());
     }

    /**
     * onSuccess parses the JSON into webservide_adskey and hands the model to ADs_IDs.ADs_IDs_set.
     * It then initialises StartApp with the STARTAPP_ID string read from the ads_data preferences.
     */
    class response_adskey extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String result = new String(responseBody);
            try {
                Gson gson = new Gson();
                webservide_adskey model = gson.fromJson(result, webservide_adskey.class);
                ADs_IDs ads_ids = new ADs_IDs();
                ads_ids.ADs_IDs_set(splash_screen.this, model);
                sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);
                StartAppSDK.init(splash_screen.this, sharedPreferences.getString("STARTAPP_ID",""), false);
                // Turns off the StartApp splash and its automatic interstitials, so ads appear
                // only through the Get Started flow.
                StartAppAd.disableSplash();
                StartAppAd.disableAutoInterstitial();
                start_activity();
            } catch (Exception e) {
                // Without the keys the ads fall back to their defaults; Get Started still shows.
                start_activity();
            }


        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                error) {
            // A failed request still reveals Get Started, only without fresh keys.
            start_activity();
        }
    }
     private void RequestMultiplePermission() {
         ActivityCompat.requestPermissions(this, new String[]{
                 READ_EXTERNAL_STORAGE,
                 WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
     }

     @Override
     public void onRequestPermissionsResult(int requestCode,
                                            String[] permissions,
                                            int[] grantResults) {

         // Only this activity's request code is handled; any other code has no effect.
         switch (requestCode) {
             case RequestPermissionCode:
                 // An empty result array means the permission request was interrupted, and in that
                 // case no fetch starts from here.
                 if (grantResults.length > 0) {

                     boolean ReadFilePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                     boolean WriteFilePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                     // Both branches make the same call, so the fetch goes ahead whether or not
                     // storage access was granted.
                     if (ReadFilePermission && WriteFilePermission) {
                         call_adsid_api();

                     } else {
                         call_adsid_api();
                     }
                 }

                 break;
         }
     }

     /**
      * Returns true only when both storage permissions are already granted.
      */
     public boolean CheckingPermissionIsEnabledOrNot() {
         int ReadFilePermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                 READ_EXTERNAL_STORAGE
         );
         int WriteFilePermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(),
                 WRITE_EXTERNAL_STORAGE
         );

         return ReadFilePermissionResult == PackageManager.PERMISSION_GRANTED &&
                 WriteFilePermissionResult == PackageManager.PERMISSION_GRANTED;
     }

     @Override
    protected void onDestroy() {
        try {
            // Calls FbinterstitialDistory on AD_Class; any exception it throws is ignored, so
            // super.onDestroy still runs.
            ads.FbinterstitialDistory();
        }catch (Exception e){}
        super.onDestroy();
    }
}
