/*
 * Shows an image read from the app's private file storage, named by the "image" intent extra, and
 * lets the user save it as a PNG in the app folder on external storage. The saved copy is the
 * view's rendered drawing cache. SaveTask builds that cache on the UI thread, writes the file in
 * the background, and on success reveals the share button and sets saved. The saved flag controls
 * navigation: while false, back, Up and the gallery button open a dialog that asks to save or
 * discard. Choosing discard sets saved so the next navigation goes through, and returnToGallery
 * picks whether it goes to the gallery or back to MainActivity.
 */
package com.bravevan.technology.urdu.poetry.on.photo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.util.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImageActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {

        // Once saved, or once discard was chosen, the screen closes and MainActivity is started
        // again with the same image name.
        if (saved) {
            finish();
            Intent intent = new Intent(SaveImageActivity.this,
                    MainActivity.class);
            intent.putExtra("image", getIntent().getStringExtra("image"));
            startActivity(intent);
        } else {
            // Unsaved work is not left silently; the user must choose save or discard first.
            showSaveDialog();
        }
    }

    /**
     * Writes the image off the main thread. The string argument is a placeholder that is not used;
     * the result is null when the image could not be written.
     */
    private class SaveTask extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... urls) {
            // The string returned by saveImage is used only as a success marker: non-null means
            // the file was written.
            return saveImage(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            onImageSaved(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(SaveImageActivity.this);
            progressDialog.setMessage("Saving ImageUrl...");
            progressDialog.show();
            // The view's drawing cache is built here on the UI thread; the background step only
            // reads it.
            resultImage.buildDrawingCache();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        protected void onImageSaved(String result) {
            AppUtils.showMessage(SaveImageActivity.this, result != null ? "ImageUrl Saved" : "ImageUrl not Saved");
            if (result != null)
                findViewById(R.id.shareLayout).setVisibility(View.VISIBLE);
            if (progressDialog != null)
                progressDialog.dismiss();
            // saved is set only on success. After a failure the save button stays active, and
            // another attempt writes to the same filePath.
            saved = result != null;
        }

        protected String saveImage(String url) {
            // Maps the boolean result to the non-null "Executed" marker or to null.
            return saveBitmap() ? "Executed" : null;
        }
    }

    private boolean saveBitmap() {

        File imageFile = new File(filePath);
        // The stream is closed by try-with-resources on every path. The file is created in the
        // folder that onCreate made.
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // Reads the cache built in onPreExecute; this relies on SaveTask having run that step
            // first.
            Bitmap bitmap = resultImage.getDrawingCache();
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            // true is returned only when compress and flush complete without throwing.
            return true;
        } catch (FileNotFoundException e) {
            AppUtils.log("FileNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            AppUtils.log("IOException");
            e.printStackTrace();
        }
        return false;
    }

    ImageView resultImage;

    /**
     * Set once in onCreate, so every save in this instance targets the same file.
     */
    String filePath;

    String folderPath = "";

    /**
     * The ad container is made visible only once an ad loads; a failed load is only logged.
     */
    private void loadAdView() {
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                AppUtils.log("Native add failed to load  " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                findViewById(R.id.adViewlayout).setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * saved is true after a successful save or after the user picks discard.
     */
    boolean saved = false;
    /**
     * returnToGallery is set when the gallery button was pressed while unsaved, so that a discard
     * then opens the gallery instead of MainActivity.
     */
    boolean returnToGallery = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        resultImage = (ImageView) findViewById(R.id.result_image);
        if (getIntent() != null) {
            String imageName = getIntent().getStringExtra("image");
            try {
                // openFileInput reads from the app's private files directory. Any failure is
                // printed and leaves the image view empty.
                FileInputStream fis = openFileInput(imageName);
                Bitmap b = BitmapFactory.decodeStream(fis);
                fis.close();
                resultImage.setImageBitmap(b);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        findViewById(R.id.saveLayout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Once saved, pressing save again only shows a message.
                        if (!saved)
                            new SaveTask().execute("");
                        else
                            AppUtils.showMessage(SaveImageActivity.this,
                                    "ImageUrl already Saved..!");
                    }
                });
        findViewById(R.id.shareLayout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The share button is revealed by onImageSaved only after a successful
                        // save, so the file exists by the time it is tapped.
                        Uri fileUri = Uri.fromFile(new File(filePath));
                        AppUtils.log("Path " + filePath);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent,
                                "Share Poetry ImageUrl"));
                    }
                });
        findViewById(R.id.savedLayout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (saved) {
                            Intent intent = new Intent(SaveImageActivity.this,
                                    PoetryImagesActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            showSaveDialog();
                            // The dialog's buttons respond only after this handler returns, so the
                            // flag is already set when discard reads it.
                            returnToGallery = true;
                        }

                    }
                });

        folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/"
                + getResources().getString(R.string.app_folder_name);
        File folder = new File(folderPath);
        // The folder is created before filePath is used, so that FileOutputStream can create the
        // PNG inside it.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The name comes from the current time in milliseconds; for example 123456 gives
        // ".../IMG123456.png".
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/"
                + getResources().getString(R.string.app_folder_name)
                + "/IMG"
                + System.currentTimeMillis() + ".png";
        loadAdView();
    }

    private void showSaveDialog() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed without choosing one of its two buttons.
        alertDialogBuilder.setCancelable(false);
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.save_alert_layout,
                null);
        alertDialogBuilder.setView(dialogView);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        dialogView.findViewById(R.id.discardBtn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // Setting saved before calling onBackPressed makes it take the saved
                        // branch rather than reopening this dialog.
                        saved = true;
                        if (!returnToGallery)
                            onBackPressed();
                        else {
                            startActivity(new Intent(SaveImageActivity.this,
                                    PoetryImagesActivity.class));
                            finish();
                        }

                    }
                });
        dialogView.findViewById(R.id.saveBtn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        // After saving, the user stays on this screen and has to navigate again to
                        // leave.
                        new SaveTask().execute("");
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up is sent through onBackPressed so it gets the same save-or-discard check.
            onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }
}
