/*
 * A modal dialog built in code with no layout file. A spinner and a "Loading..." label sit in a
 * horizontal LinearLayout with raw pixel padding.
 */
package com.telrania.faceblemish.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A plain progress dialog: a spinner and a word. No ad is served here.
 */
public class ProgressDialogWithNativeAd extends Dialog {

    public ProgressDialogWithNativeAd(Activity activity) {
        super(activity);
        // The feature is requested before setContentView, which it must precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("Loading...");
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // Back and outside taps do not close it, so it stays until dismiss is called on it.
        setCancelable(false);
    }
}
