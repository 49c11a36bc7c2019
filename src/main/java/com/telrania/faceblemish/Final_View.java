/*
 * Shows the finished image and lets the user share it, and also shows a native ad and a grid of
 * promoted apps. Other code sets the static bitmap and name through bitmapInformation. Each share
 * button first writes that bitmap to a JPEG with SaveImage and then passes the file's URI to a
 * chooser, to Instagram or to the Facebook app. When the device is online, onCreate requests a
 * MoPub native ad and starts a Parse lookup whose JSON file URL is fetched with Volley; the parsed
 * BannerPojo list then feeds BannerGridViewAdapter in the grid. onResume starts a timer that
 * shakes the more-apps button, and onPause cancels it.
 */
package com.telrania.faceblemish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.faceblemish.rating.CustomDialogClass;
import com.telrania.faceblemish.rating.DatabaseHandlerForRating;
import com.telrania.faceblemish.rating.RateDatabase;
import com.telrania.faceblemish.utils.MachoUtils;
import com.telrania.faceblemish.view.FKnewGridView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields set in onCreate (buttons, grid, callbackManager) are read later by the lifecycle methods
 * and callbacks, so onCreate must finish before any of them run; the Activity lifecycle ensures
 * that.
 */
public class Final_View extends Activity {
    ImageView btn_fb;
    ImageView btn_insta;
    ImageView btn_share;
    ImageView play_str_btn;
    /**
     * Set by SaveImage just before the write and read by all three share handlers to build the
     * stream URI; it stays null until SaveImage has run once.
     */
    File isfile;
    String shareImageFileName;
    LayoutInflater inflater;
    LinearLayout buttonbar;
    RelativeLayout parel;
    /**
     * Static and written only by bitmapInformation; the share intents send it as the subject or as
     * an extra.
     */
    private static String filaname;
    public static final String TAG = "Final Activity";
    RelativeLayout rel;
    Typeface typeface;
    TextView fb_textV;
    TextView inst_textV;
    TextView share_textV;
    TextView more_textV;
    Typeface typeface1;
    private CallbackManager callbackManager;
    private LoginManager loginManager;
    /**
     * Static, so every instance shares one bitmap; it must be set before a share button is
     * pressed, because SaveImage returns false when it is null.
     */
    public static Bitmap sharebitmap;
    private FKnewGridView iconGridView;
    /**
     * Rebuilt from scratch on each JSON response, so a later response replaces the earlier list
     * rather than adding to it.
     */
    private ArrayList<BannerPojo> mData;
    private String urlJsonObj;
    public ArrayList<BannerPojo> bannerGridData;
    private NativeAd nativeAd;
    private LinearLayout adView;
    private RelativeLayout nativeAdContainer;
    Animation moreAppAnimation;
    MoPubInterstitial mInterstitial;
    MoPubNative moPubNative;
    /**
     * Created in onResume and cancelled in onPause; the lifecycle always runs onResume before
     * onPause, so it is never null there.
     */
    private Timer buttonAnimation;
    public static float orientation;
    /**
     * The argument is a package name. getPackageInfo throws NameNotFoundException when no package
     * with that name is installed, which gives false; any found package gives true.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Keeps both values in static fields exactly as given, with no copy, so the share handlers can
     * read them; each call replaces both.
     */
    public static void bitmapInformation(Bitmap bitmap, String fname) {


        sharebitmap = bitmap;
        filaname = fname;


    }
    /**
     * Each grid child rotates from -180 to 0 degrees over 500 ms around its top-left corner, which
     * is RotateAnimation's default pivot. The delay of 0.1 is a fraction of that duration, so each
     * child starts 50 ms after the one before it: the child at index 3 starts at 150 ms.
     */
    private static LayoutAnimationController getLayoutAnimationController() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new RotateAnimation(-180, 0);
        animation.setDuration(500);
        set.addAnimation(animation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.1f);
        controller.willOverlap();
        return controller;
    }
    /**
     * getActiveNetworkInfo returns null when there is no default network, so the null check must
     * come before isConnected.
     */
    private boolean isNetworkAvailable() {    //check nw
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Expects a root object with an imageUrl string, a changeTag key and promoPackages.packages.
     * getString throws when changeTag is missing, and that aborts the whole parse, so the key is
     * required even though its value is dropped. Image and icon paths are appended to imageUrl: a
     * base of "base/" and an icon of "a.png" give "base/a.png". The request is queued and runs
     * asynchronously, so this method returns at once.
     */
    private void makeJsonObjectRequest(String url) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    mData = new ArrayList<BannerPojo>();
                    String imgUrl = response.getString("imageUrl");
                    response.getString("changeTag");
                    JSONObject promoPackages = response.getJSONObject("promoPackages");
                    JSONArray obj = promoPackages.getJSONArray("packages");
                    System.out.println("LLLLLLL" + obj.length());
                    for (int i = 0; i < obj.length(); i++) {
                        BannerPojo objdata = new BannerPojo();
                        JSONObject jObject = obj.getJSONObject(i);
                        // Skips entries with no packageId and the single excluded id; those
                        // entries never reach the grid.
                        if (jObject.has("packageId") && !jObject.getString("packageId").equals("com.telrania.sixpack")) {

                            if (jObject.has("imageNew")) {
                                objdata.setImageNew(imgUrl + jObject.getString("imageNew"));
                            }
                            if (jObject.has("promoApp")) {
                                objdata.setPromoApp(jObject.getString("promoApp"));
                            }

                            if (jObject.has("refCode")) {
                                objdata.setRefCode(jObject.getString("refCode"));
                            }
                            if (jObject.has("icon")) {
                                objdata.setIcon(imgUrl + jObject.getString("icon"));
                            }
                            if (jObject.has("cta")) {
                                objdata.setCta(jObject.getString("cta"));
                            }
                            if (jObject.has("version")) {
                                objdata.setVersion(jObject.getString("version"));
                            }

                            if (jObject.has("packageDesc")) {
                                objdata.setPackageDesc(jObject.getString("packageDesc"));
                            }
                            // Always true here, because the guard above has already required
                            // packageId.
                            if (jObject.has("packageId")) {
                                objdata.setPackageId(jObject.getString("packageId"));
                            }
                            if (jObject.has("packageName")) {
                                objdata.setPackageName(jObject.getString("packageName"));
                            }
                            if (jObject.has("framesType")) {
                                objdata.setFrameType(jObject.getString("framesType"));
                            }

                            mData.add(objdata);
                            System.out.println("IMG LIST" + mData);

                        }

                    }

                    // Any adapter change happens on the UI thread. An empty list leaves whatever
                    // adapter the grid already has.
                    Final_View.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mData.size() != 0) {
                                settingAdapter(mData);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the grid stays as it was; only a log line and a
                // toast follow.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(Final_View.this.getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);

    }
    /**
     * Posts the static bitmap with a fixed caption through the Graph share API. The null callback
     * means success or failure is never reported back. login() calls this after a login that asks
     * for publish permission, and the Facebook button handler also calls it.
     */
    private void sharePhotoToFacebook() {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(sharebitmap)
                .setCaption("Give me my codez or I will ... you know, do that thing you don't like!")
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        ShareApi.share(content, null);
    }

    /**
     * Loads a Facebook native ad. When it fails, it falls back to the same MoPub path that
     * onCreate uses: native_ad1 is inflated into the container and nativemopu is called. When it
     * loads, it fills a separate layout and makes the title, call-to-action, AdChoices icon and ad
     * icon clickable.
     */
    private void showNativeAd() {

        nativeAd = new NativeAd(this, getString(R.string.sharenative));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // parel and rel must be assigned before nativemopu runs, because its load listener
                // renders into them.
                parel = (RelativeLayout) findViewById(R.id.native_ad_container);
                RelativeLayout adLayout = (RelativeLayout) inflater.inflate(R.layout.native_ad1, parel, false);
                parel.addView(adLayout);
                rel = (RelativeLayout) findViewById(R.id.native_outer_view);
                nativemopu();

            }

            @Override
            public void onAdLoaded(Ad ad) {


                nativeAdContainer = (RelativeLayout) findViewById(R.id.native_ad_container);

                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(Final_View.this);
                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout1, nativeAdContainer, false);
                // The view is attached first, so the findViewById lookups below and the
                // ad_choices_container lookup on the activity can resolve inside it.
                nativeAdContainer.addView(adView);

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
                NativeAd.Image adIcon = nativeAd.getAdIcon();

                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                // Set the Media view.
                nativeAdMedia.setNativeAd(nativeAd);
                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(Final_View.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(adChoicesView);
                clickableViews.add(nativeAdIcon);
                // Only the listed views open the ad; other parts of the container do not respond
                // to taps.
                nativeAd.registerViewForInteraction(nativeAdContainer,clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {


            }
        });
        // Loading is asynchronous; exactly one of onError or onAdLoaded fills the container later.
        nativeAd.loadAd();
    }

    /**
     * Loads the shake animation again on each call and starts it on the more-apps button. Starting
     * a new animation replaces one that is still running, so the two-second ticks never stack.
     */
    private void updateAnim(){


        moreAppAnimation = AnimationUtils.loadAnimation(Final_View.this,R.anim.shake);
        play_str_btn.startAnimation(moreAppAnimation);

    }


    /**
     * Writes the bitmap as a JPEG at quality value (0–100) to "Men Body Styles"/sname.jpg on
     * external storage, replacing any earlier file of that name. isfile and shareImageFileName are
     * read by the share handlers right after this call. Returns false when there is no bitmap or
     * the file cannot be written.
     */
    public  boolean  SaveImage(String sname,int value,Bitmap sharedbitmap)
    {
        // mkdirs creates any missing folders and has no effect when they already exist.
        String strDirectory = android.os.Environment.getExternalStorageDirectory().toString()+"/Men Body Styles/";

        File f = new File(strDirectory);

        f.mkdirs();
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {

            BitmapFactory.Options options =new BitmapFactory.Options();
            options.inSampleSize = 5;

            // Both fields point to the new path before the write, so they hold it even when the
            // method returns false.
            shareImageFileName=strDirectory+sname+".jpg";
            isfile= new File(strDirectory, sname + ".jpg");

            fos = new FileOutputStream(isfile);
            bos = new BufferedOutputStream(fos);

            try {
                // A null bitmap throws NullPointerException here, and the method returns false;
                // the finally block still closes the stream. All callers shown pass a quality of
                // 100.
                sharedbitmap.compress(Bitmap.CompressFormat.JPEG, value, bos);
                bos.flush();


            }catch (NullPointerException e){
                return false;
            } finally {
                // Closing the buffered stream also closes the FileOutputStream under it.
                bos.close();
            }


            // Asks the media scanner to index the file so it appears in galleries. The scan is
            // asynchronous and its completion callback does nothing.
            MediaScannerConnection.scanFile(Final_View.this, new String[]{isfile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });


        } catch (IOException e) {

            return false;
        }

        return true;
    }
    /**
     * Measures free space on the internal data partition, not external storage. The cast applies
     * before the multiplication so the product is a long: 4096 bytes × 1,000,000 blocks is
     * 4,096,000,000, which is larger than the int maximum of 2,147,483,647.
     */
    public long checkMemory(){

        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        System.out.println(Formatter.formatFileSize(this, bytesAvailable) + " MEMORY-AVAILABLE" + bytesAvailable);
        return bytesAvailable;
    }
    /**
     * Queries the AppXML class for the first row whose refCode is 539 and fetches only its two
     * JSON keys. When the query fails, e is non-null and nothing happens. When jsonFile is
     * missing, getUrl fails and the "No File Avail" toast shows. The outer catch handles only
     * exceptions raised while building or starting the query, not those in its result.
     */
    public void loadBanners() {
        try {ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", 539);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));

                            try {
                                ParseFile jsonFile = (ParseFile) object.get("jsonFile");
                                urlJsonObj = jsonFile.getUrl();
                            } catch (Exception p) {
                                Toast.makeText(Final_View.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            System.out.println("PARSEOBJECTURLLL" + urlJsonObj);
                            // Checks the network again, because the callback may run well after
                            // onCreate's check.
                            if (MachoUtils.isNetworkAvailable(Final_View.this)) {
                                makeJsonObjectRequest(urlJsonObj);
                            }
                        }catch (IllegalStateException h){


                            Toast.makeText(Final_View.this, "No File Avail", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            });
        }catch (Exception e){

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts login with publish permission and then registers the callback. The order works
     * because the result arrives later through onActivityResult, which forwards it to
     * callbackManager. That means callbackManager, created in onCreate, must exist first. Only a
     * successful login shares the photo; cancel and error are just printed.
     */
    public void login() {
        List<String> permission = Arrays.asList("publish_actions");
        loginManager = LoginManager.getInstance();
        loginManager.logInWithPublishPermissions(Final_View.this, permission);

        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {

                sharePhotoToFacebook();
            }

            @Override
            public void onCancel() {
                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("onError");
            }
        });
    }

    /**
     * The load listener renders into the parel and rel fields, so callers must assign both before
     * calling; both callers shown do so. All three renderers share one ViewBinder, so an ad from
     * any of these networks binds to the same native_ad layout ids. The request sends fixed
     * keywords, a fixed location and five desired assets.
     */
    public void nativemopu() {
        // Create a native ad listener
        MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {

            @Override
            public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                // The outer view turns white only when an ad actually arrives, so on failure it
                // keeps its layout background.
                rel.setBackgroundColor(Color.WHITE);
                nativeAd.createAdView(Final_View.this, parel);
                nativeAd.renderAdView(rel);
                // prepare attaches impression and click tracking to rel after the ad view has been
                // rendered into it.
                nativeAd.prepare(rel);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }

        };


        moPubNative = new MoPubNative(this, getString(R.string.mopubsharenative), moPubNativeNetworkListener);

        // Create the renderers
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();


        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

        // Facebook Renderer
        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(facebookAdRenderer);

        // GooglePlayServices Renderer
        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);

        // An example location
        Location testLocation = new Location("example_location");
        testLocation.setLatitude(22.0000);
        testLocation.setLongitude(84.0000);
        testLocation.setAccuracy(100);

        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(  RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

        RequestParameters mRequestParameters = new RequestParameters.Builder()
                .keywords("gender:m,age:27")
                .location(testLocation)
                .desiredAssets(desiredAssets)
                .build();

        moPubNative.makeRequest(mRequestParameters);
    }

    /**
     * Forwards every result to callbackManager so the Facebook login started in login() can reach
     * its registered callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Asks before leaving. Because setCancelable(false) is set, the back key or a tap outside
     * cannot dismiss the dialog: Yes finishes the activity and No closes only the dialog.
     */
    public void onBackPressed() {
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Exit");
        builder1.setIcon(R.mipmap.ic_launcher);
        builder1.setMessage("Do you really want to exit?");
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();

                    }
                });

        builder1.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the window features are
        // fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_final_view);
        inflater = LayoutInflater.from(this);

        // The MoPub container is filled only when a network is up at creation; otherwise it stays
        // empty for this instance.
        if(isNetworkAvailable()){
            parel = (RelativeLayout) findViewById(R.id.native_ad_container);
            RelativeLayout adLayout = (RelativeLayout) inflater.inflate(R.layout.native_ad1, parel, false);
            parel.addView(adLayout);
            rel = (RelativeLayout) findViewById(R.id.native_outer_view);
            nativemopu();
        }
        DatabaseHandlerForRating dbha = new DatabaseHandlerForRating(this);
        Log.d("Insert: ", "Inserting ..");
        // Inserts a fixed record with id 1 and reads id 1 back; rateMe runs only when the name
        // read back equals the literal inserted just above.
        dbha.addContact(new RateDatabase(1, "Dorian"));
        RateDatabase rateDatabase = dbha.getContact(1);
        String storedName = rateDatabase.getName();
        System.out.println("CheckNMAAAA"+storedName);
        if (storedName.equals("Dorian")) {

            rateMe();
        }

        // The grid must be set up before loadBanners, because the async response ends in
        // settingAdapter, which sets the adapter on it.
        iconGridView   = (FKnewGridView) findViewById(R.id.iconGridView);
        iconGridView.setLayoutAnimation(getLayoutAnimationController());
        iconGridView.setExpanded(true);

        bannerGridData = new ArrayList<BannerPojo>();
        if (MachoUtils.isNetworkAvailable(this)) {
            loadBanners();
        }

        // Created before the listeners so that onActivityResult always has a CallbackManager to
        // forward to.
        callbackManager = CallbackManager.Factory.create();
        btn_fb = (ImageView) findViewById(R.id.button);
        btn_insta = (ImageView) findViewById(R.id.button2);
        btn_share = (ImageView) findViewById(R.id.button3);
        play_str_btn=(ImageView)findViewById(R.id.button4);
        buttonbar=(LinearLayout)findViewById(R.id.buttonbar);

        typeface = Typeface.createFromAsset(getAssets(),"Gabriola.ttf");

        fb_textV=(TextView)findViewById(R.id.fb_textV);
        inst_textV=(TextView)findViewById(R.id.insta_textV);
        share_textV=(TextView)findViewById(R.id.share_textV);
        more_textV=(TextView)findViewById(R.id.more_textV);

        typeface1 = Typeface.createFromAsset(getAssets(),"Montserrat-Bold.ttf");
        fb_textV.setTypeface(typeface1);
        inst_textV.setTypeface(typeface1);
        share_textV.setTypeface(typeface1);
        more_textV.setTypeface(typeface1);

        // Saves image.jpg at quality 100, which overwrites the file from any earlier share, and
        // then opens a chooser. From Android N on, passing a file: URI to another app throws
        // FileUriExposedException, so a FileProvider URI is used with the authority packageName +
        // ".provider"; a package p gives "p.provider". Older versions get a plain file: URI.
        // SaveImage's result is not checked.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String Name="image";
                SaveImage(Name, 100,sharebitmap);
                Intent share = new Intent(Intent.ACTION_SEND);
                // Puts the stored name under a "sms/body" key, which the receiving app may read or
                // ignore.
                share.putExtra("sms/body",filaname);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_SUBJECT, "Made with Android App - Men Body Styles... ");
                Uri imageUri1;
                if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    imageUri1 =  FileProvider.getUriForFile(Final_View.this, getApplicationContext().getPackageName() + ".provider", isfile);
                }
                else
                {
                    imageUri1 = Uri.parse("file:" + isfile);
                }
                share.putExtra(Intent.EXTRA_STREAM,imageUri1);
                startActivity(Intent.createChooser(share, "Share image by..."));

            }
        });
        // Needs a network and an installed Instagram. setPackage sends the intent straight to that
        // app with no chooser. The button is disabled after either outcome whenever the network
        // check passes, and onPause, onRestart and onResume enable it again.
        btn_insta.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                if(isNetworkAvailable()) {


                    boolean installed = appInstalledOrNot("com.instagram.android");

                    if (installed) {


                        String Name = "image";
                        SaveImage(Name, 100, sharebitmap);


                        Intent instaintent = new Intent();
                        instaintent.setAction(Intent.ACTION_SEND);
                        instaintent.setPackage("com.instagram.android");

                        instaintent.setType("image/jpeg");
                        instaintent.putExtra(Intent.EXTRA_SUBJECT, filaname);
                        Uri imageUri;
                        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            imageUri =  FileProvider.getUriForFile(Final_View.this, getApplicationContext().getPackageName() + ".provider", isfile);
                        }
                        else
                        {
                            imageUri = Uri.parse("file:" + isfile);
                        }
                        instaintent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(instaintent);


                    } else {

                        Toast.makeText(Final_View.this, "Instagram App is not installed", Toast.LENGTH_LONG).show();
                    }

                    btn_insta.setEnabled(false);
                }else{
                    Toast.makeText(Final_View.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();
                }



            }

        });
        // Same steps as the Instagram handler, with one extra check: resolveActivity confirms that
        // the installed app can handle an image ACTION_SEND, and a null result shows the
        // "disabled" toast. The button is disabled only when the app is installed.
        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNetworkAvailable()){

                    boolean installed = appInstalledOrNot("com.facebook.katana");
                    if (installed) {


                        String Name="image";
                        SaveImage(Name,100,sharebitmap);

                        Intent fbIntent = new Intent();
                        fbIntent.setAction(Intent.ACTION_SEND);
                        fbIntent.setPackage("com.facebook.katana");

                        fbIntent.setType("image/jpeg");
                        fbIntent.putExtra(Intent.EXTRA_SUBJECT, filaname);
                        Uri imageUri1;
                        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            imageUri1 =  FileProvider.getUriForFile(Final_View.this, getApplicationContext().getPackageName() + ".provider", isfile);
                        }
                        else
                        {
                            imageUri1 = Uri.parse("file:" + isfile);
                        }
                        fbIntent.putExtra(Intent.EXTRA_STREAM,imageUri1);

                        if(fbIntent.resolveActivity(getPackageManager()) != null) {

                            // Both run on this path: the Graph share of the static bitmap, then
                            // the app's own share screen with the saved file.
                            sharePhotoToFacebook();
                            startActivity(fbIntent);

                        } else {
                            Toast.makeText(Final_View.this,"Facebook App is Disabled", Toast.LENGTH_SHORT).show();

                        }
                        btn_fb.setEnabled(false);


                    } else {

                        Toast.makeText(Final_View.this, "Facebook App is not installed", Toast.LENGTH_LONG).show();
                    }
                }else{

                    Toast.makeText(Final_View.this," Plz Check Your Network Connection", Toast.LENGTH_LONG).show();

                }


            }
        });
        // Opens a fixed Play Store developer page, but only when the device is online.
        play_str_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNetworkAvailable()){

                    Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                    startActivity(playIntent);
                }else{
                    Toast.makeText(Final_View.this, " Plz Check Your Network Connection", Toast.LENGTH_LONG).show();
                }



            }
        });

    }




    /**
     * Enables the share buttons again and stops the shake timer. A cancelled Timer cannot be
     * scheduled again, which is why onResume creates a new one each time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        btn_fb.setEnabled(true);
        btn_insta.setEnabled(true);
        // onResume starts a new shake timer each time, so this one ends here.
        buttonAnimation.cancel();
    }
    /**
     * Enables both share buttons again on return from the stopped state; onResume, which follows,
     * does the same.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        btn_fb.setEnabled(true);
        btn_insta.setEnabled(true);

    }
    /**
     * Uses a 0 ms delay and a 2000 ms period, so shakes run at 0, 2000, 4000 ms and so on while
     * the activity is resumed. TimerTask runs on the Timer's own thread, so the view work goes
     * through runOnUiThread.
     */
    protected void onResume() {
        super.onResume();
        btn_fb.setEnabled(true);
        btn_insta.setEnabled(true);

        // shake the more-apps button every two seconds
        try {
            buttonAnimation = new Timer();
            buttonAnimation.schedule(new TimerTask() {
                @Override
                public void run() {
                    Final_View.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            updateAnim();
                        }
                    });
                }
            },0, 2*1000);

        } catch (Exception e) {

            e.printStackTrace();
        }


    }


    /**
     * Because setCancelable(false) is set, the back key and outside taps cannot close the dialog;
     * only CustomDialogClass's own controls can.
     */
    public void rateMe() {
        CustomDialogClass cdc = new CustomDialogClass(this);
        cdc.setCancelable(false);
        cdc.show();
    }
    /**
     * Puts a new adapter over mdata on the grid each time, and the bannerGridData field now refers
     * to that same list.
     */
    public void settingAdapter(ArrayList<BannerPojo> mdata){

        bannerGridData = mdata;
        BannerGridViewAdapter dataAdapter = new BannerGridViewAdapter(this, R.layout.ad_banner_layout, bannerGridData);
        dataAdapter.setGridData(bannerGridData);
        iconGridView.setAdapter(dataAdapter);

    }


    /**
     * Inner class, so its click handlers call the activity's startActivity. getCount comes from
     * the list given to super, while getView reads the bannerGridData field, and setGridData
     * changes only the field; the two lists must keep the same length.
     */
    public class BannerGridViewAdapter extends ArrayAdapter<BannerPojo> {
        private Context context;
        private int layoutResourceId;
        private ArrayList<BannerPojo> bannerGridData = new ArrayList<BannerPojo>();


        public BannerGridViewAdapter(Context context, int layoutResourceId, ArrayList<BannerPojo> gridData) {
            super(context, layoutResourceId, gridData);
            this.context = context;
            this.layoutResourceId = layoutResourceId;
            this.bannerGridData = gridData;
        }

       
        /**
         * Uses the view-holder pattern: a new row is inflated and its holder stored in the tag,
         * and a recycled row reuses that holder. Text, images and all three listeners are set
         * again on every bind, so a recycled row acts on its new item. Picasso loads images
         * asynchronously and cancels a target's earlier request when it is reused.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;
            if (row == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.banner_layout = (LinearLayout) row.findViewById(R.id.banner_layout);
                holder.appIcon = (ImageView) row.findViewById(R.id.banner_icon_imageview);
                holder.icon = (ImageView) row.findViewById(R.id.icon);
                holder.cta = (Button) row.findViewById(R.id.cta);
                holder.packageDesc = (TextView) row.findViewById(R.id.packageDesc);
                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();
            }
            final BannerPojo item = bannerGridData.get(position);
            holder.cta.setText(item.getCta());
            holder.packageDesc.setText(item.getPackageDesc());
            Picasso.with(context).load(item.getImageNew()).into(holder.appIcon);
            Picasso.with(context).load(item.getIcon()).into(holder.icon);



            holder.appIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Only the exact string "1" opens the store page, for example packageId x.y
                   // gives details?id=x.y&hl=en; any other value ignores the tap. The same test
                   // guards the other two listeners.
                   if(item.getPromoApp().equals("1")){
                       startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+item.getPackageId()+"&hl=en")));
                   }

                }
            });
            holder.banner_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(item.getPromoApp().equals("1")){
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+item.getPackageId()+"&hl=en")));
                    }
                }
            });

            holder.cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(item.getPromoApp().equals("1")){
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+item.getPackageId()+"&hl=en")));
                    }
                }
            });


            return row;
        }

        /**
         * Holds the views found once per inflated row so that binding avoids repeated findViewById
         * calls.
         */
        class ViewHolder {
            LinearLayout banner_layout;
            ImageView appIcon;
            ImageView icon;
            Button cta;
            TextView packageDesc;
        }

        /**
         * Swaps the list getView reads and asks the grid to redraw.
         */
        public void setGridData(ArrayList<BannerPojo> gridData) {
            this.bannerGridData = gridData;
            notifyDataSetChanged();
        }
    }
}
