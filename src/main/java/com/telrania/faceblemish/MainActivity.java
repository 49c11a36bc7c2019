/*
 * Builds the start screen and turns a picked or captured photo into a scaled, upright bitmap for
 * AfterEffect_Activity. A tap on face_btn opens CustomDialogClass, which starts the camera or an
 * album picker. onActivityResult then resolves a file path, reads its EXIF rotation into the
 * static orientation, sets the static target size with getAspectRatio, decodes with
 * getResizedOriginalBitmap, passes the result to AfterEffect_Activity.setBitmap and starts that
 * activity; the decoder reads those statics, so this order is required. Two Parse lookups each
 * lead to a Volley JSON request: one fills the promoted-app grid, the other fills mData1. Six
 * timer threads later read mData1 to swap the icons and click targets of two promotion buttons.
 */
package com.telrania.faceblemish;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.telrania.faceblemish.afterEffect.AfterEffect_Activity;
import com.telrania.faceblemish.utils.MachoUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start screen. It asks for storage and camera permissions, shows a native ad, a grid of promoted
 * apps and two rotating promotion buttons, and opens AfterEffect_Activity after a photo is picked
 * or captured. The resized and rotated bitmap is handed over first through setBitmap.
 */
public class MainActivity extends Activity  implements Animation.AnimationListener ,InterstitialAdListener {

    /**
     * Tag passed to Log.d and VolleyLog.d by both JSON response handlers.
     */
    public static final String TAG = "StartActivity";
    LayoutInflater inflater;
    /**
     * help_youtube and hairy_permotion get a fixed click listener in onCreate, and the timer tasks
     * replace it once mData1 holds items.
     */
    ImageButton  face_btn, help_youtube, hairy_permotion ;
    /**
     * Request code whose result Intent carries a content Uri, which is turned into a file path by
     * getPath.
     */
    private static final int RESULT_LOAD_IMG = 1;
    /**
     * Request code for both camera paths; the photo location is kept in outputFileUri, not in the
     * result Intent.
     */
    private static final int CAMERA_PIC_REQUEST = 2;
    /**
     * Rotation in degrees (0, 90, 180 or 270) taken from EXIF by getImageOrientation and applied
     * last by the decoder; being static, it holds the value of the last photo processed.
     */
    public static float orientation;
    private Animation slideRight;
    private TextView slide_left;
    private LinearLayout fb_view;
    private LinearLayout adView;
    private NativeAd nativeAd;
    private AppGridViewAdapter appGridViewAdapter;
    private GridView iconGridView;
    /**
     * Rows for the promoted-app grid, built by makeJsonObjectRequest and handed to settingAdapter.
     */
    public ArrayList<AppSettings> appGridData;
    /**
     * Permissions checked by hasPermissions and requested together in onCreate under the
     * PERMISSION_ALL request code.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Download URL of the promoAdsJson file from the first Parse lookup, passed on to
     * makeJsonObjectRequest.
     */
    private String urlJsonObj;
    int currentapiVersion;
    LinearLayout morePromote_layout;
    private String selectedImagePath;
    String selectedUri;
    /**
     * original holds the last bitmap built by getResizedOriginalBitmap and is the same object that
     * method returns.
     */
    static Bitmap original, resizeimage;
    /**
     * Items from the promoAds2 array. The timer tasks read indexes 0 to 5, so a task does nothing
     * useful while the list is shorter than its index plus one.
     */
    private ArrayList<PlayStorePOJO> mData1;
    /**
     * Target size in pixels set by getAspectRatio. The longer side gets the fixed limit and the
     * other side follows the photo's shape.
     */
    static int imagwidth, imageheight;

    /**
     * Working values of the one-argument getAspectRatio; after a call they hold the unrounded
     * target size.
     */
    float scaleFactor = 0.0f;
    float scaleWidth = 0.0f;
    float scaleHeight = 0.0f;
    /**
     * Request code sent with the permission request in onCreate.
     */
    int PERMISSION_ALL = 1;
    private String urlJsonObj1;
    /**
     * Where the camera should write its photo: a file Uri from previewCamera or a MediaStore
     * content Uri from captureImage. Being static, it keeps its value while the process lives, so
     * onActivityResult can read it after the camera returns.
     */
    protected static Uri outputFileUri;
    /**
     * The six promotion timers, started in onCreate when online and cancelled in onDestroy.
     */
    private Timer myTimer, myTimer2, myTimer3, myTimer4, myTimer5, myTimer6;
    
    /*FACEBOOK AUDIENCE NETWORK*/
    private String adUnitId = "YOUR_AD_UNIT_ID";
    /**
     * Replaced on every dialog button tap by loadInterstitialAd.
     */
    private InterstitialAd interstitialAd;

    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or permissions is null. Otherwise it stops at the first permission not granted; with only
     * CAMERA denied, the loop returns false on the second entry.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so onActivityResult can tell whether the camera result is a content Uri (API 24 and
        // up) or a file Uri.
        currentapiVersion = Build.VERSION.SDK_INT;

        // Asks only when something is missing. The request is asynchronous, so the layout is built
        // without waiting for the answer.
        if (!hasPermissions(MainActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, PERMISSION_ALL);
        }

        setContentView(R.layout.activity_main);
        // The ad callback looks up fb_view when it fires, and by then setContentView has already
        // run.
        showNativeAd();
        inflater = LayoutInflater.from(this);
        face_btn = (ImageButton) findViewById(R.id.faceblem);
        help_youtube = (ImageButton) findViewById(R.id.help_youtube);
        hairy_permotion = (ImageButton) findViewById(R.id.hairy_permotion);


        slide_left = (TextView) findViewById(R.id.slide_left);
        // slideRight is started once here; onAnimationEnd restarts it after a pause, which makes
        // the slide repeat.
        slideRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right);
        slideRight.setAnimationListener(this);
        slide_left.startAnimation(slideRight);


        iconGridView = (GridView) findViewById(R.id.iconGridView);
        // Gives each grid child the rotate-in animation when the adapter is set in settingAdapter.
        iconGridView.setLayoutAnimation(getLayoutAnimationController());
        appGridData = new ArrayList<>();
        mData1 = new ArrayList<PlayStorePOJO>();

            // Timers are created only when online. Offline, all six fields stay null, which
            // onDestroy checks before cancelling.
            if (isNetworkAvailable()) {
                loadPlayStoreItem();
                MyTimerTask myTask = new MyTimerTask();
                MyTimerTask2 myTask2 = new MyTimerTask2();
                MyTimerTask3 myTask3 = new MyTimerTask3();
                MyTimerTask4 myTask4 = new MyTimerTask4();
                MyTimerTask5 myTask5 = new MyTimerTask5();
                MyTimerTask6 myTask6 = new MyTimerTask6();

                myTimer = new Timer();
                myTimer2 = new Timer();
                myTimer3 = new Timer();
                myTimer4 = new Timer();
                myTimer5 = new Timer();
                myTimer6 = new Timer();

                // myTimer reloads item 0 into help_youtube every 100 ms. The other five take turns
                // on hairy_permotion with a 10 s period, starting at 0, 3, 6, 9 and 12 s. Traced,
                // the item shown is 1 at 0 s, 2 at 3 s, 3 at 6 s, 4 at 9 s, 1 at 10 s, 5 at 12 s
                // and 2 at 13 s.
                myTimer.scheduleAtFixedRate(myTask, 0, 100);
                myTimer2.scheduleAtFixedRate(myTask2, 0, 10000);
                myTimer3.scheduleAtFixedRate(myTask3, 3000, 1000 * 10);
                myTimer4.scheduleAtFixedRate(myTask4, 6000, 1000 * 10);
                myTimer5.scheduleAtFixedRate(myTask5, 9000, 1000 * 10);
                myTimer6.scheduleAtFixedRate(myTask6, 12000, 1000 * 10);

            } else {
                Toast.makeText(MainActivity.this, "Enable your internet for more COOL Apps", Toast.LENGTH_SHORT).show();

            }

        try {

            // Looks up the first AppSettings row matching mobileOS 2 and this app's id, and
            // fetches only its two listed keys.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppSettings");
            query.selectKeys(Arrays.asList("promoAdsJson", "adChangeTag"));
            query.whereEqualTo("mobileOS",2);
            query.whereEqualTo("appId","com.telrania.faceblemish");
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject post, ParseException e) {
                    // A null e means a row arrived; any failure skips the grid fetch and shows a
                    // toast instead.
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + post.get("promoAdsJson"));
                            System.out.println("changeTag:" + post.get("adChangeTag"));

                            try {
                                // A missing or non-file promoAdsJson makes the cast or getUrl
                                // throw. The toast then shows and no request is made.
                                ParseFile jsonFile = (ParseFile) post.get("promoAdsJson");
                                urlJsonObj = jsonFile.getUrl();

                            } catch (Exception ex) {

                                Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                return;

                            }

                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                            // Fills appGridData from the downloaded file; the grid stays empty
                            // until that response is parsed.
                            makeJsonObjectRequest(urlJsonObj);
                        } catch (IllegalStateException e1) {
                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }
            });

        }catch (Exception e)
        {
            // Covers exceptions thrown while building or starting the query. Failures of the query
            // itself reach done instead.
            Toast.makeText(MainActivity.this, "No Internet Connection Error", Toast.LENGTH_SHORT).show();

        }

// applying custom dialog
        face_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog's buttons start the camera or the album picker; the photo then comes
                // back through onActivityResult.
                CustomDialogClass cdd = new CustomDialogClass(MainActivity.this);
                cdd.show();

            }
        });

        help_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Returns null when the package is not installed or has no launcher activity.
                    // In that case the store page opens, but only when online.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.telrania.macho");
                    if (launchIntent != null)

                    {
                        startActivity(launchIntent);//null pointer check in case package name was not found
                    }else {

                        if(MachoUtils.isNetworkAvailable(MainActivity.this))
                        {
                            // Opens the store listing in whatever app handles ACTION_VIEW for that
                            // link.
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telrania.macho&hl=en"));
                            startActivity(intent2);
                        }else
                            {
                                Toast.makeText(MainActivity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
                            }
                    }

                } catch (NullPointerException e) {
                    Log.d("nullex", "Null Pointer Exception");
                }
            }
        });

        hairy_permotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Same install-or-store rule as help_youtube, for a different package; a timer
                    // task replaces this listener once mData1 has items.
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.telrania.menhairstyles");
                    if (launchIntent != null)

                    {
                        startActivity(launchIntent);//null pointer check in case package name was not found
                    }else {

                        if(MachoUtils.isNetworkAvailable(MainActivity.this))
                        {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telrania.menhairstyles&hl=en"));
                            startActivity(intent2);
                        }else
                        {
                            Toast.makeText(MainActivity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (NullPointerException e) {
                    Log.d("nullex", "Null Pointer Exception");
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timers run on their own threads and hold this activity, so they end with it.
        if (myTimer != null) {
            // Checking myTimer alone is enough, because onCreate creates all six timers together
            // or none of them.
            myTimer.cancel();
            myTimer2.cancel();
            myTimer3.cancel();
            myTimer4.cancel();
            myTimer5.cancel();
            myTimer6.cancel();
        }
    }

    /**
     * Reads the file path from the MediaStore DATA column of the first row. managedQuery ties the
     * cursor to this activity's lifecycle. An empty cursor makes getString throw, and the
     * RESULT_LOAD_IMG branch catches that and returns.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Waits 5 s after each run before starting the same animation again, so the slide repeats
        // with a 5 s pause. The Handler is created on the UI thread that delivers this callback.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                slide_left.startAnimation(slideRight);
            }
        }, 5000);

    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * show dialog box with two options: Gallery or Camera
     */
    public class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {

        public Activity c;
        public Dialog d;
        public Button camera, gallery;


        /**
         * Keeps the activity in c; the buttons call back into the enclosing MainActivity to start
         * activities for results.
         */
        public CustomDialogClass(Activity a) {
            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The no-title feature must be requested before setContentView, or the window rejects
            // it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dialogue);
            camera = (Button) findViewById(R.id.btn_camera);
            gallery = (Button) findViewById(R.id.btn_gallery);
            camera.setOnClickListener(this);
            gallery.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Both buttons request an interstitial before opening the picker. The ad is shown by
            // onAdLoaded if and when it loads, on top of whatever screen is open then.
            switch (v.getId()) {

                case R.id.btn_camera:
                    loadInterstitialAd();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            captureImage();
                        } else {

                            previewCamera();
                        }
                    } catch (Exception ex) {
                        // Any exception while preparing or starting the camera ends here; the
                        // dialog still closes below.
                        Toast.makeText(getApplicationContext(), "Couldn't load photo", Toast.LENGTH_LONG).show();
                    }


                    break;
                case R.id.btn_gallery:
                    loadInterstitialAd();
                    Intent i = new Intent(MainActivity.this, AlbumSelectActivity.class);
                    // A limit of 1 lets the picker return a single image; onActivityResult reads
                    // only the first entry of its images list for request 2000.
                    i.putExtra("limit",1);
                    MainActivity.this.startActivityForResult(i,2000);
                    break;
                default:
                    break;
            }
            // Runs after either branch, so the dialog closes whether or not the camera or picker
            // started.
            dismiss();
        }
    }

    /**
     * Each grid cell turns from -180 to 0 degrees over 500 ms. The two-argument RotateAnimation
     * pivots at the cell's top-left corner. A delay of 0.1 is a fraction of that duration, so each
     * cell starts 50 ms after the one before, in child order.
     */
    private static LayoutAnimationController getLayoutAnimationController() {
        AnimationSet set = new AnimationSet(true);
        Animation anim = new RotateAnimation(-180, 0);
        anim.setDuration(500);
        set.addAnimation(anim);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.1f);
        controller.willOverlap();
        return controller;
    }


    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout; large and xlarge screens compare as greater
        // than or equal to LARGE and return true.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    /**
     * Maps EXIF orientation to degrees for the decoder's rotate step. A missing tag reads as
     * ORIENTATION_NORMAL; that value, the flipped or transposed values and any IOException all
     * give 0, so the photo is left unrotated.
     */
    private float getImageOrientation(String imagePath){
        int rotate = 0;
        try {
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                default:break;
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or picker, are ignored
        // entirely.
        if (resultCode == RESULT_OK) {
            // Album picker result. A missing images extra throws NullPointerException, which is
            // caught, and nothing opens.
            if (requestCode == 2000 && data != null) {
                try {

                    List<Image> images = data.getParcelableArrayListExtra("images");
                    selectedImagePath = images.get(0).path;
                    orientation = getImageOrientation(selectedImagePath);
                    getAspectRatio(selectedImagePath);
                    // getImageOrientation and getAspectRatio must run before this call, because
                    // the decoder reads orientation, imagwidth and imageheight.
                    AfterEffect_Activity.setBitmap(getResizedOriginalBitmap(selectedImagePath));
                    Intent intent = new Intent(MainActivity.this, AfterEffect_Activity.class);
                    startActivity(intent);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == RESULT_LOAD_IMG) {
                // The Intent's data Uri is resolved to a file path by getPath; a null Uri means
                // nothing was chosen.
                Uri selectedImage = data.getData();
                if (null == selectedImage) {
                    return;
                }
                try {

                    selectedImagePath = getPath(selectedImage);
                    orientation = getImageOrientation(selectedImagePath);
                    getAspectRatio(selectedImagePath);
                    AfterEffect_Activity.setBitmap(getResizedOriginalBitmap(selectedImagePath));
                    Intent intent = new Intent(MainActivity.this, AfterEffect_Activity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    // Any failure in path lookup, EXIF read or decoding ends the result silently,
                    // without opening the editor.
                    return;
                }

            }

            if(requestCode ==  CAMERA_PIC_REQUEST){

                switch (resultCode){
                    case RESULT_OK:

                        // The camera returns nothing useful in the Intent when EXTRA_OUTPUT was
                        // given, so the photo is found through the stored outputFileUri.
                        if (outputFileUri != null) {
                            isTablet(MainActivity.this);

                            // Before API 24 this is a file Uri, so its path is the real file
                            // location.
                            selectedImagePath = outputFileUri.getPath();
                            if (currentapiVersion >= Build.VERSION_CODES.N) {
                                // On API 24 and up the Uri is a content Uri, so the photo is read
                                // through the ContentResolver instead.
                                selectedImagePath = Environment.getExternalStorageDirectory().getAbsolutePath()+selectedImagePath;
                                try {

                                    Bitmap bitmaper = BitmapFactory.decodeStream(getContentResolver().openInputStream(outputFileUri));
                                    System.out.println("BIT"+bitmaper);
                                    // The decoded photo is passed to
                                    // PixtorUtils.saveToInternalStorageForNougat. The directory
                                    // that call returns, plus /nougat.jpg, becomes the path that
                                    // the EXIF read and the decoder use below.
                                    selectedImagePath = PixtorUtils.saveToInternalStorageForNougat(MainActivity.this, "nougat", bitmaper)+"/nougat.jpg";
                                } catch (FileNotFoundException e) {
                                    // If the stream cannot be opened, the path stays as the
                                    // external-storage path built above.
                                    e.printStackTrace();
                                }
                            }
                            System.out.println("Camera Path" + selectedImagePath);
                            orientation = getImageOrientation(selectedImagePath);
                            getAspectRatio(selectedImagePath);
                            AfterEffect_Activity.setBitmap(getResizedOriginalBitmap(selectedImagePath));
                            Intent newintent = new Intent(MainActivity.this, AfterEffect_Activity.class);
                            startActivity(newintent);
                        }
                        break;
                    case RESULT_CANCELED:
                        break;
                }

            }

        }}


    /**
     * Reads only the image bounds, then fits the longer side to 400. For 4000x3000, aspect is
     * 1.333, so the target is 400x300. For 3000x4000, aspect is 0.75, so it is 300x400. A square
     * image takes the else branch and gets 400x400. When decoding fails, BitmapFactory reports -1
     * for both sides, so aspect is 1 and the target is 400x400.
     */
    public void getAspectRatio(String imagePath){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Bounds are those of the stored pixels, before EXIF rotation. A 4000x3000 photo tagged 90
        // gets a 400x300 target, and the decoder's rotate step then turns it into 300x400.
        float aspect = (float) options.outWidth / (float) options.outHeight;
        if (aspect > 1) {
            scaleWidth = 400.0f;
            scaleHeight = scaleWidth / (aspect);
            System.out.println("Its landscape form");
        } else {
            scaleHeight = 400.00f;
            scaleWidth = scaleHeight * (aspect);
            System.out.println("Its potrait form");
        }
        imagwidth = (int) scaleWidth;
        imageheight = (int) scaleHeight;
    }

    /**
     * Same fitting rule as the one-argument version, but with a 500-pixel long side and the path
     * in selectedUri. It writes only the two static target fields.
     */
    private void getAspectRatio() {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedUri, options);
        float aspect = (float) options.outWidth / (float) options.outHeight;
        float width;
        float height;
        if (aspect > 1) {
            width = 500.0f;
            height = width / (aspect);

        } else {
            height = 500.00f;
            width = height * (aspect);

        }

        imagwidth = (int) width;
        imageheight = (int) height;
    }

    /**
     * Same decode as the String overload below, reading the path in selectedUri and catching only
     * FileNotFoundException.
     */
    private Bitmap getResizedOriginalBitmap() {

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            int REQUIRED_WIDTH = imagwidth;
            int REQUIRED_HIGHT = imageheight;
            o.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(new FileInputStream(selectedUri), null, o);
            // scale doubles for each halving of the width while half the width still exceeds the
            // target width, and then serves as inSampleSize.
            int scale = 1;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            while (true) {

                if (width_tmp / 2 > REQUIRED_WIDTH) {
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                }

                else
                    break;
            }

            o.inJustDecodeBounds = false;
            o.inDither = false;
            o.inSampleSize = scale;
            o.inScaled = false;
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap decodedBitmap = BitmapFactory.decodeStream(new FileInputStream(selectedUri), null, o);
            Matrix matrix = new Matrix();
            // Scales from the sampled size to the exact target, then rotates by orientation, so
            // the final size is the target with its sides swapped for 90 or 270.
            matrix.postScale(REQUIRED_WIDTH / (float) width_tmp, REQUIRED_HIGHT / (float) height_tmp);
            matrix.postRotate(orientation);
            original = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);

        } catch (FileNotFoundException e) {
            return null;
        }
        return original;
    }

    /**
     * Decodes the file at selectedImagePath down to the target size in imagwidth and imageheight,
     * then rotates it by orientation. Both statics must be set first, by getAspectRatio and
     * getImageOrientation. The result is also kept in the static original. Returns null only when
     * the file cannot be opened or read.
     */
    private Bitmap getResizedOriginalBitmap(String selectedImagePath) {

        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            int REQUIRED_WIDTH = imagwidth;
            int REQUIRED_HIGHT = imageheight;
            o.inJustDecodeBounds = true;

            FileInputStream boundsStream = new FileInputStream(selectedImagePath);
            BitmapFactory.decodeStream(boundsStream, null, o);
            // Bounds and pixels are read from two separate streams, because the bounds pass has
            // already consumed the first one.
            boundsStream.close();
            int scale = 1;
            // Worked case, 4000x3000 with target 400x300: 2000 is over 400, then 1000, then 500,
            // and 250 is not. The loop stops at 500x375 with scale 8. Only the width is tested, so
            // a tall image keeps halving only while its width allows.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            while (true) {

                if (width_tmp / 2 > REQUIRED_WIDTH) {
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                } else
                    break;
            }

            o.inJustDecodeBounds = false;
            o.inDither = false;
            o.inSampleSize = scale;
            // inScaled false keeps the decoder from resizing for screen density, so the bitmap
            // matches the sampled size that the matrix below expects.
            o.inScaled = false;
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream pixelStream = new FileInputStream(selectedImagePath);
            Bitmap decodedBitmap = BitmapFactory.decodeStream(pixelStream, null, o);
            pixelStream.close();
            Matrix matrix = new Matrix();
            // Continuing the example, 400/500 and 300/375 are both 0.8, giving 400x300 before
            // rotation. The final true enables filtering when the bitmap is resampled.
            matrix.postScale(REQUIRED_WIDTH / (float) width_tmp, REQUIRED_HIGHT / (float) height_tmp);
            matrix.postRotate(orientation);
            // Also stored in the static original, and the same object is returned below.
            original = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            return null;
        }
        return original;
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Connected only when an active network exists and reports isConnected. With no active
        // network, getActiveNetworkInfo returns null and this returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Treats a package as installed when PackageManager can return its info; NameNotFoundException
     * means it is not.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    private void makeJsonObjectRequest(String urlJsonObj) {

        // Expects iconUrl and appUrl as prefixes plus a promoAds array whose entries hold name,
        // icon and appId. Each grid row gets iconUrl+icon as its image and appUrl+appId as its
        // link.
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, urlJsonObj, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                try {
                    // Parsing json object response
                    // response will be a json object
                    String iconUrl = response.getString("iconUrl");
                    String appUrl = response.getString("appUrl");
                    System.out.println("ICONURLLLL" + iconUrl);

                    System.out.println("APPURLLLL" + appUrl);


                    JSONArray JsonArray_promoAds = response.getJSONArray("promoAds");
                    for (int i = 0; i < JsonArray_promoAds.length(); i++) {
                        AppSettings appSettings = new AppSettings();


                        JSONObject c = JsonArray_promoAds.getJSONObject(i);


                        String app_Name = c.getString("name");
                        String iconJson = c.getString("icon");
                        String appId = c.getString("appId");
                        // Skips the entry whose appId equals the id used in the Parse query, so
                        // the grid does not list this app.
                        if(!appId.equals("com.telrania.faceblemish")) {
                            appSettings.setAppName(app_Name);
                            appSettings.setAppiconImage(iconUrl + iconJson);
                            appSettings.setAppId(appUrl + appId);

                            appGridData.add(appSettings);
                        }


                        System.out.println("NAMEEEEE" + app_Name);
                        System.out.println("ICONNNNN" + iconJson);
                        System.out.println("APPIDDDD" + appId);
                        System.out.println("LISTTTTAPPSETTING" + appGridData);
                    }

                    // The adapter is set only after the whole array parses. A JSONException
                    // partway through leaves earlier rows in appGridData but shows no grid.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            settingAdapter(appGridData);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Missing keys or wrong types in the response land here and show the parser's
                    // message.
                    Toast.makeText(getApplicationContext(),
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Network or HTTP failures of the request show Volley's error message; the grid
                // stays empty.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Builds a fresh adapter on every call and replaces appGridData with the list passed in, which
     * starts the grid's layout animation.
     */
    public void settingAdapter(ArrayList<AppSettings> appSetting) {
        appGridData = appSetting;
        AppGridViewAdapter adapter = new AppGridViewAdapter(this, R.layout.app_row_layout, appGridData);
        adapter.setGridData(appGridData);
        iconGridView.setAdapter(adapter);
    }

    public void previewCamera() {
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the file by the current time in milliseconds so each capture gets a new name in
        // the external storage root; onActivityResult reads it back through outputFileUri.
        File f = new File(Environment.getExternalStorageDirectory(),String.valueOf(System.currentTimeMillis())+".jpg");
        outputFileUri = Uri.fromFile(f);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST);

    }
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserting a MediaStore row with only a MIME type yields a content Uri for the camera
            // app to write into; the flags let that app read and write it.
            outputFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_PIC_REQUEST);
        } else {
            Toast.makeText(this, "Error in Loading Camera", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Second Parse lookup: finds the AppXML row with refCode 594 and fetches its jsonFile only
     * when online. When e is not null, nothing happens and mData1 stays empty.
     */
    public void loadPlayStoreItem(){

        try {

            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode",594);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                public void done(ParseObject post, ParseException e) {
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + post.get("jsonFile"));
                            System.out.println("changeTag:" + post.get("jsonChangeTag"));

                            try {
                                ParseFile jsonFile = (ParseFile) post.get("jsonFile");
                                urlJsonObj1 = jsonFile.getUrl();

                            } catch (Exception ex) {

                                Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                return;

                            }

                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj1);
                            if(MachoUtils.isNetworkAvailable(MainActivity.this))
                            {
                                // Fills mData1, which the timer tasks are already polling from
                                // onCreate.
                                makeJsonObjectRequestForPLStore(urlJsonObj1);
                            }

                        } catch (IllegalStateException e1) {
                            Toast.makeText(MainActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });

        }catch (Exception ex)
        {
            Toast.makeText(MainActivity.this, "No Internet Connection" ,Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * Reads the promoAds2 array. Unlike the grid request, it does not filter out this app, and it
     * appends to mData1 without clearing it, so a second successful response adds a duplicate set
     * after the first.
     */
    private void makeJsonObjectRequestForPLStore(String playstoreUrlJsonObj){
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, playstoreUrlJsonObj, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                try {
                    // Parsing json object response
                    // response will be a json object
                    String icon_Url = response.getString("iconUrl");
                    String app_Url = response.getString("appUrl");
                    System.out.println("ICONURLLLL" + icon_Url);
                    System.out.println("APPURLLLL" + app_Url);
                    JSONArray JsonArray_promoAds = response.getJSONArray("promoAds2");


                    for (int i = 0; i < JsonArray_promoAds.length(); i++) {
                        PlayStorePOJO playStoreProduct = new PlayStorePOJO();


                        JSONObject c = JsonArray_promoAds.getJSONObject(i);


                        String app_Name = c.getString("name");
                        String iconJson = c.getString("icon");
                        String appId = c.getString("appId");

                        System.out.println("NAMEEEEE" + app_Name);
                        System.out.println("ICONNNNN" + iconJson);
                        System.out.println("APPIDDDD" + appId);

                        playStoreProduct.setName(app_Name);
                        // Two fields are kept from appId: the prefixed store link in appId, used
                        // when the package is not installed, and the raw package name in
                        // packageAp, used to look up a launch intent.
                        playStoreProduct.setIcon(icon_Url + iconJson);
                        playStoreProduct.setAppId(app_Url + appId);
                        playStoreProduct.setPackageAp(appId);

                        mData1.add(playStoreProduct);


                        System.out.println("LISTTTTAPPSETTING" + mData1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this,
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * A failed interstitial load is ignored; the picker or camera opened by the dialog goes on
     * regardless.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Shows the ad that loaded, which a later click may already have replaced in the field.
        ((InterstitialAd) ad).show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * While mData1 has items, each 100 ms run posts a Picasso load of item 0's icon into
     * help_youtube and sets a new click listener on it. That listener launches the item's app when
     * installed, else opens its store link when online.
     */
    class MyTimerTask extends TimerTask {
        public void run() {

            if (mData1.size() > 0) {


                if (this != null) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                Picasso.with(MainActivity.this).load(mData1.get(0).getIcon()).into(help_youtube);
                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                        }
                    });
                }

                help_youtube.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (this != null) {
                            Intent intent2 = null;
                            try {
                                // A list shorter than the index makes get throw
                                // IndexOutOfBoundsException. That is caught, and the tap falls
                                // through to the store branch, which catches the same exception
                                // and does nothing.
                                intent2 = getPackageManager().getLaunchIntentForPackage(mData1.get(0).getPackageAp());

                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                            if (intent2 != null) {
                                startActivity(intent2);
                            } else {

                                if (isNetworkAvailable()) {

                                    try {
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(mData1.get(0).getAppId()));
                                        startActivity(intent1);
                                    } catch (IndexOutOfBoundsException iobe) {
                                        iobe.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                });
            }
        }

    }

    class MyTimerTask2 extends TimerTask {
        public void run() {

            // Item 1 goes into hairy_permotion. With only one item in mData1, the icon load and
            // both tap branches hit the caught IndexOutOfBoundsException, so the button changes
            // nothing.
            if (mData1.size() > 0) {


                if (this != null) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                Picasso.with(MainActivity.this).load(mData1.get(1).getIcon()).into(hairy_permotion);
                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                        }
                    });
                }

                // Each hairy_permotion task replaces the listener set by the previous one, so a
                // tap follows the item most recently scheduled, matching the icon last requested.
                hairy_permotion.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (this != null) {
                            Intent intent2 = null;
                            try {
                                intent2 = getPackageManager().getLaunchIntentForPackage(mData1.get(1).getPackageAp());

                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                            if (intent2 != null) {
                                startActivity(intent2);
                            } else {

                                if (isNetworkAvailable()) {

                                    try {
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(mData1.get(1).getAppId()));
                                        startActivity(intent1);
                                    } catch (IndexOutOfBoundsException iobe) {
                                        iobe.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Same as MyTimerTask2 for item 2, first run at 3 s.
     */
    class MyTimerTask3 extends TimerTask {
        public void run() {

            if (mData1.size() > 0) {


                if (this != null) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                Picasso.with(MainActivity.this).load(mData1.get(2).getIcon()).into(hairy_permotion);
                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                        }
                    });
                }

                hairy_permotion.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (this != null) {
                            Intent intent2 = null;
                            try {
                                intent2 = getPackageManager().getLaunchIntentForPackage(mData1.get(2).getPackageAp());

                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                            if (intent2 != null) {
                                startActivity(intent2);
                            } else {

                                if (isNetworkAvailable()) {

                                    try {
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(mData1.get(2).getAppId()));
                                        startActivity(intent1);
                                    } catch (IndexOutOfBoundsException iobe) {
                                        iobe.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Same as MyTimerTask2 for item 3, first run at 6 s.
     */
    class MyTimerTask4 extends TimerTask {
        public void run() {

            if (mData1.size() > 0) {


                if (this != null) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                Picasso.with(MainActivity.this).load(mData1.get(3).getIcon()).into(hairy_permotion);
                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                        }
                    });
                }

                hairy_permotion.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (this != null) {
                            Intent intent2 = null;
                            try {
                                intent2 = getPackageManager().getLaunchIntentForPackage(mData1.get(3).getPackageAp());

                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                            if (intent2 != null) {
                                startActivity(intent2);
                            } else {

                                if (isNetworkAvailable()) {

                                    try {
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(mData1.get(3).getAppId()));
                                        startActivity(intent1);
                                    } catch (IndexOutOfBoundsException iobe) {
                                        iobe.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Same as MyTimerTask2 for item 4, first run at 9 s.
     */
    class MyTimerTask5 extends TimerTask {
        public void run() {

            if (mData1.size() > 0) {


                if (this != null) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                Picasso.with(MainActivity.this).load(mData1.get(4).getIcon()).into(hairy_permotion);
                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                        }
                    });
                }

                hairy_permotion.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (this != null) {
                            Intent intent2 = null;
                            try {
                                intent2 = getPackageManager().getLaunchIntentForPackage(mData1.get(4).getPackageAp());

                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                            if (intent2 != null) {
                                startActivity(intent2);
                            } else {

                                if (isNetworkAvailable()) {

                                    try {
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(mData1.get(4).getAppId()));
                                        startActivity(intent1);
                                    } catch (IndexOutOfBoundsException iobe) {
                                        iobe.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Same as MyTimerTask2 for item 5, first run at 12 s; the list needs at least six items for
     * this one to show anything.
     */
    class MyTimerTask6 extends TimerTask {
        public void run() {

            if (mData1.size() > 0) {


                if (this != null) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                Picasso.with(MainActivity.this).load(mData1.get(5).getIcon()).into(hairy_permotion);
                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                        }
                    });
                }

                hairy_permotion.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (this != null) {
                            Intent intent2 = null;
                            try {
                                intent2 = getPackageManager().getLaunchIntentForPackage(mData1.get(5).getPackageAp());

                            } catch (IndexOutOfBoundsException iobe) {
                                iobe.printStackTrace();
                            }
                            if (intent2 != null) {
                                startActivity(intent2);
                            } else {

                                if (isNetworkAvailable()) {

                                    try {
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(mData1.get(5).getAppId()));
                                        startActivity(intent1);
                                    } catch (IndexOutOfBoundsException iobe) {
                                        iobe.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "please enable Internet", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }
                });
            }
        }

    }
    /**
     * Loads one native ad. Only a successful load inflates a view; a failure just prints the error
     * and leaves fb_view as the layout defines it.
     */
    private void showNativeAd() {
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
                System.out.println("Errrorrr" + error);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                // Inflate Native Ad into Container
                fb_view = (LinearLayout) findViewById(R.id.fb_view);
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflating with attachToRoot false uses fb_view's layout params, and addView then
                // attaches the view once.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, fb_view, false);
                fb_view.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                // Add the AdChoices icon
                nativeAdMedia.setNativeAd(nativeAd);
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);


                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button respond to clicks, within the
                // fb_view container.
                nativeAd.registerViewForInteraction(
                        fb_view,
                        clickableViews);

            }
        });

        // Request an ad

        nativeAd.loadAd();
    }
    /**
     * Creates a new InterstitialAd on every dialog tap with this activity as its listener.
     * onAdLoaded shows whichever ad finishes loading.
     */
    private void loadInterstitialAd() {

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(this);

        // Load a new interstitial ad.
        interstitialAd.loadAd();



        // Show the ad when it's done loading.
    }


}
