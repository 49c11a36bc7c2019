/*
 * Drives SecondActivity through its real views under Robolectric and holds static helpers that
 * SecondActivityRulesTest also uses. start hands a 300 x 400 blue photo to the static bitmapInfo
 * before the activity is built, then settles so the views have sizes. settle advances the paused
 * main looper, while click and touch settle after every action. draw renders a view to pixels for
 * the assertions, and mViews reads the editor's private sticker list by reflection so its order
 * can be checked.
 */
package com.telrania.faceblemish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.telrania.faceblemish.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The editor's features, each through SecondActivity as the effects screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    static SecondActivity start() {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The photo is set on the class before the build, so the activity finds it when it is
        // created, as it would when the effects screen opens it.
        SecondActivity.bitmapInfo(photo);
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // Without this settle the container would still have zero size, and the tests that use its
        // width and height, or draw it, would fail.
        settle();
        return activity;
    }

    /** Runs layout, posted work and the 300 ms panel animations. */
    static void settle() {
        // Idling for a full second also runs delayed messages posted up to that time, not only
        // those due at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settling after the click lets the visibility checks see the end of any animation the
        // click started.
        settle();
    }

    /**
     * Sends a single-pointer down at (x0, y0), a move to (x1, y1) and an up there, 10 ms apart;
     * with the same start and end point it acts as a tap.
     */
    static void touch(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
        settle();
    }

    static Bitmap draw(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out: a zero
        // width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    @SuppressWarnings("unchecked")
    static List<View> mViews(SecondActivity activity) throws Exception {
        // mViews is private, so reflection is the only way to read it; the tests compare its
        // order, not just its contents.
        java.lang.reflect.Field f = SecondActivity.class.getDeclaredField("mViews");
        f.setAccessible(true);
        return (List<View>) f.get(activity);
    }

    /** Frame opens 15 thumbnails, a tap lays fx(i+1) over the photo, Frame again clears. */
    @Test
    public void frameTabLaysTheTappedFrameOverThePhoto() {
        SecondActivity activity = start();
        click(activity, R.id.frame);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hidden_panel).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerdata);
        // The list is asked through its adapter, so the count is 15 even where not every row is
        // laid out.
        assertEquals(15, list.getAdapter().getItemCount());
        // Child 2 is the third thumbnail, which by the fx(i+1) rule is fx03.
        list.getChildAt(2).performClick();
        ImageView overlay = activity.findViewById(R.id.foregroundImage);
        Bitmap fx03 = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.fx03)).getBitmap();
        // sameAs compares pixel content, so the overlay passes even if it holds its own copy of
        // the resource bitmap.
        assertTrue(fx03.sameAs(((BitmapDrawable) overlay.getDrawable()).getBitmap()));

        click(activity, R.id.frame);
        assertEquals(View.GONE, activity.findViewById(R.id.hidden_panel).getVisibility());
        // A closed panel leaves a BitmapDrawable with no bitmap, not a null drawable, so the cast
        // still succeeds.
        assertNull(((BitmapDrawable) overlay.getDrawable()).getBitmap());
    }

    /** Pixels of hats1's red, as drawn: [left, top, right, bottom]. */
    static int[] hatBounds(View sticker) {
        Bitmap b = draw(sticker);
        // The bounds start inverted, so a sticker with no matching red returns {MAX_VALUE,
        // MAX_VALUE, -1, -1} and any later arithmetic on it fails loudly.
        int[] r = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                // Only opaque, strongly red pixels count, so the photo's blue and any soft,
                // blended edge pixels are left out of the box.
                if (Color.alpha(p) > 200 && Color.red(p) > 150 && Color.green(p) < 40 && Color.blue(p) < 40) {
                    r[0] = Math.min(r[0], x);
                    r[1] = Math.min(r[1], y);
                    r[2] = Math.max(r[2], x);
                    r[3] = Math.max(r[3], y);
                }
            }
        }
        return r;
    }

    /** The delete handle (red, #E53935) is drawn 12 px left of the given sticker corner. */
    static boolean deleteHandleAt(View sticker, float x, float y) {
        // The handle is probed at a single pixel, so x and y must name the corner exactly as it is
        // drawn.
        return draw(sticker).getPixel((int) x - 12, (int) y) == 0xFFE53935;
    }

    /**
     * Two hats from the sticker picker; the newer takes edit mode; drag moves it; a touch
     * on the older one gives it edit mode and moves it to the end of mViews; its handle scales
     * and turns it; the delete handle removes a sticker.
     */
    @Test
    public void stickersAreAddedMovedTurnedAndDeleted() throws Exception {
        SecondActivity activity = start();
        click(activity, R.id.sticker);
        ViewGroup folder = activity.findViewById(R.id.folder_layout);
        assertEquals(7, folder.getChildCount());
        folder.getChildAt(0).performClick();
        settle();
        ViewGroup hats = activity.findViewById(R.id.sticker_layout);
        assertEquals(13, hats.getChildCount());
        hats.getChildAt(0).performClick();
        // Tapping the same thumbnail twice adds two identical hats, stacked at the same place.
        hats.getChildAt(0).performClick();
        settle();

        ViewGroup container = activity.findViewById(R.id.container);
        // Three children already sit in the container before any sticker is added, so the hats are
        // at indices 3 and 4.
        StickerView first = (StickerView) container.getChildAt(3);
        StickerView second = (StickerView) container.getChildAt(4);
        assertEquals(Arrays.asList(first, second), mViews(activity));
        float cx = container.getWidth() / 2f;
        float cy = container.getHeight() / 2f;
        // 96 px art, centred: corners at cx +- 48, cy +- 48
        assertTrue(deleteHandleAt(second, cx - 48, cy - 48));
        // Both hats have their corner at the same point, so this shows that only the newer one
        // draws its handle.
        assertFalse(deleteHandleAt(first, cx - 48, cy - 48));

        int[] before = hatBounds(second);
        // The drag starts at the centre, where the newer hat lies on top, and moves it by (100,
        // 10); the red box must shift by exactly that.
        touch(container, cx, cy, cx + 100, cy + 10);
        int[] after = hatBounds(second);
        assertEquals(before[0] + 100, after[0]);
        assertEquals(before[1] + 10, after[1]);

        // A tap at the centre now finds only the older hat, since the newer one was moved away.
        touch(container, cx, cy, cx, cy);
        assertEquals(Arrays.asList(second, first), mViews(activity));
        assertTrue(deleteHandleAt(first, cx - 48, cy - 48));
        // The moved hat's corner is now at (cx - 48 + 100, cy - 48 + 10) = (cx + 52, cy - 38), and
        // it has lost its handle there.
        assertFalse(deleteHandleAt(second, cx + 52, cy - 38));

        // the handle at the lower right corner (48, 48) to (-72, 72): turned 90 degrees, 1.5 times
        int[] flat = hatBounds(first);
        // From the centre the handle goes from (48, 48), length about 67.9 at 45 degrees, to (-72,
        // 72), length about 101.8 at 135 degrees: 1.5 times as long and turned 90 degrees, so
        // width and height swap and grow by 1.5.
        touch(container, cx + 48, cy + 48, cx - 72, cy + 72);
        int[] turned = hatBounds(first);
        // The 3 px tolerance allows for rounding when the turned art is drawn.
        assertEquals((flat[3] - flat[1]) * 1.5, turned[2] - turned[0], 3);
        assertEquals((flat[2] - flat[0]) * 1.5, turned[3] - turned[1], 3);

        // Tapping the moved hat at its new centre first gives it edit mode, so its delete handle
        // is drawn before it is tapped.
        touch(container, cx + 100, cy + 10, cx + 100, cy + 10);
        // (cx + 52, cy - 38) is that hat's upper left corner, the point deleteHandleAt probes, so
        // this tap lands on its delete handle.
        touch(container, cx + 52, cy - 38, cx + 52, cy - 38);
        assertEquals(-1, container.indexOfChild(second));
        assertEquals(Arrays.asList(first), mViews(activity));
    }

    /** Typed text, size, the colour picker and a font become a text sticker on Apply. */
    @Test
    public void textIsAppliedAsASticker() {
        SecondActivity activity = start();
        click(activity, R.id.text_btn);
        EditText editText = activity.findViewById(R.id.editText);
        // The field starts with the word Write, so the test replaces it before going on.
        assertEquals("Write", editText.getText().toString());
        editText.setText("Hi");
        click(activity, R.id.size);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(30);
        assertEquals(30f, editText.getTextSize(), 0.01);

        click(activity, R.id.color);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // The touch falls beyond the square's top right corner; the colour asserted after OK is
        // pure red.
        touch(square, square.getWidth() + 10, -10, square.getWidth() + 10, -10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Color.RED, editText.getCurrentTextColor());

        click(activity, R.id.style);
        ViewGroup fonts = activity.findViewById(R.id.fontStyles);
        assertEquals(21, fonts.getChildCount());
        Typeface before = editText.getTypeface();
        fonts.getChildAt(2).performClick();
        // assertNotSame compares object identity only, so this shows the third font was set, not
        // which face it is.
        assertNotSame(before, editText.getTypeface());

        click(activity, R.id.apply);
        ViewGroup container = activity.findViewById(R.id.container);
        // Apply puts the new sticker last among the container's children.
        StickerView sticker = (StickerView) container.getChildAt(container.getChildCount() - 1);
        Bitmap drawn = draw(sticker);
        boolean red = false;
        // Both loops stop at the first pixel of exact red, so one such pixel anywhere in the drawn
        // sticker is enough.
        for (int x = 0; x < drawn.getWidth() && !red; x++) {
            for (int y = 0; y < drawn.getHeight() && !red; y++) {
                red = drawn.getPixel(x, y) == Color.RED;
            }
        }
        assertTrue(red);
        assertEquals(View.GONE, activity.findViewById(R.id.text_Layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonbar).getVisibility());
        // After Apply the text field is empty, not back to Write.
        assertEquals("", editText.getText().toString());
    }

    /**
     * Builds a two-pointer event with ids 0 and 1 at x0 and x1 on the same row y; a full event for
     * a pinch needs this longer obtain overload.
     */
    static MotionEvent pinch(long t, int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
        }
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static float scale(ImageView view) {
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        // Only the x scale is read, so the check treats the photo's zoom as equal on both axes.
        return m[Matrix.MSCALE_X];
    }

    /** A pinch zooms the photo, and never past 6 times its fitted size. */
    @Test
    public void pinchZoomsThePhotoUpToSixTimes() {
        SecondActivity activity = start();
        ViewGroup container = activity.findViewById(R.id.container);
        ImageView photo = activity.findViewById(R.id.background_image);
        float fitted = scale(photo);
        float y = container.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 140, y, 0));
        // The pointer index 1 is shifted into the action, so this event reads as the second finger
        // coming down, 40 px from the first.
        container.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 180, y));
        container.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 100, 220, y));
        // The fingers spread from 40 px apart to 120 px apart, three times wider, so the fitted
        // scale is expected to triple.
        assertEquals(3 * fitted, scale(photo), 0.01);
        container.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 0, 320, y));
        // 320 px apart would be 8 times the start, so the expected 6 shows the zoom stopping at
        // its limit.
        assertEquals(6 * fitted, scale(photo), 0.01);
    }

    /** Save hands the watermarked capture of the container to Final_View and opens it. */
    @Test
    public void saveHandsTheWatermarkedPictureToTheFinalScreen() {
        SecondActivity activity = start();
        View container = activity.findViewById(R.id.container);
        click(activity, R.id.save);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Final_View.class.getName(), started.getComponent().getClassName());
        // Save also ends the editor, so Back cannot lead to it again.
        assertTrue(activity.isFinishing());
        Bitmap saved = Final_View.sharebitmap;
        assertEquals(container.getWidth(), saved.getWidth());
        assertEquals(container.getHeight(), saved.getHeight());
        int h = saved.getHeight();
        // A point a third of the way down and across the middle is still the photo's blue, so the
        // capture holds the photo itself.
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, h / 3));
        // With h the height, row h - h/6 - 3 lies just above the watermark's bottom edge at h -
        // h/6, and x 40 is past its left start at 18.
        assertNotEquals(Color.BLUE, saved.getPixel(40, h - h / 6 - 3));
    }

    /** Back asks "Do you really want to exit?"; No stays, Yes finishes with RESULT_OK. */
    @Test
    public void backAsksBeforeLeaving() {
        SecondActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // No closes only the dialog; the activity stays open.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
        // Yes sets RESULT_OK before the activity finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
