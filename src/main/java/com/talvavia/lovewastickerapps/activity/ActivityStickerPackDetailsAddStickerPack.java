/*
 * Shows one sticker pack (name, publisher, tray icon, total size and a grid of its stickers) and
 * lets the user add it to WhatsApp or open its info screen. The grid's column count follows the
 * list's measured width through a layout listener. A scroll listener shows a divider once the list
 * is scrolled. On every resume a background task asks StickerPackChecker whether the pack is
 * already added, and the result switches between the add button and the "already added" text. In
 * onCreate, the AdConfig network setting picks which banner, interstitial, native or custom ad is
 * loaded.
 */
package com.talvavia.lovewastickerapps.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Main UI for viewing a sticker pack
 */
public class ActivityStickerPackDetailsAddStickerPack extends BaseStickerActivity {
    /**
     * Tag used by the native ad listener's log calls.
     */
    public static final String LOG_TAG = "ActivityStickerPackDetailsAddStickerPack";

    private GridLayoutManager gridLayoutManager;
    private StickerPackAdapter adapter;
    /**
     * Last span count applied to the grid. It starts at 0, so the first positive count measured
     * after layout always differs from it and is applied.
     */
    private int spanCount;
    private View addToWhatsappButton;
    private View alreadyAddedText;
    private RecyclerView stickerRecyclerView;
    /**
     * Runs after every layout pass of the view tree, so the column count follows width changes
     * such as rotation.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int measuredWidth = stickerRecyclerView.getWidth();
            int imageSize = stickerRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
            // Integer division drops the remainder. For example, a 1080 px wide list with an 88 px
            // image size gives 1080 / 88 = 12 columns.
            updateSpanCount(measuredWidth / imageSize);
        }
    };

    /**
     * Pack parcelled in by the launching intent. Every label, the add action, the info screen and
     * the background check read from it.
     */
    private StickerPack stickerPack;

    private View divider;
    /**
     * Both callbacks re-evaluate the divider, so it also updates when scrolling settles, not only
     * while the list moves.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDividerVisibility(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            updateDividerVisibility(recyclerView);
        }

        private void updateDividerVisibility(RecyclerView recyclerView) {
            // The offset is above 0 only when the list has scrolled away from its top. The divider
            // is hidden at the top and shown once any row has moved up under it.
            boolean canScrollVertically = recyclerView.computeVerticalScrollOffset() > 0;
            // The listener is attached in onCreate before divider is looked up, so it may run
            // before the field is set.
            if (divider != null) {
                divider.setVisibility(canScrollVertically ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };
    /**
     * Task started in onResume and cancelled in onPause, so at most one check is tied to the
     * visible screen.
     */
    private LoadPackTask loadTask;
    private AdConfig adConfig;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    /**
     * Most recent ad request. onAdLoaded compares the loaded ad against this field to drop results
     * of superseded requests.
     */
    private NativeAd nativeAd;

    /**
     * Binds a loaded native ad into nativeAdContainer. It inflates the ad layout, fills its text
     * from the ad metadata, and registers the views with the ad so clicks and impressions are
     * tracked.
     */
    public void showNativeAd(NativeAd nativeAd) {
        // Detaches the ad from any views it was registered with before, so it is bound to only the
        // newly inflated layout.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(ActivityStickerPackDetailsAddStickerPack.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ActivityStickerPackDetailsAddStickerPack.this, nativeAd, nativeAdContainer);
        // Clearing first keeps repeated calls from stacking several options views. Index 0 puts it
        // first in the container.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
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
     * Creates a fresh ad request for the configured placement and replaces the nativeAd field.
     * Display happens asynchronously in onAdLoaded, on the activity, via showNativeAd.
     */
    public void loadNativeAd() {
        nativeAd = new NativeAd(ActivityStickerPackDetailsAddStickerPack.this, adConfig.getFbNativeAdId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(LOG_TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(LOG_TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Only the ad of the current request is shown
                    return;
                }
                showNativeAd(nativeAd);

                Log.e(LOG_TAG, "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e(LOG_TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e(LOG_TAG, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_pack_details);
        // When true, the action bar gets an up arrow and the multiple-pack title. Otherwise it
        // gets the single-pack title.
        boolean showUpButton = getIntent().getBooleanExtra("show_up_button", false);
        // The intent must carry a StickerPack under "sticker_pack". The setters below dereference
        // it without a check.
        stickerPack = getIntent().getParcelableExtra("sticker_pack");
        TextView packNameTextView = findViewById(R.id.pack_name);
        TextView authorTextView = findViewById(R.id.author);
        ImageView packTrayIcon = findViewById(R.id.tray_image);
        TextView packSizeTextView = findViewById(R.id.pack_size);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        addToWhatsappButton = findViewById(R.id.add_to_whatsapp_button);
        alreadyAddedText = findViewById(R.id.already_added_text);
        // Starts with one column as a placeholder. The global layout listener sets the real count
        // once the list has a width.
        gridLayoutManager = new GridLayoutManager(this, 1);
        stickerRecyclerView = findViewById(R.id.sticker_list);
        stickerRecyclerView.setLayoutManager(gridLayoutManager);
        stickerRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        stickerRecyclerView.addOnScrollListener(scrollListener);
        divider = findViewById(R.id.divider);
        // The adapter is built once per activity instance, with the same image size the span
        // calculation uses.
        if (adapter == null) {
            int imageSize = getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
            int imagePadding = getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_padding);
            adapter = new StickerPackAdapter(getLayoutInflater(), R.drawable.sticker_error, imageSize, imagePadding, stickerPack);
            stickerRecyclerView.setAdapter(adapter);
        }

        packNameTextView.setText(stickerPack.name);
        authorTextView.setText(stickerPack.publisher);
        // The tray icon is loaded from the pack's asset URI, which StickerUris builds from the
        // pack identifier and tray file name.
        packTrayIcon.setImageURI(StickerUris.getStickerAssetUri(stickerPack.identifier, stickerPack.trayImageFile));
        // Total byte size is rendered as a short human-readable size string for the current
        // locale.
        packSizeTextView.setText(Formatter.formatShortFileSize(this, stickerPack.getTotalSize()));
        // The button only forwards to the add flow. The added/not-added view state comes from
        // LoadPackTask.
        addToWhatsappButton.setOnClickListener(view -> onAddButtonClicked(view));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
            getSupportActionBar().setTitle(showUpButton ? R.string.title_activity_sticker_pack_details_multiple_pack : R.string.title_activity_sticker_pack_details_single_pack);
        }

        // Must be set here. onDestroy and onResume both use adConfig without a null check.
        adConfig = new AdConfig(this);

        // Only these four network values load anything. Any other value leaves the screen without
        // ads.
        switch (adConfig.getAdNetwork()) {
            case "both":
                AppController.loadFbBanner(this, findViewById(R.id.banner_container1));
                break;
            case "fb":
                // "1" shows the custom ad instead of a network ad
                if (adConfig.getCustomAdStatus().equals("1")) {
                    findViewById(R.id.lin_ad).setVisibility(View.VISIBLE);
                    Picasso.with(this).load(adConfig.getCustomAdImageUrl()).placeholder(R.drawable.progress_animation).into((ImageView) findViewById(R.id.img));
                    ((TextView) findViewById(R.id.tv)).setText(adConfig.getCustomAdText());
                } else {
                    loadNativeAd();
                }
                break;
            case "google":
                // The Google interstitial is requested only while the stored counter is 0 or 1.
                // The banner follows the same rule but falls back to a Facebook banner for any
                // other count.
                if (adConfig.getInterstitialCount() == 0 || adConfig.getInterstitialCount() == 1) {
                    AppController.loadGoogleInterstitial(this, ActivityStickerPackListAddStickerPack.class, false);
                }
                if (adConfig.getBannerCount() == 0 || adConfig.getBannerCount() == 1) {
                    AppController.loadGoogleBanner(this, findViewById(R.id.banner_container1));
                } else {
                    AppController.loadFbBanner(this, findViewById(R.id.banner_container1));
                }
                break;
            case "appnext":
                // The Appnext interstitial is requested unconditionally. The banner is replaced by
                // the custom ad when the custom status is "1".
                AppController.loadAppnextInterstitial(this, ActivityStickerPackListAddStickerPack.class, false);
                if (adConfig.getCustomAdStatus().equals("1")) {
                    findViewById(R.id.lin_ad).setVisibility(View.VISIBLE);
                    Picasso.with(this).load(adConfig.getCustomAdImageUrl()).placeholder(R.drawable.progress_animation).into((ImageView) findViewById(R.id.img));
                    ((TextView) findViewById(R.id.tv)).setText(adConfig.getCustomAdText());
                } else {
                    AppController.loadAppnextBanner(this, findViewById(R.id.banner_container1), true);
                }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The destroyed banner and interstitial are static fields on AppController shared by all
     * screens. With the destroy setting "on", leaving this screen tears down whichever ones were
     * last loaded.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The info action is handled only when a pack is present. Other items, or a null pack, go
        // to the superclass.
        if (item.getItemId() == R.id.action_info) {
            if (stickerPack != null) {
                // The tray URI is passed as a string so the info screen can open it with the
                // content resolver.
                openPackInfo(stickerPack.publisherWebsite, stickerPack.publisherEmail, stickerPack.privacyPolicyWebsite, StickerUris.getStickerAssetUri(stickerPack.identifier, stickerPack.trayImageFile).toString());
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Delegates to the base activity's add flow with the pack identifier and name.
     */
    private void onAddButtonClicked(View view) {
        addStickerPackToWhatsApp(stickerPack.identifier, stickerPack.name);
    }

    /**
     * Exactly one of the two views is visible at a time. GONE frees the hidden one's space.
     */
    private void updateAddedState(Boolean isAdded) {
        if (isAdded) {
            addToWhatsappButton.setVisibility(View.GONE);
            alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            addToWhatsappButton.setVisibility(View.VISIBLE);
            alreadyAddedText.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the info screen with the pack id, the tray icon URI and link extras under the keys
     * that ActivityStickerPackInfo reads back.
     */
    private void openPackInfo(String website, String email, String privacyPolicyUri, String trayImage) {
        Intent intent = new Intent(this, ActivityStickerPackInfo.class);
        intent.putExtra("sticker_pack_id", stickerPack.identifier);
        intent.putExtra("https://link.example/app", website);
        intent.putExtra("contact@mail.example", "contact@mail.example");
        intent.putExtra("https://link.example/app", "https://link.example/app");
        intent.putExtra("sticker_pack_tray_icon", trayImage);
        startActivity(intent);
    }

    /**
     * Changes nothing when the count is unchanged, so repeated layout passes at the same width do
     * no work. On change, the adapter is told to rebind every item for the new grid.
     */
    private void updateSpanCount(int spanCount) {
        if (this.spanCount != spanCount) {
            gridLayoutManager.setSpanCount(spanCount);
            this.spanCount = spanCount;
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelled tasks never reach onPostExecute, so a result arriving after pause cannot
        // change the views.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new task on every resume re-checks the added state, so a pack added while this screen
        // was in the background shows as added on return.
        loadTask = new LoadPackTask(this);
        loadTask.execute(stickerPack);
        adConfig.setInterstitialCount(adConfig.getInterstitialCount());
        adConfig.setBannerCount(adConfig.getBannerCount());
    }

    /**
     * Runs the "already added" check off the main thread and applies the answer on the main
     * thread.
     */
    static class LoadPackTask extends AsyncTask<StickerPack, Void, Boolean> {
        /**
         * A weak reference, so a pending check does not keep a finished activity in memory.
         */
        private final WeakReference<ActivityStickerPackDetailsAddStickerPack> activityRef;

        LoadPackTask(ActivityStickerPackDetailsAddStickerPack activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... params) {
            // Only the first argument is used; onResume passes exactly one pack.
            StickerPack stickerPack = params[0];
            ActivityStickerPackDetailsAddStickerPack activity = activityRef.get();
            if (activity == null) {
                // Reports "not added" when the activity has already been collected, since there is
                // nothing left to query with.
                return false;
            }
            return StickerPackChecker.isAlreadyAdded(activity, stickerPack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Re-read here because the activity may have been collected between the background
            // step and this callback.
            ActivityStickerPackDetailsAddStickerPack activity = activityRef.get();
            if (activity != null) {
                activity.updateAddedState(result);
            }
        }
    }
}
