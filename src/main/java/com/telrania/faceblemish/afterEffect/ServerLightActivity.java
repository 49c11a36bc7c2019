/*
 * Shows a grid of lighting images for the numeric reference code passed in the launching intent,
 * and downloads them to external storage. onCreate asks Parse for the "AppXML" record whose
 * refCode matches and takes the URL of its "jsonFile". If the network check passes, it fetches
 * that JSON with Volley, and the response fills subbannerGridData and installs the grid adapter.
 * The download button copies URL and name lists from the adapter into selectedUrls and
 * selectedNames, then starts DownloadImage. DownloadImage writes each fetched bitmap as a PNG into
 * a hidden folder named after the "filename" extra, reports RESULT_OK and finishes. isFilePresent
 * checks that same folder so the button can read "apply" on a later visit.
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

public class ServerLightActivity extends Activity {
    Button download;
    private GridView templatesGridView;
    private String urlJsonObj;
    /**
     * Filled by the JSON response and handed to the adapter in settingAdapter, so the grid and
     * this field refer to the same list.
     */
    public ArrayList<AfterEffectPojo> subbannerGridData;
    private String TAG = "Sub cAtegory Activity";
    public static int itsbannerClick = 0;
    private ProgressDialog progressDialog;
    File isfile;
    TextView category_refrence;
    ImageView back_button;
    public String filename;
    String shareImageFileName;
    SharedPreferences sp;
    AfterEffectGridViewAdapter aftereffectGridAdapter;
    String path;
    /**
     * Replaced by the adapter's lists on each download click and read by index in DownloadImage;
     * entry i of selectedNames names the file for entry i of selectedUrls.
     */
    ArrayList<String> selectedUrls = new ArrayList<>();
    ArrayList<String> selectedNames = new ArrayList<>();
    Uri yourUri;


    /**
     * Blocking download, so it may only run off the main thread, as DownloadImage does. It returns
     * null on any IOException, and also returns null when the bytes are not a decodable image,
     * because decodeStream returns null then.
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
     * The response must hold the keys "imageUrl", "banner" and "lighting". If any is missing,
     * getString or getJSONArray throws JSONException, so only the error toast appears and the grid
     * is never built.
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
                    // For an array value, getString returns its JSON text; here it is used only
                    // for logging.
                    String aftereffect = response.getString("lighting");

                    System.out.println("ICONURLLLL" + imageUrl);

                    System.out.println("APPURLLLL" + aftereffect);

                    // The banner is built as base plus name, for example "base/" + "b.png" gives
                    // "base/b.png", and it is shown in the back button's image view.
                    Picasso.with(ServerLightActivity.this).load(imageUrl + banner)
                            .into(back_button);


                    JSONArray feedArray = response.getJSONArray("lighting");

                    // Keys missing from an entry leave that field of the item unset rather than
                    // failing the whole list.
                    for (int i = 0; i < feedArray.length(); i++) {

                        AfterEffectPojo item = new AfterEffectPojo();

                        JSONObject feedObj = feedArray.getJSONObject(i);
                        if (feedObj.has("name")) {
                            item.setName(feedObj.getString("name"));
                        }
                        if (feedObj.has("changeTag")) {
                            item.setChangeTag(feedObj.getString("changeTag"));
                        }
                        if (feedObj.has("image")) {
                            // Relative image names get the same "imageUrl" prefix as the banner.
                            item.setImage(imageUrl + feedObj.getString("image"));
                        }

                        if (feedObj.has("productId")) {
                            item.setProductId(feedObj.getString("productId"));
                        }

                        // Items are appended, so a second response would add to the rows already
                        // in the list.
                        subbannerGridData.add(item);
                        System.out.println("LISTTTTAPPSETTING" + subbannerGridData);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty "lighting" array leaves aftereffectGridAdapter null. A
                            // later download click then throws NullPointerException and shows the
                            // "not loaded" toast.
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
        // Sends the request on the application-wide queue from MyApplication; the listeners above
        // run when it completes.
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Builds the same directory path that saveImage writes into for folderName == filename. It
     * therefore returns true once at least one image has been saved for this filename.
     */
    public boolean isFilePresent() {
        String path = Environment.getExternalStorageDirectory().toString() + "/.PixelSixPackBookeh/" + filename;
        File file = new File(path);
        return file.exists();
    }


    /**
     * Request code 100 closes this screen as well; other request codes are ignored.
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
        setContentView(R.layout.activity_server_light);

        download = (Button) findViewById(R.id.action_button);
        back_button = (ImageView) findViewById(R.id.back_button);
        category_refrence = (TextView) findViewById(R.id.category_refrence);

        sp = getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE);
        // A missing or non-numeric "refCode" extra makes parseInt throw NumberFormatException
        // here, before any view is wired.
        int refCode = Integer.parseInt(getIntent().getStringExtra("refCode"));
        filename = getIntent().getStringExtra("filename");


        System.out.println("REFFF"+refCode);
        System.out.println("FILEENAMEE"+filename);


        category_refrence.setText(R.string.light);
        templatesGridView = (GridView) findViewById(R.id.sub_banner_grid_view);
        subbannerGridData = new ArrayList<>();


        // A folder from an earlier download switches the label before anything is fetched.
        if (isFilePresent()) {
            download.setText(R.string.apply);
        }


        try {
            // Fetches the first AppXML object with this refCode and loads only its two JSON
            // fields; the callback below runs later, on completion.
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject object, ParseException e) {
                    // A non-null ParseException means the query failed, and no JSON request is
                    // made.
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
                                Toast.makeText(ServerLightActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            System.out.println("PARSEOBJECTURLLL"+urlJsonObj);

                            // With no network, nothing is requested and no message is shown, so
                            // the grid stays empty.
                            if (MachoUtils.isNetworkAvailable(ServerLightActivity.this)) {
                                makeJsonObjectRequest(urlJsonObj);
                            }

                        } catch (IllegalStateException e1) {
                            Toast.makeText(ServerLightActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ServerLightActivity.this, "Exception in Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            });

        } catch (Exception e) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

        // Before the JSON response arrives the adapter is null, so the NullPointerException path
        // shows a toast instead of starting a download.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (aftereffectGridAdapter.getItemsUrls() != null) {
                        // The lists are copied into fields before execute(), because
                        // doInBackground reads them from the worker thread.
                        selectedUrls = aftereffectGridAdapter.getItemsUrls();
                        selectedNames = aftereffectGridAdapter.getItemsNames();
                        new DownloadImage().execute();
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(ServerLightActivity.this, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();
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
     * Runs the downloads in the background behind a non-cancelable progress dialog, then closes
     * the screen with RESULT_OK.
     */
    class DownloadImage extends AsyncTask<String, String, Bitmap> {
        Bitmap bitmap;
        ProgressDialogWithNativeAd progressDialogWithNativeAd = new ProgressDialogWithNativeAd(ServerLightActivity.this);

        @Override
        protected Bitmap doInBackground(String... params) {

            try {
                // selectedNames must be at least as long as selectedUrls. A shorter list throws
                // IndexOutOfBoundsException, the catch below swallows it, and the remaining items
                // are skipped.
                for (int i = 0; i < selectedUrls.size(); i++) {
                    bitmap = getBitmapFromURL(selectedUrls.get(i));
                    if (bitmap != null) {
                        // A failed download is skipped and its file is not written. For PNG the
                        // quality value is ignored, because the format is lossless.
                        saveImage(selectedNames.get(i), 100, bitmap, filename);
                    }
                    System.out.println("BITMAP =" + bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the last bitmap, which may be null; onPostExecute does not use it.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            super.onPostExecute(b);
            // RESULT_OK is reported however many images were actually saved.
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
     * Writes photo as PNG to root/.PixelSixPackBookeh/folderName/name.png, creating the folders as
     * needed. For example, name "glow" with folderName "set1" gives
     * .../.PixelSixPackBookeh/set1/glow.png. An existing file of that name is overwritten.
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
                // A null photo throws NullPointerException here, which is swallowed. That leaves
                // an empty file, and the method still returns true.
                photo.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {
            } finally {
                bos.close();
            }


            // isfile, yourUri and path keep pointing at the most recently saved file.
            path = isfile.getPath();

            // Asks the media scanner to index the new file; completion is not waited for.
            MediaScannerConnection.scanFile(this, new String[]{isfile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });

        } catch (IOException e) {
            // False means opening, writing or closing the file failed; DownloadImage ignores the
            // result.
            return false;
        }
        return true;
    }

    /**
     * Builds a new adapter on each call over the same list instance, and installs it on the grid.
     */
    public void settingAdapter(ArrayList<AfterEffectPojo> gridData) {
        subbannerGridData = gridData;
        aftereffectGridAdapter = new AfterEffectGridViewAdapter(this, R.layout.sub_banner_row_layout, subbannerGridData);
        aftereffectGridAdapter.setGridData(subbannerGridData);
        templatesGridView.setAdapter(aftereffectGridAdapter);

    }
}
