/*
 * Lists the bokeh images described by a remote JSON file and saves the items the grid adapter
 * returns as PNG files in a per-set folder on external storage. onCreate reads the "refCode" and
 * "filename" extras and looks up the first Parse "AppXML" row with that refCode in the background.
 * When the network is available, it then fetches that row's jsonFile URL with Volley. The JSON
 * response fills subbannerGridData, and settingAdapter binds it to the grid. The download button
 * copies the adapter's URL and name lists and runs DownloadImage, which fetches and saves each
 * image and then finishes with RESULT_OK.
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

public class ServerBokehActivity extends Activity {

    /**
     * Tag for the Log and VolleyLog calls in makeJsonObjectRequest.
     */
    private String TAG = "Sub cAtegory Activity";

    private GridView templatesGridView;
    /**
     * Set in the Parse callback from the jsonFile URL and then passed to makeJsonObjectRequest,
     * whose parameter has the same name.
     */
    private String urlJsonObj;
    /**
     * Subfolder name under the hidden base folder, taken from the Intent in onCreate, read by
     * isFilePresent and passed to every saveImage call.
     */
    public String filename;
    /**
     * Stays null until a non-empty JSON array reaches settingAdapter; the download handler relies
     * on the resulting NullPointerException to show its "not loaded" toast.
     */
    AfterEffectGridViewAdapter aftereffectGridAdapter;
    private ProgressDialog progressDialog;
    /**
     * Created empty in onCreate and only appended to by the JSON response, so entries accumulate
     * rather than being replaced.
     */
    public ArrayList<AfterEffectPojo> subbannerGridData;
    ImageView back_button;
    /**
     * Like isfile, path and shareImageFileName, this is overwritten by each saveImage call that
     * gets past the folder checks, so after a batch it refers to the last image handled.
     */
    Uri yourUri;
    /**
     * Parallel lists taken from the adapter on each download click: the URL at index i is saved
     * under the name at index i.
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
        // Runs the network request on the calling thread, so here it is called only from
        // DownloadImage.doInBackground. An IOException while opening, connecting or reading yields
        // null, and decodeStream also returns null for bytes that are not a decodable image, so
        // callers treat both cases alike.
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
     * Builds a GET request for the JSON file and adds it to the application-wide Volley queue. The
     * success listener turns the reply into grid items and the error listener only logs and
     * toasts, so the grid is filled only when a valid response arrives.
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
                    // Holds the text form of the bokeh array and is only printed; the array itself
                    // is read again below.
                    String aftereffect = response.getString("bokeh");
                    System.out.println("ICONURLLLL" + imageUrl);
                    System.out.println("APPURLLLL" + aftereffect);

                    // The banner address joins the two strings with nothing between them, for
                    // example "base/" plus "top.png" gives "base/top.png". Picasso loads it into
                    // back_button asynchronously.
                    Picasso.with(ServerBokehActivity.this)
                            .load(imageUrl + banner)
                            .into(back_button);
                    JSONArray jsonArray = response.getJSONArray("bokeh");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // One item per array element; absent optional keys leave the matching
                        // field unset, and image gets the same imageUrl prefix as the banner.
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
                    // Posts the adapter setup to the main thread; an empty array skips it and
                    // leaves aftereffectGridAdapter null.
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
                // A network or HTTP failure only logs and toasts, so the grid stays empty and the
                // download button keeps reporting that nothing is loaded.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Builds the same folder path that saveImage writes to, for example filename "set1" gives
     * <external root>/.PixelSixPackBookeh/set1, and reports whether it exists. A null filename is
     * joined as the text "null". onCreate uses the result to relabel the button.
     */
    public boolean isFilePresent() {
        String path = Environment.getExternalStorageDirectory().toString() + "/.PixelSixPackBookeh/" + filename;
        File file = new File(path);
        return file.exists();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 closes this screen; any other result is ignored.
        switch (requestCode) {
            case 100:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise Android throws
        // an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_server_bookeh);

        download=(Button) findViewById(R.id.action_button);
        back_button = (ImageView) findViewById(R.id.back_button);
        category_refrence = (TextView) findViewById(R.id.category_refrence);
        sp = getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE);
        Intent intent = getIntent();
        // refCode arrives as a string; a missing or non-numeric value makes parseInt throw
        // NumberFormatException, and onCreate fails.
        String refCodeBanner = intent.getStringExtra("refCode");
        int ref_code = Integer.parseInt(refCodeBanner);
        filename=intent.getStringExtra("filename");
        System.out.println("REFFF"+ ref_code);
        System.out.println("FILEENAMEE"+filename);

        category_refrence.setText(R.string.bookeh);
        templatesGridView = (GridView) findViewById(R.id.sub_banner_grid_view);
        subbannerGridData = new ArrayList<>();

        // A folder left by an earlier download switches the button label to apply; otherwise the
        // layout's own text stays.
        if(isFilePresent()){
            download.setText(R.string.apply);
        }


        try {
            // Fetches only the jsonFile and jsonChangeTag columns of the first AppXML row whose
            // refCode equals the parsed integer; the result arrives later in done().
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", ref_code);
            query.getFirstInBackground(new GetCallback<ParseObject>() {
                @Override
                public void done(ParseObject parseObject, ParseException e) {

                    // Any error reported by the query shows the connection toast and loads
                    // nothing.
                    if (e == null) {
                        try {
                            System.out.println("XML FILE:" + parseObject.get("jsonFile"));
                            System.out.println("changeTag:" + parseObject.get("jsonChangeTag"));

                        try {
                            // If jsonFile is missing or not a file, control goes to the catch
                            // below, which shows a toast and makes no request.
                            ParseFile jsonFile = (ParseFile) parseObject.get("jsonFile");
                            urlJsonObj = jsonFile.getUrl();

                        } catch (Exception e1) {
                            Toast.makeText(ServerBokehActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                            return;
                          }
                          System.out.println("PARSEOBJECTURLLL" + urlJsonObj);

                          // Without a network, nothing is requested and no message is shown, so
                          // the grid stays empty.
                          if (MachoUtils.isNetworkAvailable(ServerBokehActivity.this)) {
                             makeJsonObjectRequest(urlJsonObj);
                         }

                            } catch (IllegalStateException e2) {
                            Toast.makeText(ServerBokehActivity.this, "No File Avail", Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(ServerBokehActivity.this, "Exception in Connection", Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            // Catches only failures while building or starting the query, not errors delivered
            // later to done().
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // If no grid has been built, the adapter is null and this call throws, which
                    // the catch turns into a toast; a null URL list does nothing.
                    if (aftereffectGridAdapter.getItemsUrls() != null) {

                        selectedUrls = aftereffectGridAdapter.getItemsUrls();
                        selectedNames = aftereffectGridAdapter.getItemsNames();
                        // A new task is created on every click because an AsyncTask instance can
                        // run only once.
                        new DownloadImage().execute();
                    }
                }catch (NullPointerException e){
                    Toast.makeText(ServerBokehActivity.this, "Sticker are not loaded ", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // back_button both shows the banner image and closes the screen when tapped.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs the batch download: onPreExecute shows a non-cancelable progress dialog on the main
     * thread, doInBackground fetches and saves each image off that thread, and onPostExecute sets
     * RESULT_OK and finishes.
     */
    class DownloadImage extends AsyncTask<String, String, Bitmap> {
        /**
         * Holds the last fetched bitmap, possibly null, which is also the task result;
         * onPostExecute does not read it.
         */
        Bitmap bitmap;
        @Override
        protected Bitmap doInBackground(final String... params) {

            try {
                // An exception at any index, such as a name list shorter than the URL list, is
                // caught outside the loop. The remaining images are skipped, but onPostExecute
                // still runs.
                for (int i = 0; i < selectedUrls.size(); i++) {
                    bitmap = getBitmapFromURL(selectedUrls.get(i));
                    // A failed fetch only skips that index; the boolean from saveImage is ignored,
                    // so write failures are not reported.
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
         * Created when the task object is built on the click, before onPreExecute shows it.
         */
        ProgressDialogWithNativeAd progressDialogWithNativeAd = new ProgressDialogWithNativeAd(ServerBokehActivity.this);

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // RESULT_OK is set whatever number of images were saved, including none.
            setResult(Activity.RESULT_OK);

            // finish only schedules the close, so the dialog can still be dismissed and the label
            // changed afterwards.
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
     * Writes bitmap as name + ".png" inside the folder for filename. It returns false when a
     * containment check fails or the write throws an IOException.
     */
    public boolean saveImage(String name, int quality,Bitmap bitmap,String filename) {
        // For example, filename "set1" gives <external root>/.PixelSixPackBookeh/set1 as the
        // folder, and name "a" writes a.png inside it.
        String savePath = Environment.getExternalStorageDirectory()
                .toString() + "/.PixelSixPackBookeh/"+
                filename;
        File fileWithinMyDir = new File(savePath);
        File baseDir = new File(Environment.getExternalStorageDirectory(), ".PixelSixPackBookeh");
        try {
            // Both canonical checks must pass: the folder must resolve inside the base folder and
            // the PNG inside the folder. So a filename of "../x" or a name of "../a" returns false
            // before anything is created.
            if (!isWithinDir(baseDir, fileWithinMyDir)
                    || !isWithinDir(fileWithinMyDir, new File(savePath, name + ".png"))) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // The mkdirs result is not checked; if the folder still cannot be made, opening the stream
        // throws IOException and the method returns false.
        if (!fileWithinMyDir.exists()) {
            fileWithinMyDir.mkdirs();
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;

            // These fields are overwritten on each call, so they describe only the most recent
            // file.
            shareImageFileName = savePath + name + ".png";
            isfile = new File(savePath, name +".png");

            yourUri = Uri.fromFile(isfile);
            // An existing file with the same name is overwritten, not appended to.
            FileOutputStream fos = new FileOutputStream(isfile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            try {
                // PNG is lossless, so the quality argument does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                bos.flush();
            } catch (NullPointerException e) {

            } finally {
                // The stream is closed even when compress throws.
                bos.close();
            }
            path = isfile.getPath();

            // Asks the media scanner to index the new file; the completion callback does nothing.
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
     * Compares canonical paths, which resolve ".." and symbolic links; getCanonicalPath may throw
     * IOException to the caller. A match means the paths are equal or the file is below dir.
     * Adding the separator stops a sibling from passing, for example dir /x/base and file
     * /x/base2/f fails because /x/base2/f does not start with /x/base/.
     */
    private static boolean isWithinDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
    }

    /**
     * Called from the JSON response with the list the field already holds. It builds a new adapter
     * over that list with the row layout, passes the list again through setGridData and attaches
     * the adapter to the grid, replacing any earlier one.
     */
    public void settingAdapter(ArrayList<AfterEffectPojo> gridData) {

        subbannerGridData = gridData;

        aftereffectGridAdapter = new AfterEffectGridViewAdapter(ServerBokehActivity.this,R.layout.sub_banner_row_layout, subbannerGridData);
        aftereffectGridAdapter.setGridData(subbannerGridData);
        templatesGridView.setAdapter(aftereffectGridAdapter);
    }
}
