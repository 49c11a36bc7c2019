/*
 * Runs the photo editing screen: the bitmap handed in through the static sharebitmap is shown
 * zoomable, and the user decorates it with a frame overlay, image stickers and text stickers, then
 * saves the result. onCreate binds every view and wires the four bottom tabs. Frame fills a
 * horizontal RecyclerView with frame thumbnails and slides a hidden panel. Sticker inflates a
 * folder strip whose seven entries each inflate one category strip (hats, heart patterns, hearts,
 * insects, messages, roses, bows). Text opens an editor whose Apply button captures the EditText
 * as a bitmap sticker. Each sticker is a StickerView added to mContentRootView and tracked in
 * mViews, with mCurrentView the one in edit mode; Save clears edit mode, snapshots the container,
 * adds a watermark and passes the bitmap to Final_View.
 */
package com.telrania.faceblemish;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.telrania.faceblemish.view.StickerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Keeps all editor state in instance fields that the anonymous listeners below reach through
 * SecondActivity.this, so the listeners, the category loaders and the sticker helpers all share
 * the same view references, sticker list and current selection.
 */
public class SecondActivity extends Activity {
    AdView adView;
    Button apply;
    /**
     * Drawable ids given to MyAdapter for the frame strip; the Frame tab clears it and refills it
     * from frameArray on every tap, so it always holds exactly the 15 frame ids.
     */
    ArrayList<Integer> arrayList1;
    TouchImageView backImage;
    LinearLayout bowLayout;
    ImageButton btn_slide;
    LinearLayout buttonbar;
    /**
     * Starting color passed to the color picker in openDialog; onOk applies the picked color to
     * editText only and does not write it back here, so every opening of the picker starts from
     * this same value.
     */
    int color;

    Button colorbtn;
    /**
     * Compared against Build.VERSION_CODES.M in showAdMob to choose which of the two ad-loading
     * branches runs.
     */
    int currentapiVersion;
    EditText editText;
    String fieName1;
    LinearLayout folderLayout;
    LinearLayout frame_btn;
    TextView frame_textV;
    ImageView frameimageview;
    Button go_back_text;
    LinearLayout hatsLayout;

    LinearLayout heartLayout;
    LinearLayout heartsPattern;
    private View hiddenPanel;
    ImageButton hide_stickerscroll_part;
    LayoutInflater inflater;
    LinearLayout insectLayout;
    /**
     * Set by SaveImage to the JPEG just written, together with shareImageFileName (its path as a
     * string) and uri (its file Uri).
     */
    File isfile;
    ImageView iv;
    private RelativeLayout mContentRootView;
    /**
     * The sticker currently in edit mode, or null before the first sticker is added;
     * setCurrentEdit and the onEdit callbacks keep at most one sticker in edit mode by turning
     * this one off before replacing it.
     */
    private StickerView mCurrentView;
    /**
     * Every sticker on the canvas in insertion order; onDeleteClick removes entries and onTop
     * moves an entry to the end, so the last element is the one most recently added or brought
     * forward.
     */
    private ArrayList<View> mViews;
    LinearLayout msgLayout;
    MyAdapter myAdapter1;
    RecyclerView recyclerView;
    LinearLayout removeslide;
    LinearLayout roseLayout;
    TextView save_textV;
    ImageView saveimageview;
    SeekBar seekBar;
    RelativeLayout setImage;
    LinearLayout share;
    String shareImageFileName;
    HorizontalScrollView sizeScroll;
    Button sizebtn;
    LinearLayout sticker;
    LinearLayout sticker_data;
    LinearLayout sticker_scroll;
    TextView sticker_textV;
    ImageView stickerimageview;
    HorizontalScrollView styleScroll;
    Button stylebtn;
    LinearLayout text_Layout, text_btn;
    TextView text_textV;
    ImageView textimageview;
    LinearLayout thumbnillscroll;
    RelativeLayout txtlayout;
    /**
     * Tint for the selected bottom tab; each tab handler tints its own icon and label with this
     * and the other three with deactiveColor.
     */
    private int activeColor;
    private int deactiveColor;
    /**
     * Holds the Montserrat face applied to the four tab labels in onCreate, and is later
     * overwritten by each font pick in addFontStyle; the labels keep the face they were given
     * because setTypeface was already called on them.
     */
    private Typeface typeface;
    Uri uri;
    /**
     * Static hand-off for the photo to edit: bitmapInfo writes it, and onCreate reads it into
     * backImage, so it has to be set before this activity is started.
     */
    public static Bitmap sharebitmap;



    /**
     * Thirteen hat drawables; hatschange shows them in this order, and a thumbnail's index is both
     * its position in the strip and the entry passed to addStickerView, matching switch cases 0 to
     * 12.
     */
    int[] hatsimages={R.drawable.hats1,R.drawable.hats2,R.drawable.hats3,R.drawable.hats4,
            R.drawable.hats5,R.drawable.hats6,R.drawable.hats7,R.drawable.hats8,R.drawable.hats9,
            R.drawable.hats10,R.drawable.hats11,R.drawable.hats12,R.drawable.hats13};

    /**
     * Twenty-six drawables shown in array order by heart_paternchange, which handles positions 0
     * to 25; the order here (heart_patern11 first, heart_patern1 at index 10) is the order of the
     * thumbnails on screen.
     */
    int[] heart_paternArray={R.drawable.heart_patern11,R.drawable.heart_patern2,R.drawable.heart_patern3,
            R.drawable.heart_patern4,R.drawable.heart_patern5,R.drawable.heart_patern6,
            R.drawable.heart_patern7,R.drawable.heart_patern8,R.drawable.heart_patern9,
            R.drawable.heart_patern10,R.drawable.heart_patern1,R.drawable.heart_patern12,
            R.drawable.heart_patern13,R.drawable.heart_patern14,R.drawable.heart_patern15,
            R.drawable.heart_patern16,R.drawable.heart_patern17,R.drawable.heart_patern18,
            R.drawable.heart_patern19,R.drawable.heart_patern20,R.drawable.heart_patern21,
            R.drawable.heart_patern22,R.drawable.heart_patern23,R.drawable.heart_patern24,
            R.drawable.heart_patern25,R.drawable.heart_patern26};

    /**
     * Ten drawables used by heartchange, whose switch covers positions 0 to 9.
     */
    int[] heartArray={R.drawable.heart1,R.drawable.heart2,R.drawable.heart3,R.drawable.heart4,
            R.drawable.heart5,R.drawable.heart6,R.drawable.heart7,R.drawable.heart8,
            R.drawable.heart9,R.drawable.heart10};

    /**
     * Nineteen drawables used by insectchange, whose switch covers positions 0 to 18.
     */
    int[] insectsArray={R.drawable.insects1,R.drawable.insects2,R.drawable.insects3,R.drawable.insects4,
            R.drawable.insects5,R.drawable.insects6,R.drawable.insects7,R.drawable.insects8,
            R.drawable.insects9,R.drawable.insects10,R.drawable.insects11,R.drawable.insects12,
            R.drawable.insects13,R.drawable.insects14,R.drawable.insects15,R.drawable.insects16,
            R.drawable.insects17,R.drawable.insects18,R.drawable.insects19};

    /**
     * Eighteen drawables used by msgchange, whose switch covers positions 0 to 17.
     */
    int[] msgArray={R.drawable.msg1,R.drawable.msg2,R.drawable.msg3,R.drawable.msg4,
            R.drawable.msg5,R.drawable.msg6,R.drawable.msg7,R.drawable.msg8,
            R.drawable.msg9,R.drawable.msg10,R.drawable.msg11,R.drawable.msg12,
            R.drawable.msg13,R.drawable.msg14,R.drawable.msg15,R.drawable.msg16,
            R.drawable.msg17,R.drawable.msg18};

    /**
     * Ten drawables used by rosechange, whose switch covers positions 0 to 9.
     */
    int[] roseArray={R.drawable.rose1,R.drawable.rose2,R.drawable.rose3,R.drawable.rose4
            ,R.drawable.rose5,R.drawable.rose6,R.drawable.rose7,R.drawable.rose8
            ,R.drawable.rose9,R.drawable.rose10};

    /**
     * Eighteen drawables used by bowchange, whose switch covers positions 0 to 17.
     */
    int[] bowArray={R.drawable.bow1,R.drawable.bow2,R.drawable.bow3
            ,R.drawable.bow4,R.drawable.bow5,R.drawable.bow6
            ,R.drawable.bow7,R.drawable.bow8,R.drawable.bow9
            ,R.drawable.bow10,R.drawable.bow11,R.drawable.bow12
            ,R.drawable.bow13,R.drawable.bow14,R.drawable.bow15
            ,R.drawable.bow16,R.drawable.bow17,R.drawable.bow18};


    /**
     * Fifteen frame thumbnails copied into arrayList1 for the RecyclerView; inletImage maps
     * indices 0 to 14 to the overlay drawables fx01 to fx15, so the two lists line up by index.
     */
    int[] frameArray = {R.drawable.thimfx01, R.drawable.thimfx02, R.drawable.thimfx03, R.drawable.thimfx04, R.drawable.thimfx05,
            R.drawable.thimfx06, R.drawable.thimfx07, R.drawable.thimfx08, R.drawable.thimfx09, R.drawable.thimfx10,
            R.drawable.thimfx11, R.drawable.thimfx12, R.drawable.thimfx13, R.drawable.thimfx14, R.drawable.thimfx15};


    /**
     * Becomes true once any sticker category is loaded or a text sticker is applied; the Frame,
     * Text and Save handlers check it together with mCurrentView before turning edit mode off.
     */
    boolean sticker_set = false;


    /**
     * Fills the fontStyles strip with one preview image per font, each of which, when tapped,
     * loads the matching asset font into typeface and applies it to editText.
     */
    private void addFontStyle() {
        LinearLayout fontStyles = (LinearLayout) findViewById(R.id.fontStyles);
        // fontStyles sits inside the inflated layout, so this check passes and the strip is
        // emptied first; because the Style button calls this method on every tap, without the
        // clear each tap would append another 21 previews.
        if (fontStyles.getParent() != null) {
            fontStyles.removeAllViews();
        }

        // Asset file names opened by Typeface.createFromAsset; entry i must be the font drawn in
        // preview image FontStylesImages[i], and both arrays hold 21 entries.
        final String[] fonts = new String[]{"AdineKirnberg.ttf", "Brewsky.ttf", "Cheri.ttf", "Ruthie.ttf", "FerroRosso.ttf", "FunBear.ttf",
                "Gabriola.ttf", "Hursheys.ttf", "Insanibc.ttf", "Justus-Bold.ttf", "KoolBean.ttf", "LeagueGothic.otf",
                "LucidaCalligraphy-Italic.ttf", "mexcellent 3d.ttf", "Mouser.ttf", "Neon.ttf", "Oranienbaum.ttf", "Outwrite.ttf",
                "walshes.ttf", "Zabars.ttf", "Water Park.ttf"};

        Integer[] FontStylesImages = new Integer[]{R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7,
                R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15,
                R.drawable.f16, R.drawable.f17, R.drawable.f18, R.drawable.f19, R.drawable.f20, R.drawable.f21, };
        // The loop is bounded by fonts.length but also indexes FontStylesImages, so adding a font
        // without adding its preview image would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fonts.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.colorframe);
            imageView.setImageResource(FontStylesImages[i]);
            fontStyles.addView(imageView);
            // Copied into a final local so each listener keeps its own index; the anonymous class
            // cannot capture the changing loop variable i.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // All 21 cases do the same thing for their own index: load fonts[position]
                    // from assets, keep it in typeface and apply it to editText. For example,
                    // tapping the third preview loads fonts[2]. createFromAsset throws a
                    // RuntimeException if the named asset is missing.
                    switch (position) {
                        case 0:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 1:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 2:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 3:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 4:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 5:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 6:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 7:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 8:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 9:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 10:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 11:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 12:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 13:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 14:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 15:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 16:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 17:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 18:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 19:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        case 20:
                            SecondActivity.this.typeface = Typeface.createFromAsset(SecondActivity.this.getAssets(), fonts[position]);
                            SecondActivity.this.editText.setTypeface(SecondActivity.this.typeface);
                            return;
                        // Runs only for positions outside 0 to 20, which the loop above never
                        // creates.
                        default:
                            return;
                    }
                }
            });
        }
    }


    /**
     * Creates a StickerView showing the drawable resId, wires its delete, edit and bring-forward
     * callbacks to mViews and mContentRootView, adds it to the container, and makes it the one
     * sticker in edit mode; each category strip calls this when a thumbnail is tapped.
     */
    private void addStickerView(int  resId) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(resId);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deletion has to update both the tracking list and the view tree, otherwise the
                // sticker would stay visible or linger in mViews.
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is non-null here because setCurrentEdit set it when this sticker
                // was added; switching the edit flag off on the old sticker first keeps only one
                // sticker in edit mode.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Reorders mViews only. Example: with mViews = [A, B, C], onTop(A) finds position
                // 0, which is not 2, removes A to get [B, C], then appends it to give [B, C, A];
                // onTop(C) returns at once because C is already last.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                // Adding at index size() appends, so the sticker becomes the last element of the
                // list.
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        // Both sides MATCH_PARENT, so every sticker view covers the whole container and handles
        // its own position and scale inside it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view is attached before it is recorded and selected, so by the time setCurrentEdit
        // switches edit mode on it is already in the container.
        mContentRootView.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }




    /**
     * Same wiring as addStickerView, but the sticker shows a bitmap; Apply passes it the snapshot
     * of the EditText, so the text becomes a movable image sticker.
     */
    private void addStickerViewText(final Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        // MATCH_PARENT on both sides as for image stickers, so each text sticker covers the whole
        // container and handles its own position and scale inside it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Stores the bitmap statically so onCreate can show it; it keeps a reference to the same
     * bitmap rather than a copy.
     */
    public static void bitmapInfo(Bitmap bitmap) {
        sharebitmap=bitmap;
    }



    /**
     * Reads the DATA column of the first row for uri. managedQuery ties the cursor to this
     * activity's lifecycle, so it is not closed here.
     */
    private String getPath(Uri uri) {
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The return value of moveToFirst is not checked; when the query returns no rows,
        // getString is called on an invalid position and the Cursor throws.
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE or GONE both make slideUpDown take the slide-up
     * branch.
     */
    private boolean isPanelShown() {
        return this.hiddenPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * The null check covers the very first sticker, when nothing is in edit mode yet; after that
     * the previous sticker is always switched off before the new one is switched on.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    /**
     * Writes bitmap as a JPEG named filename + ".jpg" in the app folder on external storage, and
     * records the path, File and Uri in shareImageFileName, isfile and uri. Returns false when the
     * file cannot be written.
     */
    public boolean SaveImage(String filename, int quality, Bitmap bitmap) {

        // mkdirs does nothing when the folder already exists and its result is not checked; if the
        // folder cannot be made, opening the FileOutputStream below throws an IOException and the
        // method returns false.
        String folder = Environment.getExternalStorageDirectory().toString() + "/ Face Blemish Eraser/";
        new File(folder).mkdirs();

        try {
            Options options = new Options();
            options.inSampleSize = 5;
            // The same target is kept in three forms. For filename "img1" the file is folder +
            // "img1.jpg", isfile points at that File and uri is its file Uri; all three are set
            // before writing, so they hold the path even when the write then fails.
            this.shareImageFileName = folder + filename + ".jpg";
            this.isfile = new File(folder, filename + ".jpg");
            this.uri = Uri.fromFile(this.isfile);
            // FileOutputStream creates the file or empties an existing one; FileNotFoundException
            // is an IOException, so a file that cannot be opened leads to the false return below.
            OutputStream fout = new FileOutputStream(this.isfile);
            OutputStream outStream = new BufferedOutputStream(fout);
            try {
                // quality is the JPEG quality from 0 to 100, for example 90. If bitmap is null the
                // NullPointerException is caught here, the finally block closes the empty file,
                // and the method still scans it and returns true.
                bitmap.compress(CompressFormat.JPEG, quality, outStream);
                outStream.flush();
            } catch (NullPointerException e) {
            } finally {
                // The buffered stream must be closed so every byte reaches the file before the
                // media scan reads it, and so the file is released when the write fails.
                outStream.close();
            }
            // Asks the media scanner to index the new file so gallery apps can see it. A null
            // mime-type array lets the scanner infer the type from the .jpg extension, and nothing
            // is done when the scan completes.
            MediaScannerConnection.scanFile(this, new String[]{this.isfile.toString()}, null, new OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        } catch (IOException e2) {
            return false;
        }
        return true;
    }




    /**
     * Returns a new ARGB_8888 bitmap the size of source, holding a copy of source with the
     * watermark drawable scaled to 5% of the image height and placed near the lower-left corner;
     * source itself is left unchanged and the caller keeps ownership of both bitmaps.
     */
    public Bitmap addWatermark(Resources resources, Bitmap source) {
        // compute destination size and create an empty bitmap of that size
        int w = source.getWidth();
        int h = source.getHeight();
        // Vertical line the watermark's bottom edge is placed on, one sixth of the height up from
        // the bottom using integer division: h = 1200 gives 1200 - 200 = 1000, and h = 1000 gives
        // 1000 - 166 = 834.
        int tempH = source.getHeight() - (source.getHeight() / 6);
        Bitmap result = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        // Bitmap filtering smooths the scaled-down watermark, and dithering and anti-aliasing
        // soften edges when drawing onto the 32-bit result.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint
                .ANTI_ALIAS_FLAG);
        //now we can draw on the canvas and create the result
        Canvas cs = new Canvas(result);
        // source is drawn unscaled at the origin, so the result starts as a copy of it before the
        // watermark is layered on top.
        cs.drawBitmap(source, 0.0f, 0.0f, paint);
        // Decoded fresh on every call and recycled below once drawn, so no watermark bitmap stays
        // in memory between saves.
        Bitmap wmr = BitmapFactory.decodeResource(resources, R.drawable.watermark);
        // The target watermark height is 5% of the image height, so h = 1200 gives 60.0. The width
        // follows from the aspect ratio.
        float destHeight = (float) (h * 0.05d);
        // This is a uniform scale factor. A watermark resource 500×300 px with destHeight 60 gives
        // scale = 60 / 300 = 0.2 and draws at 100×60, so the aspect ratio is kept.
        float scale = destHeight / wmr.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // mapRect runs through the matrix while it only holds the scale, so wmRect ends up as the
        // scaled watermark size; with the 500×300 example that is 100×60 at the origin.
        RectF wmRect = new RectF(0.0f, 0.0f, wmr.getWidth(), wmr.getHeight());
        matrix.mapRect(wmRect);
        // Left edge at x = 18 and bottom edge on tempH. With h = 1200, tempH = 1000 and a 60 px
        // tall watermark, the top lands at y = 940 and the bottom at 1000.
        matrix.postTranslate(
                20 - 2,
                tempH - wmRect.height());
        cs.drawBitmap(wmr, matrix, paint);
        // Safe to recycle here because the canvas has already drawn wmr into result and nothing
        // else refers to it.
        wmr.recycle();


        return result;
    }

    /**
     * Fills the bow strip with 100×100 thumbnails of bowArray; tapping one adds that drawable as a
     * sticker and closes the sticker strips. It must run after the bow layout has been inflated
     * into sticker_scroll, since R.id.bow_layout is looked up in the activity's whole view tree.
     */
    public void bowchange(){
        // Set as soon as the category loads, before any thumbnail is tapped, so the tab handlers
        // will afterwards try to turn off mCurrentView's edit mode; they also check mCurrentView
        // for null.
        sticker_set = true;
        LinearLayout marqueescroll = (LinearLayout) findViewById(R.id.bow_layout);

        for (int i = 0; i <bowArray.length ; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The full drawable is decoded and then scaled to exactly 100×100 with filtering,
            // ignoring its aspect ratio: a 400×200 source becomes a 100×100 thumbnail squashed to
            // that square.
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), bowArray[i]), 100, 100, true));
            // The colorframe drawable behind each thumbnail gives every cell the same background
            // and border look.
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            marqueescroll.addView(imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    // Picking a sticker closes the strips below, so the button that would close
                    // them is hidden too.
                    if (SecondActivity.this.hide_stickerscroll_part.getVisibility() == View.VISIBLE) {
                        SecondActivity.this.hide_stickerscroll_part.setVisibility(View.GONE);
                    }
                    // Every case from 0 to 17 does the same thing for its own index: add
                    // bowArray[position] as a sticker, show the main button bar again and hide
                    // both sticker strips.
                    switch (position) {
                        case 0:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 1:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 2:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 3:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 4:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 5:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 6:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 7:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 8:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 9:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 10:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 11:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 12:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 13:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 14:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 15:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 16:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 17:
                            addStickerView(bowArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;

                        // Reached only for positions outside 0 to 17, which the loop over bowArray
                        // never creates.
                        default:
                            return;
                    }
                }

            });

        }


    }


    /**
     * Builds the hat strip from hatsimages into R.id.sticker_layout, which exists only after case
     * 0 of stickerButtonClick has inflated hats_layout into sticker_scroll; each tap adds that hat
     * as a sticker and closes the strips.
     */
    public void hatschange(){
        sticker_set = true;
        LinearLayout marqueescroll = (LinearLayout) findViewById(R.id.sticker_layout);

        for (int i = 0; i <hatsimages.length ; i++) {
            ImageView imageView = new ImageView(this);
            // Unlike the other categories this uses CENTER, which shows the already-scaled 100×100
            // bitmap at its own size without fitting it into the view.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), hatsimages[i]), 100, 100, true));
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            marqueescroll.addView(imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {

                    if (SecondActivity.this.hide_stickerscroll_part.getVisibility() == View.VISIBLE) {
                        SecondActivity.this.hide_stickerscroll_part.setVisibility(View.GONE);
                    }
                    // Cases 0 to 12 match the 13 entries of hatsimages and all behave the same:
                    // add the picked hat as a sticker, restore the button bar, and hide
                    // sticker_data and sticker_scroll.
                    switch (position) {
                        case 0:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 1:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 2:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 3:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 4:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 5:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 6:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 7:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 8:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 9:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 10:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 11:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 12:
                            addStickerView(hatsimages[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;

                        // Reached only for positions outside 0 to 12.
                        default:
                            return;
                    }
                }

            });

        }


    }



    /**
     * Builds the strip for heart_paternArray inside R.id.heart_layout, the container from the
     * heart_patern layout that case 1 of stickerButtonClick inflates into sticker_scroll just
     * before calling this.
     */
    public void heart_paternchange(){
        sticker_set = true;
        LinearLayout marqueescroll = (LinearLayout) findViewById(R.id.heart_layout);

        for (int i = 0; i <heart_paternArray.length ; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Each of the 26 drawables is fully decoded before scaling, so loading this strip
            // decodes all 26 images at once.
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),heart_paternArray[i]), 100, 100, true));
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            marqueescroll.addView(imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    if (SecondActivity.this.hide_stickerscroll_part.getVisibility() == View.VISIBLE) {
                        SecondActivity.this.hide_stickerscroll_part.setVisibility(View.GONE);
                    }
                    // Cases 0 to 25 cover all 26 entries and each adds heart_paternArray[position]
                    // as a sticker; for example, the eleventh thumbnail (position 10) adds
                    // heart_patern1, because of the order of the array.
                    switch (position) {
                        case 0:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 1:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 2:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 3:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 4:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 5:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 6:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 7:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 8:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 9:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 10:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 11:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 12:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 13:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 14:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 15:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 16:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 17:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 18:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 19:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 20:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 21:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 22:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 23:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 24:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 25:
                            addStickerView(heart_paternArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;


                        // Reached only for positions outside 0 to 25.
                        default:
                            return;
                    }
                }

            });

        }


    }

    /**
     * Builds the strip for heartArray inside R.id.heart_pattern_layout, found in the heart layout
     * that case 2 of stickerButtonClick inflates; note that the id names differ from the method
     * names.
     */
    public void heartchange(){
        sticker_set = true;
        LinearLayout marqueescroll = (LinearLayout) findViewById(R.id.heart_pattern_layout);

        for (int i = 0; i <heartArray.length ; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), heartArray[i]), 100, 100, true));
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            marqueescroll.addView(imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    if (SecondActivity.this.hide_stickerscroll_part.getVisibility() == View.VISIBLE) {
                        SecondActivity.this.hide_stickerscroll_part.setVisibility(View.GONE);
                    }
                    // Cases 0 to 9 cover the ten entries, each adding its heart drawable as a
                    // sticker and closing both strips.
                    switch (position) {
                        case 0:
                            addStickerView(heartArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 1:
                            addStickerView(heartArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 2:
                            addStickerView(heartArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 3:
                            addStickerView(heartArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 4:
                            addStickerView(heartArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 5:
                            addStickerView(heartArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 6:
                            addStickerView(heartArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 7:
                            addStickerView(heartArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 8:
                            addStickerView(heartArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 9:
                            addStickerView(heartArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;

                        // Reached only for positions outside 0 to 9.
                        default:
                            return;
                    }
                }

            });

        }


    }

    /**
     * Sets the frame overlay in iv from an index: 0 to 14 select fx01 to fx15, so inletImage(3)
     * shows fx04, while 15 clears the overlay with a null bitmap. Any other value changes nothing.
     * Every handled case also empties setImage first.
     */
    public void inletImage(int i) {

        switch (i) {
            case 0:
                // setImage is part of the content view, so its parent is set and its children are
                // removed before the new overlay is shown.
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx01);
                return;
            case 1:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx02);
                return;
            case 2:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx03);
                return;
            case 3:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx04);
                return;
            case 4:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx05);
                return;
            case 5:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx06);
                return;
            case 6:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx07);
                return;
            case 7:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx08);
                return;
            case 8:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx09);
                return;
            case 9:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx10);
                return;
            case 10:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx11);
                return;
            case 11:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx12);
                return;
            case 12:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx13);
                return;
            case 13:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx14);
                return;
            case 14:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                this.iv.setImageResource(R.drawable.fx15);
                return;
            case 15:
                if (this.setImage.getParent() != null) {
                    this.setImage.removeAllViews();
                }
                // The Frame tab calls inletImage(15) when it opens, so opening it always starts
                // with no overlay.
                this.iv.setImageBitmap(null);
                return;

            default:
                return;
        }
    }


    /**
     * Builds the insect strip from insectsArray into R.id.insect_layout, inflated by case 3 of
     * stickerButtonClick; the flow after a tap matches the other categories.
     */
    public void insectchange(){
        sticker_set = true;
        LinearLayout marqueescroll = (LinearLayout) findViewById(R.id.insect_layout);

        for (int i = 0; i <insectsArray.length ; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), insectsArray[i]), 100, 100, true));
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            marqueescroll.addView(imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    if (SecondActivity.this.hide_stickerscroll_part.getVisibility() == View.VISIBLE) {
                        SecondActivity.this.hide_stickerscroll_part.setVisibility(View.GONE);
                    }
                    // Cases 0 to 18 match the 19 entries; each adds its insect drawable as a
                    // sticker, shows the button bar and hides both strips.
                    switch (position) {
                        case 0:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 1:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 2:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 3:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 4:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 5:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 6:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 7:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 8:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 9:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 10:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 11:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 12:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 13:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 14:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 15:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 16:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 17:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 18:
                            addStickerView(insectsArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;

                        // Reached only for positions outside 0 to 18.
                        default:
                            return;
                    }
                }

            });

        }


    }




    /**
     * Builds the message strip from msgArray into R.id.msg_layout, inflated by case 4 of
     * stickerButtonClick. Unlike the other loaders the whole loop runs inside try/catch, so an
     * exception while decoding or adding stops it and leaves the thumbnails added so far.
     */
    public void msgchange(){
        sticker_set = true;
        LinearLayout marqueescroll = (LinearLayout) findViewById(R.id.msg_layout);

        try {
            for (int i = 0; i <msgArray.length ; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), msgArray[i]), 100, 100, true));
                imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
                marqueescroll.addView(imageView);
                // Asks the runtime for a garbage collection after each thumbnail so full-size
                // decodes can be reclaimed before the next one; System.gc is only a request.
                System.gc();
                final int position = i;
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {


                        if (SecondActivity.this.hide_stickerscroll_part.getVisibility() == View.VISIBLE) {
                            SecondActivity.this.hide_stickerscroll_part.setVisibility(View.GONE);
                        }
                        // Cases 0 to 17 cover the 18 entries; each adds the message drawable as a
                        // sticker, closes the strips and requests a collection.
                        switch (position) {
                            case 0:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 1:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 2:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 3:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 4:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 5:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 6:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 7:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 8:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 9:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 10:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 11:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 12:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 13:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 14:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 15:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 16:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;
                            case 17:
                                addStickerView(msgArray[position]);
                                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                                SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                                System.gc();
                                return;

                            // Reached only for positions outside 0 to 17.
                            default:
                                return;
                        }
                    }

                });

            }}catch (Exception e){
            // Only the stack trace is printed; the strip stays partly filled and no message is
            // shown.
            e.printStackTrace();
        }


    }


    /**
     * Replaces the default back behavior with a confirmation dialog, so pressing back never closes
     * the screen on its own.
     */
    public void onBackPressed() {
        Builder alertDialog = new Builder(this);
        alertDialog.setTitle("Exit");
        // setCancelable(false) means tapping outside or pressing back again cannot dismiss the
        // dialog; the user has to answer Yes or No.
        alertDialog.setIcon(R.mipmap.ic_launcher).setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Yes sets RESULT_OK for whichever activity started this one and then finishes.
                SecondActivity.this.setResult(RESULT_OK);
                SecondActivity.this.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Binds the views, sets up the frame RecyclerView, shows the photo from sharebitmap and
     * installs the handlers for the tabs, the text editor and Save.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        // Called after setContentView because the else branch of showAdMob looks up R.id.adView in
        // the content view.
        showAdMob();
        this.frame_btn = (LinearLayout) findViewById(R.id.frame);
        this.sticker = (LinearLayout) findViewById(R.id.sticker);
        this.text_btn = (LinearLayout) findViewById(R.id.text_btn);
        this.share = (LinearLayout) findViewById(R.id.save);
        this.apply = (Button) findViewById(R.id.apply);
        this.iv = (ImageView) findViewById(R.id.foregroundImage);
        this.backImage = (TouchImageView) findViewById(R.id.background_image);
        // Created before any handler can add a sticker; addStickerView and the sticker callbacks
        // all assume this list exists.
        this.mViews = new ArrayList<>();
        this.setImage = (RelativeLayout) findViewById(R.id.setimage);
        this.sticker_scroll = (LinearLayout) findViewById(R.id.sticker_scroll);
        this.mContentRootView = (RelativeLayout) findViewById(R.id.container);
        this.buttonbar = (LinearLayout) findViewById(R.id.buttonbar);
        this.sticker_data = (LinearLayout) findViewById(R.id.sticker_data);
        this.text_Layout = (LinearLayout) findViewById(R.id.text_Layout);
        this.inflater = LayoutInflater.from(this);
        this.go_back_text = (Button) findViewById(R.id.go_back_text);
        this.txtlayout = (RelativeLayout) findViewById(R.id.txtlayout);
        this.editText = (EditText) findViewById(R.id.editText);
        this.sizebtn = (Button) findViewById(R.id.size);
        this.seekBar = (SeekBar) findViewById(R.id.seekBar);
        this.colorbtn = (Button) findViewById(R.id.color);
        this.stylebtn = (Button) findViewById(R.id.style);
        this.sizeScroll = (HorizontalScrollView) findViewById(R.id.sizeScroll);
        this.styleScroll = (HorizontalScrollView) findViewById(R.id.styleScroll);
        this.thumbnillscroll = (LinearLayout) findViewById(R.id.thumbnilscroll);
        this.hiddenPanel = findViewById(R.id.hidden_panel);
        this.removeslide = (LinearLayout) findViewById(R.id.removeslider);
        this.btn_slide = (ImageButton) findViewById(R.id.buttonslider);
        this.apply = (Button) findViewById(R.id.apply);
        this.hide_stickerscroll_part = (ImageButton) findViewById(R.id.hide_stickerscroll_part);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerdata);
        // Horizontal, not reversed, so frame thumbnails scroll left to right.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.arrayList1 = new ArrayList<>();
        // Lets the user zoom the background photo up to six times its fitted size.
        this.backImage.setMaxZoom(6.0f);
        // Shows whatever bitmap was last passed to bitmapInfo; this runs once, so a later
        // bitmapInfo call does not change this screen.
        this.backImage.setImageBitmap(sharebitmap);
        this.frameimageview = (ImageView) findViewById(R.id.frameimageview);
        this.stickerimageview = (ImageView) findViewById(R.id.stickerimageview);
        this.textimageview = (ImageView) findViewById(R.id.textimageview);
        this.saveimageview = (ImageView) findViewById(R.id.saveimageview);
        // Read once here and reused by every tab handler for the selected and unselected tints.
        this.activeColor = getResources().getColor(R.color.cyan);
        this.deactiveColor = getResources().getColor(R.color.dark_grey);
        this.frame_textV = (TextView) findViewById(R.id.frame_textV);
        this.sticker_textV = (TextView) findViewById(R.id.sticker_textV);
        this.text_textV = (TextView) findViewById(R.id.text_textV);
        this.save_textV = (TextView) findViewById(R.id.save_textV);
        // Loaded from assets; createFromAsset throws a RuntimeException if the file is missing,
        // which would stop onCreate.
        this.typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Bold.ttf");
        this.frame_textV.setTypeface(this.typeface);
        this.sticker_textV.setTypeface(this.typeface);
        this.text_textV.setTypeface(this.typeface);
        this.save_textV.setTypeface(this.typeface);
        // Frame tab: highlights itself, ends sticker editing, refills the frame list, toggles the
        // hidden panel and clears the current overlay.
        this.frame_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.frameimageview.setColorFilter(SecondActivity.this.activeColor);
                SecondActivity.this.stickerimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.textimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.saveimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.frame_textV.setTextColor(SecondActivity.this.activeColor);
                SecondActivity.this.sticker_textV.setTextColor(SecondActivity.this.deactiveColor);
                SecondActivity.this.text_textV.setTextColor(SecondActivity.this.deactiveColor);
                SecondActivity.this.save_textV.setTextColor(SecondActivity.this.deactiveColor);
                // Turning edit mode off keeps the selected sticker's controls out of the way while
                // frames are chosen; the null check covers categories that were loaded without any
                // sticker being picked.
                if (SecondActivity.this.sticker_set && SecondActivity.this.mCurrentView != null) {
                    SecondActivity.this.mCurrentView.setInEdit(false);
                }
                // Cleared before refilling so the list holds the 15 frames once instead of growing
                // by 15 on each tap.
                SecondActivity.this.arrayList1.clear();
                // slideUpDown toggles the panel, so a second tap on Frame slides the panel back
                // down.
                SecondActivity.this.slideUpDown(SecondActivity.this.hiddenPanel);
                for (int j = 0; j < SecondActivity.this.frameArray.length; j++) {
                    SecondActivity.this.arrayList1.add(SecondActivity.this.frameArray[j]);
                }
                // A new adapter is built on every tap from the refreshed list rather than updating
                // the old one.
                SecondActivity.this.myAdapter1 = new MyAdapter(SecondActivity.this, SecondActivity.this.arrayList1);
                SecondActivity.this.recyclerView.setAdapter(SecondActivity.this.myAdapter1);
                SecondActivity.this.inletImage(15);
            }
        });
        // The slider button uses the same toggle as the Frame tab, so it opens or closes the panel
        // based on its current visibility.
        this.btn_slide.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.slideUpDown(SecondActivity.this.hiddenPanel);
            }
        });
        // Sticker tab: highlights itself, shows sticker_data and the close button, then replaces
        // sticker_data's content with a freshly inflated folder layout and fills it with category
        // icons.
        this.sticker.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.frameimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.stickerimageview.setColorFilter(SecondActivity.this.activeColor);
                SecondActivity.this.textimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.saveimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.frame_textV.setTextColor(SecondActivity.this.deactiveColor);
                SecondActivity.this.sticker_textV.setTextColor(SecondActivity.this.activeColor);
                SecondActivity.this.text_textV.setTextColor(SecondActivity.this.deactiveColor);
                SecondActivity.this.save_textV.setTextColor(SecondActivity.this.deactiveColor);
                SecondActivity.this.sticker_data.setVisibility(View.VISIBLE);
                if (SecondActivity.this.hide_stickerscroll_part.getVisibility() == View.GONE) {
                    SecondActivity.this.hide_stickerscroll_part.setVisibility(View.VISIBLE);
                }
                // Emptied first so repeated taps on Sticker show one folder layout instead of
                // stacking several.
                SecondActivity.this.sticker_data.removeAllViews();
                SecondActivity.this.inflater = LayoutInflater.from(SecondActivity.this);
                // Inflated with attachToRoot false so it gets sticker_data's layout parameters,
                // then added explicitly on the next line.
                SecondActivity.this.folderLayout = (LinearLayout) SecondActivity.this.inflater.inflate(R.layout.folder, SecondActivity.this.sticker_data, false);
                SecondActivity.this.sticker_data.addView(SecondActivity.this.folderLayout);
                // Must follow addView: stickerButtonClick looks up R.id.folder_layout in the
                // activity's tree, which only holds the new folder layout after it is attached.
                SecondActivity.this.stickerButtonClick();
            }
        });
        // Closes the category strip, the folder strip and then this button itself; each check only
        // hides a view that is currently visible.
        this.hide_stickerscroll_part.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SecondActivity.this.sticker_scroll.getVisibility() == View.VISIBLE) {
                    SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                }
                if (SecondActivity.this.sticker_data.getVisibility() == View.VISIBLE) {
                    SecondActivity.this.sticker_data.setVisibility(View.GONE);
                }
                if (SecondActivity.this.hide_stickerscroll_part.getVisibility() == View.VISIBLE) {
                    SecondActivity.this.hide_stickerscroll_part.setVisibility(View.GONE);
                }
            }
        });
        // Text tab: highlights itself, ends sticker editing, opens text_Layout with the
        // placeholder text "Write" and hides the main button bar while the editor is open.
        this.text_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.frameimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.stickerimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.textimageview.setColorFilter(SecondActivity.this.activeColor);
                SecondActivity.this.saveimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.frame_textV.setTextColor(SecondActivity.this.deactiveColor);
                SecondActivity.this.sticker_textV.setTextColor(SecondActivity.this.deactiveColor);
                SecondActivity.this.text_textV.setTextColor(SecondActivity.this.activeColor);
                SecondActivity.this.save_textV.setTextColor(SecondActivity.this.deactiveColor);
                if (SecondActivity.this.sticker_set && SecondActivity.this.mCurrentView != null) {
                    SecondActivity.this.mCurrentView.setInEdit(false);
                }
                SecondActivity.this.text_Layout.setVisibility(View.VISIBLE);
                SecondActivity.this.editText.setText("Write");
                if (SecondActivity.this.buttonbar.getVisibility() == View.VISIBLE) {
                    SecondActivity.this.buttonbar.setVisibility(View.GONE);
                }
            }
        });
        // Opens the color picker without an alpha slider; the chosen color goes straight to
        // editText's text color.
        this.colorbtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.openDialog(false);
            }
        });
        // Leaves the text editor without creating a sticker, restoring the button bar and hiding
        // the size slider and style strip; the text typed so far stays in editText.
        this.go_back_text.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.text_Layout.setVisibility(View.GONE);
                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                SecondActivity.this.seekBar.setVisibility(View.GONE);
                SecondActivity.this.styleScroll.setVisibility(View.GONE);
            }
        });
        // Apply: with empty text it only shows a toast; otherwise it captures editText as a bitmap
        // and adds it as a text sticker. In both cases the editor then closes and editText is
        // reset to size 45 and empty text.
        this.apply.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // matches("") is true only for a zero-length string, so text made only of spaces
                // still becomes a sticker.
                if (SecondActivity.this.editText.getText().toString().matches("")) {
                    Toast.makeText(SecondActivity.this, "Please write text", Toast.LENGTH_SHORT).show();
                }else{
                    InputMethodManager inputMethodManager =
                            (InputMethodManager)SecondActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The cursor is hidden before the capture so it is not drawn into the text
                    // sticker bitmap, and shown again after it.
                    SecondActivity.this.editText.setCursorVisible(false);
                    // Set here because this path can add a sticker without any image category
                    // having been loaded.
                    SecondActivity.this.sticker_set = true;
                    // The drawing cache is an off-screen render of the EditText. createBitmap
                    // copies it, so the copy stays valid after destroyDrawingCache frees the cache
                    // two lines below.
                    SecondActivity.this.editText.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(SecondActivity.this.editText.getDrawingCache());
                    SecondActivity.this.addStickerViewText(bitmap);
                    SecondActivity.this.editText.destroyDrawingCache();
                    SecondActivity.this.editText.setCursorVisible(true);
                    SecondActivity.this.text_Layout.setVisibility(View.GONE);
                }
                // Runs after both branches, so even the empty-text case closes the editor and
                // hides the keyboard.
                SecondActivity.this.text_Layout.setVisibility(View.GONE);
                InputMethodManager inputMethodManager =
                        (InputMethodManager)SecondActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                SecondActivity.this.sticker_data.setVisibility(View.GONE);
                // Resets the size to 45 for the next text; the seekBar's position is not changed,
                // so it may no longer match the text size.
                SecondActivity.this.editText.setTextSize(45.0f);
                SecondActivity.this.seekBar.setVisibility(View.GONE);
                SecondActivity.this.styleScroll.setVisibility(View.GONE);
                SecondActivity.this.editText.setText("");
            }
        });
        // Shows the size slider and hides the style strip if it is open, so only one of the two
        // controls is visible at a time.
        this.sizebtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.seekBar.setVisibility(View.VISIBLE);
                if (SecondActivity.this.styleScroll.getVisibility() == View.VISIBLE) {
                    SecondActivity.this.styleScroll.setVisibility(View.GONE);
                    SecondActivity.this.seekBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Shows the style strip and hides the slider. The font thumbnails are rebuilt on every
        // tap.
        this.stylebtn.setOnClickListener(new OnClickListener() {
            // Shows the font strip and hides the slider if it is open, then rebuilds the font
            // previews through addFontStyle.
            public void onClick(View v) {
                SecondActivity.this.styleScroll.setVisibility(View.VISIBLE);
                if (SecondActivity.this.seekBar.getVisibility() == View.VISIBLE) {
                    SecondActivity.this.seekBar.setVisibility(View.GONE);
                    SecondActivity.this.styleScroll.setVisibility(View.VISIBLE);
                }
                SecondActivity.this.addFontStyle();
            }
        });
        this.seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Maps slider progress straight to text size in sp with a floor of 10: progress 5
            // gives 10, and progress 30 gives 30. Every change is applied live, whether it comes
            // from the user or not.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress <= 10) {
                    SecondActivity.this.editText.setTextSize(10.0f);
                } else {
                    SecondActivity.this.editText.setTextSize(progress);
                }
            }
        });
        // Save: clears all tab highlights, closes the sticker strips, takes edit mode off the
        // current sticker, snapshots the whole container, watermarks it and opens Final_View with
        // the result.
        this.share.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                SecondActivity.this.frameimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.stickerimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.textimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.saveimageview.setColorFilter(SecondActivity.this.deactiveColor);
                SecondActivity.this.frame_textV.setTextColor(SecondActivity.this.deactiveColor);
                SecondActivity.this.sticker_textV.setTextColor(SecondActivity.this.deactiveColor);
                SecondActivity.this.text_textV.setTextColor(SecondActivity.this.deactiveColor);
                SecondActivity.this.save_textV.setTextColor(SecondActivity.this.deactiveColor);
                // sticker_scroll is closed together with sticker_data, but only when sticker_data
                // is showing.
                if (SecondActivity.this.sticker_data.getVisibility() == View.VISIBLE) {
                    SecondActivity.this.sticker_data.setVisibility(View.GONE);
                    SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                }
                // Must happen before the snapshot so the selected sticker's edit controls are not
                // drawn into the saved image.
                if (SecondActivity.this.sticker_set && SecondActivity.this.mCurrentView != null) {
                    SecondActivity.this.mCurrentView.setInEdit(false);
                }

                // The drawing cache renders mContentRootView, with the photo, overlay and all
                // stickers, into a bitmap that is copied on the next line.
                SecondActivity.this.mContentRootView.setDrawingCacheEnabled(true);

                Bitmap finalbitmap = Bitmap.createBitmap(SecondActivity.this.mContentRootView.getDrawingCache());
                // addWatermark returns a new bitmap and leaves finalbitmap unchanged.
                Bitmap bitmap1 = SecondActivity.this.addWatermark(SecondActivity.this.getResources(), finalbitmap);
                // Final_View gets its own copy of the watermarked bitmap and a fixed label string
                // through its static bitmapInformation before the activity is started.
                Final_View.bitmapInformation(Bitmap.createBitmap(bitmap1), "ModernCollages");
                System.out.println("mmmm" + finalbitmap);
                // Frees the cache; finalbitmap and bitmap1 are independent copies and stay usable.
                SecondActivity.this.mContentRootView.destroyDrawingCache();

                try {
                    Intent intent = new Intent(SecondActivity.this, Final_View.class);
                    // Started with request code 2; this activity finishes straight away, so
                    // Final_View becomes the screen the user sees next.
                    SecondActivity.this.startActivityForResult(intent, 2);
                    SecondActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.gc();
            }

        });
    }




    /**
     * Shows an AmbilWarnaDialog starting at the color field; supportsAlpha controls whether it
     * offers transparency, and onOk is the only place the text color changes.
     */
    void openDialog(boolean supportsAlpha) {
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(this, this.color, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialog dialog) {
                // Cancelling shows a short toast and leaves the text color as it was.
                Toast.makeText(SecondActivity.this.getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
            }

            public void onOk(AmbilWarnaDialog dialog, int color) {
                Toast.makeText(SecondActivity.this.getApplicationContext(), "ok", Toast.LENGTH_SHORT).show();
                SecondActivity.this.editText.setTextColor(color);
            }
        });
        colorPicker.show();
    }




    /**
     * Builds the rose strip from roseArray into R.id.rose_layout, inflated by case 5 of
     * stickerButtonClick; each tap adds that rose as a sticker and closes the strips.
     */
    public void rosechange(){
        sticker_set = true;
        LinearLayout marqueescroll = (LinearLayout) findViewById(R.id.rose_layout);

        for (int i = 0; i <roseArray.length ; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), roseArray[i]), 100, 100, true));
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            marqueescroll.addView(imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {


                    if (SecondActivity.this.hide_stickerscroll_part.getVisibility() == View.VISIBLE) {
                        SecondActivity.this.hide_stickerscroll_part.setVisibility(View.GONE);
                    }
                    // Cases 0 to 9 match the ten roses and all follow the same add-sticker,
                    // show-bar, hide-strips steps.
                    switch (position) {
                        case 0:
                            addStickerView(roseArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 1:
                            addStickerView(roseArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 2:
                            addStickerView(roseArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 3:
                            addStickerView(roseArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 4:
                            addStickerView(roseArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 5:
                            addStickerView(roseArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 6:
                            addStickerView(roseArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 7:
                            addStickerView(roseArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 8:
                            addStickerView(roseArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;
                        case 9:
                            addStickerView(roseArray[position]);
                            SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_data.setVisibility(View.GONE);
                            SecondActivity.this.sticker_scroll.setVisibility(View.GONE);
                            return;

                        // Reached only for positions outside 0 to 9.
                        default:
                            return;
                    }
                }

            });

        }


    }




    /**
     * Loads a banner ad, choosing between the adView field and the view found by R.id.adView
     * depending on how currentapiVersion compares with Build.VERSION_CODES.M.
     */
    public void showAdMob(){
        // The first branch runs only when currentapiVersion is above M and uses the adView field;
        // the else branch finds the AdView in the layout itself.
        if (currentapiVersion > Build.VERSION_CODES.M){
            // The request agent string only labels where the request comes from; it does not
            // change which ads are returned.
            AdRequest adRequest=new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adView.loadAd(adRequest);

        }else{
            // Create an ad request. Check logcat output for the hashed device ID to
            // get test ads on a physical device.
            AdView mAdView = (AdView) findViewById(R.id.adView);
            // addTestDevice marks the listed device so it receives test ads instead of live ones;
            // other devices get ordinary requests.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("C7A3D07908097CAD9B5214E38D2CF8B7")
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Toggles hiddenPanel (the view argument itself is not used): a shown panel slides down and
     * becomes GONE at the end, while a hidden one becomes VISIBLE as it slides up. The button bar
     * and the remove slider swap visibility so only one of them shows.
     */
    public void slideUpDown(View view) {
        Animation slideAnim;
        AnimationListener animationListener;
        // Whether to slide down or up is decided from the panel's current visibility, so calling
        // this twice in a row opens and then closes the panel.
        if (isPanelShown()) {
            slideAnim = AnimationUtils.loadAnimation(this, R.anim.button_down);
            this.hiddenPanel.startAnimation(slideAnim);
            animationListener = new AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                // The panel is hidden only when the animation ends, so it stays visible while
                // sliding down; then the remove slider is hidden and the main button bar returns.
                public void onAnimationEnd(Animation animation) {
                    SecondActivity.this.hiddenPanel.setVisibility(View.GONE);
                    SecondActivity.this.removeslide.setVisibility(View.GONE);
                    SecondActivity.this.buttonbar.setVisibility(View.VISIBLE);
                }
            };
        } else {
            slideAnim = AnimationUtils.loadAnimation(this, R.anim.button_up);
            this.hiddenPanel.startAnimation(slideAnim);
            animationListener = new AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    // Made visible at the start so the panel is drawn while it slides up, rather
                    // than appearing only when the animation ends.
                    SecondActivity.this.hiddenPanel.setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // Once the panel is fully up, the remove slider replaces the main button bar.
                    SecondActivity.this.removeslide.setVisibility(View.VISIBLE);
                    SecondActivity.this.buttonbar.setVisibility(View.GONE);
                }
            };
        }
        // The listener is attached after startAnimation; this still receives the callbacks because
        // the animation only begins on the panel's next draw, after this method returns.
        slideAnim.setAnimationListener(animationListener);
    }

    /**
     * Fills R.id.folder_layout with one 100×100 icon per sticker category; tapping an icon clears
     * sticker_scroll, inflates that category's layout into it and calls the matching loader to
     * fill it. It has to run after the folder layout is attached, as the Sticker tab does.
     */
    public void stickerButtonClick() {
        LinearLayout marqueescroll = (LinearLayout) findViewById(R.id.folder_layout);
        // One preview drawable per category, and the index decides the category: 0 hats, 1 heart
        // patterns, 2 hearts, 3 insects, 4 messages, 5 roses, 6 bows, matching the switch cases
        // below.
        Integer[] imageid = new Integer[]{
                R.drawable.hats1, R.drawable.heart_patern3
                , R.drawable.heart1, R.drawable.insects5,
                R.drawable.msg1, R.drawable.rose1,
                R.drawable.bow1};

        for (int i = 0; i < imageid.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), imageid[i]), 100, 100, true));
            imageView.setBackground(getResources().getDrawable(R.drawable.colorframe));
            marqueescroll.addView(imageView);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Every case shows sticker_scroll, empties it, inflates one category layout
                    // with attachToRoot false, adds it, and only then calls its loader, because
                    // each loader looks up its container id in the tree that now holds that
                    // layout.
                    switch (position) {
                        case 0:
                            SecondActivity.this.sticker_scroll.setVisibility(View.VISIBLE);
                            // Without this clear, switching categories would stack one inflated
                            // layout under another inside sticker_scroll.
                            SecondActivity.this.sticker_scroll.removeAllViews();
                            SecondActivity.this.hatsLayout = (LinearLayout) SecondActivity.this.inflater.inflate(R.layout.hats_layout, SecondActivity.this.sticker_scroll, false);
                            SecondActivity.this.sticker_scroll.addView(SecondActivity.this.hatsLayout);
                            hatschange();
                            return;

                        case 1:
                            SecondActivity.this.sticker_scroll.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_scroll.removeAllViews();
                            SecondActivity.this.heartsPattern = (LinearLayout) SecondActivity.this.inflater.inflate(R.layout.heart_patern, SecondActivity.this.sticker_scroll, false);
                            SecondActivity.this.sticker_scroll.addView(SecondActivity.this.heartsPattern);
                            heart_paternchange();
                            return;
                        case 2:
                            SecondActivity.this.sticker_scroll.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_scroll.removeAllViews();
                            SecondActivity.this.heartLayout = (LinearLayout) SecondActivity.this.inflater.inflate(R.layout.heart, SecondActivity.this.sticker_scroll, false);
                            SecondActivity.this.sticker_scroll.addView(SecondActivity.this.heartLayout);
                            heartchange();
                            return;
                        case 3:
                            SecondActivity.this.sticker_scroll.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_scroll.removeAllViews();
                            SecondActivity.this.insectLayout = (LinearLayout) SecondActivity.this.inflater.inflate(R.layout.insects, SecondActivity.this.sticker_scroll, false);
                            SecondActivity.this.sticker_scroll.addView(SecondActivity.this.insectLayout);
                            insectchange();
                            return;
                        case 4:
                            SecondActivity.this.sticker_scroll.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_scroll.removeAllViews();
                            SecondActivity.this.msgLayout = (LinearLayout) SecondActivity.this.inflater.inflate(R.layout.message, SecondActivity.this.sticker_scroll, false);
                            SecondActivity.this.sticker_scroll.addView(SecondActivity.this.msgLayout);
                            msgchange();
                            return;
                        case 5:
                            SecondActivity.this.sticker_scroll.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_scroll.removeAllViews();
                            SecondActivity.this.roseLayout = (LinearLayout) SecondActivity.this.inflater.inflate(R.layout.rose, SecondActivity.this.sticker_scroll, false);
                            SecondActivity.this.sticker_scroll.addView(SecondActivity.this.roseLayout);
                            rosechange();
                            return;

                        case 6:
                            SecondActivity.this.sticker_scroll.setVisibility(View.VISIBLE);
                            SecondActivity.this.sticker_scroll.removeAllViews();
                            SecondActivity.this.bowLayout = (LinearLayout) SecondActivity.this.inflater.inflate(R.layout.bow, SecondActivity.this.sticker_scroll, false);
                            SecondActivity.this.sticker_scroll.addView(SecondActivity.this.bowLayout);
                            bowchange();
                            return;


                        // Reached only for positions outside 0 to 6, which the seven-entry loop
                        // never creates.
                        default:
                            return;
                    }
                }
            });


        }
    }
}
