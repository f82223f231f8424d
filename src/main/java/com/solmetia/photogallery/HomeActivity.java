/*
 * The app's home screen: a three-banner slider, a native ad slot that replaces the slider once an
 * ad loads, and buttons that open the photo tools. Each photo tool runs the same chain: a
 * storage-permission check, an optional intro dialog and interstitial ad, the gallery picker, the
 * CropNew crop screen, and then the tool's own screen. The int field COUNTER records which button
 * started the chain (0 filter, 1 editor, 2 light leaks, 3 frame). The permission callback,
 * startCropActivity and handleCropResult all read COUNTER later, so each button sets it before
 * anything else runs. The picked image moves as a gallery URI, then a file path, then CropNew's
 * "result_path" extra, and is finally passed on as "imagePath".
 */
package com.solmetia.photogallery;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solmetia.photogallery.mystickerlib.CropNew;
import com.facebook.ads.Ad;
import com.hsalf.smilerating.SmileRating;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class HomeActivity extends AppCompatActivity implements
        View.OnClickListener {
    public static int Counter;
    RelativeLayout RL_Main;
    public static RelativeLayout RL_OptionMenu;
    LinearLayout Ll_Menu;
    ImageView img_square, imgMore;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (10) from a crop result
     * (11). They must stay distinct or one step would be mistaken for the other.
     */
    int PICK_IMAGE_REQUEST = 10;
    int CROP_REQUEST = 11;
    ImageView ll_Mywork, LL_PhotoEditor, LL_MenuAd;
    ImageView ll_PhotoFrame, LL_LightLikes;
    ImageView LL_Privacy, img_Logo, LL_PhotoFilter;
    ImageView LL_MoreApp;
    ArrayList<Integer> sliderBeanArrayList;
    /**
     * Backdrop drawables for img_square, indexed by pager position modulo 3. The slider list built
     * in findViews holds the same three drawables in the same order, so the backdrop matches the
     * banner being scrolled.
     */
    Integer[] bg_gradiant = {R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3};
    private ViewPager hollyViewPager;
    private SliderImageAdapter pagerAdapter;
    private CircleIndicator indicator;
    RelativeLayout adContainerView, ad_box;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise the
     * storage-permission answer.
     */
    public static final int RequestPermissionCode = 7;
    /**
     * Stays -1 until a photo tool button is tapped. With -1, the permission callback goes straight
     * to the gallery, startCropActivity adds no extras, and handleCropResult opens nothing. The My
     * Work button leaves it unchanged.
     */
    int COUNTER = -1;
    /**
     * Two ad helpers with opposite fallback orders. The native slot and the frame flow use ads,
     * which tries Admob_interstitial before Fb_Interstitial. The filter and My Work flows use
     * ads1, which tries Fb_Interstitial before Admob_interstitial.
     */
    AD_Class ads;
    AD_Class1 ads1;
    RelativeLayout load;
    /**
     * Waiting overlay, shown while an interstitial loads. Every ad callback that ends the wait
     * sets it back to GONE before the flow continues.
     */
    RelativeLayout adswait;

    /**
     * Builds the screen, binds the views, starts the native ad request and, on the first launch
     * flagged in AppPrefs, starts CopyZipService.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Runs after setContentView so the font is applied to the whole inflated content tree.
        Font.FONT_BALOO.applyAllView(this, this.findViewById(android.R.id.content));
        // Must run before the ad request below, because its callbacks hide hollyViewPager,
        // indicator and img_square, which are assigned here.
        findViews();

        adswait = findViewById(R.id.adswait);
        ad_box = findViewById(R.id.ad_box);
        ads = new AD_Class();
        ads1 = new AD_Class1();
        load = findViewById(R.id.Load);

        // FbNative is tried first. On success the ad box takes the place of the slider, its
        // indicator and the backdrop image, and the load placeholder is hidden.
        ads.FbNative(HomeActivity.this, findViewById(R.id.native_ads),
                new AD_Class.OnAdsListner() {
                    @Override
                    public void onAdsLoaded(Ad ad) {
                        Log.e("Load ---> ", "FB");
                        ad_box.setVisibility(View.VISIBLE);
                        hollyViewPager.setVisibility(View.GONE);
                        indicator.setVisibility(View.GONE);
                        img_square.setVisibility(View.GONE);
                        load.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdsFailedToLoad(int errorCode) {
                        // Fallback when FbNative fails. Here only onAM_Native_AdsLoaded performs
                        // the same view swap, so if both requests fail the slider simply stays on
                        // screen.
                        ads.Admob_Native(HomeActivity.this, findViewById(R.id.native_ads),
                                new AD_Class.OnAdsListner() {
                                    @Override
                                    public void onAdsLoaded(Ad ad) {

                                    }

                                    @Override
                                    public void onAM_Native_AdsLoaded() {
                                        Log.e("Load ---> ", "AM");
                                        ad_box.setVisibility(View.VISIBLE);
                                        hollyViewPager.setVisibility(View.GONE);
                                        indicator.setVisibility(View.GONE);
                                        img_square.setVisibility(View.GONE);
                                        load.setVisibility(View.GONE);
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

                    @Override
                    public void onAM_Native_AdsLoaded() {

                    }
                });

        AppPrefs prefs = new AppPrefs(this);
        // The splash flag works as a one-time switch: the service starts once and the flag is
        // cleared, so later creations of this activity skip it.
        if (prefs.getIsSplashVisible()) {
            startService(new Intent(this, CopyZipService.class));
            prefs.setIsSplashVisible(false);
        }
    }

    /**
     * Binds the views, sends taps on the buttons and on RL_OptionMenu to onClick, and sets up the
     * banner slider with its indicator and backdrop.
     */
    private void findViews() {
        RL_Main = findViewById(R.id.RL_Main);
        Ll_Menu = findViewById(R.id.Ll_Menu);
        img_square = findViewById(R.id.img_square);
        imgMore = findViewById(R.id.imgMore);
        RL_OptionMenu = findViewById(R.id.RL_OptionMenu);
        LL_PhotoEditor = findViewById(R.id.LL_PhotoEditor);
        LL_MenuAd = findViewById(R.id.LL_MenuAd);
        ll_Mywork = findViewById(R.id.LL_Mywork);
        img_Logo = findViewById(R.id.img_Logo);
        LL_LightLikes = findViewById(R.id.LL_LightLikes);
        ll_PhotoFrame = findViewById(R.id.LL_PhotoFrame);
        LL_PhotoFilter = findViewById(R.id.LL_PhotoFilter);
        LL_Privacy = findViewById(R.id.LL_Privacy);
        LL_MoreApp = findViewById(R.id.LL_MoreApp);
        hollyViewPager = findViewById(R.id.hollyViewPager);
        indicator = findViewById(R.id.indicator);

        imgMore.setOnClickListener(this);
        ll_Mywork.setOnClickListener(this);
        LL_LightLikes.setOnClickListener(this);
        ll_PhotoFrame.setOnClickListener(this);
        LL_PhotoEditor.setOnClickListener(this);
        LL_Privacy.setOnClickListener(this);
        LL_MoreApp.setOnClickListener(this);
        LL_MenuAd.setOnClickListener(this);
        LL_PhotoFilter.setOnClickListener(this);
        RL_OptionMenu.setOnClickListener(this);

        // Three banner drawables, one page each; the page count comes from this list's size.
        sliderBeanArrayList = new ArrayList<>();
        sliderBeanArrayList.add(R.drawable.banner_1);
        sliderBeanArrayList.add(R.drawable.banner_2);
        sliderBeanArrayList.add(R.drawable.banner_3);

        pagerAdapter = new SliderImageAdapter(sliderBeanArrayList, this);
        hollyViewPager.setAdapter(pagerAdapter);
        // Attached after setAdapter so the indicator has the adapter's pages to show.
        indicator.setViewPager(hollyViewPager);

        hollyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While scrolling, position is the index of the leftmost visible page (0 to 2).
                // For example, dragging from page 1 toward page 2 keeps position 1 and shows
                // banner_2 until page 2 takes over. The % 3 keeps the index inside bg_gradiant.
                img_square.setImageResource(bg_gradiant[(position % 3)]);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Pager adapter that inflates one slider_image_item per drawable id in its list. The inflated
     * view itself is the page key, which isViewFromObject compares by identity with the view being
     * checked.
     */
    public class SliderImageAdapter extends PagerAdapter {
        LayoutInflater layoutInflater;
        private RelativeLayout nativeAdsLayout;
        public ArrayList<Integer> sliderBeanArrayList;
        LinearLayout scrollView;
        ImageView imageView;
        CardView card_view;
        private Activity mContext;

        public SliderImageAdapter(ArrayList<Integer> list, Activity context) {
            sliderBeanArrayList = list;
            mContext = context;
        }

        @Override
        public int getCount() {
            return sliderBeanArrayList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast expects the root view of slider_image_item to be a LinearLayout, the same
            // view that instantiateItem returned as the key.
            container.removeView((LinearLayout) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The inflater comes from the activity passed to the constructor and is fetched again
            // for each page.
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false so that the addView call below adds the page exactly once.
            View itemView = layoutInflater.inflate(R.layout.slider_image_item, container, false);
            // If any lookup or setImageResource throws, the trace is printed and the view is
            // returned without being added to the container.
            try {
                nativeAdsLayout = itemView.findViewById(R.id.nativeAdsLayout);
                scrollView = itemView.findViewById(R.id.scrollView);
                imageView = itemView.findViewById(R.id.sliderImage);

                // position ranges from 0 to getCount() - 1, so it always indexes a valid list
                // entry.
                imageView.setImageResource(sliderBeanArrayList.get(position));

                container.addView(itemView);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return itemView;
        }
    }

    /**
     * Asks for read and write external storage together. The answer comes back in
     * onRequestPermissionsResult with code 7, in the same order as this array.
     */
    private void RequestMultiplePermission() {
        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    /**
     * Continues the tapped tool's chain only when both storage permissions are granted. COUNTER
     * chooses the step: frame (3) and filter (0) show their intro dialog first, and any other
     * value opens the gallery at once. If either permission is refused nothing happens, and the
     * user has to tap the button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    // Indexes follow the request order: 0 is read storage and 1 is write storage.
                    boolean ReadPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean WritePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (ReadPermission && WritePermission) {

                        // Frame chain. Continue tries ads.Admob_interstitial and falls back to
                        // ads.Fb_Interstitial. The gallery opens when the ad is dismissed or when
                        // both requests fail; a successful load only hides the waiting overlay.
                        if(COUNTER == 3){
                            final Dialog dialog = new Dialog(HomeActivity.this);
                            // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before
                            // setContentView.
                            dialog.requestWindowFeature(1);
                            // A colour value of 0 is fully transparent, so only the dialog
                            // layout's own background shows.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            // Back presses and outside taps cannot close it; only the close and
                            // continue buttons do.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.comman_dialog);

                            TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                            TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                            TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                            TextView cont = dialog.findViewById(R.id.cont);
                            dailog_title.setText("Photo Frame");
                            dailog_disc.setText("100+ Photo frame that makes your image more beautiful, Easy touch, Best user interface - Enjoy! ");
                            dailog_close.setOnClickListener(new View.OnClickListener() {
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
                                    adswait.setVisibility(View.VISIBLE);
                                    ads.Admob_interstitial(HomeActivity.this, new AD_Class.OnAdsListner() {
                                        @Override
                                        public void onAdsLoaded(Ad ad) {
                                            // Loading alone does not open the gallery; that waits
                                            // for onAdsDismissed once the user closes the ad.
                                            adswait.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAM_Native_AdsLoaded() {

                                        }

                                        @Override
                                        public void onAdsFailedToLoad(int errorCode) {
                                            ads.Fb_Interstitial(HomeActivity.this, new AD_Class.OnAdsListner() {
                                                @Override
                                                public void onAdsLoaded(Ad ad) {
                                                    adswait.setVisibility(View.GONE);
                                                }
                                                @Override
                                                public void onAdsFailedToLoad(int errorCode) {
                                                    adswait.setVisibility(View.GONE);
                                                    pickImageFromGallery();
                                                }

                                                @Override
                                                public void onAdsDismissed() {
                                                    adswait.setVisibility(View.GONE);
                                                    pickImageFromGallery();
                                                }

                                                @Override
                                                public void onAM_Native_AdsLoaded() {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            pickImageFromGallery();
                                        }
                                    });
                                }
                            });
                        }
                        else if (COUNTER == 0) {
                            final Dialog dialog = new Dialog(HomeActivity.this);
                            dialog.requestWindowFeature(1);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.comman_dialog);

                            TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                            TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                            TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                            TextView cont = dialog.findViewById(R.id.cont);
                            dailog_title.setText("Photo Filter");
                            dailog_disc.setText("75+ Photo filter, Bright, Color, Pattern, Tempo, Shadow, Sketch, B/W, and others. Apply Now!");
                            dailog_close.setOnClickListener(new View.OnClickListener() {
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
                                    adswait.setVisibility(View.VISIBLE);
                                    ads1.Fb_Interstitial(HomeActivity.this, new AD_Class1.OnAdsListner() {
                                        @Override
                                        public void onAdsLoaded(Ad ad) {
                                            adswait.setVisibility(View.GONE);
                                        }
                                        @Override
                                        public void onAdsFailedToLoad(int errorCode) {
                                            ads1.Admob_interstitial(HomeActivity.this, new AD_Class1.OnAdsListner() {
                                                @Override
                                                public void onAdsLoaded(Ad ad) {
                                                    adswait.setVisibility(View.GONE);
                                                }
                                                @Override
                                                public void onAdsFailedToLoad(int errorCode) {
                                                    adswait.setVisibility(View.GONE);
                                                    pickImageFromGallery();
                                                }

                                                @Override
                                                public void onAdsDismissed() {
                                                    adswait.setVisibility(View.GONE);
                                                    pickImageFromGallery();
                                                }

                                                @Override
                                                public void onAM_Native_AdsLoaded() {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            pickImageFromGallery();
                                        }

                                        @Override
                                        public void onAM_Native_AdsLoaded() {

                                        }
                                    });
                                }
                            });
                        }
                        else {
                            // Editor (1), light leaks (2) and the initial -1 skip the dialog and
                            // the ad.
                            pickImageFromGallery();
                        }
                    }
                }
        }
    }

    /**
     * Checks both storage permissions against the application context. It returns true only when
     * both are granted, which decides between opening the gallery and calling
     * RequestMultiplePermission.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the system image picker. The pick comes back to onActivityResult under
     * PICK_IMAGE_REQUEST. If starting the picker throws, the exception is swallowed and the chain
     * stops there.
     */
    public void pickImageFromGallery() {
        try {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST);
        } catch (Exception e) {

        }
    }

    /**
     * Opens CropNew with the picked file path and extras chosen by COUNTER. Frame (3) sends Crop
     * "Yes" and ads "no", filter (0) sends ads "no", editor (1) and light leaks (2) send ads
     * "yes", and -1 sends only the path. The cropped result returns under CROP_REQUEST.
     */
    private void startCropActivity(String path) {
        try {
            Intent photoCro = new Intent(HomeActivity.this, CropNew.class);
            photoCro.putExtra("picturePath", path);
            // These ifs are independent; at most one matches, because COUNTER holds a single
            // value.
            if (COUNTER == 3) {
                photoCro.putExtra("Crop", "Yes");
                photoCro.putExtra("ads", "no");
            }
            if (COUNTER == 0) {
                photoCro.putExtra("ads", "no");
            }
            if (COUNTER == 1) {
                photoCro.putExtra("ads", "yes");
            }
            if (COUNTER == 2) {
                photoCro.putExtra("ads", "yes");
            }
            Log.d("qwertyuiop", "path2: " + path);
            startActivityForResult(photoCro, CROP_REQUEST);
        } catch (Exception e) {
        }
    }

    /**
     * Handles the home-screen buttons. Each photo tool button stores its COUNTER value first,
     * because the permission callback and the crop result read it after this method has returned.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The menu ad tile and the more-apps button both lead to MyConst.moreApps.
            case R.id.LL_MenuAd:
                MyConst.moreApps(HomeActivity.this);
                break;
            case R.id.LL_MoreApp:
                MyConst.moreApps(HomeActivity.this);
                break;
            case R.id.LL_Privacy:
                startActivity(new Intent(getApplicationContext(), PrivacyPolicyActivity.class));
                break;
            case R.id.LL_LightLikes:
                // Light leaks needs no dialog or ad: once permission is held it goes straight to
                // the gallery.
                COUNTER = 2;
                if (CheckingPermissionIsEnabledOrNot()) {
                    pickImageFromGallery();
                } else RequestMultiplePermission();
                break;
            case R.id.LL_PhotoEditor:
                // Photo editor follows the same direct path as light leaks, with COUNTER 1.
                COUNTER = 1;
                if (CheckingPermissionIsEnabledOrNot()) {
                    pickImageFromGallery();
                } else RequestMultiplePermission();
                break;
            case R.id.LL_PhotoFilter:
                // Filter shows its intro dialog only when permission is already held. Otherwise
                // the permission callback rebuilds the same dialog after the grant, because
                // COUNTER stays 0.
                COUNTER = 0;
                if (CheckingPermissionIsEnabledOrNot()) {
                    final Dialog dialog = new Dialog(HomeActivity.this);
                    dialog.requestWindowFeature(1);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.comman_dialog);

                    TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                    TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                    TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                    TextView cont = dialog.findViewById(R.id.cont);
                    dailog_title.setText("Photo Filter");
                    dailog_disc.setText("75+ Photo filter, Bright, Color, Pattern, Tempo, Shadow, Sketch, B/W, and others. Apply Now!");
                    dailog_close.setOnClickListener(new View.OnClickListener() {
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
                            adswait.setVisibility(View.VISIBLE);
                            // Same order as the filter branch of the permission callback:
                            // ads1.Fb_Interstitial first, then ads1.Admob_interstitial when it
                            // fails.
                            ads1.Fb_Interstitial(HomeActivity.this, new AD_Class1.OnAdsListner() {
                                @Override
                                public void onAdsLoaded(Ad ad) {
                                    adswait.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdsDismissed() {
                                    adswait.setVisibility(View.GONE);
                                    pickImageFromGallery();
                                }

                                @Override
                                public void onAdsFailedToLoad(int errorCode) {
                                    ads1.Admob_interstitial(HomeActivity.this, new AD_Class1.OnAdsListner() {
                                        @Override
                                        public void onAdsLoaded(Ad ad) {
                                            adswait.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            pickImageFromGallery();
                                        }

                                        @Override
                                        public void onAdsFailedToLoad(int errorCode) {
                                            adswait.setVisibility(View.GONE);
                                            pickImageFromGallery();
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
                } else RequestMultiplePermission();
                break;
            case R.id.LL_PhotoFrame:
                // Frame sets COUNTER to 3 before the rating check. That way, if Compalsory_rating
                // later requests permission, the callback still resumes the frame chain.
                COUNTER = 3;
                // Reads "rating_status" from the "ads_data" preferences, with "0" as the default.
                String RateStatue = getSharedPreferences("ads_data", Context.MODE_PRIVATE).getString("rating_status", "0");

                // Any value other than "0" sends the tap through Compalsory_rating, which asks for
                // a rating until the app is marked as rated. With "0" the frame chain runs
                // directly.
                if (!RateStatue.equals("0")) {
                    Compalsory_rating();
                } else {
                    if (CheckingPermissionIsEnabledOrNot()) {
                        final Dialog dialog = new Dialog(HomeActivity.this);
                        dialog.requestWindowFeature(1);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.comman_dialog);

                        TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                        TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                        TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                        TextView cont = dialog.findViewById(R.id.cont);
                        dailog_title.setText("Photo Frame");
                        dailog_disc.setText("100+ Photo frame that makes your image more beautiful, Easy touch, Best user interface - Enjoy!");
                        dailog_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                            // Frame chain: ads.Admob_interstitial first, then ads.Fb_Interstitial,
                            // and the gallery opens after dismissal or when both fail.
                            cont.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    adswait.setVisibility(View.VISIBLE);
                                    ads.Admob_interstitial(HomeActivity.this, new AD_Class.OnAdsListner() {
                                        @Override
                                        public void onAdsLoaded(Ad ad) {
                                            adswait.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAM_Native_AdsLoaded() {

                                        }

                                        @Override
                                        public void onAdsFailedToLoad(int errorCode) {
                                            ads.Fb_Interstitial(HomeActivity.this, new AD_Class.OnAdsListner() {
                                                @Override
                                                public void onAdsLoaded(Ad ad) {
                                                    adswait.setVisibility(View.GONE);
                                                }
                                                @Override
                                                public void onAdsFailedToLoad(int errorCode) {
                                                    adswait.setVisibility(View.GONE);
                                                    pickImageFromGallery();
                                                }
                                                @Override
                                                public void onAdsDismissed() {
                                                    adswait.setVisibility(View.GONE);
                                                    pickImageFromGallery();
                                                }
                                                @Override
                                                public void onAM_Native_AdsLoaded() {

                                                }
                                            });
                                        }
                                        @Override
                                        public void onAdsDismissed() {
                                            adswait.setVisibility(View.GONE);
                                            pickImageFromGallery();
                                        }
                                    });
                                }
                            });
                    } else RequestMultiplePermission();
                }
                break;

            case R.id.LL_Mywork:
                // My Work needs no permission and leaves COUNTER unchanged. Its continue button
                // runs ads1.Fb_Interstitial, then ads1.Admob_interstitial, and opens MyWork when
                // the ad is dismissed or when both requests fail.
                final Dialog dialog = new Dialog(HomeActivity.this);
                dialog.requestWindowFeature(1);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.comman_dialog);

                TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                TextView cont = dialog.findViewById(R.id.cont);
                dailog_title.setText("My Work");
                dailog_disc.setText("Here, display all your creation with delete and share option. Just click on your creation and share. Enjoy!");
                dailog_close.setOnClickListener(new View.OnClickListener() {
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
                        adswait.setVisibility(View.VISIBLE);
                        ads1.Fb_Interstitial(HomeActivity.this, new AD_Class1.OnAdsListner() {
                            @Override
                            public void onAdsLoaded(Ad ad) {
                                adswait.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);
                                Intent i = new Intent(getApplicationContext(), MyWork.class);
                                startActivity(i);
                            }

                            @Override
                            public void onAdsFailedToLoad(int errorCode) {
                                ads1.Admob_interstitial(HomeActivity.this, new AD_Class1.OnAdsListner() {
                                    @Override
                                    public void onAdsLoaded(Ad ad) {
                                        adswait.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdsDismissed() {
                                        adswait.setVisibility(View.GONE);
                                        Intent i = new Intent(getApplicationContext(), MyWork.class);
                                        startActivity(i);
                                    }

                                    @Override
                                    public void onAdsFailedToLoad(int errorCode) {
                                        adswait.setVisibility(View.GONE);
                                        Intent i = new Intent(getApplicationContext(), MyWork.class);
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
                break;
        }
    }

    /**
     * Handles both results of the image chain. A gallery pick is turned into a file path and sent
     * to the crop screen; a crop result's "result_path" is sent on to handleCropResult. Cancelled
     * results and null data are ignored, and any exception here is swallowed, which quietly ends
     * the chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
                // Handle image selection from gallery
                Uri uri = data.getData();
                // The picked content URI is turned into a file path by querying the MediaStore
                // DATA column and reading the first row.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String path = cursor.getString(columnIndex);
                // The cursor is closed before the crop screen starts, because only the path string
                // is needed from here on.
                cursor.close();
                Log.d("qwertyuiop", "path: " + path);
                startCropActivity(path);
            } else if (requestCode == CROP_REQUEST && resultCode == RESULT_OK && data != null) {
                // Handle result from the crop activity
                String croppedPath = data.getStringExtra("result_path");
                Log.d("qwertyuiop", "path4: " + croppedPath);

                // Handle the cropped image based on the requested operation
                handleCropResult(croppedPath);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the screen for COUNTER with the cropped path as "imagePath": 0 filter, 1 editor, 2
     * light leaks, 3 frame. Any other value, such as the initial -1, opens nothing.
     */
    private void handleCropResult(String croppedPath) {
        // Handle the cropped image based on the requested operation
        switch (COUNTER) {
            case 0:
                Intent intent1 = new Intent(HomeActivity.this, PhotoFilterActivity.class);
                intent1.putExtra("imagePath", croppedPath);
                startActivity(intent1);
                break;
            case 1:
                Intent intent2 = new Intent(HomeActivity.this, PhotoEditorAct.class);
                intent2.putExtra("imagePath", croppedPath);
                startActivity(intent2);
                break;
            case 2:
                Intent intent3 = new Intent(HomeActivity.this, LightsLeakActivity.class);
                intent3.putExtra("imagePath", croppedPath);
                startActivity(intent3);
                break;
            case 3:
                Intent intent4 = new Intent(HomeActivity.this, Photo_frame_Activity_new.class);
                intent4.putExtra("imagePath", croppedPath);
                startActivity(intent4);
                break;
        }
    }

    /**
     * Replaces the default back action without calling super, so this activity is not finished
     * here. Leaving goes through the rating dialog or exit_screen.
     */
    @Override
    public void onBackPressed() {
        showRatingDialog();
    }

    /**
     * Shows the rating dialog if the app is not yet marked as rated; otherwise it opens
     * exit_screen directly.
     */
    public void showRatingDialog() {
        final AppPrefs objPref = new AppPrefs(this);
        if (!objPref.getAlreadyRateApp()) {
            final Dialog alertDialogBuilder = new Dialog(HomeActivity.this);
            alertDialogBuilder.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_bg);
            alertDialogBuilder.requestWindowFeature(1);
            alertDialogBuilder.setContentView(R.layout.dialog_rating);
            TextView btn_feedback = alertDialogBuilder.findViewById(R.id.btn_feedback);
            TextView btnsubmit = alertDialogBuilder.findViewById(R.id.btnsubmit);
            ImageView btncancel = alertDialogBuilder.findViewById(R.id.btncancel);
            SmileRating ratingbar = alertDialogBuilder.findViewById(R.id.ratingbar);
            btn_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    MyConst.sendFeedback(HomeActivity.this);
                }
            });
            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rated flag is saved before the rating is checked. Even a submit with no
                    // smile chosen (rating 0), which keeps the dialog open, counts as rated on
                    // later calls.
                    objPref.setAlreadyRateApp(true);
                    // A rating of 4 or 5 starts a new HomeActivity, closes the dialog and calls
                    // MyConst.rateApp. A rating of 1 to 3 only closes the dialog.
                    if (ratingbar.getRating() > 3) {
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        alertDialogBuilder.dismiss();
                        MyConst.rateApp(HomeActivity.this);
                    } else if (ratingbar.getRating() == 0) {
                        Toast.makeText(HomeActivity.this, "Please Rate App...", Toast.LENGTH_SHORT).show();
                    } else {
                        alertDialogBuilder.dismiss();
                    }
                }
            });
            // Cancel here also leaves through exit_screen, just as a back press does once the app
            // is rated.
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    Intent i = new Intent(HomeActivity.this, exit_screen.class);
                    startActivity(i);
                }
            });
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else {

            Intent i = new Intent(HomeActivity.this, exit_screen.class);
            startActivity(i);
        }
    }

    /**
     * Frame gate used when "rating_status" is not "0". Unrated users get the rating dialog, and
     * its cancel button only closes it, so the frame chain does not start; they must tap frame
     * again after rating. Once rated, the frame intro dialog and ad chain run as in onClick, or
     * permission is requested.
     */
    public void Compalsory_rating() {
        final AppPrefs objPref = new AppPrefs(this);
        if (!objPref.getAlreadyRateApp()) {
            final Dialog alertDialogBuilder = new Dialog(HomeActivity.this);
            alertDialogBuilder.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_bg);
            alertDialogBuilder.requestWindowFeature(1);
            alertDialogBuilder.setContentView(R.layout.dialog_rating);
            TextView btn_feedback = alertDialogBuilder.findViewById(R.id.btn_feedback);
            TextView btnsubmit = alertDialogBuilder.findViewById(R.id.btnsubmit);
            ImageView btncancel = alertDialogBuilder.findViewById(R.id.btncancel);
            SmileRating ratingbar = alertDialogBuilder.findViewById(R.id.ratingbar);
            btn_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                    MyConst.sendFeedback(HomeActivity.this);
                }
            });
            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objPref.setAlreadyRateApp(true);
                    if (ratingbar.getRating() > 3) {
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        alertDialogBuilder.dismiss();
                        MyConst.rateApp(HomeActivity.this);
                    } else if (ratingbar.getRating() == 0) {
                        Toast.makeText(HomeActivity.this, "Please Rate App...", Toast.LENGTH_SHORT).show();
                    } else {
                        alertDialogBuilder.dismiss();
                    }
                }
            });
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialogBuilder.dismiss();
                }
            });
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else {
            // COUNTER is already 3 from the frame tap, so a permission request made here resumes
            // the frame chain in onRequestPermissionsResult.
            if (CheckingPermissionIsEnabledOrNot()) {
                final Dialog dialog = new Dialog(HomeActivity.this);
                dialog.requestWindowFeature(1);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.comman_dialog);

                TextView dailog_title = dialog.findViewById(R.id.dailog_title);
                TextView dailog_disc = dialog.findViewById(R.id.dailog_disc);
                TextView dailog_close = dialog.findViewById(R.id.dailog_close);
                TextView cont = dialog.findViewById(R.id.cont);
                dailog_title.setText("Photo Frame");
                dailog_disc.setText("100+ Photo frame that makes your image more beautiful, Easy touch, Best user interface - Enjoy!");
                dailog_close.setOnClickListener(new View.OnClickListener() {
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
                        adswait.setVisibility(View.VISIBLE);
                        // Same order as the other frame paths: ads.Admob_interstitial first, then
                        // ads.Fb_Interstitial, and the gallery opens after dismissal or when both
                        // fail.
                        ads.Admob_interstitial(HomeActivity.this, new AD_Class.OnAdsListner() {
                            @Override
                            public void onAdsLoaded(Ad ad) {
                                adswait.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAM_Native_AdsLoaded() {

                            }

                            @Override
                            public void onAdsFailedToLoad(int errorCode) {
                                ads.Fb_Interstitial(HomeActivity.this, new AD_Class.OnAdsListner() {
                                    @Override
                                    public void onAdsLoaded(Ad ad) {
                                        adswait.setVisibility(View.GONE);
                                    }
                                    @Override
                                    public void onAdsFailedToLoad(int errorCode) {
                                        adswait.setVisibility(View.GONE);
                                        pickImageFromGallery();
                                    }

                                    @Override
                                    public void onAdsDismissed() {
                                        adswait.setVisibility(View.GONE);
                                        pickImageFromGallery();
                                    }

                                    @Override
                                    public void onAM_Native_AdsLoaded() {

                                    }
                                });
                            }

                            @Override
                            public void onAdsDismissed() {
                                adswait.setVisibility(View.GONE);
                                pickImageFromGallery();
                            }
                        });
                    }
                });
            } else RequestMultiplePermission();
        }
    }
    /**
     * Releases the native and interstitial ad objects held by both helpers. Each call sits in its
     * own try, so a failure in one does not skip the others, and super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        try {
            ads.AdmobNativeDestory();
        } catch (Exception e) {

        }
        try {
            ads.FbNativeDestory();
        } catch (Exception e) {

        }
        try {
            ads.FbinterstitialDistory();
        } catch (Exception e) {

        }
        try {
            ads1.FbinterstitialDistory();
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
