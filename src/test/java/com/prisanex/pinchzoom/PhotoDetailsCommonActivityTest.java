/*
 * Robolectric tests that drive the app from its launcher into PhotoDetailsCommonActivity. They
 * check the viewer through its views, started intents, toasts, dialogs and written files. Helpers
 * open the viewer either from the launcher's intent or from a list of one repeated asset, then
 * idle the main looper so posted work runs before assertions. Touch helpers build multi-pointer
 * MotionEvents for the pager, and zoom and pan are read back from the shown image's matrix.
 * offline and grantStorage change the shadow network and permission state per test.
 */
package com.prisanex.pinchzoom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.view.ViewGroup;

import com.fancy.rangoli.art.designs.offline.R;
import com.github.clans.fab.FloatingActionMenu;
import com.prisanex.photo.MainActivity;
import com.prisanex.photo.utils.AdCounter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailsCommonActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder saveBitmap writes to, listed by the save and permission tests.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    private PhotoDetailsCommonActivity activity;
    private a.m.a.b_2 pager;

    @Before
    public void setUp() {
        // AdCounter is static, so without this reset, counts left by an earlier test would shift
        // when this test's interstitial shows.
        AdCounter.count = 0;
    }

    private static void idle(long millis) {
        // Runs main-looper tasks that fall due within millis of simulated time; idle(0) only runs
        // what is already due, such as posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void offline() {
        // A null active network is what AppUtils.isNetworkAvailable reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the app from its launcher and returns the intent that opens the viewer. */
    private Intent launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finishes in onCreate, and the viewer intent is the one it started.
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(PhotoDetailsCommonActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.viewpager);
        // Lets work the viewer posted during setup run before the test looks at it.
        idle(0);
    }

    private void open(int pages, int position) {
        String[] paths = new String[pages];
        // Every page shows the same asset, so these tests vary only the page count and position.
        Arrays.fill(paths, "design_1.png");
        open(new Intent(app, PhotoDetailsCommonActivity.class).putExtra("img_path", paths)
                .putExtra("position", position).putExtra("category", "designs"));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private TouchImageView shownImage() {
        // The pager holds only the current page's view, so its first child is the shown image.
        return (TouchImageView) pager.getChildAt(0);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent that the chooser started by the last click offers. */
    private Intent chosen() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A touch event with one pointer for each x, all at the same height. */
    private static MotionEvent touch(int action, float... xs) {
        PointerProperties[] properties = new PointerProperties[xs.length];
        PointerCoords[] coords = new PointerCoords[xs.length];
        for (int index = 0; index < xs.length; index++) {
            properties[index] = new PointerProperties();
            properties[index].id = index;
            coords[index] = new PointerCoords();
            coords[index].x = xs[index];
            coords[index].y = 200;
        }
        // Both times are 0, with no meta or button state and a precision of 1. Pointer ids equal
        // their index and every y is 200, so only x distances matter to the scale detector.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void swipe(float fromX, float toX) {
        for (MotionEvent event : new MotionEvent[]{touch(MotionEvent.ACTION_DOWN, fromX),
                touch(MotionEvent.ACTION_MOVE, toX), touch(MotionEvent.ACTION_UP, toX)}) {
            // Goes through the pager's dispatchTouchEvent so the pager sees DOWN and UP and judges
            // the drag as a page turn or a pan.
            pager.dispatchTouchEvent(event);
        }
        idle(0);
    }

    private float matrixValue(int index) {
        // getValues fills the 3x3 matrix row by row; MSCALE_X and MTRANS_X pick out scale and
        // translation on x.
        float[] values = new float[9];
        shownImage().getImageMatrix().getValues(values);
        return values[index];
    }

    @Test
    public void launcherOpensTheBundledDesignsOnTheFirstPage() {
        Intent intent = launch();
        // The launcher passes the asset file names in this order, and the viewer receives them
        // with the designs category.
        assertArrayEquals(new String[]{"design_1.png", "design_2.png", "design_3.png"}, intent.getStringArrayExtra("img_path"));
        open(intent);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(240, shownImage().getDrawable().getIntrinsicWidth());
    }

    @Test
    public void pagerOpensAtThePositionAndAnIntentWithoutExtrasFinishes() {
        open(3, 2);
        assertEquals(2, pager.getCurrentItem());
        assertNotNull(shownImage().getDrawable());

        open(new Intent(app, PhotoDetailsCommonActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void arrowsAndSwipesMoveOnePageAndHideAtTheEnds() {
        open(launch());
        // The previous arrow is hidden on page 0 and shown from page 1.
        assertEquals(View.GONE, visibility(R.id.img_pre));
        click(R.id.img_next);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, visibility(R.id.img_pre));
        // A 240-pixel drag to the left turns to the next page; on the last page the next arrow
        // hides.
        swipe(280, 40);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, visibility(R.id.img_next));
        // The swipe back to page 1 goes unchecked; the arrow click then returns to page 0.
        swipe(40, 280);
        click(R.id.img_pre);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void offlineNextStopsPastPageTwenty() {
        offline();
        // Thirty pages opened at 20: offline, one step to 21 is allowed, then the next is refused
        // with a toast.
        open(30, 20);
        click(R.id.img_next);
        assertEquals(21, pager.getCurrentItem());
        click(R.id.img_next);
        assertEquals(21, pager.getCurrentItem());
        assertEquals(app.getString(R.string.connection_required_for_more), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinchZoomsAndDragPansTheImage() {
        open(launch());
        float fitted = matrixValue(Matrix.MSCALE_X);
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 260));
        // Second finger down, with its pointer index 1 packed into the action's index bits; the
        // fingers start 200 pixels apart.
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 260, 60));
        for (int step = 1; step <= 5; step++) {
            // Each step widens the gap by 20, ending at 300, so the pinch asks for about 1.5
            // times, inside MAX_ZOOM.
            pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 260 + 10 * step, 60 - 10 * step));
        }
        // The first finger lifts first: the pinch still turns no page.
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 310, 10));
        // The last finger rises 250 pixels left of where the first touched down, which would turn
        // the page but for the pinch.
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(matrixValue(Matrix.MSCALE_X) > fitted * 1.2f);

        // Zoomed, a drag pans the image and does not turn the page.
        float left = matrixValue(Matrix.MTRANS_X);
        swipe(280, 40);
        assertTrue(matrixValue(Matrix.MTRANS_X) < left - 20);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void fabToggleOpensAndAnyClickClosesTheMenu() {
        open(launch());
        FloatingActionMenu menu = activity.findViewById(R.id.menuButton);
        // The toggle is the menu's last child, added after the layout's buttons.
        View toggle = menu.getChildAt(menu.getChildCount() - 1);
        assertEquals(View.GONE, visibility(R.id.fab_save));
        toggle.performClick();
        assertEquals(View.VISIBLE, visibility(R.id.fab_save));
        toggle.performClick();
        // The second click closed the menu; the third reopens it for the close-on-click check.
        assertFalse(menu.s());
        toggle.performClick();
        click(R.id.img_more);
        assertEquals(View.GONE, visibility(R.id.fab_save));
    }

    @Test
    public void saveWritesAScannedFileToPictures() {
        grantStorage();
        open(launch());
        click(R.id.fab_save);
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        // The saved file was also passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsAndShareOfferATempCopyOfTheShownPage() throws Exception {
        grantStorage();
        open(launch());
        click(R.id.fab_setas);
        Intent setAs = chosen();
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        File temp = new File(setAs.getData().getPath());
        // Keeps page 0's temp-file bytes to compare after the share.
        byte[] firstPage = Files.readAllBytes(temp.toPath());

        swipe(280, 40);
        click(R.id.fab_share);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(temp), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Same Uri but new bytes: sharing page 1 rewrote the one temp file.
        assertFalse(Arrays.equals(firstPage, Files.readAllBytes(temp.toPath())));
    }

    @Test
    public void setWallpaperMakesTheImageTheSystemWallpaper() {
        grantStorage();
        open(launch());
        click(R.id.fab_setwall);
        // The system wallpaper is the decoded first design, with the same width the launch test
        // checks.
        assertEquals(240, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void storeLinksOpenForRateMoreAppsAndShareApp() {
        open(launch());
        click(R.id.fab_rate);
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), nextStarted().getData());
        click(R.id.img_more);
        Uri developer = nextStarted().getData();
        assertEquals("market", developer.getScheme());
        click(R.id.fab_more);
        // img_more and fab_more must open the same developer link.
        assertEquals(developer, nextStarted().getData());
        // Both share-link buttons send text ending in the app's store id.
        for (int id : new int[]{R.id.img_shareLink, R.id.fab_share_link}) {
            click(id);
            Intent share = chosen();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
        }
    }

    @Test
    public void storageActionsAskForThePermissionAndAPermanentDenialOffersSettings() {
        open(launch());
        click(R.id.fab_save);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1010, request.requestCode);
        // Without the permission, the save waits for the answer and writes nothing.
        assertEquals(0, pictures.list().length);
        // Drops the intents started so far, so that nextStarted below gets the settings one.
        shadowOf(activity).clearNextStartedActivities();

        // Denied for good: the dialog opens the app's settings page.
        activity.onRequestPermissionsResult(1010, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Denied once: the rationale shows before the next request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        click(R.id.fab_share);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_write), shadowOf(rationale).getMessage());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Confirming the rationale recorded a new permission request.
        assertNotEquals(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void bannerShowsWhenAnAdLoadsAndIsHiddenOffline() {
        open(launch());
        ViewGroup banner = activity.findViewById(R.id.layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Online, an ad view has been added to the banner layout.
        assertEquals(1, banner.getChildCount());

        offline();
        open(launch());
        assertEquals(View.GONE, visibility(R.id.layout));
    }

    @Test
    public void interstitialShowsOnEveryFifthPageChangeOrSave() {
        grantStorage();
        open(20, 0);
        // Four page changes show no interstitial; the fifth action, a save, does.
        for (int change = 1; change <= 4; change++) {
            click(R.id.img_next);
            assertNull(ShadowDialog.getLatestDialog());
        }
        click(R.id.fab_save);
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // After 600 ms of simulated time the loading dialog is gone, and the viewer is still open.
        idle(600);
        assertFalse(loading.isShowing());
        assertFalse(activity.isFinishing());

        // The next ad is loaded, so the tenth change shows one again.
        for (int change = 6; change <= 10; change++) {
            click(R.id.img_next);
        }
        // The same loading dialog object shows again on the tenth action.
        assertTrue(loading.isShowing());
    }

    @Test
    public void backShowsTheLoadedInterstitialThenFinishes() {
        open(launch());
        activity.onBackPressed();
        // Back first shows the ad's loading dialog and only finishes after it.
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(600);
        assertTrue(activity.isFinishing());

        offline();
        open(launch());
        activity.onBackPressed();
        // Offline there is no ad, so back finishes at once.
        assertTrue(activity.isFinishing());
    }
}
