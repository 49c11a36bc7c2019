package com.telrania.faceblemish.afterEffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrania.faceblemish.R;
import com.telrania.faceblemish.SecondActivity;

import java.io.File;
import java.util.Arrays;

/**
 * Shows the photo handed over by setBitmap with four buttons that open the download screens.
 * After a download the saved items of that category are listed; a tap draws one over the photo,
 * and Next hands the result to the editor.
 */
public class AfterEffect_Activity extends Activity {

    // Index i is one category: its button, its download screen, its AppXML row and its folder
    // under .PixelSixPackBookeh. The index is also the request code.
    private static final int[] BUTTONS = {R.id.effect_bokeh, R.id.effect_frame, R.id.effect_light, R.id.effect_template};
    private static final Class[] SCREENS = {ServerBokehActivity.class, ServerFrameActivity.class,
            ServerLightActivity.class, ServerTemplateActivity.class};
    private static final String[] REF_CODES = {"601", "602", "603", "604"};
    private static final String[] FOLDERS = {"bokeh", "frames", "light", "templates"};
    private static final int TEMPLATE = 3;

    private static Bitmap photo;
    private Bitmap result;
    private ImageView photoView;
    private LinearLayout items;

    public static void setBitmap(Bitmap bitmap) {
        photo = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_effect);

        photoView = (ImageView) findViewById(R.id.effect_photo);
        items = (LinearLayout) findViewById(R.id.effect_items);
        result = photo;
        photoView.setImageBitmap(result);

        for (int i = 0; i < BUTTONS.length; i++) {
            final int category = i;
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AfterEffect_Activity.this, SCREENS[category]);
                    intent.putExtra("refCode", REF_CODES[category]);
                    intent.putExtra("filename", FOLDERS[category]);
                    startActivityForResult(intent, category);
                }
            });
        }

        findViewById(R.id.effect_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SecondActivity.bitmapInfo(result);
                startActivity(new Intent(AfterEffect_Activity.this, SecondActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showItems(requestCode);
        }
    }

    /**
     * Lists the PNGs saved for the category as thumbnails. For templates a tap draws the file of
     * the same name in the folder's "foreground" twin.
     */
    private void showItems(final int category) {
        final File folder = new File(Environment.getExternalStorageDirectory() + "/.PixelSixPackBookeh/" + FOLDERS[category]);
        items.removeAllViews();
        // The download screen reports RESULT_OK even when it saved nothing, so the folder may be
        // missing.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (final File file : files) {
            ImageView thumb = new ImageView(this);
            thumb.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            thumb.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File effect = category == TEMPLATE ? new File(folder.getPath() + "foreground", file.getName()) : file;
                    applyEffect(BitmapFactory.decodeFile(effect.getPath()));
                }
            });
            items.addView(thumb);
        }
    }

    /** Draws the effect stretched over a copy of the photo; the copy is what Next hands on. */
    private void applyEffect(Bitmap effect) {
        result = photo.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(effect, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        photoView.setImageBitmap(result);
    }
}
