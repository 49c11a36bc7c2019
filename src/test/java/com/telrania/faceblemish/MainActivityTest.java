/*
 * Robolectric tests for the start screen's flows: the permission request, the promoted apps grid
 * and buttons, their timers, and picking a photo from the gallery or the camera through to the
 * effects screen. Permissions are granted before each test unless a test denies them. Helpers
 * stand in for the device: installLauncherApp registers a launchable package, writeJpeg writes a
 * test photo, and findGrid locates the picker's grid. Both photo flows end in
 * assertEffectsScreenGot, which checks the fitted size left in MainActivity.original and starts
 * AfterEffect_Activity with the intent that was handed on.
 */
package com.telrania.faceblemish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageButton;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.telrania.faceblemish.afterEffect.AfterEffect_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void grantPermissions() {
        // Granting up front lets the photo flows run without a permission prompt;
        // startScreenShowsViewsAndAsksPermissions undoes this to force the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivityTest.PERMISSIONS);
    }

    /**
     * Package-visible so MainActivityRulesTest and other tests in the package can grant the same
     * set.
     */
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The start screen shows its views and the ad slot, and asks for the permissions. */
    @Test
    public void startScreenShowsViewsAndAsksPermissions() {
        // Denying the permissions makes the screen request them during setup, which the checks
        // below rely on.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.faceblem).isShown());
        assertTrue(activity.findViewById(R.id.help_youtube).isShown());
        assertTrue(activity.findViewById(R.id.hairy_permotion).isShown());
        assertTrue(activity.findViewById(R.id.slide_left).isShown());
        Wait.until(() -> ShadowToast.shownToastCount() >= 0);
        // The ad slot has no children in the test environment.
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.fb_view)).getChildCount());
        // The screen asks with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        List<String> asked = java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.CAMERA));
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** The AppSettings feed fills the grid without this app; a tap opens the store link. */
    @Test
    public void promotedAppsGridLeavesThisAppOutAndOpensStoreLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.iconGridView);
        Wait.until(() -> grid.getAdapter() != null);
        // The feed gives two entries once this app's own id has been left out, and the loop checks
        // that none ends with it.
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            assertFalse(((AppSettings) grid.getAdapter().getItem(i)).getAppId().endsWith("com.telrania.faceblemish"));
        }
        // getView builds the cell and its click handler, so a tap can be simulated without laying
        // out the grid.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo1", opened.getDataString());
    }

    /** The 594 feed puts icons on the buttons; a tap opens the store link, or the app once installed. */
    @Test
    public void promotionButtonsOpenStoreLinkOrInstalledApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageButton first = activity.findViewById(R.id.help_youtube);
        ImageButton second = activity.findViewById(R.id.hairy_permotion);
        android.graphics.drawable.Drawable firstArt = first.getDrawable();
        android.graphics.drawable.Drawable secondArt = second.getDrawable();
        // The starting drawables are kept so the wait ends only when both buttons have received
        // downloaded art.
        Wait.until(() -> first.getDrawable() != firstArt && second.getDrawable() != secondArt);
        assertTrue(first.getDrawable() instanceof BitmapDrawable);

        first.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo1",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Once the package is installed with a launcher activity, the same button starts that app
        // instead of the store page.
        installLauncherApp("com.example.promo1");
        first.performClick();
        assertEquals("com.example.promo1", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        second.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
                .matches("https://play.google.com/store/apps/details\\?id=com.example.promo[2-6]"));
    }

    /** Offline: the toast, and the buttons keep their own targets. */
    @Test
    public void promotionButtonsOffline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline from onCreate on.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("Enable your internet for more COOL Apps"));

        activity.findViewById(R.id.help_youtube).performClick();
        // The first button needs the network and only shows this toast.
        assertEquals("Please Enable Internet", ShadowToast.getTextOfLatestToast());
        installLauncherApp("com.telrania.menhairstyles");
        activity.findViewById(R.id.hairy_permotion).performClick();
        // The second button still opens its built-in target app when it is installed, even
        // offline.
        assertEquals("com.telrania.menhairstyles", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The six rotation timers run while the screen lives and end with it. */
    @Test
    public void promotionTimersEndWithTheScreen() {
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Six timers run after setup, counted against the threads that existed before.
        assertEquals(6, Wait.timersBesides(earlier));
        controller.pause().stop().destroy();
        // After destroy the count falls to zero; the timers stop on their own threads, so the test
        // waits for this.
        Wait.until(() -> Wait.timersBesides(earlier) == 0);
    }

    /** Gallery opens the picker; the picked photo reaches the effects screen fitted and turned. */
    @Test
    public void galleryPhotoIsFittedTurnedAndHandedOn() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // 800 by 600 with a ROTATE_90 tag fits to 400 by 300 and then turns to 300 by 400, which
        // is the size checked at the end.
        File photo = writeJpeg(new File(dcim, "photo.jpg"), 800, 600);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.faceblem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_gallery).performClick();
        // The gallery is opened for a result, and the picker's intent asks for a limit of one
        // image.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("limit", 0));

        // The real picker is built from the captured intent, so it runs with the same limit.
        AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, pick).setup().get();
        GridView grid = findGrid(picker);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is passed back to the start screen as if the picker had finished.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEffectsScreenGot(activity, 300, 400);
    }

    /** Camera starts the capture with a content URI; the photo written there reaches the effects screen. */
    @Test
    public void cameraPhotoReachesEffectsScreen() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // A fake camera activity with an IMAGE_CAPTURE filter is registered so the capture intent
        // resolves and the screen starts it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(camera, capture);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.faceblem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        Intent shoot = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        Uri output = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        File shot = writeJpeg(new File(context.getCacheDir(), "shot.jpg"), 600, 900);
        // The test writes the photo into the output URI itself, as a camera app would.
        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(output)) {
            out.write(java.nio.file.Files.readAllBytes(shot.toPath()));
        }
        // The data intent is null because the photo is found through the output URI and not in the
        // result.
        shadowOf(activity).receiveResult(shoot, Activity.RESULT_OK, null);

        // The captured photo ends up as nougat.jpg in the app's private imageDir.
        assertTrue(new File(context.getDir("imageDir", Context.MODE_PRIVATE), "nougat.jpg").isFile());
        // 600 by 900 has its long side cut to 400 and the width scaled to 600 times 400/900,
        // 266.67 truncated to 266; there is no EXIF tag, so there is no turn.
        assertEffectsScreenGot(activity, 266, 400);
    }

    private void assertEffectsScreenGot(MainActivity activity, int width, int height) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AfterEffect_Activity.class.getName(), next.getComponent().getClassName());
        // The size is read from the static original bitmap that MainActivity leaves for the
        // effects screen.
        assertEquals(width, MainActivity.original.getWidth());
        assertEquals(height, MainActivity.original.getHeight());
        // Starting the effects screen with the intent that was handed on checks that it can set up
        // from what it received.
        Robolectric.buildActivity(AfterEffect_Activity.class, next).setup();
    }

    private static GridView findGrid(Activity activity) {
        // Searching breadth-first from the decor view finds the first GridView without knowing the
        // picker's layout ids.
        android.view.View root = activity.getWindow().getDecorView();
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            android.view.View v = queue.poll();
            if (v instanceof GridView) {
                return (GridView) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    queue.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        // A picker layout without a grid fails the test here instead of with a null pointer later.
        throw new AssertionError("no grid");
    }

    private void installLauncherApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package is registered here; the MAIN/LAUNCHER activity below is what gives it
        // an activity that can be launched.
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Writes a solid-color JPEG of the given size at quality 90, creating parent folders, and
     * returns the file so calls can be nested.
     */
    static File writeJpeg(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
