/*
 * Robolectric tests for the final screen. Each test uses open() to hand a small red bitmap to
 * Final_View before building it, then taps its buttons with click() and checks the toasts, the
 * started intents and the dialogs. setOnline() and install() stand in for the device's network and
 * installed apps. A local HttpServer plus reflection feed banner JSON into the screen's private
 * request method. The @Before step clears FileProvider's static cache so content URIs resolve
 * against the current test's storage.
 */
package com.telrania.faceblemish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telrania.faceblemish.view.FKnewGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** The final screen, opened as the editor opens it: the bitmap handed in through bitmapInformation. */
@RunWith(RobolectricTestRunner.class)
public class Final_ViewTest {

    /**
     * Toasts are matched with assertEquals, so the leading space is part of the expected text.
     */
    private static final String OFFLINE = " Plz Check Your Network Connection";

    @Before
    public void forgetEarlierStorage() throws Exception {
        // FileProvider keeps the storage root it first saw in a static cache; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection must open it before the static map can be read
        // with a null receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private ActivityController<Final_View> open() {
        // The bitmap must be handed over through the static bitmapInformation before
        // buildActivity, because setup() runs onCreate and the screen reads it there.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Final_View.bitmapInformation(bitmap, "ModernCollages");
        return Robolectric.buildActivity(Final_View.class).setup();
    }

    /**
     * Holds the network that was active before going offline, so a later setOnline(true) can put
     * that same object back.
     */
    private NetworkInfo network;

    /**
     * Going offline stores the current network and installs null; going online reinstalls the
     * stored one, so each test calls false before true. Called with true first, network is still
     * null and the device stays offline.
     */
    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** Plays the device: the package is installed, with a share activity when asked. */
    private static void install(String pkg, boolean withShareActivity) throws Exception {
        // Only a PackageInfo with its ApplicationInfo is registered, which makes the package count
        // as installed without any activity that can receive a share.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(pm).installPackage(info);
        if (withShareActivity) {
            ComponentName share = new ComponentName(pkg, pkg + ".Share");
            shadowOf(pm).addActivityIfNotPresent(share);
            // The filter matches a SEND of image/jpeg in the DEFAULT category, which is what an
            // implicit share intent needs in order to resolve to this activity.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/jpeg");
            shadowOf(pm).addIntentFilterForActivity(share, filter);
        }
    }

    private static void click(View view) {
        // Asserting enabled first makes a disabled button fail the test, instead of performClick
        // quietly doing nothing.
        assertTrue(view.isEnabled());
        view.performClick();
        // Idling the main looper runs work the click posted, such as toasts and activity starts,
        // before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File savedImage() {
        // The share tests compare the bytes served through the content URI with this file, so it
        // is the image the screen writes before sending.
        return new File(Environment.getExternalStorageDirectory(), "Men Body Styles/image.jpg");
    }

    private static byte[] read(Context context, Uri uri) throws Exception {
        // The read goes through the content resolver, which proves the URI resolves through the
        // provider and not merely as a path string.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void shareSendsTheSavedImageThroughTheFileProvider() throws Exception {
        Final_View activity = open().get();
        // button3 is the share button; the tap must both save the image and start a chooser.
        click(activity.findViewById(R.id.button3));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT, so the stream URI is read from
        // that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.telrania.faceblemish.provider", uri.getAuthority());
        assertArrayEquals(Files.readAllBytes(savedImage().toPath()), read(activity, uri));
    }

    @Test
    public void instagramSendsTheImageWhenInstalledAndOnline() throws Exception {
        ActivityController<Final_View> controller = open();
        Final_View activity = controller.get();
        View insta = activity.findViewById(R.id.button2);

        // Offline comes first so the network check is seen to run before the check for the
        // installed app.
        setOnline(false);
        click(insta);
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());

        setOnline(true);
        click(insta);
        assertEquals("Instagram App is not installed", ShadowToast.getTextOfLatestToast());
        // When the app is missing, only the toast appears and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.instagram.android", false);
        // The pause and resume cycle comes between installing the package and the next tap.
        controller.pause().resume();
        click(insta);
        // The SEND intent is pinned to the Instagram package with setPackage, and no chooser is
        // used.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(Files.readAllBytes(savedImage().toPath()), read(activity, uri));
    }

    @Test
    public void facebookSendsTheImageOnlyWhenInstalledAndResolving() throws Exception {
        ActivityController<Final_View> controller = open();
        Final_View activity = controller.get();
        View fb = activity.findViewById(R.id.button);

        setOnline(false);
        click(fb);
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());

        setOnline(true);
        click(fb);
        assertEquals("Facebook App is not installed", ShadowToast.getTextOfLatestToast());

        install("com.facebook.katana", false);
        // With the package installed but no share activity, the screen reports the app as
        // disabled, so being installed alone is not enough.
        click(fb);
        assertEquals("Facebook App is Disabled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Installing again adds the SEND image/jpeg activity, so the share intent now resolves.
        install("com.facebook.katana", true);
        controller.pause().resume();
        click(fb);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(Files.readAllBytes(savedImage().toPath()), read(activity, uri));
    }

    @Test
    public void moreAppsOpensTheDeveloperPageWhenOnline() {
        Final_View activity = open().get();
        View more = activity.findViewById(R.id.button4);

        // Robolectric starts with an active network, so the first tap goes through online and
        // opens the store's developer page.
        click(more);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", page.getDataString());

        // Once offline, the same button shows only the toast and starts nothing.
        setOnline(false);
        click(more);
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreAppsShakeTimerRunsOnlyWhileResumed() {
        // The threads that exist before the screen opens are the baseline, so the count below
        // covers only what this screen starts.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        ActivityController<Final_View> controller = open();
        // After resume and pause are repeated, no timer may be left running, which shows that each
        // pause ends the timer the previous resume started.
        controller.pause().resume().pause();
        Wait.until(() -> Wait.timersBesides(earlier) == 0);
        controller.resume();
        // A single resume leaves exactly one timer.
        assertEquals(1, Wait.timersBesides(earlier));
    }

    @Test
    public void bannerGridShowsTheFeedAndOpensPromotedApps() {
        Final_View activity = open().get();
        FKnewGridView grid = activity.findViewById(R.id.iconGridView);
        // The adapter arrives after an asynchronous feed, and children are laid out later, so the
        // wait covers both before getChildAt is used.
        Wait.until(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());

        ListAdapter adapter = grid.getAdapter();
        // The expected three entries and their order come from the feed the test environment
        // serves, promo1, promo2 and promo5.
        assertEquals(3, adapter.getCount());
        assertEquals("com.example.promo1", ((BannerPojo) adapter.getItem(0)).getPackageId());
        assertEquals("com.example.promo2", ((BannerPojo) adapter.getItem(1)).getPackageId());
        assertEquals("com.example.promo5", ((BannerPojo) adapter.getItem(2)).getPackageId());
        assertEquals("Description of package 1",
                ((TextView) grid.getChildAt(0).findViewById(R.id.packageDesc)).getText().toString());

        click(grid.getChildAt(0).findViewById(R.id.cta));
        // A cta tap opens the store details page for that entry's package, with an hl=en parameter
        // appended.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo1&hl=en",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(grid.getChildAt(1).findViewById(R.id.cta));
        // The second entry's cta starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ratingDialogShowsUntilTheUserRates() {
        Final_View first = open().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Later closes the dialog without opening anything, so the next launch asks again.
        click(dialog.findViewById(R.id.later_button));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(first).getNextStartedActivity());

        Final_View second = open().get();
        Dialog again = ShadowDialog.getLatestDialog();
        // A new instance shows a new dialog, which shows that Later did not stop the prompt.
        assertTrue(again != dialog && again.isShowing());
        click(again.findViewById(R.id.rate_button));
        assertFalse(again.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.telrania.faceblemish",
                shadowOf(second).getNextStartedActivity().getDataString());

        open();
        // After Rate, a third launch shows no new dialog, so the latest dialog is still the
        // earlier one and rating stops the prompt for good.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Final_View activity = open().get();
        // Back does not finish at once; it shows a confirm dialog first.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to exit?", shadowOf(exit).getMessage().toString());
        // The negative button only closes the dialog and the screen keeps running.
        click(exit.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // A second back press shows a fresh dialog, and its positive button finishes the activity.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveImageReplacesTheFileWithAJpegOfTheBitmap() throws Exception {
        Final_View activity = open().get();
        // A large file of zero bytes is written first, so a pass proves that SaveImage replaces
        // the content instead of keeping or appending to it.
        savedImage().getParentFile().mkdirs();
        try (FileOutputStream old = new FileOutputStream(savedImage())) {
            old.write(new byte[100000]);
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);

        // The name "image" and quality 100 are passed; the file checked is image.jpg in the same
        // folder as savedImage().
        activity.SaveImage("image", 100, bitmap);

        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(savedImage().getPath(), options);
        // outMimeType is set from the file's header, which confirms JPEG encoding and not just the
        // extension.
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(64, saved.getWidth());
        assertEquals(48, saved.getHeight());
        int pixel = saved.getPixel(32, 24);
        // JPEG is lossy, so the centre pixel is checked with a margin: blue above 240 and red
        // below 16, instead of an exact color.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16);
    }

    /**
     * The HttpServer handlers run on the server's own threads and the test reads this count from
     * its thread, so it must be atomic.
     */
    private final AtomicInteger served = new AtomicInteger();

    /** Feeds served from here go through the screen's own request, as the 539 row's file does. */
    private void request(Final_View activity, HttpServer server, String path, String json) throws Exception {
        // Each path gets its own context, so several feeds can be served by one server during a
        // test.
        server.createContext(path, exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length is sent up front so the client reads exactly the JSON body; the count
            // goes up only after the exchange is closed.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.incrementAndGet();
        });
        // makeJsonObjectRequest is private, so it is called through reflection with a URL on the
        // server's ephemeral port.
        Method request = Final_View.class.getDeclaredMethod("makeJsonObjectRequest", String.class);
        request.setAccessible(true);
        request.invoke(activity, "http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    /** Serves the feed, then gives its answer time to reach the screen. */
    private void answer(Final_View activity, HttpServer server, String path, String json) throws Exception {
        // The count before the request lets the wait tell this answer apart from earlier ones.
        int before = served.get();
        request(activity, server, path, json);
        Wait.until(() -> served.get() > before);
        // A dropped feed leaves no visible change, so after the response is served a fixed second
        // passes to let the screen handle it before anything is asserted.
        long end = System.currentTimeMillis() + 1000;
        Wait.until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void bannerFeedKeepsOptionalKeysUnsetAndDropsBrokenFeeds() throws Exception {
        setOnline(false); // no feed of the Parse server: only the ones served here
        Final_View activity = open().get();
        FKnewGridView grid = activity.findViewById(R.id.iconGridView);
        // Port 0 binds a free ephemeral port, which request() reads back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        try {
            request(activity, server, "/full", "{\"imageUrl\":\"http://h/img/\",\"changeTag\":\"1\",\"promoPackages\":"
                    + "{\"packages\":[{\"packageId\":\"p.bare\"},{\"packageId\":\"p.full\",\"imageNew\":\"a.png\","
                    + "\"icon\":\"i.png\",\"cta\":\"Get\",\"promoApp\":\"1\"}]}}");
            // The grid has two children once the /full feed's two packages are shown.
            Wait.until(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
            ListAdapter shown = grid.getAdapter();
            BannerPojo bare = (BannerPojo) shown.getItem(0);
            assertNull(bare.getCta());
            assertNull(bare.getImageNew());
            // An entry without cta shows empty text on its cta view, while the model keeps null.
            assertEquals("", ((TextView) grid.getChildAt(0).findViewById(R.id.cta)).getText().toString());
            BannerPojo full = (BannerPojo) shown.getItem(1);
            assertEquals("http://h/img/a.png", full.getImageNew());
            assertEquals("http://h/img/i.png", full.getIcon());

            // Without changeTag the whole feed is dropped; with no entry left the grid stays too.
            answer(activity, server, "/notag", "{\"imageUrl\":\"x/\",\"promoPackages\":"
                    + "{\"packages\":[{\"packageId\":\"p.new\"}]}}");
            answer(activity, server, "/empty", "{\"imageUrl\":\"x/\",\"changeTag\":\"2\",\"promoPackages\":"
                    + "{\"packages\":[{\"packageId\":\"com.telrania.sixpack\"},{\"cta\":\"Get\"}]}}");
            // The adapter is still the same instance, so neither later feed replaced what /full
            // put on the grid.
            assertSame(shown, grid.getAdapter());
        } finally {
            // stop(0) closes the server at once, without waiting for exchanges still open, and
            // runs even when an assertion fails.
            server.stop(0);
        }
    }
}
