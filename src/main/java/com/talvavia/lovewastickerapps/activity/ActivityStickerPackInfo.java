/*
 * Shows a sticker pack's info page: its tray icon, links for the publisher's web page, e-mail and
 * privacy policy, and rate-us and share actions. All values arrive as intent extras. Each link is
 * hidden when its value is empty and otherwise opens an external app through an implicit intent.
 * In onCreate, the AdConfig network setting picks the interstitial and banner, native or custom ad
 * to load. The native ad path (loadNativeAd, then onAdLoaded, then showNativeAd) mirrors the pack
 * details screen.
 */
package com.talvavia.lovewastickerapps.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.squareup.picasso.Picasso;
import com.talvavia.AdConfig;
import com.talvavia.AppController;
import com.talvavia.lovewastickerapps.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ActivityStickerPackInfo extends BaseActivity {

    /**
     * Created in onCreate. onDestroy reads it to decide whether to tear down the shared Facebook
     * ads.
     */
    private AdConfig adConfig;

    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    /**
     * Current native ad request, compared by identity in onAdLoaded.
     */
    private NativeAd nativeAd;

    private void sendEmail(String email) {
        // A mailto URI with ACTION_SENDTO limits the handlers to e-mail apps. The address is also
        // set as EXTRA_EMAIL for apps that read the recipient from there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // The chooser asks the user every time, even when one e-mail app is the default.
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.info_send_email_to_prompt)));
    }

    private void onEmailClicked(String email, View view) {
        sendEmail(email);
    }

    private void onWebpageClicked(String url, View view) {
        openUrl(url);
    }

    private void onPrivacyPolicyClicked(String url, View view) {
        openUrl(url);
    }

    /**
     * The parsed URI's scheme decides which app handles ACTION_VIEW; http links open in a browser.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Same binding as on the pack details screen: unregister, inflate into nativeAdContainer, fill
     * the metadata, then register the title and call-to-action as clickable.
     */
    public void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(ActivityStickerPackInfo.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ActivityStickerPackInfo.this, nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Clickable areas: title and call-to-action button.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Replaces the current request. Only the ad that is still in the nativeAd field is displayed
     * when loading finishes.
     */
    public void loadNativeAd() {
        nativeAd = new NativeAd(ActivityStickerPackInfo.this, adConfig.getFbNativeAdId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("ActivityStickerPackInfo", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("ActivityStickerPackInfo", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Only the ad of the current request is shown
                    return;
                }
                showNativeAd(nativeAd);

                Log.e("ActivityStickerPackInfo", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("ActivityStickerPackInfo", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("ActivityStickerPackInfo", "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_info);

        // Must be found before the ad switch below, because the "fb" case requests a native ad
        // that is shown in this container.
        nativeAdContainer = findViewById(R.id.native_ad_container);

        adConfig = new AdConfig(this);

        // "both" pairs a Google interstitial with a Facebook rectangle banner. "fb" pairs a
        // Facebook interstitial with the native ad. Values other than the four cases load no ads.
        switch (adConfig.getAdNetwork()) {
            case "both":
                AppController.loadGoogleInterstitial(this, ActivityStickerPackListAddStickerPack.class, false);
                AppController.loadFbRectBanner(this, findViewById(R.id.banner_container1));
                break;
            case "fb":
                AppController.loadFbInterstitial(this, ActivityStickerPackListAddStickerPack.class, false);
                loadNativeAd();
                break;
            case "google":
                AppController.loadGoogleInterstitial(this, ActivityStickerPackListAddStickerPack.class, false);
                AppController.loadGoogleRectBanner(this, findViewById(R.id.banner_container1));
                break;
            case "appnext":
                AppController.loadAppnextInterstitial(this, ActivityStickerPackListAddStickerPack.class, false);
                // "1" shows the custom ad instead of a network banner
                if (adConfig.getCustomAdStatus().equals("1")) {
                    findViewById(R.id.lin_ad).setVisibility(View.VISIBLE);
                    Picasso.with(this).load(adConfig.getCustomAdImageUrl()).placeholder(R.drawable.progress_animation).into((ImageView) findViewById(R.id.img));
                    ((TextView) findViewById(R.id.tv)).setText(adConfig.getCustomAdText());
                } else {
                    AppController.loadAppnextBanner(this, findViewById(R.id.banner_container1), false);
                }
        }

        // Tray icon URI string from the details screen. Uri.parse below requires it to be
        // non-null.
        String trayImageFile = getIntent().getStringExtra("sticker_pack_tray_icon");
        String webpage = getIntent().getStringExtra("https://link.example/app");
        String email = getIntent().getStringExtra("contact@mail.example");
        String privacyUrl = getIntent().getStringExtra("https://link.example/app");
        TextView trayIconTextView = findViewById(R.id.tray_icon);

        // Try-with-resources closes the stream whether decoding succeeds or fails.
        try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(trayImageFile))) {
            Drawable d = new BitmapDrawable(getResources(), inputStream);
            Drawable emailDrawable = getCompatDrawable(R.drawable.sticker_3rdparty_email);
            // The tray image is drawn at the e-mail icon's intrinsic size, so it lines up with the
            // other left-hand icons whatever its own pixel size is.
            d.setBounds(new Rect(0, 0, emailDrawable.getIntrinsicWidth(), emailDrawable.getIntrinsicHeight()));
            trayIconTextView.setCompoundDrawables(d, null, null, null);
        } catch (IOException e) {
            // On a failed open, the row keeps its text with no icon.
            Log.e("ActivityStickerPackInfo", "could not find the uri for the tray image:" + trayImageFile);
        }

        TextView webPageTextView = findViewById(R.id.view_webpage);
        // TextUtils.isEmpty is true for both null and "", so a missing extra hides the row the
        // same way an empty one does.
        if (TextUtils.isEmpty(webpage)) {
            webPageTextView.setVisibility(View.GONE);
        } else {
            webPageTextView.setOnClickListener((View view) -> onWebpageClicked(webpage, view));
        }

        TextView sendEmailTextView = findViewById(R.id.send_email);

        // The e-mail row follows the same rule: hidden when the extra is missing or empty,
        // otherwise it opens the e-mail chooser.
        if (TextUtils.isEmpty(email)) {
            sendEmailTextView.setVisibility(View.GONE);
        } else {
            sendEmailTextView.setOnClickListener((View view) -> onEmailClicked(email, view));
        }

        TextView privacyPolicyTextView = findViewById(R.id.privacy_policy);
        // The privacy row likewise either opens its URL in a viewer or is hidden.
        if (TextUtils.isEmpty(privacyUrl)) {
            privacyPolicyTextView.setVisibility(View.GONE);
        } else {
            privacyPolicyTextView.setOnClickListener((View view) -> onPrivacyPolicyClicked(privacyUrl, view));
        }

        View rateUs = findViewById(R.id.rate_us);
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The market scheme opens this app's own store page in an installed store app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        View shareUs = findViewById(R.id.share_us);
        // Offers a plain-text share containing this app's store page address, built from the
        // package name.
        shareUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // The text/plain type lets any app that accepts plain text appear as a target.
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "WaStickersApp Most Popular Sticker Available");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "WaStickersApp Most Popular Sticker App Thanks for Sharing!\n Download Now!\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(sharingIntent);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * Same teardown as the details screen: with the destroy setting "on", the AppController static
     * Facebook banner and interstitial are destroyed whenever this screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adConfig.getAdDestroyStatus().equals("on")) {
            if (AppController.fbBannerView != null) {
                AppController.fbBannerView.destroy();
            }
            if (AppController.fbInterstitial != null) {
                AppController.fbInterstitial.destroy();
            }
        }
    }

    /**
     * API 21 and later use Context.getDrawable. Older versions fall back to the Resources
     * overload, which takes no theme.
     */
    private Drawable getCompatDrawable(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getDrawable(id);
        } else {
            return getResources().getDrawable(id);
        }
    }
}
