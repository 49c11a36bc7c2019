/*
 * Lists the frame images described by a remote JSON file and downloads the items the grid adapter
 * returns as PNG files into a per-set folder on external storage. onCreate turns the "refCode"
 * extra into an integer and finds the first Parse "AppXML" row with that value in the background.
 * If the network is available, it then loads that row's jsonFile with Volley. The "borders" array
 * of the response becomes grid items through settingAdapter. The download button hands the
 * adapter's URL and name lists to DownloadImage, which saves each image and then closes the screen
 * with RESULT_OK.
 */
package com.telrania.faceblemish.afterEffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.faceblemish.MyApplication;
import com.telrania.faceblemish.R;
import com.telrania.faceblemish.utils.MachoUtils;
import com.telrania.faceblemish.utils.ProgressDialogWithNativeAd;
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
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerFrameActivity extends Activity {

    /**
     * Tag used by the Log and VolleyLog calls in makeJsonObjectRequest.
     */
    private String TAG = "Sub cAtegory Activity";

    private GridView templatesGridView;
    /**
     * Filled from the jsonFile URL inside the Parse callback and then passed to
     * makeJsonObjectRequest as its argument.
     */
    private String urlJsonObj;
    /**
     * Subfolder name read from the Intent; isFilePresent checks it and every saveImage call writes
     * into it.
     */
    public String filename;
    /**
     * Null until settingAdapter runs with a non-empty list; a click before that throws
     * NullPointerException, which the download handler catches to show a toast.
     */
    AfterEffectGridViewAdapter aftereffectGridAdapter;
    private ProgressDialog progressDialog;
    /**
     * Starts empty in onCreate; the JSON response appends to it without clearing it first.
     */
    public ArrayList<AfterEffectPojo> subbannerGridData;
    ImageView back_button;
    /**
     * Together with isfile, path and shareImageFileName, replaced by each saveImage call that
     * passes the folder checks, so after a batch these refer to the last image handled.
     */
    Uri yourUri;
    /**
     * Index-aligned lists copied from the adapter per click: the image at URL i is stored as name
     * i.
     */
    ArrayList<String> selectedUrls = new ArrayList<>();
    ArrayList<String> selectedNames = new ArrayList<>();
    TextView category_refrence;
    SharedPreferences sp;
    Button download;
    File isfile;
    String path;
    public static int itsbannerClick;
    String shareImageFileName;

    /**
     * Downloads an image from the given url
     *
     * @param url image address
     * @return decoded bitmap, or null if the connection failed
     */
    public static Bitmap getBitmapFromURL(String url) {
        // Performs blocking network I/O on the caller's thread, so here it runs only inside
        // DownloadImage.doInBackground. An IOException gives null, and decodeStream also gives
        // null for data that is not an image, so both failures look the same to callers.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Queues a GET for the JSON file on the shared Volley queue. The success listener turns the
     * reply into grid items, and the failure listener only logs and shows a toast, so nothing
     * reaches the grid unless the JSON parses.
     */
    private void makeJsonObjectRequest(String urlJsonObj) {
        // making fresh volley request and getting json
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    // Parsing the json response
                    String imageUrl = response.getString("imageUrl");
                    String banner = response.getString("banner");
                    // Holds the borders array as text, used only for printing; the array is parsed
                    // separately below.
                    String aftereffect = response.getString("borders");
                    System.out.println("ICONURLLLL" + imageUrl);
                    System.out.println("APPURLLLL" + aftereffect);

                    // The banner URL is plain concatenation, for example "base/" and "top.png"
                    // give "base/top.png", and Picasso loads it into back_button in the
                    // background.
                    Picasso.with(ServerFrameActivity.this)
                            .load(imageUrl + banner)
                            .into(back_button);
                    JSONArray jsonArray = response.getJSONArray("borders");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Builds one item per array element; keys that are absent leave that field
                        // unset, and image is prefixed with imageUrl just like the banner.
                        AfterEffectPojo subbannerUrlPojo = new AfterEffectPojo();

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject.has("name"))
                            subbannerUrlPojo.setName(jsonObject.getString("name"));
                        if (jsonObject.has("changeTag"))
                            subbannerUrlPojo.setChangeTag(jsonObject.getString("changeTag"));
                        if (jsonObject.has("image"))
                            subbannerUrlPojo.setImage(imageUrl + jsonObject.getString("image"));
                        if (jsonObject.has("productId"))
                            subbannerUrlPojo.setProductId(jsonObject.getString("productId"));

                        subbannerGridData.add(subbannerUrlPojo);

                        System.out.println("LISTTTTAPPSETTING" + subbannerGridData);

                    }
                    // Hands adapter creation to the main thread; with zero items it is skipped,
                    // and aftereffectGridAdapter stays null.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (subbannerGridData.size() != 0) {
                                settingAdapter(subbannerGridData);
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();

                    Toast.makeText(getApplicationContext(),
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request failure the message is logged and toasted, and the grid stays
                // empty.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Points at the same folder saveImage uses: filename "set1" becomes <external
     * root>/.PixelSixPackBookeh/set1. It returns true if anything exists there, and a null
     * filename becomes the text "null" in the path.
     */
    public boolean isFilePresent() {
        String path = Environment.getExternalStorageDirectory().toString() + "/.PixelSixPackBookeh/" + filename;
        File file = new File(path);
        return file.exists();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 finishes this activity; other codes are ignored.
        switch (requestCode) {
            case 100:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android enforces by throwing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_server_frame);

        download=(Button) findViewById(R.id.action_button);
        back_button = (ImageView) findViewById(R.id.back_button);
        category_refrence = (TextView) findViewById(R.id.category_refrence);
        sp = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE);
        Intent intent = getIntent();
        // A missing or non-numeric refCode makes parseInt throw NumberFormatException, so onCreate
        // fails.
        String refCodeBanner = intent.getStringExtra("refCode");
        int ref_code = Integer.parseInt(refCodeBanner);
        filename=intent.getStringExtra("filename");
        System.out.println("REFFF"+ ref_code);
        System.out.println("FILEENAMEE"+filename);

        category_refrence.setText(R.string.frame);
        templatesGridView = (GridView) findViewById(R.id.sub_banner_grid_view);
        subbannerGridData = new ArrayList<>();

        // An existing folder means a previous download happened, so the button shows apply instead
        // of the layout's default text.
        if(isFilePresent()){
            download.setText(R.string.apply);
        }


        try {
            // Restricts the fetch to the jsonFile and jsonChangeTag fields of the first AppXML row
            // matching the integer refCode; done() is called when it completes.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", ref_code);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject parseObject, ParseException e) {

                    // Any ParseException leads to the connection toast and no JSON request.
                    if (e == null) {
                        try{
                            System.out.println("XML FILE:" + parseObject.get("jsonFile"));
                            System.out.println("changeTag:" + parseObject.get("jsonChangeTag"));

                        try {
                            // A missing or non-file jsonFile goes to the catch below, which
                            // shows a toast and makes no request.
                            ParseFile jsonFile = (ParseFile) parseObject.get("jsonFile");
                            urlJsonObj = jsonFile.getUrl();

                        } catch (Exception e1) {
                            Toast.makeText(ServerFrameActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        System.out.println("PARSEOBJECTURLLL" + urlJsonObj);

                        // When offline, no request is made and no message appears, so the grid
                        // remains empty.
                        if (MachoUtils.isNetworkAvailable(ServerFrameActivity.this)) {
                            makeJsonObjectRequest(urlJsonObj);
                        }

                        }
                                catch (IllegalStateException e2) {
                                    Toast.makeText(ServerFrameActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                }
                    }
                    else
                        Toast.makeText(ServerFrameActivity.this, "Exception in Connection", Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            // Covers only exceptions thrown while the query is built or started; failures reported
            // later arrive in done() instead.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A null adapter makes this throw and the catch shows a toast; a null URL list
                    // silently does nothing.
                    if (aftereffectGridAdapter.getItemsUrls() != null) {

                        selectedUrls = aftereffectGridAdapter.getItemsUrls();
                        selectedNames = aftereffectGridAdapter.getItemsNames();
                        // Each click needs a fresh task, since an AsyncTask can be executed only
                        // once.
                        new DownloadImage().execute();
                    }
                }catch (NullPointerException e){
                    Toast.makeText(ServerFrameActivity.this, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Batch downloader: onPreExecute shows a non-cancelable progress dialog on the main thread,
     * doInBackground fetches and saves each image in the background, and onPostExecute sets
     * RESULT_OK and finishes the activity.
     */
    class DownloadImage extends AsyncTask<String, String, Bitmap> {
        /**
         * The last fetched bitmap, null if that fetch failed; it is returned as the result but
         * onPostExecute ignores it.
         */
        Bitmap bitmap;
        @Override
        protected Bitmap doInBackground(final String... params) {

            try {
                // The try wraps the whole loop, so one exception, such as an index past the end of
                // the name list, abandons the remaining items while onPostExecute still runs.
                for (int i = 0; i < selectedUrls.size(); i++) {
                    bitmap = getBitmapFromURL(selectedUrls.get(i));
                    // Failed fetches are skipped, and saveImage's return value is dropped, so
                    // failed writes go unreported.
                    if (bitmap != null) {
                        saveImage(selectedNames.get(i), 100, bitmap, filename);
                    }
                    System.out.println("BITMAP =" + bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Built along with the task object on the click, then shown in onPreExecute.
         */
        ProgressDialogWithNativeAd progressDialogWithNativeAd = new ProgressDialogWithNativeAd(ServerFrameActivity.this);

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // Reported as success no matter how many images were written, even zero.
            setResult(Activity.RESULT_OK);

            // finish does not end the activity at once, so the dismiss and label update below
            // still execute.
            finish();

            progressDialogWithNativeAd.dismiss();
            download.setText(R.string.apply);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogWithNativeAd.show();
            progressDialogWithNativeAd.setCancelable(false);
        }
    }

    /**
     * Saves into the same base folder the bokeh screen uses, so the two screens share files for
     * equal filename values. It returns false on a failed containment test or when the write
     * throws an IOException.
     */
    public boolean saveImage(String name, int quality,Bitmap bitmap,String filename) {
        // For example, filename "set1" gives <external root>/.PixelSixPackBookeh/set1, and name
        // "a" is written there as a.png.
        String savePath = Environment.getExternalStorageDirectory()
                .toString() + "/.PixelSixPackBookeh/"+
                filename;
        File fileWithinMyDir = new File(savePath);
        File baseDir = new File(Environment.getExternalStorageDirectory(), ".PixelSixPackBookeh");
        try {
            // The folder must resolve inside the base folder and the PNG inside the folder; for
            // example, filename "../x" or name "../a" fails a check and returns false with nothing
            // created.
            if (!isWithinDir(baseDir, fileWithinMyDir)
                    || !isWithinDir(fileWithinMyDir, new File(savePath, name + ".png"))) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // mkdirs success is not checked; a folder that cannot be created makes the stream
        // constructor throw IOException, which returns false.
        if (!fileWithinMyDir.exists()) {
            fileWithinMyDir.mkdirs();
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;

            // Each call overwrites these fields, so only the latest file is remembered.
            shareImageFileName = savePath + name + ".png";

            isfile = new File(savePath, name +".png");

            yourUri = Uri.fromFile(isfile);
            // Truncates any existing file of the same name rather than appending.
            FileOutputStream fos = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            try {
                // PNG output ignores the quality value because the format is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {

            } finally {
                // Closing in finally runs whether or not compress throws.
                bos.close();
            }
            path = isfile.getPath();

            // Requests a media scan of the written file; nothing is done when the scan completes.
            MediaScannerConnection.scanFile(this,
                    new String[]{isfile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String s, Uri uri) {

                        }
                    });

        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Canonical paths resolve ".." and symbolic links, and computing them may throw IOException to
     * the caller. Appending the separator blocks sibling prefixes: dir /x/base and file /x/base2/f
     * fail because /x/base2/f does not start with /x/base/.
     */
    private static boolean isWithinDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
    }

    /**
     * Receives the same list already stored in the field; it builds a new adapter with the row
     * layout, sets the list again through setGridData and puts the adapter on the grid, replacing
     * any earlier one.
     */
    public void settingAdapter(ArrayList<AfterEffectPojo> gridData) {

        subbannerGridData = gridData;

        aftereffectGridAdapter = new AfterEffectGridViewAdapter(ServerFrameActivity.this,R.layout.sub_banner_row_layout, subbannerGridData);
        aftereffectGridAdapter.setGridData(subbannerGridData);
        templatesGridView.setAdapter(aftereffectGridAdapter);
    }
}
