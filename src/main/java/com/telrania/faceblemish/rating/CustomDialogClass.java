/*
 * A dialog with two buttons. Rate opens the store's web page for this package, then writes "Rated"
 * into the name of rating record 1 and closes. Later only closes.
 */
package com.telrania.faceblemish.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.telrania.faceblemish.R;

/**
 * Asks to rate the app. Rate opens the app's store page and renames record 1, so the final screen
 * no longer asks; Later only closes the dialog.
 */
public class CustomDialogClass extends Dialog {
    private final Activity activity;

    public CustomDialogClass(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rating_dialog);
        findViewById(R.id.rate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the activity rather than the dialog's context, so it opens in the
                // activity's task.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                // An UPDATE changes zero rows when record 1 does not exist; nothing is inserted in
                // that case.
                new DatabaseHandlerForRating(activity).getWritableDatabase().execSQL(
                        "UPDATE " + DatabaseHandlerForRating.TABLE_RATING + " SET name = ? WHERE id = ?",
                        new Object[]{"Rated", 1});
                dismiss();
            }
        });
        findViewById(R.id.later_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
