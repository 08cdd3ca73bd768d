/*
 * Runs the photo-poetry editor screen: a background image view, text stickers layered over it, and
 * a row of buttons that all go through one click handler. onCreate wires the buttons, loads any
 * image passed in by file name, starts the ad and may offer the rate dialog. onResume then applies
 * the poetry text or background resource id that other screens left in PreferenceStore, clearing
 * each after use. Crop, colour and rate dialogs write straight back into the image view. The Next
 * menu item disables all stickers, captures the work frame to a private PNG and hands it to
 * SaveImageActivity.
 */
package com.bravevan.technology.urdu.poetry.on.photo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.adapter.FontColorAdapter;
import com.bravevan.technology.urdu.poetry.on.photo.hapler.StickerView;
import com.bravevan.technology.urdu.poetry.on.photo.models.PoetryListItem;
import com.bravevan.technology.urdu.poetry.on.photo.models.WaterMarkItem;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;
import com.bravevan.technology.urdu.poetry.on.photo.tabActivity.BackgroundTabActivity;
import com.bravevan.technology.urdu.poetry.on.photo.tabActivity.PoetryTabActivity;
import com.bravevan.technology.urdu.poetry.on.photo.util.AppUtils;
import com.bravevan.technology.urdu.poetry.on.photo.util.RatePrompt;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implements OnClickListener so that one switch on the view id in onClick serves every toolbar
 * button and the background layout.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Parent given to each new StickerView through setLayout, and walked by disableall to reach
     * those stickers.
     */
    RelativeLayout backgroundLayout;
    /**
     * Request code passed to startActivityForResult for the gallery picker and checked again in
     * onActivityResult.
     */
    int pickImageRequest = 1;
    ImageView imageView;
    GridView gridView;
    CropImageView cropImageView;
    /**
     * Used as the view id of each new sticker: it starts at 0 and rises by one per sticker,
     * whether the sticker is added by button or from saved poetry.
     */
    int textCounter = 0;
    /**
     * Tracks whether the image view is currently flipped, so the mirror button can toggle between
     * scaleX -1 and 1.
     */
    boolean mirrored = false;
    /**
     * Starts true so the first onResume picks a random built-in background. It becomes false once
     * an image arrives in the launch intent or a random one has been shown, so later resumes keep
     * the current picture.
     */
    boolean useRandomBackground = true;
    ArrayList<PoetryListItem> colorItems;

    PreferenceStore preferences;
    /**
     * The drawable ids onResume picks from at random; its length sets the range of that random
     * index.
     */
    public Integer[] mThumbIds = {
            R.drawable.img1,
            R.drawable.img2,
            R.drawable.img3,
            R.drawable.img4,
            R.drawable.img5,
            R.drawable.img6,
            R.drawable.img7,
            R.drawable.img8,
            R.drawable.img9,
            R.drawable.img10,
            R.drawable.img11,
            R.drawable.img12,
            R.drawable.img13,
            R.drawable.img14,
            R.drawable.img15,
            R.drawable.img16,
            R.drawable.img17,
            R.drawable.img18,
            R.drawable.img19,
            R.drawable.img20
    };

    /**
     * The store is passed in so the "rate now" handler can raise the same click counter that
     * onCreate checks before offering this dialog again.
     */
    private void showRateDialog(final PreferenceStore store) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View mView = getLayoutInflater().inflate(R.layout.rate_us_dialog, null);
        builder.setView(mView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        mView.findViewById(R.id.remindMeLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        mView.findViewById(R.id.rateNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count rises before the store is opened, so it still rises if both store
                // intents fail.
                store.setRateClickCount(store.getRateClickCount()+1);
                // Tries the market: scheme first; if no app handles it, ActivityNotFoundException
                // falls back to the web page for the same package name.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
        mView.findViewById(R.id.noThanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * The crop view starts from a snapshot of the image view, so any earlier crop, mirror or
     * colour already drawn there is kept. The result replaces the image view's bitmap only when
     * the async crop completes.
     */
    private void showCropDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View mView = getLayoutInflater().inflate(R.layout.crop_image_dialog_background, null);
        Button cropBtn = (Button) mView.findViewById(R.id.cropBtn);
        Button cancelBtn = (Button) mView.findViewById(R.id.btncancel);
        Button rotateBtn = (Button) mView.findViewById(R.id.btnRotate);
        cropImageView = (CropImageView) mView.findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(getImageBitmap());
        // getCroppedImageAsync below delivers its result here; this listener is what writes the
        // cropped bitmap back into the main image view.
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult result) {
                imageView.setImageBitmap(result.getBitmap());
            }
        });
        builder.setView(mView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        cropBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right away; the crop finishes later on its own and
                // reaches the listener set above.
                cropImageView.getCroppedImageAsync();
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rotateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the crop view's image a further 90 degrees; four taps bring it
                // back to the start.
                cropImageView.rotateImage(90);
            }
        });
    }


    /**
     * The dialog is not cancelable, so it closes only through the discard button or by picking a
     * colour.
     */
    private void showColorDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.colored_background_alert_layout, null);
        gridView = (GridView) view.findViewById(R.id.grid_view);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        view.findViewById(R.id.discardBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Kept in a field so the item-click handler can look up the tapped position in the same
        // list the adapter shows.
        colorItems = createColorItems();
        FontColorAdapter adapter = new FontColorAdapter(this, colorItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawable is cleared first; otherwise the image would hide the new background
                // colour. For example, tapping position 0 parses "#000000" and leaves a plain
                // black view.
                imageView.setImageDrawable(null);
                imageView.setBackgroundColor(Color.parseColor(colorItems.get(position).getPoetryText()));
                dialog.cancel();
            }
        });

    }

    /**
     * Each PoetryListItem here holds a colour string in its text field; the click handler reads it
     * back with getPoetryText and passes it to Color.parseColor, which accepts both #RRGGBB and
     * #AARRGGBB forms.
     */
    private ArrayList<PoetryListItem> createColorItems() {

        ArrayList<PoetryListItem> items = new ArrayList<>();
        items.add(new PoetryListItem("#000000"));
        items.add(new PoetryListItem("#4C4646"));
        items.add(new PoetryListItem("#504A4B"));
        items.add(new PoetryListItem("#0C090A"));
        items.add(new PoetryListItem("#ffffff"));
        items.add(new PoetryListItem("#E5E4E2"));
        items.add(new PoetryListItem("#FEFCFF"));

        items.add(new PoetryListItem("#7E354D"));
        items.add(new PoetryListItem("#61bc9a"));
        items.add(new PoetryListItem("#0a80d1"));
        items.add(new PoetryListItem("#F62817"));
        items.add(new PoetryListItem("#ba7239"));
        items.add(new PoetryListItem("#2B65EC"));

        items.add(new PoetryListItem("#2B65EC"));
        items.add(new PoetryListItem("#4e4327"));
        items.add(new PoetryListItem("#99C68E"));
        items.add(new PoetryListItem("#2D5F8B"));
        items.add(new PoetryListItem("#E6434E"));
        items.add(new PoetryListItem("#853FA2"));
        items.add(new PoetryListItem("#E55B3C"));
        items.add(new PoetryListItem("#bc4479"));

        items.add(new PoetryListItem("#800000"));
        items.add(new PoetryListItem("#FFFF00"));
        items.add(new PoetryListItem("#808000"));
        items.add(new PoetryListItem("#00FFFF"));
        items.add(new PoetryListItem("#008080"));
        items.add(new PoetryListItem("#FF00FF"));
        items.add(new PoetryListItem("#800080"));

        items.add(new PoetryListItem("#848482"));
        items.add(new PoetryListItem("#837E7C"));
        items.add(new PoetryListItem("#657383"));
        items.add(new PoetryListItem("#1569C7"));
        items.add(new PoetryListItem("#95B9C7"));
        items.add(new PoetryListItem("#7F4E52"));
        items.add(new PoetryListItem("#7F5A58"));
        items.add(new PoetryListItem("#7E587E"));
        items.add(new PoetryListItem("#80ffffff"));
        return items;

    }


    /**
     * Renders the whole work frame, background and stickers alike, from its drawing cache into
     * app-private storage under one fixed name, so each save overwrites the last one. Only the
     * file name travels in the intent extra "image", and onCreate reads that same extra to reload
     * a picture. On any exception the error is logged, a message is shown and this screen stays
     * open.
     */
    protected void saveCanvasImage() {

        try {
            FrameLayout workArea = ((FrameLayout) findViewById(R.id.workFrameLayout));
            workArea.setDrawingCacheEnabled(true);
            workArea.buildDrawingCache();
            Bitmap bm = workArea.getDrawingCache();
            String fileName = "bitmap.png";
            // try-with-resources closes the stream even if compress throws, and the outer catch
            // then reports the failure.
            try (FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                bm.recycle();
            }
            bm.recycle();
            Intent i = new Intent(this, SaveImageActivity.class);
            i.putExtra("image", fileName);
            startActivity(i);
            // This editor closes after handing off, so going back from SaveImageActivity does not
            // return to it.
            finish();
        } catch (Exception e) {
            AppUtils.log("Error " + e.getMessage());
            AppUtils.showMessage(this, "Image not Created");
            e.printStackTrace();
        }

    }

    /**
     * Returns the image view's drawing cache, a render of what the view currently shows, scale and
     * background colour included, rather than the original source image.
     */
    protected Bitmap getImageBitmap() {
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();

        return imageView.getDrawingCache();
    }

    /**
     * Called before capture and whenever the background or any sticker is tapped, so stickers are
     * left in their disabled state.
     */
    public void disableall() {
        // Walks every direct child of the background layout. Only StickerView children are
        // affected; any other views are left alone.
        for (int i = 0; i < backgroundLayout.getChildCount(); i++) {
            if (backgroundLayout.getChildAt(i) instanceof StickerView) {
                StickerView sticker = (StickerView) backgroundLayout.getChildAt(i);
                sticker.disableAll();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the gallery request is handled; a cancelled pick, or a null
        // intent, leaves the current image as it is.
        if (requestCode == pickImageRequest && resultCode == RESULT_OK) {
            if (null != data) {
                Uri selectedImage = data.getData();
                imageView.setImageURI(selectedImage);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cropLayout:
                showCropDialog();
                break;


            case R.id.textLayout:
                // A fresh WaterMarkItem with no text is passed, and the dialog opens with an empty
                // string, so the user types the text for this sticker.
                WaterMarkItem waterItem = new WaterMarkItem();
                final StickerView sticker = new StickerView(MainActivity.this, waterItem, MainActivity.this);
                sticker.setId(textCounter++);
                sticker.setLayout(backgroundLayout);
                sticker.TxtWaterMarkAlertDiloag("", false);
                // Tapping any sticker disables all stickers, the same as tapping the background.
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disableall();
                    }
                });

                break;

            case R.id.addPhotoLayout:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequest);
                break;


            case R.id.poetryLayout:
                startActivity(new Intent(MainActivity.this, PoetryTabActivity.class));
                break;

            case R.id.addFrameLayout:
                startActivity(new Intent(MainActivity.this, BackgroundTabActivity.class));
                break;

            case R.id.mirrorLayout:
                // scaleX -1 flips the image left to right about its centre, and 1 restores it; the
                // flag keeps the two in step.
                if (mirrored) {
                    imageView.setScaleX(1);
                    mirrored = false;
                } else {
                    imageView.setScaleX(-1);
                    mirrored = true;
                }
                break;

            // The save button opens the colour picker; saving the picture goes through the Next
            // menu item instead.
            case R.id.saveLayout:
                showColorDialog();

                break;

            case R.id.laybg:
                disableall();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        imageView = (ImageView) findViewById(R.id.imageView);
        backgroundLayout = (RelativeLayout) findViewById(R.id.laybg);
        findViewById(R.id.cropLayout).setOnClickListener(this);
        findViewById(R.id.textLayout).setOnClickListener(this);
        findViewById(R.id.addPhotoLayout).setOnClickListener(this);
        findViewById(R.id.poetryLayout).setOnClickListener(this);
        findViewById(R.id.addFrameLayout).setOnClickListener(this);
        findViewById(R.id.mirrorLayout).setOnClickListener(this);
        findViewById(R.id.saveLayout).setOnClickListener(this);
        // The background layout is also routed to onClick, where the laybg case disables all
        // stickers.
        backgroundLayout.setOnClickListener(this);

        preferences = new PreferenceStore(this);
        // Resets the stored background id so that onResume, which runs after onCreate, does not
        // apply a choice left from an earlier session.
        preferences.setBackGroundImg(0);

        // An image passed by file name is read from app-private storage; on success,
        // useRandomBackground is turned off so the first onResume does not replace it. If reading
        // fails, the random background is used.
        if (getIntent() != null) {
            String imageFile = getIntent().getStringExtra("image");
            if (imageFile != null) {
                try {
                    FileInputStream is = openFileInput(imageFile);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    imageView.setImageBitmap(bitmap);
                    useRandomBackground = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The container around the banner is made visible only once an ad has loaded, so no empty
        // ad space is shown before then.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                findViewById(R.id.adViewlayout).setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });

        // Offer the rate dialog on every third launch until the user has tapped "rate" enough times
        final PreferenceStore store = new PreferenceStore(this);
        // Nothing is offered once the rate button has been tapped six times or RatePrompt.canShow
        // says no. Otherwise the stored count is checked: with count 0 the dialog shows and the
        // count becomes 1; at 1 and 2 it only rises; at 3 it shows again.
        if (RatePrompt.canShow(this) && store.getRateClickCount() < 6) {
            AppUtils.log("Count " + store.getCount());
            if (store.getCount() % 3 == 0) {
                showRateDialog(store);
                store.setCount(store.getCount() + 1);
            } else {
                store.setCount(store.getCount() + 1);
            }

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the next item is handled here; all other items go to the superclass, and its result
        // is returned.
        boolean handled = true;
        if (item.getItemId() == R.id.next) {
            disableall();
            // Text views are put into their disabled state before the frame is captured. The
            // capture then runs on the UI thread, posted by the background task behind a progress
            // dialog.
            new CreateImageTask().execute(new String[]{""});
        } else
            handled = super.onOptionsItemSelected(item);
        return handled;

    }

    @Override
    protected void onResume() {
        // A null stored poetry value is first turned into an empty string, so the equals check
        // below can run on it.
        if (preferences.getPoetry() == null) {
            preferences.setPoetry("");
        }
        if (preferences.getPoetry() != null) {
            // Non-empty poetry in preferences becomes a new sticker with that text. The stored
            // value is then cleared so the same text is not added again on the next resume.
            if (!preferences.getPoetry().equals("")) {
                WaterMarkItem waterItem = new WaterMarkItem();
                waterItem.setWaterMarkText(preferences.getPoetry());
                final StickerView sticker = new StickerView(MainActivity.this, waterItem, MainActivity.this);
                sticker.setId(textCounter++);
                sticker.setLayout(backgroundLayout);
                sticker.TxtWaterMarkAlertDiloag(preferences.getPoetry(), false);
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disableall();
                    }
                });
                preferences.setPoetry("");
            }

            // A non-zero stored drawable id takes priority and is reset to 0 after use; only when
            // none is stored and no image has been set yet does a random thumbnail load.
            if (preferences.getBackGroundImg() != 0) {
                imageView.setImageResource(preferences.getBackGroundImg());
                AppUtils.log("Drawable Id " + preferences.getBackGroundImg());
                preferences.setBackGroundImg(0);

            } else if (useRandomBackground) {
                int min = 0;
                int max = mThumbIds.length - 1;
                Random r = new Random();
                // With 20 thumbnails, max is 19, so nextInt(20) gives 0 to 19, and adding min of 0
                // keeps every index within mThumbIds.
                int i1 = r.nextInt(max - min + 1) + min;

                imageView.setImageResource(mThumbIds[i1]);
                useRandomBackground = false;
            }
        }
        super.onResume();
    }


    /**
     * Raw AsyncTask: the typed helper methods below are reached through the Object-based
     * overrides, which cast their arguments.
     */
    private class CreateImageTask extends AsyncTask {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Creating Image....");
            progressDialog.show();

        }


        protected void ignoreProgress(Void... progress) {
        }

        protected String createImageInBackground(String... strings) {
            // The capture reads the views and starts the next screen, so it runs on the UI thread,
            // before onPostExecute dismisses the progress dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveCanvasImage();
                }
            });
            return "Executed";
        }

        protected void dismissProgress(String result) {
            // Guards against onPostExecute running when onPreExecute did not create the dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }


        @Override
        protected Object doInBackground(Object[] params) {
            return createImageInBackground((String[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            ignoreProgress((Void[]) values);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The result is always the "Executed" string returned by createImageInBackground, so
            // this cast holds.
            dismissProgress((String) result);
        }
    }

}
