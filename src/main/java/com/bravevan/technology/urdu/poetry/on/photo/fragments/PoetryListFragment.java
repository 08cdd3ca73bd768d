/*
 * Turns the poems from PoetryRepository into a selectable list, saves the tapped poem and backs
 * out of the screen. Data flows from the repository through loadPoetry into items, and from items
 * into a PoetryAdapter. A tapped position is then looked up in items to pick the text passed to
 * PreferenceStore. The save comes before the host activity's back action.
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
import com.bravevan.technology.urdu.poetry.on.photo.couplets.PoetryRepository;
import com.bravevan.technology.urdu.poetry.on.photo.models.PoetryListItem;
import com.bravevan.technology.urdu.poetry.on.photo.preferences.PreferenceStore;

import java.util.ArrayList;

public class PoetryListFragment extends Fragment {
	ArrayList<PoetryListItem> items;

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}



private ArrayList<PoetryListItem> loadPoetry()
{
	ArrayList<PoetryListItem> list = new ArrayList<PoetryListItem>();
	PoetryRepository repository = new PoetryRepository();
	// A new repository is built on each load, so the list is recreated whenever the view is.
	ArrayList<String> poems = repository.getPoems();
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
// Expects the activity_poetry layout to contain a ListView with id listView. Without it,
// findViewById returns null and the setAdapter call below fails.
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
    	// The position indexes items directly. With three poems, tapping the last row gives
    	// position 2 and stores the third poem.
    	store.setPoetry(items.get(position).getPoetryText());
    	
    	getActivity().onBackPressed();

    }
});

return rootView;
	}


}
