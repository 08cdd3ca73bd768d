/*
 * Shows a list of verse texts and stores the one the user taps as the current poetry before
 * leaving the screen. buildPoetryList wraps each string from VerseList in a PoetryListItem, and
 * onCreateView binds those items through PoetryAdapter. The click handler saves the selected text
 * in PreferenceStore and then triggers back navigation.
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
import com.bravevan.technology.urdu.poetry.on.photo.adapter.PoetryAdapter;
import com.bravevan.technology.urdu.poetry.on.photo.couplets.VerseList;
import com.bravevan.technology.urdu.poetry.on.photo.models.PoetryListItem;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;

import java.util.ArrayList;

public class PoetryFragment extends Fragment {


    /**
     * Kept as a field so the click listener can look up the tapped row. It is replaced on each
     * onCreateView call.
     */
    ArrayList<PoetryListItem> poetryItems;





    /**
     * Builds a fresh list with one item per verse, in the same order, setting only the text. An
     * empty verse list yields an empty list and an empty ListView.
     */
    private ArrayList<PoetryListItem> buildPoetryList(){
        ArrayList<PoetryListItem> tempItems = new ArrayList<>();

        ArrayList<String> verses = new VerseList().getVerses();

        for(int x = 0; x<verses.size(); x++) {
            PoetryListItem poetryListItem = new PoetryListItem();
            poetryListItem.setPoetryText(verses.get(x));
            tempItems.add(poetryListItem);
        }
        return tempItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout resource that'll be returned
        View rootView = inflater.inflate(R.layout.activity_poetry, container, false);

        ListView listView = (ListView) rootView.findViewById(R.id.listView);

        poetryItems = buildPoetryList();

        listView.setAdapter(new PoetryAdapter(getActivity(), poetryItems));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes poetryItems directly because the adapter was given this
                // same list, so tapping the third row saves the third verse's text.
                new PreferenceStore(getActivity()).setPoetry(poetryItems.get(position).getPoetryText());
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }
}
