/*
 * Shows a swipeable, full-screen pager of images whose paths, start index and category come in as
 * intent extras. Arrow buttons step through the pages, and a floating menu saves, sets as, sets as
 * wallpaper or shares the current image, and also links to rating, more apps and app sharing.
 * onCreate reads the extras, builds the pager and wires every button to one shared click listener,
 * then sets up the banner and starts loading an interstitial. The storage actions first run a
 * permission check and otherwise ask for permission with request code 1010. Interstitials are
 * shown on every fifth counted event and can close the activity after the back key.
 */
package com.prisanex.pinchzoom;

import a.g.a.n;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fancy.rangoli.art.designs.offline.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.prisanex.photo.BaseActivity;
import com.prisanex.photo.utils.AdCounter;
import com.prisanex.photo.utils.AppLinks;
import com.prisanex.photo.utils.AppUtils;
import com.prisanex.photo.utils.Logger;
import photo.image.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoDetailsCommonActivity extends BaseActivity implements pub.devrel.easypermissions.c.a_2{


    /**
     * Index of the page shown first; readIntentExtras overwrites it from the "position" extra
     * before setupViews passes it to the pager.
     */
    int startPosition = 0;
    /**
     * Passed with each path to AppUtils.loadBitmap and ImageLoader.loadImage; it stays null when
     * the intent has no "category" extra.
     */
    public String category = null;


    /**
     * Starts empty, so the adapter's page count is 0 unless the "img_path" extra replaces this
     * list.
     */
    private ArrayList<String> photoPaths = new ArrayList<String>();
    private a.m.a.b_2 viewPager;

    private String logTag = PhotoDetailsCommonActivity.class.getSimpleName();

    private ImageView prevImage;
    private ImageView nextImage;

    /**
     * Each of these buttons, plus the two image links below, sends clicks to clickListener, which
     * tells them apart by view id.
     */
    private FloatingActionButton saveButton, setAsButton, setWallButton, shareButton,moreButton,  rateButton, shareLinkButton;
    private ImageView moreImage, shareLinkImage;

    private FloatingActionMenu fabMenu;
    private i bannerAdView;

    private ProgressDialog progressDialog;

    /**
     * When c.a returns false for WRITE_EXTERNAL_STORAGE, c.e is called with the permission_write
     * text, request code 1010 and that permission. The later result reaches the e and h callbacks
     * through onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        try {
            if (!pub.devrel.easypermissions.c.a(PhotoDetailsCommonActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pub.devrel.easypermissions.c.e(PhotoDetailsCommonActivity.this, getString(R.string.permission_write), 1010, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared handler for every clickable view, chosen by view id. Any click first closes the FAB
     * menu, so it never stays open over the next page.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closeFabMenu();
            int id = view.getId();
            switch (id) {


                case R.id.fab_rate: {
                    AppLinks appLinks = new AppLinks();
                    appLinks.rateApp(PhotoDetailsCommonActivity.this, getPackageName());
                    break;
                }

                // The bitmap comes from the current pager index. On a valid saved path the file is
                // added to the gallery, then an ad is counted with finishAfterAd cleared so that
                // the ad does not close the activity.
                case R.id.fab_save:
                    try {
                        if (pub.devrel.easypermissions.c.a(PhotoDetailsCommonActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Bitmap bitmap = AppUtils.loadBitmap(PhotoDetailsCommonActivity.this,
                                    category,
                                    photoPaths.get(
                                            viewPager.getCurrentItem()));
                            if (bitmap != null) {
                                // This local savedPath hides the field of the same name, so a
                                // saved copy is never reused by the set-as or share cases.
                                String savedPath = AppUtils.saveBitmap(PhotoDetailsCommonActivity.this,
                                        bitmap);
                                if (AppUtils.isValidPath(savedPath)) {
                                    File file = new File(savedPath);
                                    AppUtils.addToGallery(PhotoDetailsCommonActivity.this, file);
                                    AppUtils.showToast(PhotoDetailsCommonActivity.this, "Image Saved Successfully");
                                    finishAfterAd = false;
                                    showInterstitialAd();
                                }
                            }
                        } else {
                            requestStoragePermission();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.fab_setas:
                    try {
                        if (pub.devrel.easypermissions.c.a(PhotoDetailsCommonActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            // The temp file is reused while savedPath stays valid, so repeated
                            // set-as or share taps on the same page write it only once. Turning
                            // the page resets savedPath to "" and forces a fresh write.
                            if (!AppUtils.isValidPath(savedPath)) {
                                Bitmap bitmap = AppUtils.loadBitmap(PhotoDetailsCommonActivity.this,
                                        category,
                                        photoPaths.get(
                                                viewPager.getCurrentItem()));

                                savedPath = AppUtils.saveTempBitmap(PhotoDetailsCommonActivity.this, bitmap);
                            }
                            AppUtils.setAs(PhotoDetailsCommonActivity.this, savedPath);
                        } else {
                            requestStoragePermission();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.fab_setwall:
                    try {
                        if (pub.devrel.easypermissions.c.a(PhotoDetailsCommonActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Goes straight from bitmap to wallpaper without writing a file, so
                            // savedPath is left unchanged.
                            Bitmap bitmap = AppUtils.loadBitmap(PhotoDetailsCommonActivity.this,
                                    category,
                                    photoPaths.get(
                                            viewPager.getCurrentItem()));
                            if (bitmap != null) {
                                AppUtils.setAsWallpaper(PhotoDetailsCommonActivity.this, bitmap);
                            }

                        } else {
                            requestStoragePermission();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.fab_share:
                    try {
                        if (pub.devrel.easypermissions.c.a(PhotoDetailsCommonActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Follows the same temp-file caching as set-as, so a share after a
                            // set-as on the same page reuses that file.
                            if (!AppUtils.isValidPath(savedPath)) {
                                Bitmap bitmap = AppUtils.loadBitmap(PhotoDetailsCommonActivity.this,
                                        category,
                                        photoPaths.get(
                                                viewPager.getCurrentItem()));
                                savedPath = AppUtils.saveTempBitmap(PhotoDetailsCommonActivity.this, bitmap);
                            }
                            Log.e("SHare", "SavedPath=" + savedPath);
                            AppUtils.shareImage(PhotoDetailsCommonActivity.this, savedPath);
                        } else {
                            requestStoragePermission();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.img_next:
                    // Clears the cached temp path before moving, because it belongs to the page
                    // being left.
                    savedPath = "";
                    try {
                        // Offline, paging forward is allowed only while the current index is 20 or
                        // less: from index 20 it moves to 21, but at index 21 the toast is shown
                        // instead.
                        if (AppUtils.isNetworkAvailable(PhotoDetailsCommonActivity.this)) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            // Without a connection only the first pages can be browsed
                            if (viewPager.getCurrentItem() > 20) {
                                AppUtils.showToast(PhotoDetailsCommonActivity.this, getString(R.string.connection_required_for_more));
                            } else {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case R.id.fab_more:
                case R.id.img_more: {
                    AppLinks appLinks = new AppLinks();
                    appLinks.moreApps(PhotoDetailsCommonActivity.this);
                    break;
                }


                case R.id.img_pre:
                    savedPath = "";
                    // Clears the cached path and moves back one page. There is no bound check here
                    // because updatePrevNextVisibility hides this button on page 0.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    break;

                case R.id.fab_share_link:
                case R.id.img_shareLink:
                    AppUtils.shareApp(PhotoDetailsCommonActivity.this, getPackageName());
                    break;
            }
        }
    };

    /**
     * Creates the banner in code, adds it to the R.id.layout container and hides that container
     * when there is no network. The listener's i() callback makes the container visible again.
     * loadInterstitialAd runs last, so it is skipped if a resource lookup above throws.
     */
    private void loadBannerAd() {
        try {
            final LinearLayout bannerContainer = findViewById(R.id.layout);
            bannerAdView = new i(this);

            bannerAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            bannerAdView.setAdSize(com.google.android.gms.ads.g.i);

            bannerAdView.b(buildAdRequest(PhotoDetailsCommonActivity.this));
            bannerContainer.addView(bannerAdView);
            if (!AppUtils.isNetworkAvailable(PhotoDetailsCommonActivity.this)) {
                bannerContainer.setVisibility(View.GONE);
            }
            bannerAdView.setAdListener(new com.google.android.gms.ads.c() {
                @Override
                public void f() {
                }

                @Override
                public void g(m adError) {
                    super.g(adError);
                }

                @Override
                public void i() {
                    bannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void j() {
                }
            });
            loadInterstitialAd();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 hides the back arrow, and an index at or past photoPaths.size() - 1 hides the
     * forward arrow. With 10 photos, index 9 shows only the back arrow and index 4 shows both.
     */
    private void updatePrevNextVisibility() {
        try {
            if (viewPager.getCurrentItem() <= 0) {
                prevImage.setVisibility(View.GONE);
                nextImage.setVisibility(View.VISIBLE);
            } else if (viewPager.getCurrentItem() >= photoPaths.size() - 1) {
                prevImage.setVisibility(View.VISIBLE);
                nextImage.setVisibility(View.GONE);
            } else {
                prevImage.setVisibility(View.VISIBLE);
                nextImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeFabMenu() {
        try {
            if (fabMenu.s()) {
                fabMenu.g(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after readIntentExtras, because the adapter reads photoPaths and the pager starts at
     * startPosition. fabMenu is looked up after the listeners are set but before any callback can
     * call closeFabMenu.
     */
    private void setupViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Ad");
        progressDialog.setMessage("Please wait while loading ads");

        //Image Navigation Buttons
        nextImage = findViewById(R.id.img_next);
        prevImage = findViewById(R.id.img_pre);
        nextImage.setOnClickListener(clickListener);
        prevImage.setOnClickListener(clickListener);

        a.g.a.i fragmentManager = n();
        PhotoPagerAdapter adapterViewPager = new PhotoPagerAdapter(fragmentManager);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapterViewPager);
        viewPager.setCurrentItem(startPosition);
        // FAB Menu Option Buttons
        saveButton = findViewById(R.id.fab_save);
        setAsButton = findViewById(R.id.fab_setas);
        setWallButton = findViewById(R.id.fab_setwall);
        shareButton = findViewById(R.id.fab_share);
        moreButton = findViewById(R.id.fab_more);
        rateButton = findViewById(R.id.fab_rate);
        shareLinkButton = findViewById(R.id.fab_share_link);
        moreImage = findViewById(R.id.img_more);
        shareLinkImage = findViewById(R.id.img_shareLink);

        // FAB Menu Buttons Events
        saveButton.setOnClickListener(clickListener);
        shareLinkButton.setOnClickListener(clickListener);
        setAsButton.setOnClickListener(clickListener);
        setWallButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        rateButton.setOnClickListener(clickListener);
        moreImage.setOnClickListener(clickListener);
        shareLinkImage.setOnClickListener(clickListener);


        fabMenu = findViewById(R.id.menuButton);
        // The pager callback c(position) clears the cached temp path, refreshes the arrows, closes
        // the menu and counts an ad event that will not finish the activity.
        viewPager.b(new a.m.a.b_2.j() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int position) {
            }

            @Override
            public void c(int position) {
                // A swipe turns the page too, so the cached temp file is dropped here as well.
                savedPath = "";
                updatePrevNextVisibility();
                closeFabMenu();
                finishAfterAd = false;
                showInterstitialAd();
            }
        });
        // Sets the arrows for the start position, since the pager callback has not run yet at this
        // point.
        updatePrevNextVisibility();
    }

    /**
     * Each key is read only if present, so missing keys keep the field defaults. With no extras at
     * all, finish() is called, but onCreate still goes on to setupViews and loadBannerAd. A null
     * "img_path" array throws inside Arrays.asList and is caught, leaving photoPaths empty.
     */
    private void readIntentExtras() {
        try {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("img_path")) {
                    String[] images = getIntent().getStringArrayExtra("img_path");
                    photoPaths = new ArrayList<String>(Arrays.asList(images));
                }
                if (getIntent().getExtras().containsKey("position")) {
                    startPosition = getIntent().getIntExtra("position", 0);
                }
                if (getIntent().getExtras().containsKey("category")) {
                    category = getIntent().getStringExtra("category");
                }

            } else finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inner Class
    public static class PhotoPageFragment extends a.g.a.d {

        @Override
        public void W( Bundle savedInstanceState) {
            super.W(savedInstanceState);
        }

        @Override
        public View a0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // If inflation throws, null is returned. If only the image load throws, the inflated
            // view is still returned without an image.
            View rootView = null;
            try {
                ImageLoader imageLoader = new ImageLoader(f());
                rootView = inflater.inflate(R.layout.item_full_mage_view, null);
                TouchImageView imgPhoto = rootView.findViewById(R.id.img_full_photo);
                // The index is the int stored under "position" by newInstance, and it selects the
                // path from the host's photoPaths.
                imageLoader.loadImage(((PhotoDetailsCommonActivity) f()).photoPaths.get(l().getInt("position")), imgPhoto, ((PhotoDetailsCommonActivity) f()).category);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rootView;
        }

        /**
         * An instance method that ignores its own instance and builds a new fragment, storing
         * position in the argument bundle that a0 reads back.
         */
        public PhotoPageFragment newInstance(int position) {
            PhotoPageFragment fragment = new PhotoPageFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.Y0(args);
            return fragment;
        }
    }



    /**
     * When true, the next ad callback finishes the activity instead of loading another ad. Only
     * onBackPressed sets it to true; page and save events clear it.
     */
    private Boolean finishAfterAd = false;

    /**
     * Counting happens only when an ad is loaded and the network is up. AdCounter.count is static,
     * so its value carries across instances. Counts 1 to 4 do nothing and count 5 shows the
     * dialog, then after 600 ms calls interstitialAd.d and dismisses the dialog. With no ad or no
     * network, only the log line runs.
     */
    private void showInterstitialAd() {

        if (interstitialAd != null) {
            if (AppUtils.isNetworkAvailable(PhotoDetailsCommonActivity.this)) {
                AdCounter.count++;
                if (AdCounter.count % 5 == 0) {
                    progressDialog.setTitle("Loading");
                    progressDialog.setMessage("Please wait while loading ads...");
                    progressDialog.show();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            interstitialAd.d(PhotoDetailsCommonActivity.this);
                            progressDialog.dismiss();
                        }

                    }, 600);
                }
                return;
            }
        }
        Logger.logInfo("TAG", "The interstitial ad wasn't ready yet.");
    }

    /**
     * Set by the load callback and cleared on load failure and in both ad callbacks, so a non-null
     * value means an ad is ready to show.
     */
    private com.google.android.gms.ads.y.a_2 interstitialAd = null;

    /**
     * Loads the interstitial ad. Once it is dismissed or fails to show, the activity either
     * finishes or loads the next ad.
     */
    public void loadInterstitialAd() {
        try {
            String unitId = getString(R.string.int_ad_unit_id);
            com.google.android.gms.ads.y.a_2.a(this, unitId, buildAdRequest(PhotoDetailsCommonActivity.this), new com.google.android.gms.ads.y.b_2() {
                @Override
                public void a(m loadAdError) {
                    Logger.logError(logTag, loadAdError.c());
                    interstitialAd = null;
                    String error =
                            String.format(
                                    "domain: %s, code: %d, message: %s",
                                    loadAdError.b(),
                                    loadAdError.a(),
                                    loadAdError.c());
                    Logger.logDebug(logTag, "onAdFailedToLoad=" + error);
                }

                @Override
                public void b(com.google.android.gms.ads.y.a_2 ad) {
                    interstitialAd = ad;
                    Logger.logDebug(logTag, "onAdLoaded");
                    ad.b(new l() {
                        @Override
                        public void b() {
                            try {
                                // The dialog is dismissed here as well as in the delayed runnable,
                                // so it does not stay up if this callback comes first.
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            interstitialAd = null;
                            // Called when fullscreen content is dismissed.
                            Logger.logDebug(logTag, "The ad was dismissed.");
                            // Clears the flag before finishing so that a later callback cannot
                            // finish again.
                            if(finishAfterAd){
                                finishAfterAd = false;
                                finish();
                            }else {
                                loadInterstitialAd();
                            }
                        }

                        @Override
                        public void c(com.google.android.gms.ads.a_2 adError) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Called when fullscreen content failed to show.
                            interstitialAd = null;
                            Logger.logDebug(logTag, "The ad failed to show.");
                            if(finishAfterAd){
                                finishAfterAd = false;
                                finish();
                            }else {
                                loadInterstitialAd();
                            }
                        }

                        @Override
                        public void e() {
                            // Called when fullscreen content is shown.
                            Logger.logDebug(logTag, "The ad was shown.");
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged as onPermissionsDenied with the count of permissions. When c.h returns true for the
     * list, a dialog built with b_2.b_3 is shown.
     */
    @Override
    public void e(int requestCode, List<String> perms) {
        Logger.logInfo("EasyPermissions", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (pub.devrel.easypermissions.c.h(this, perms)) {
            new pub.devrel.easypermissions.b_2.b_3(PhotoDetailsCommonActivity.this).a().d();
        }
    }

    @Override
    public void h(int requestCode, List<String> perms) {
        Logger.logInfo("EasyPermissions", "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    /**
     * Builds pages on demand from photoPaths: c() reports photoPaths.size(), and m(position)
     * returns a new PhotoPageFragment holding that index.
     */
    public class PhotoPagerAdapter extends n {

        public PhotoPagerAdapter(a.g.a.i fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int c() {
            return photoPaths.size();
        }

        @Override
        public a.g.a.d m(int position) {
            return new PhotoPageFragment().newInstance(position);
        }
    }

    // Bolierplate Code
    @Override
    public void onBackPressed() {
        if (AppUtils.isNetworkAvailable(PhotoDetailsCommonActivity.this)) {
            if (interstitialAd != null) {
                finishAfterAd = true;
                AdCounter.count = 4;
                showInterstitialAd();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * setContentView must come first because each later step finds views by id, and
     * readIntentExtras must run before setupViews.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_photo);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        readIntentExtras();
        setupViews();
        loadBannerAd();
    }



    /**
     * bannerAdView is null if loadBannerAd failed before creating it, hence the guard. super is
     * called last so the banner call runs first.
     */
    public void onDestroy() {
        try {
            if (bannerAdView != null) {
                bannerAdView.a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    public void onPause() {
        try {
            if (bannerAdView != null) {
                bannerAdView.c();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();

    }

    /**
     * Forwards the result to c.d with this activity as the receiver of the e and h callbacks.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pub.devrel.easypermissions.c.d(requestCode, permissions, grantResults, this);
    }

    /**
     * Unlike onPause and onDestroy, super runs first here and the banner call after it.
     */
    public void onResume() {
        super.onResume();
        try {
            if (bannerAdView != null) {
                bannerAdView.d();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Temp file for the current page, shared by set-as and share. "" means nothing is cached, and
     * the arrow clicks and the pager callback reset it to "".
     */
    private String savedPath = "";
}
