/*
 * Tests the download screens where things go wrong and checks that saveImage refuses paths that
 * leave its folder. open builds a screen directly from an intent holding the refCode and filename
 * extras, with no effects screen in front of it. The error test waits on the main looper with
 * Wait.until for the toast that follows the feed's answer.
 */
package com.telrania.faceblemish.afterEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Button;

import com.telrania.faceblemish.R;
import com.telrania.faceblemish.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The download screens' error paths and saveImage's containment rule. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    private static <T extends Activity> T open(Class<T> screen, String refCode, String filename) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("refCode", refCode);
        intent.putExtra("filename", filename);
        // Building the screen runs its creation, so anything it decides when it starts, such as
        // the button's label, is already set.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The bokeh screen pointed at the borders feed: Download too early, then no "bokeh" key. */
    @Test
    public void earlyDownloadAndFeedWithoutItsKeyShowToasts() {
        // refCode 602 is the feed the frames screen uses, so this bokeh screen gets data without a
        // bokeh key.
        ServerBokehActivity screen = open(ServerBokehActivity.class, "602", "bokeh");
        screen.findViewById(R.id.action_button).performClick();
        // Download pressed before the feed has arrived gives this toast, trailing space included.
        assertEquals("Sticker are not loaded ", ShadowToast.getTextOfLatestToast());
        // The message is the text of org.json's JSONException for a missing key, shown in a toast
        // once the feed arrives.
        Wait.until(() -> ShadowToast.showedToast("Error: No value for bokeh"));
    }

    @Test
    public void buttonReadsApplyWhenTheFolderExists() {
        assertEquals("Download", ((Button) open(ServerTemplateActivity.class, "604", "templates")
                .findViewById(R.id.action_button)).getText().toString());
        // Only the folder is made, with no files in it, and that is enough to switch the label on
        // a screen opened after it.
        new File(Environment.getExternalStorageDirectory(), ".PixelSixPackBookeh/templates").mkdirs();
        assertEquals("Apply", ((Button) open(ServerTemplateActivity.class, "604", "templates")
                .findViewById(R.id.action_button)).getText().toString());
    }

    /** A filename or an item name with ".." is refused, and nothing is written anywhere. */
    @Test
    public void saveImageRefusesPathsLeavingTheFolder() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ServerBokehActivity bokeh = open(ServerBokehActivity.class, "601", "bokeh");
        ServerFrameActivity frame = open(ServerFrameActivity.class, "602", "frames");
        // Each call returns false whether the ".." is in the item name or in the folder name, on
        // both screen types.
        assertFalse(bokeh.saveImage("../../y", 100, bitmap, "bokeh"));
        assertFalse(bokeh.saveImage("y", 100, bitmap, "../y"));
        assertFalse(frame.saveImage("../../y", 100, bitmap, "frames"));
        assertFalse(frame.saveImage("y", 100, bitmap, "../y"));
        File root = Environment.getExternalStorageDirectory();
        assertFalse(new File(root, "y.png").exists());
        assertFalse(new File(root, "y").exists());
        // Not even the app's root folder exists afterwards, so the refusal comes before any folder
        // is made.
        assertFalse(new File(root, ".PixelSixPackBookeh").exists());
    }
}
