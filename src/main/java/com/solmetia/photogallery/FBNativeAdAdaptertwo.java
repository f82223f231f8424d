/*
 * Wraps an existing RecyclerView adapter and inserts a native ad row after each fixed-size run of
 * content rows, translating positions so the wrapped adapter still sees its own indices. Builder
 * fills a Param object, which the private constructor validates and, when a GridLayoutManager is
 * given, uses to make ad rows span the full width. getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder either handle an ad row here or pass the converted
 * position on to the wrapped adapter. Binding an ad row creates and loads a NativeAd, and its
 * listener switches the row's views between the ad layout and a rate-app fallback.
 */
package com.solmetia.photogallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.rockerhieu.rvadapter.RecyclerViewAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class FBNativeAdAdaptertwo extends RecyclerViewAdapterWrapper {
    private static int SPLASH_TIME_OUT = 1500;
    private static int SPLASH_TIME_OUTtwo = 1700;

    /**
     * View type for ad rows; it must differ from every type the wrapped adapter returns, because
     * onCreateViewHolder routes on this value before delegating.
     */
    public static final int TYPE_FB_NATIVE_ADS = 900;

    private final Param mParam;

    /**
     * With the default, adapter positions 5, 11, 17 and so on are ads, each after five content
     * rows.
     */
    public static final int DEFAULT_AD_ITEM_INTERVAL = 5;

    /**
     * Settings shared by Builder and the adapter: the built adapter holds the same instance the
     * Builder filled, so later Builder calls would still change it.
     */
    private static class Param {
        RecyclerView.Adapter adapter;
        String facebookPlacementId;
        int adItemInterval;
        /**
         * When false, a holder that has already loaded an ad is not sent a new request on rebind.
         */
        boolean forceReloadAdOnBind;

        /**
         * Optional; when null, no span lookup is installed and no divisibility check is made.
         */
        GridLayoutManager gridLayoutManager;

        /**
         * Layout inflated as the outer ad row; itemContainerId names the ViewGroup inside it that
         * receives the ad view.
         */
        @LayoutRes
        int itemContainerLayoutRes;

        @IdRes
        int itemContainerId;
    }

    public static class Builder {

        private final Param mParam;

        private Builder(Param param) {
            mParam = param;
        }

        /**
         * Starts with interval 5, the outline container layout and reload on every bind; the
         * placement id is passed to each NativeAd this adapter creates.
         */
        public static Builder with(String facebookPlacementId,
                                   RecyclerView.Adapter adapter) {
            Param param = new Param();
            param.facebookPlacementId = facebookPlacementId;
            param.adapter = adapter;
            param.adItemInterval = DEFAULT_AD_ITEM_INTERVAL;
            param.itemContainerLayoutRes = R.layout.item_facebook_native_ad_outline;
            param.itemContainerId = R.id.ad_container;
            param.forceReloadAdOnBind = true;


            return new Builder(param);
        }

        /**
         * Set ad item interval. Default is 5
         */
        public Builder adItemInterval(int adItemInterval) {
            mParam.adItemInterval = adItemInterval;
            return this;
        }

        /**
         * Layout params for native ad container
         */
        public Builder adLayout(@LayoutRes int itemContainerLayoutRes, @IdRes int itemContainerId) {
            mParam.itemContainerLayoutRes = itemContainerLayoutRes;
            mParam.itemContainerId = itemContainerId;
            return this;
        }

        /**
         * Set the GridLayoutManager whose span size lookup is adjusted for ad positions
         */
        public Builder enableSpanRow(GridLayoutManager gridLayoutManager) {
            mParam.gridLayoutManager = gridLayoutManager;
            return this;
        }

        /**
         * Force the adapter to reload ad every time onBindViewHolder is called. Default is true.
         */
        public Builder forceReloadAdOnBind(boolean forceReloadAdOnBind) {
            mParam.forceReloadAdOnBind = forceReloadAdOnBind;
            return this;
        }

        public FBNativeAdAdaptertwo build() {
            return new FBNativeAdAdaptertwo(mParam);
        }
    }

    /**
     * Validation runs before the span lookup is installed, so a bad interval throws before the
     * GridLayoutManager is changed.
     */
    private FBNativeAdAdaptertwo(Param param) {
        super(param.adapter);
        mParam = param;
        assertConfig();
        setSpanAds();
    }

    private void assertConfig() {
        if (mParam.gridLayoutManager != null) {
            int spanCount = mParam.gridLayoutManager.getSpanCount();
            // Keeps ads on row boundaries: with 3 columns, an interval of 6 passes, while 5 gives
            // 5 % 3 = 2 and throws.
            if (mParam.adItemInterval % spanCount != 0) {
                throw new IllegalArgumentException(String.format(
                        "The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)",
                        mParam.adItemInterval,
                        spanCount));
            }
        }
    }

    private int convertAdPosition2OrgPosition(int adPosition) {
        // Subtracts the ads that come before this position: at interval 5, adapter position 6
        // gives 6 - 7/6 = 5, the sixth content item.
        return adPosition - (adPosition + 1) / (mParam.adItemInterval + 1);
    }

    @Override
    public int getItemCount() {
        int originalCount = super.getItemCount();
        // One ad per full group of adItemInterval items: 10 items at interval 5 give 12 rows, with
        // ads at 5 and 11, while 9 items give 10. adItemInterval must be nonzero, or this division
        // throws ArithmeticException.
        return originalCount + originalCount / mParam.adItemInterval;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) return TYPE_FB_NATIVE_ADS;
        return super.getItemViewType(convertAdPosition2OrgPosition(position));
    }

    private boolean isAdPosition(int position) {
        // True where the 1-based index is a multiple of interval + 1; for interval 5 that is 5,
        // 11, 17.
        return (position + 1) % (mParam.adItemInterval + 1) == 0;
    }

    public void onBindAdViewHolder(final RecyclerView.ViewHolder holder) {

        final AdViewHolder adHolder = (AdViewHolder) holder;
        // A loaded holder keeps its ad when reload is off; an unloaded one, including one whose
        // last load failed, requests again.
        if (!mParam.forceReloadAdOnBind && adHolder.loaded) return;
        // A new NativeAd is created on every bind that gets past the check above.
        final NativeAd nativeAd = new NativeAd(adHolder.getContext(),
                mParam.facebookPlacementId);
        final NativeAdListener adListener = new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Puts the row into ad mode before the identity check below: media, labels and the
                // call-to-action are shown, and the image and rate-app button are hidden.
                adHolder.nativeAdMedia.setVisibility(View.VISIBLE);
                adHolder.sponsoredLabel01.setVisibility(View.GONE);
                adHolder.sponsoredLabel.setVisibility(View.VISIBLE);
                adHolder.nativeAdSocialContext.setVisibility(View.VISIBLE);
                adHolder.viewadstext.setVisibility(View.VISIBLE);
                adHolder.toplayout.setVisibility(View.VISIBLE);
                adHolder.img.setVisibility(View.GONE);
                adHolder.rateapp.setVisibility(View.GONE);
                adHolder.nativeAdCallToAction.setVisibility(View.VISIBLE);


                // Ignores a callback for any ad other than the one requested in this bind.
                if (ad != nativeAd) {
                    return;
                }

                // Render TextviewAd
                adHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                adHolder.nativeAdTitle.setText(nativeAd.getAdHeadline());
                adHolder.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                adHolder.nativeAdBody.setText(nativeAd.getAdBodyText());
                adHolder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                adHolder.sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Render Icon
                nativeAd.getAdIcon();
                final AdChoicesView adChoicesView = new AdChoicesView(adHolder.getContext(),
                        nativeAd, true);
                // Clearing first stops repeated binds from stacking several AdChoices views in the
                // same container.
                adHolder.adChoicesContainer.removeAllViews();
                adHolder.adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.nativeAdTitle);
                clickableViews.add(adHolder.nativeAdCallToAction);
                // Registers the container with its media and icon views, with only the title and
                // call-to-action button passed as clickable.
                nativeAd.registerViewForInteraction(
                        adHolder.nativeAdContainer,
                        adHolder.nativeAdMedia,
                        adHolder.nativeAdIcon,
                        clickableViews);

                // Read by the reload check at the top of this method.
                adHolder.loaded = true;
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Shows the rate-app fallback and hides the ad parts; loaded stays false, so the
                // next bind asks for an ad again.
                adHolder.rateapp.setVisibility(View.VISIBLE);
                adHolder.nativeAdCallToAction.setVisibility(View.GONE);
                adHolder.nativeAdSocialContext.setVisibility(View.GONE);
                adHolder.viewadstext.setVisibility(View.GONE);
                adHolder.sponsoredLabel.setVisibility(View.GONE);
                adHolder.toplayout.setVisibility(View.GONE);
                adHolder.sponsoredLabel01.setVisibility(View.VISIBLE);
                adHolder.nativeAdMedia.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };
        nativeAd.setAdListener(adListener);

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Ad rows get a NativeAd request; content rows are bound by the wrapped adapter at their
        // own index.
        if (getItemViewType(position) == TYPE_FB_NATIVE_ADS) {
            onBindAdViewHolder(holder);
        } else {
            super.onBindViewHolder(holder, convertAdPosition2OrgPosition(position));
        }
    }

    public RecyclerView.ViewHolder onCreateAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates the outer row unattached and adds the ad layout into its container; the holder
        // is built from the outer root, so its lookups search both layouts.
        View root = inflater.inflate(mParam.itemContainerLayoutRes, parent, false);
        ViewGroup container = root.findViewById(mParam.itemContainerId);

        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_facebook_native_ad_new, parent, false);
        container.addView(adView);

        return new AdViewHolder(root);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FB_NATIVE_ADS) {
            return onCreateAdViewHolder(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Installs a span lookup that gives each ad position the grid's whole span count, so the ad
     * fills its row, and every content item a span of 1.
     */
    private void setSpanAds() {
        // Without a grid layout manager there is no span to adjust.
        if (mParam.gridLayoutManager == null) return;

        mParam.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isAdPosition(position)) {
                    // An ad takes every column, so with 3 columns it fills one whole row.
                    return mParam.gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    /**
     * Holds the views of one ad row, found by id in the combined layout, plus a flag for whether
     * an ad has loaded into it.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nativeAdContainer;
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView nativeAdBody;
        Button nativeAdCallToAction;
        LinearLayout adChoicesContainer;
        TextView sponsoredLabel;
        RelativeLayout sponsoredLabel01;
        Button rateapp;
        ImageView img;
        LinearLayout bottom_view,viewadstext,toplayout;
        LinearLayout appname;
        boolean loaded;

        AdViewHolder(View itemView) {
            super(itemView);
            nativeAdContainer = itemView.findViewById(R.id.ad_unit);
            nativeAdIcon = itemView.findViewById(R.id.native_ad_icon);
            nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
            nativeAdMedia = itemView.findViewById(R.id.native_ad_media);
            nativeAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            nativeAdBody = itemView.findViewById(R.id.native_ad_body);
            nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            sponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            sponsoredLabel01=itemView.findViewById(R.id.native_ad_sponsored_label01);
            rateapp=itemView.findViewById(R.id.rateapp);
            img=itemView.findViewById(R.id.img);
            viewadstext=itemView.findViewById(R.id.viewadstext);
            toplayout=itemView.findViewById(R.id.toplayout);
            // The fallback button opens this app's Play Store page through an ACTION_VIEW intent
            // built from the package name.
            rateapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getContext().getPackageName())));
                }
            });
            // Starts false, so the first bind always requests an ad.
            loaded = false;
        }

        /**
         * Uses the ad container view's context, both for building NativeAd and AdChoicesView and
         * for starting the store activity.
         */
        public Context getContext() {
            return nativeAdContainer.getContext();
        }

    }

}
