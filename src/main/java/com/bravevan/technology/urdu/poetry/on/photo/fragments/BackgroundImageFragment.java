/*
 * Lets the user pick a background picture from a fixed set of bundled drawables and records that
 * choice before returning to the previous screen. onCreateView turns the resource ID array into
 * list items and binds them to a ListView through DrawableAdapter. On a tap, it writes the tapped
 * item's drawable ID to PreferenceStore and calls the activity's back handling. The stored ID is
 * the only result, so other screens must read it back from preferences.
 */
package com.bravevan.technology.urdu.poetry.on.photo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravevan.technology.urdu.poetry.on.photo.R;
import com.bravevan.technology.urdu.poetry.on.photo.adapter.DrawableAdapter;
import com.bravevan.technology.urdu.poetry.on.photo.models.PoetryListItem;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;
import com.bravevan.technology.urdu.poetry.on.photo.util.AppUtils;

import java.util.ArrayList;

public class BackgroundImageFragment extends Fragment {
    DrawableAdapter adapter;
    ArrayList<PoetryListItem> items;
    ListView listView;

   /**
    * The array order is the list order: the tap handler maps position n to mThumbIds[n] through
    * items, so tapping position 0 stores R.drawable.img1 and position 20 stores R.drawable.img21.
    */
   public Integer[] mThumbIds = {
            R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4,R.drawable.img5, R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9, R.drawable.img10, R.drawable.img11, R.drawable.img12, R.drawable.img13, R.drawable.img14, R.drawable.img15, R.drawable.img16, R.drawable.img17, R.drawable.img18, R.drawable.img19, R.drawable.img20,R.drawable.img21

    };

    /**
     * Replaces items with a new list on every call, so recreating the view does not append
     * duplicates. Each item carries only a drawable ID, and its text stays null.
     */
    public void getFromDrwaable() {
        items = new ArrayList<>();
        for (int i = 0; i < mThumbIds.length; i++) {
            PoetryListItem poetryListItem = new PoetryListItem();
            poetryListItem.setDrawable(mThumbIds[i]);
            items.add(poetryListItem);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout resource that'll be returned
        View rootView = inflater.inflate(R.layout.farame_background_images, container, false);
        // Setup any handles to view objects here
        listView = (ListView) rootView.findViewById(R.id.grid_view);
        // Must run before the adapter is built, because items is null until this method assigns
        // it.
        getFromDrwaable();
        adapter = new DrawableAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A new PreferenceStore is created per tap, and commit finishes writing before the
                // back press below, so the previous screen can already read the new ID.
                new PreferenceStore(getActivity()).setBackGroundImg(items.get(position).getDrawable());

                AppUtils.log("position " + position);
                AppUtils.log("Drawable Id " + items.get(position).getDrawable());
                getActivity().onBackPressed();

            }
        });
        return rootView;
    }
}
