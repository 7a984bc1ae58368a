/*
 * Shows a titled grid of GridViewInfo cells and opens NewsActivity with the url of the tapped
 * cell. The two-argument constructor saves the title and list into the fragment arguments.
 * onCreate reads them back from there, so a fragment rebuilt by the fragment manager gets the same
 * data. onCreateView inflates the layout, then onViewCreated fills a GridViewAdapter from the list
 * and wires the click listener.
 */
package com.elrebex.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elrebex.adapters.GridViewAdapter;
import com.elrebex.albdnpapers.NewsActivity;
import com.elrebex.albdnpapers.R;
import com.elrebex.entity.GridViewInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class GridFragment extends Fragment {

	private GridView gView;
	private GridViewAdapter adapter;
	private List<GridViewInfo> list;
	private String title;

	/** Used by the fragment manager when it rebuilds this fragment, e.g. on rotation. */
	public GridFragment() {
	}

	public GridFragment(String title, List<GridViewInfo> list) {
		this.title = title;
		this.list = list;
		// Kept as arguments too, so that a rebuilt fragment shows the same grid.
		Bundle args = new Bundle();
		args.putString("title", title);
		// Copied into an ArrayList because putSerializable needs a Serializable, and the caller's
		// List type may not be one.
		args.putSerializable("list", new ArrayList<GridViewInfo>(list));
		setArguments(args);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments to be set. A fragment made with the no-argument constructor and never
		// given arguments gets null from getArguments() here.
		title = getArguments().getString("title");
		list = (List<GridViewInfo>) getArguments().getSerializable("list");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		adapter = new GridViewAdapter(getActivity(), R.layout.grid_item_layout);
		adapter.addAll(list);
		
		gView = (GridView) view.findViewById(R.id.gridview);
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override 
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position indexes the adapter, so items added later through
				// addGridViewInfoList can be clicked too.
				startNewsActivity(adapter.getItem(position).getUrl());
			}
		});
		gView.setAdapter(adapter);
	}

	private void startNewsActivity(String url) {
		Intent intent = new Intent(getActivity().getApplicationContext(), NewsActivity.class);
		intent.putExtra(NewsActivity.URL, url);
		startActivity(intent);
	}
	
	public void addGridViewInfoList(List<GridViewInfo> list) {
		// Before onViewCreated the adapter is still null, so the items are dropped rather than
		// queued.
		if(adapter != null) {
			adapter.addAll(list);
		}
	}
	
	public String getTitle() {
		return title;
	}

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.grid_layout, null);
	}
	
}
