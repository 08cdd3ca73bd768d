/*
 * Presents the phrases from LovePhrases as a list and saves whichever one is tapped. loadPoetry
 * copies each phrase into a PoetryListItem. onCreateView stores that list in items, binds it
 * through a PoetryAdapter and installs a click listener. The listener looks up the tapped row in
 * items, hands its text to PreferenceStore and then calls the activity's back action.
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
import com.bravevan.technology.urdu.poetry.on.photo.models.PoetryListItem;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;
import com.bravevan.technology.urdu.poetry.on.photo.quotes.LovePhrases;

import java.util.ArrayList;

public class LovePhrasesFragment extends Fragment {
	/**
	 * Null until onCreateView runs. Clicks can only arrive after that, since the listener is
	 * installed there.
	 */
	ArrayList<PoetryListItem> items;

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}



/**
 * Creates one PoetryListItem per phrase, in the repository's order, so the list index equals the
 * ListView position.
 */
private ArrayList<PoetryListItem> loadPoetry()
{
	ArrayList<PoetryListItem> list = new ArrayList<PoetryListItem>();
	LovePhrases repository = new LovePhrases();
	ArrayList<String> poems = repository.GetPoetry();
	// Construct the data source
	for (int i = 0; i < poems.size(); i++) {
	  PoetryListItem newItem = new PoetryListItem();
	  newItem.setPoetryText(poems.get(i));
	  list.add(newItem);
	}
	
	return list;
}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
View rootView = inflater.inflate(R.layout.activity_poetry, container, false);
ListView listView = (ListView) rootView.findViewById(R.id.listView);


items = loadPoetry();






PoetryAdapter itemsAdapter =
        new PoetryAdapter(getActivity(), items);

listView.setAdapter(itemsAdapter);

listView.setOnItemClickListener(new ListView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
        int position, long id) {
        
    	PreferenceStore store= new PreferenceStore(getActivity());
    	store.setPoetry(items.get(position).getPoetryText());
    	
    	// Runs after the save, so the stored phrase is already in place when the back action is
    	// taken.
    	getActivity().onBackPressed();

    }
});

return rootView;
	}


}
