package com.telrania.faceblemish;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PixtorUtils {

    /**
     * Writes the bitmap as name + ".jpg" into the app's private "imageDir" and returns that
     * folder's absolute path.
     */
    public static String saveToInternalStorageForNougat(Context context, String name, Bitmap bitmap) {
        File directory = new ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE);
        try (FileOutputStream fos = new FileOutputStream(new File(directory, name + ".jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return directory.getAbsolutePath();
    }
}
