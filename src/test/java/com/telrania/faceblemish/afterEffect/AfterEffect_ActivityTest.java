/*
 * Tests the effects screen with its four category screens (bokeh, frames, light, templates)
 * against a server seeded with three items per feed. Before each test a 200 x 100 white photo is
 * handed over through the static setBitmap and the screen is built. download walks a category: it
 * opens the screen, selects cells, waits for the Download to end, hands the result back and taps
 * one listed item. The tests then check the files written under the external storage folder and
 * the pixels of the shown photo. The last test follows Next into SecondActivity.
 */
package com.telrania.faceblemish.afterEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrania.faceblemish.R;
import com.telrania.faceblemish.SecondActivity;
import com.telrania.faceblemish.Wait;
import com.telrania.faceblemish.utils.ProgressDialogWithNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The effects screen, its four download screens against the seeded server, and Next. */
@RunWith(RobolectricTestRunner.class)
public class AfterEffect_ActivityTest {

    /**
     * Built again before each test, so no item list or applied effect carries over between tests.
     */
    private AfterEffect_Activity effects;

    @Before
    public void openEffects() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        AfterEffect_Activity.setBitmap(photo);
        effects = Robolectric.buildActivity(AfterEffect_Activity.class).setup().get();
    }

    /**
     * Taps the category button, selects the grid cells in the order given, taps Download and
     * hands the result back; then taps the listed item at index apply.
     */
    private void download(int button, Class<? extends Activity> screenClass, int apply, int... cells) {
        effects.findViewById(button).performClick();
        // The category screen is started for a result, and the activity itself is not created
        // until the next line builds it.
        IntentForResult started = shadowOf(effects).getNextStartedActivityForResult();
        assertEquals(screenClass.getName(), started.intent.getComponent().getClassName());
        // The screen is built from the intent the effects screen sent, so it gets the same extras
        // it would get on a device.
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        GridView grid = screen.findViewById(R.id.sub_banner_grid_view);
        // Three cells is the size of each seeded feed; the answer arrives on the main looper,
        // which Wait keeps running.
        Wait.until(() -> grid.getChildCount() == 3);
        for (int cell : cells) {
            grid.getChildAt(cell).performClick();
        }
        // Only the first selected cell is awaited; its 0xFF00BCD4 background marks it as selected.
        Wait.until(() -> grid.getChildAt(cells[0]).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) grid.getChildAt(cells[0]).getBackground()).getColor() == 0xFF00BCD4);
        screen.findViewById(R.id.action_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialogWithNativeAd);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The screen finishes itself once the download is done, so this wait covers the whole
        // download.
        Wait.until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is handed back by hand because the test, not a running system, built the
        // category screen.
        shadowOf(effects).receiveResult(started.intent, Activity.RESULT_OK, null);
        LinearLayout items = effects.findViewById(R.id.effect_items);
        // One item is listed for each cell that was downloaded.
        assertEquals(cells.length, items.getChildCount());
        items.getChildAt(apply).performClick();
    }

    private static File saved(String path) {
        // Every test reads its files from the same .PixelSixPackBookeh folder, each feed in its
        // own subfolder.
        return new File(Environment.getExternalStorageDirectory(), ".PixelSixPackBookeh/" + path);
    }

    private int photoPixel(int x, int y) {
        ImageView photo = effects.findViewById(R.id.effect_photo);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(x, y);
    }

    /** Within a few steps per channel: a glow's centre is not quite opaque. */
    private static void assertNear(int expected, int actual) {
        // Alpha is not compared, and the hex of the actual colour is the failure message, so a
        // miss shows what was drawn.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 5
                && Math.abs(Color.green(expected) - Color.green(actual)) < 5
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 5);
    }

    @Test
    public void bokehDownloadsTwoItemsAndDrawsOneOverThePhoto() {
        // Cells 0 and 2 map to bokeh1 and bokeh3; the photo's centre then takes the applied item's
        // colour exactly.
        download(R.id.effect_bokeh, ServerBokehActivity.class, 1, 0, 2);
        assertTrue(saved("bokeh/bokeh1.png").exists());
        assertTrue(saved("bokeh/bokeh3.png").exists());
        assertEquals(Color.rgb(255, 225, 25), photoPixel(100, 50));
    }

    @Test
    public void framesDownloadTwoItemsAndDrawOneOverThePhoto() {
        download(R.id.effect_frame, ServerFrameActivity.class, 0, 0, 1);
        assertTrue(saved("frames/borders1.png").exists());
        assertTrue(saved("frames/borders2.png").exists());
        // The frame colours the corner and leaves the centre white, so only the border is drawn
        // over the photo.
        assertEquals(Color.rgb(0, 130, 200), photoPixel(2, 2));
        assertEquals(Color.WHITE, photoPixel(100, 50));
    }

    @Test
    public void lightDownloadsTwoItemsAndDrawsOneOverThePhoto() {
        download(R.id.effect_light, ServerLightActivity.class, 1, 1, 2);
        assertTrue(saved("light/lighting2.png").exists());
        assertTrue(saved("light/lighting3.png").exists());
        // Near, not equal: the glow's centre is not fully opaque, so it blends a little with the
        // white photo.
        assertNear(Color.rgb(128, 128, 0), photoPixel(100, 50));
        assertEquals(Color.WHITE, photoPixel(0, 0));
    }

    /** Selected out of order: each name still gets its own thumbnail and foreground. */
    @Test
    public void templatesSaveThumbnailAndForegroundSideBySideAndDrawTheForeground() {
        // The cells are tapped in the order 2, then 0; item 1 turns out to be templates3, whose
        // colour the photo's corner shows.
        download(R.id.effect_template, ServerTemplateActivity.class, 1, 2, 0);
        Bitmap thumb = BitmapFactory.decodeFile(saved("templates/templates3.png").getPath());
        Bitmap foreground = BitmapFactory.decodeFile(saved("templatesforeground/templates3.png").getPath());
        // The thumbnail is 128 px wide and the foreground 400 px, so the two files are different
        // images stored under the same name in separate folders.
        assertEquals(128, thumb.getWidth());
        assertEquals(Color.rgb(128, 0, 0), thumb.getPixel(64, 64));
        assertEquals(400, foreground.getWidth());
        assertEquals(Color.rgb(128, 0, 0), foreground.getPixel(0, 0));
        // templates1 keeps its own teal foreground, so selecting out of order did not give one
        // name the other's image.
        assertEquals(Color.rgb(0, 128, 128), BitmapFactory.decodeFile(
                saved("templatesforeground/templates1.png").getPath()).getPixel(0, 0));
        assertEquals(Color.rgb(128, 0, 0), photoPixel(2, 2));
        assertEquals(Color.WHITE, photoPixel(100, 50));
    }

    @Test
    public void nextOpensTheEditorWithThePhotoAndTheChosenEffect() {
        download(R.id.effect_bokeh, ServerBokehActivity.class, 0, 0);
        effects.findViewById(R.id.effect_next).performClick();
        Intent started = shadowOf(effects).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
        SecondActivity editor = Robolectric.buildActivity(SecondActivity.class, started).setup().get();
        ImageView photo = editor.findViewById(R.id.background_image);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The editor's photo already carries the chosen bokeh at its centre, while the corner
        // stays the white of the photo.
        assertEquals(Color.rgb(230, 25, 75), shown.getPixel(100, 50));
        assertEquals(Color.WHITE, shown.getPixel(0, 0));
    }
}
