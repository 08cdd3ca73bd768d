/*
 * Shows the PNG and JPG files found in the app's folder on external storage as a thumbnail grid.
 * Tapping a thumbnail opens ZoomImageViewActivity with that file's path. A long press switches
 * into selection mode through the static flag ThumbnailAdapter.isDeleteSelected and shows a bar
 * with delete, cancel, share and select-all actions. Selection is kept per entry on the
 * GalleryImage objects in images, and the adapter is refreshed after every change. onCreate must
 * run initImageLoader before loadImages, because the adapter receives the loader. Back shows an
 * interstitial ad if one is loaded and closes the screen once the ad is dismissed.
 */
package com.bravevan.technology.urdu.poetry.on.photo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.adapter.ThumbnailAdapter;
import com.bravevan.technology.urdu.poetry.on.photo.models.GalleryImage;
import com.bravevan.technology.urdu.poetry.on.photo.util.AppUtils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class PoetryImagesActivity extends AppCompatActivity {

    /**
     * Intent key under which the absolute path of the tapped image is sent to the zoom screen.
     */
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";


    GridView gridView;
    ArrayList<GalleryImage> images;
    ThumbnailAdapter adapter;
    ImageView deleteIcon, cancelIcon, shareIcon;
    LinearLayout deleteLayout;
    TextView selectAllText;
    /**
     * True means the next tap on the select-all text selects every image; each tap flips it.
     */
    boolean selectAll = true;

    ImageLoader imageLoader;

    InterstitialAd interstitialAd;


    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void initImageLoader() {

        // Sets up the shared ImageLoader singleton. Bitmaps are held in a weak memory cache and
        // also cached on disk, decoded as RGB_565, and faded in over 400 ms.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build()).build();


        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

    }

    private void loadImages() {
        // The folder is the external storage root joined with the app_folder_name string resource,
        // the same way SaveImageActivity builds it.
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_folder_name);

        // The list is rebuilt on each call, and the adapter and item click listener below are
        // attached to the new list.
        images = new ArrayList<>();

        File f = new File(folderPath);
        if (f.exists()) {
            for (String fileName : f.list()) {
                File image = new File(folderPath + "/" + fileName);
                // The suffix test is case-sensitive and has no dot, so "a.jpg" is listed, "a.JPG"
                // is not, and a name such as "xpng" would also match.
                if (image.getName().endsWith("png") || image.getName().endsWith("jpg")) {
                    GalleryImage galleryImage = new GalleryImage();
                    // Every entry gets id 0; entries are told apart only by their path.
                    galleryImage.setId(0);
                    galleryImage.setPath(image.getAbsolutePath());
                    galleryImage.setIsSelected(false);
                    images.add(galleryImage);
                }
            }
        } else {
            // If the folder is missing, the grid still gets an adapter, but over an empty list.
            AppUtils.showMessage(this, "Path not found " + folderPath);
        }

        adapter = new ThumbnailAdapter(PoetryImagesActivity.this, imageLoader, images);
        gridView.setAdapter(adapter);

        gridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Outside selection mode a tap opens the image; inside it the tap toggles
                        // that entry's selection.
                        if (!ThumbnailAdapter.isDeleteSelected) {
                            Intent intentGallery = new Intent(PoetryImagesActivity.this, ZoomImageViewActivity.class);
                            intentGallery.putExtra(EXTRA_IMAGE_PATH, images.get(position).getPath());
                            startActivity(intentGallery);
                        } else {
                            if (images.get(position).isSelected()) {
                                images.get(position).setIsSelected(false);
                            } else {
                                images.get(position).setIsSelected(true);
                            }
                            adapter.notifyDataSetChanged();

                        }

                    }

                });

    }

    @Override
    public void onBackPressed() {

        // If no ad has loaded yet, back closes at once. Otherwise the screen closes later, in the
        // ad listener's onAdClosed.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_images);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The flag is static, so it is reset here in case an earlier instance left selection mode
        // on.
        ThumbnailAdapter.isDeleteSelected = false;
        gridView = (GridView) findViewById(R.id.grid_view);
        deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
        deleteIcon = (ImageView) findViewById(R.id.deleteIV);
        cancelIcon = (ImageView) findViewById(R.id.cancelIV);
        shareIcon = (ImageView) findViewById(R.id.shareIV);
        selectAllText = (TextView) findViewById(R.id.selectAllTV);
        gridView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        deleteLayout.setVisibility(View.VISIBLE);
                        // Returning true consumes the press, so no click follows to toggle the
                        // image off again.
                        images.get(position).setIsSelected(true);
                        ThumbnailAdapter.isDeleteSelected = true;
                        adapter.notifyDataSetChanged();
                        // Scrolls the grid so the long-pressed item stays in view.
                        gridView.setSelection(position);
                        return true;
                    }
                });
        deleteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PoetryImagesActivity.this);

// set title
                alertDialogBuilder.setTitle("Alert");

// set dialog message
                alertDialogBuilder
                        .setMessage("Are you sure to delete this file.")
                        .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                // Runs from the end so that a removal does not shift entries not
                                // yet visited. Example: with four entries where 1 and 2 are
                                // selected, i=3 is kept, i=2 is removed giving [0,1,3], then i=1
                                // is removed giving [0,3].
                                for (int i = images.size()-1; i >= 0; i--) {
                                    if (images.get(i).isSelected()) {
                                        File file = new File(images.get(i).getPath());
                                        AppUtils.log("Path " + images.get(i).getPath());
                                        file.delete();
                                        images.remove(i);
                                    }
                                }

                                deleteLayout.setVisibility(View.GONE);
                                // Any entries still in the list are deselected and selection mode
                                // ends, so the grid goes back to tap-to-open.
                                for (int i = 0; i < images.size(); i++) {
                                    images.get(i).setIsSelected(false);
                                }
                                ThumbnailAdapter.isDeleteSelected = false;
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                // close the dialog and clear the selection
                                deleteLayout.setVisibility(View.GONE);
                                ThumbnailAdapter.isDeleteSelected = false;
                                // Cancel deletes nothing; it only leaves selection mode.
                                for (int i = 0; i < images.size(); i++) {
                                    images.get(i).setIsSelected(false);
                                }
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });

// create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();

// show it
                alertDialog.show();




            }
        });
        cancelIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteLayout.setVisibility(View.GONE);
                ThumbnailAdapter.isDeleteSelected = false;
                // Same reset as the dialog's Cancel button: the bar is hidden, the flag cleared
                // and every entry deselected.
                for (int i = 0; i < images.size(); i++) {
                    images.get(i).setIsSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteLayout.setVisibility(View.GONE);
                // Selection mode ends before the share intent is sent. Entries are deselected one
                // by one inside the loop below.
                ThumbnailAdapter.isDeleteSelected = false;
                ArrayList<Uri> files=new ArrayList<>();
                // Collects the URIs in reverse grid order, then clears the selection as cancel
                // does.
                for(int i=images.size()-1 ;i >=0;i--){
                    if (images.get(i).isSelected()) {
                        File file = new File(images.get(i).getPath());
                        AppUtils.log("Path : " + images.get(i).getPath());
                        files.add(Uri.fromFile(file));
                        images.get(i).setIsSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Share Poetry Images");

                // The folder holds both PNG and JPEG files, so any image type is declared.
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                startActivity(intent);
            }
        });
        selectAllText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectAll) {
                    // Selects all images, or clears all of them, depending on selectAll.
                    for (int i = 0; i < images.size(); i++) {
                        images.get(i).setIsSelected(true);
                    }
                    selectAllText.setText("UnSelect All");
                    selectAll = false;
                } else {
                    for (int i = 0; i < images.size(); i++) {
                        images.get(i).setIsSelected(false);
                    }
                    selectAllText.setText("Select All");
                    selectAll = true;

                }
                adapter.notifyDataSetChanged();


            }
        });

        initImageLoader();
        loadImages();


        // The ad is created after the grid is filled; onBackPressed relies on interstitialAd being
        // non-null.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        loadInterstitialAd();
        interstitialAd.setAdListener(new AdListener() {
                                         @Override
                                         public void onAdClosed() {
                                             // A fresh ad is requested before the screen finishes.
                                             loadInterstitialAd();
                                             finish();
                                         }

                                     }
        );

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_poetry_images, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The Up button finishes the screen directly, so it skips the interstitial check in
        // onBackPressed.
        if (id == android.R.id.home) {
            finish();

        }

        return super.onOptionsItemSelected(item);
    }
}
