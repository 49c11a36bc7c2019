/*
 * Shows a grid of template images for the numeric reference code passed in the launching intent,
 * and downloads each template's thumbnail and foreground image to external storage. onCreate looks
 * up the "AppXML" record with that refCode through Parse and reads the URL of its "jsonFile". When
 * the network check passes, it fetches that JSON with Volley; the "templates" array becomes
 * subbannerGridData and is bound to the grid adapter. The download button takes thumbnail, name
 * and foreground lists from the adapter and starts DownloadImage. DownloadImage saves thumbnails
 * under a folder named after the "filename" extra and foregrounds under the same name with
 * "foreground" appended, then reports RESULT_OK and finishes. isFilePresent checks only the
 * thumbnail folder to set the button label.
 */
package com.telrania.faceblemish.afterEffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

public class ServerTemplateActivity extends Activity {
    Button download;
    private GridView templatesGridView;
    private String urlJsonObj;
    /**
     * Filled from the JSON "templates" array; settingAdapter passes this same list to the adapter.
     */
    public ArrayList<AfterEffectTemplatePojo> subbannerGridData;
    private String TAG = "Sub cAtegory Activity";
    public static int itsbannerClick = 0;
    private ProgressDialog progressDialog;
    File isfile;
    TextView category_refrence;
    ImageView back_button;
    public String filename;
    String shareImageFileName;
    SharedPreferences sp;
    AfterEffectTemplateGridViewAdapter aftereffectGridAdapter;
    String path;
    /**
     * On each download click these three lists are replaced by the adapter's lists. They are read
     * in parallel by index, so entry i of each describes one template.
     */
    ArrayList<String> selectedUrls = new ArrayList<>();
    ArrayList<String> selectedNames = new ArrayList<>();
    ArrayList<String> selectedForeground = new ArrayList<>();
    Uri yourUri;


    /**
     * Blocking call that must run off the main thread, as it does inside DownloadImage. It yields
     * null on IOException, and also when the downloaded bytes cannot be decoded as an image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Requires the keys "imageUrl", "banner" and "templates" in the response. A missing key throws
     * JSONException, so only the error toast is shown and no adapter is set.
     */
    private void makeJsonObjectRequest(String url) {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {

                    // Parsing json object response
                    // response will be a json object

                    String imageUrl = response.getString("imageUrl");
                    String banner = response.getString("banner");
                    // getString on the array value returns its JSON text, which is only logged.
                    String aftereffect = response.getString("templates");

                    System.out.println("ICONURLLLL" + imageUrl);

                    System.out.println("APPURLLLL" + aftereffect);

                    // Banner address is the base plus the banner name, for example "base/" +
                    // "b.png" gives "base/b.png". It is displayed in the back button's image view.
                    Picasso.with(ServerTemplateActivity.this).load(imageUrl + banner)
                            .into(back_button);


                    JSONArray feedArray = response.getJSONArray("templates");

                    // Each template entry becomes one grid item; absent keys leave the matching
                    // field unset.
                    for (int i = 0; i < feedArray.length(); i++) {

                        AfterEffectTemplatePojo item = new AfterEffectTemplatePojo();

                        JSONObject feedObj = feedArray.getJSONObject(i);
                        if (feedObj.has("name")) {
                            item.setName(feedObj.getString("name"));
                        }
                        if (feedObj.has("changeTag")) {
                            item.setChangeTag(feedObj.getString("changeTag"));
                        }
                        if (feedObj.has("thumbnail")) {
                            // Both the thumbnail and the foreground names are relative and get the
                            // "imageUrl" prefix.
                            item.setThumbnail(imageUrl + feedObj.getString("thumbnail"));
                        }
                        if (feedObj.has("foreground")) {
                            item.setForeground(imageUrl + feedObj.getString("foreground"));
                        }
                        if (feedObj.has("productId")) {
                            item.setProductId(feedObj.getString("productId"));
                        }

                        // Appends to the existing list, so repeated responses would add duplicate
                        // rows.
                        subbannerGridData.add(item);
                        System.out.println("LISTTTTAPPSETTING" + subbannerGridData);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With an empty "templates" array no adapter is created. The download
                            // button's NullPointerException path then shows the "not loaded"
                            // toast.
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
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Queues the request on the shared queue from MyApplication; parsing happens in the
        // listener when the response arrives.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Same path that saveImage uses for the thumbnail folder. It becomes true after one thumbnail
     * has been saved for this filename; the "foreground" folder is not checked.
     */
    public boolean isFilePresent() {
        String path = Environment.getExternalStorageDirectory().toString() + "/.PixelSixPackBookeh/" + filename;
        File file = new File(path);
        return file.exists();
    }


    /**
     * Request code 100 closes this screen; any other code is ignored.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode , Intent data)
    {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode)
        {
            case 100:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_server_template);

        download = (Button) findViewById(R.id.action_button);
        back_button = (ImageView) findViewById(R.id.back_button);
        category_refrence = (TextView) findViewById(R.id.category_refrence);

        sp = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE);
        // parseInt throws NumberFormatException if the "refCode" extra is absent or not a number,
        // which ends onCreate early.
        int refCode = Integer.parseInt(getIntent().getStringExtra("refCode"));
        filename = getIntent().getStringExtra("filename");


        System.out.println("REFFF"+refCode);
        System.out.println("FILEENAMEE"+filename);


        category_refrence.setText(R.string.template);
        templatesGridView = (GridView) findViewById(R.id.sub_banner_grid_view);
        subbannerGridData = new ArrayList<>();


        // An existing thumbnail folder from a prior download relabels the button at once.
        if (isFilePresent()) {
            download.setText(R.string.apply);
        }


        try {
            // Only the jsonFile and jsonChangeTag fields of the first matching AppXML object are
            // fetched; the callback runs asynchronously.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    // Any ParseException from the query leads only to the connection toast and no
                    // JSON fetch.
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + object.get("jsonFile"));
                            System.out.println("changeTag:" + object.get("jsonChangeTag"));

                            try {
                                // A missing or non-file "jsonFile" value throws here. The toast is
                                // shown and no request is made.
                                ParseFile file = (ParseFile) object.get("jsonFile");
                                urlJsonObj = file.getUrl();
                            } catch (Exception e0) {
                                Toast.makeText(ServerTemplateActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            System.out.println("PARSEOBJECTURLLL"+urlJsonObj);

                            // If the network check fails, nothing is fetched and no message
                            // appears, leaving the grid empty.
                            if (MachoUtils.isNetworkAvailable(ServerTemplateActivity.this)) {
                                makeJsonObjectRequest(urlJsonObj);
                            }

                        } catch (IllegalStateException e1) {
                            Toast.makeText(ServerTemplateActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ServerTemplateActivity.this, "Exception in Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            });

        } catch (Exception e) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

        // A click before the grid is loaded dereferences the null adapter and falls into the toast
        // below.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (aftereffectGridAdapter.getThumbnails() != null) {
                        selectedUrls = aftereffectGridAdapter.getThumbnails();
                        selectedNames = aftereffectGridAdapter.getItemsNames();
                        // The foreground list is taken alongside thumbnails and names because
                        // doInBackground indexes all three with the same i.
                        selectedForeground = aftereffectGridAdapter.getForeGroundimage();


                        new DownloadImage().execute();
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(ServerTemplateActivity.this, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();
                }
            }

        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Downloads and saves thumbnail and foreground pairs on a worker thread, with a non-cancelable
     * progress dialog shown in onPreExecute.
     */
    class DownloadImage extends AsyncTask<String, String, Bitmap> {
        Bitmap bitmap,forground;
        ProgressDialogWithNativeAd progressDialogWithNativeAd = new ProgressDialogWithNativeAd(ServerTemplateActivity.this);

        @Override
        protected Bitmap doInBackground(String... params) {

            try {
                // The loop is bounded by the thumbnail list only. If selectedForeground or
                // selectedNames is shorter, get(i) throws, the catch below swallows it, and later
                // templates are skipped.
                for (int i = 0; i < selectedUrls.size(); i++) {
                    bitmap = getBitmapFromURL(selectedUrls.get(i));
                    // Both images are fetched before either is saved, and either can be null
                    // independently.
                    forground = getBitmapFromURL(selectedForeground.get(i));

                    if (bitmap != null) {
                        // Thumbnails go to folder filename, so with filename "tpl3" and name "sun"
                        // the file is .../.PixelSixPackBookeh/tpl3/sun.png.
                        saveImage(selectedNames.get(i), 100, bitmap, filename);

                    }
                    if (forground != null){
                        // Appending "foreground" to the folder name sends the same "sun" item to
                        // .../.PixelSixPackBookeh/tpl3foreground/sun.png, so both images share one
                        // file name in two folders.
                        saveImage(selectedNames.get(i), 100, forground, filename+"foreground");
                    }

                    System.out.println("BITMAP =" + bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the last thumbnail bitmap, possibly null; onPostExecute ignores it.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            super.onPostExecute(b);

            // RESULT_OK is set whether or not any image was saved.
            setResult(Activity.RESULT_OK);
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
     * Saves photo as PNG under root/.PixelSixPackBookeh/folderName/name.png, creating missing
     * folders first. A file of the same name is overwritten.
     */
    public boolean saveImage(String name, int quality, Bitmap photo, String folderName) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/.PixelSixPackBookeh/" + folderName);
        myDir.mkdirs();
        FileOutputStream outStream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            shareImageFileName = myDir + name + ".png";
            isfile = new File(myDir, name + ".png");
            yourUri = Uri.fromFile(isfile);
            outStream = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(outStream);
            try {
                // PNG compression ignores the quality value. A null photo throws
                // NullPointerException here, which is swallowed, leaving an empty file while the
                // method still returns true.
                photo.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {
            } finally {
                bos.close();
            }


            // isfile, yourUri and path always describe the file most recently written by this
            // method.
            path = isfile.getPath();

            // Lets the media scanner index the saved file; the empty callback means nothing waits
            // for the scan.
            MediaScannerConnection.scanFile(this, new String[]{isfile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });

        } catch (IOException e) {
            // Returns false when creating, writing or closing the file throws IOException; callers
            // here ignore the result.
            return false;
        }
        return true;
    }

    /**
     * Creates a fresh adapter over the same list instance on each call, and attaches it to the
     * grid.
     */
    public void settingAdapter(ArrayList<AfterEffectTemplatePojo> gridData) {
        subbannerGridData = gridData;
        aftereffectGridAdapter = new AfterEffectTemplateGridViewAdapter(this, R.layout.sub_banner_row_layout, subbannerGridData);
        aftereffectGridAdapter.setGridData(subbannerGridData);
        templatesGridView.setAdapter(aftereffectGridAdapter);

    }
}
