/*
 * Tests the start screen's photo helpers directly, without running its lifecycle: the fit of a
 * photo's size to 400 px, the reading of the EXIF orientation, and the resize that follows.
 * Results come back through MainActivity's static fields, imagwidth, imageheight and original, or
 * through the private methods called by reflection.
 */
package com.telrania.faceblemish;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;

/** The start screen's photo rules: the 400 px fit, the EXIF turn and the size after it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRulesTest {

    private MainActivity activity;
    /**
     * The app's cache directory holds the throwaway JPEGs, so the tests need no storage
     * permission.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    @Before
    public void setUp() {
        // get() without setup() builds the activity but runs no lifecycle, so its startup work
        // stays out of these tests.
        activity = Robolectric.buildActivity(MainActivity.class).get();
    }

    @Test
    public void aspectRatioFitsLongSideTo400() throws Exception {
        // 600 by 400 has its long side cut to 400 and the other scaled by the same factor: 400
        // times 400/600 is 266.67, truncated to 266.
        assertFit(MainActivityTest.writeJpeg(new File(dir, "land.jpg"), 600, 400), 400, 266);
        // 300 by 400 already has a 400 long side, so it is left as it is.
        assertFit(MainActivityTest.writeJpeg(new File(dir, "port.jpg"), 300, 400), 300, 400);
        assertFit(MainActivityTest.writeJpeg(new File(dir, "square.jpg"), 500, 500), 400, 400);
        File junk = new File(dir, "junk.jpg");
        java.nio.file.Files.write(junk.toPath(), new byte[]{1, 2, 3});
        // Bytes that cannot be decoded as an image still give 400 by 400.
        assertFit(junk, 400, 400);
    }

    @Test
    public void orientationTakesOnlyPureTurns() throws Exception {
        assertEquals(90f, orientationOf(ExifInterface.ORIENTATION_ROTATE_90), 0f);
        assertEquals(180f, orientationOf(ExifInterface.ORIENTATION_ROTATE_180), 0f);
        assertEquals(270f, orientationOf(ExifInterface.ORIENTATION_ROTATE_270), 0f);
        assertEquals(0f, orientationOf(ExifInterface.ORIENTATION_NORMAL), 0f);
        // Flips and transposes are not pure rotations, so they map to 0 like NORMAL does.
        assertEquals(0f, orientationOf(ExifInterface.ORIENTATION_FLIP_HORIZONTAL), 0f);
        assertEquals(0f, orientationOf(ExifInterface.ORIENTATION_TRANSPOSE), 0f);
    }

    @Test
    public void resizedBitmapSwapsSidesAfterQuarterTurn() throws Exception {
        File photo = MainActivityTest.writeJpeg(new File(dir, "big.jpg"), 2000, 1500);
        // This call first fills the static size fields for this photo: 2000 by 1500 fits to 400 by
        // 300.
        activity.getAspectRatio(photo.getAbsolutePath());
        Method resize = MainActivity.class.getDeclaredMethod("getResizedOriginalBitmap", String.class);
        resize.setAccessible(true);
        // orientation is a static field that the resize reads, so the test sets it directly
        // instead of going through EXIF.
        MainActivity.orientation = 90;
        Bitmap turned = (Bitmap) resize.invoke(activity, photo.getAbsolutePath());
        // A 90 degree turn swaps the sides of the fitted 400 by 300 to 300 by 400.
        assertEquals(300, turned.getWidth());
        assertEquals(400, turned.getHeight());
        // Setting it back to 0 also keeps the static value from carrying over to other tests.
        MainActivity.orientation = 0;
        Bitmap straight = (Bitmap) resize.invoke(activity, photo.getAbsolutePath());
        assertEquals(400, straight.getWidth());
        assertEquals(300, straight.getHeight());
    }

    private void assertFit(File file, int width, int height) {
        activity.getAspectRatio(file.getAbsolutePath());
        assertEquals(width, MainActivity.imagwidth);
        assertEquals(height, MainActivity.imageheight);
    }

    private float orientationOf(int tag) throws Exception {
        // Each tag gets its own file name, so one case's saved EXIF cannot affect another.
        File photo = MainActivityTest.writeJpeg(new File(dir, "exif" + tag + ".jpg"), 40, 30);
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(tag));
        // saveAttributes writes the tag into the file, which getImageOrientation then reads back
        // from the path.
        exif.saveAttributes();
        Method method = MainActivity.class.getDeclaredMethod("getImageOrientation", String.class);
        method.setAccessible(true);
        // The private method returns a float, which comes back boxed from invoke and is unboxed by
        // the cast.
        return (float) method.invoke(activity, photo.getAbsolutePath());
    }
}
