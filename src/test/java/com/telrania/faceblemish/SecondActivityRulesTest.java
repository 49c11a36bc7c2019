/*
 * Checks four rules of SecondActivity, each on a fresh editor built by SecondActivityTest.start(),
 * with that class's click and settle helpers. The watermark test calls addWatermark directly on an
 * all-black 400 x 1000 bitmap and probes pixels around the band it expects. The other tests click
 * real views and check what changed: which views are visible, the toast and the container's child
 * count, or the pixels of the saved picture.
 */
package com.telrania.faceblemish;

import static com.telrania.faceblemish.SecondActivityTest.click;
import static com.telrania.faceblemish.SecondActivityTest.settle;
import static com.telrania.faceblemish.SecondActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the editor's features rest on. */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityRulesTest {

    /** h = 1000: bottom edge at 1000 - 166 = 834, height 50 (5%), so rows 784..834, from x 18. */
    @Test
    public void watermarkSitsAboveTheLowestSixthAtFivePercentHeight() {
        SecondActivity activity = start();
        Bitmap source = Bitmap.createBitmap(400, 1000, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        Bitmap result = activity.addWatermark(activity.getResources(), source);
        assertEquals(400, result.getWidth());
        assertEquals(1000, result.getHeight());
        // The source is still black where the watermark lands in the result, so addWatermark draws
        // into a bitmap other than the one passed in.
        assertEquals(Color.BLACK, source.getPixel(100, 800));
        // The probes sit one or two pixels inside and outside each edge of the band, rows 784..834
        // from x 18, so each edge may be rounded by a pixel either way.
        assertNotEquals(Color.BLACK, result.getPixel(19, 800));
        assertNotEquals(Color.BLACK, result.getPixel(100, 785));
        assertNotEquals(Color.BLACK, result.getPixel(100, 832));
        assertEquals(Color.BLACK, result.getPixel(16, 800));
        assertEquals(Color.BLACK, result.getPixel(100, 782));
        assertEquals(Color.BLACK, result.getPixel(100, 836));
    }

    /** The panel slides up in place of the button bar, and the slider button brings the bar back. */
    @Test
    public void slideUpDownSwapsPanelAndButtonBar() {
        SecondActivity activity = start();
        View panel = activity.findViewById(R.id.hidden_panel);
        View buttonbar = activity.findViewById(R.id.buttonbar);
        View removeslider = activity.findViewById(R.id.removeslider);
        // Tapping Frame is enough to open the panel, so the swap can be checked without choosing a
        // frame.
        click(activity, R.id.frame);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, removeslider.getVisibility());
        assertEquals(View.GONE, buttonbar.getVisibility());
        click(activity, R.id.buttonslider);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, removeslider.getVisibility());
        assertEquals(View.VISIBLE, buttonbar.getVisibility());
    }

    /** The slider never sets less than 10 sp; Apply with no text shows a toast and adds nothing. */
    @Test
    public void textSizeHasAFloorAndEmptyTextIsRefused() {
        SecondActivity activity = start();
        click(activity, R.id.text_btn);
        EditText editText = activity.findViewById(R.id.editText);
        click(activity, R.id.size);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(5);
        assertEquals(10f, editText.getTextSize(), 0.01);

        editText.setText("");
        ViewGroup container = activity.findViewById(R.id.container);
        // The count is taken before Apply so the refusal can be shown by an unchanged number of
        // stickers.
        int children = container.getChildCount();
        click(activity, R.id.apply);
        assertEquals("Please write text", ShadowToast.getTextOfLatestToast());
        assertEquals(children, container.getChildCount());
    }

    /** Save takes the sticker in edit out of edit first, so no handle is in the saved picture. */
    @Test
    public void saveLeavesTheEditHandlesOut() {
        SecondActivity activity = start();
        click(activity, R.id.sticker);
        ((ViewGroup) activity.findViewById(R.id.folder_layout)).getChildAt(0).performClick();
        // Each picker tap is followed by settle, so the folder's thumbnails and then the new
        // sticker exist before the next step.
        settle();
        ((ViewGroup) activity.findViewById(R.id.sticker_layout)).getChildAt(0).performClick();
        settle();
        View container = activity.findViewById(R.id.container);
        float cx = container.getWidth() / 2f;
        float cy = container.getHeight() / 2f;
        // cx - 60 is 12 px left of the sticker's upper left corner at cx - 48, where
        // deleteHandleAt finds the red handle.
        assertEquals(0xFFE53935, SecondActivityTest.draw(container).getPixel((int) cx - 60, (int) cy - 48));
        click(activity, R.id.save);
        // The same point can be probed in the saved bitmap because the save test shows it has the
        // container's width and height.
        assertNotEquals(0xFFE53935, Final_View.sharebitmap.getPixel((int) cx - 60, (int) cy - 48));
    }
}
