/*
 * Lists menu entries by name, inflating rows with the hosting Activity's own inflater and tagging
 * each row with its MyMenuItem so a click handler can read the chosen entry back from the view.
 */
package com.free.statsbasket.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.free.statsbasket.R;
import com.free.statsbasket.domain.MyMenuItem;

import java.util.List;

public class MyMenuItemArrayAdapter extends ArrayAdapter<MyMenuItem> {
	private final Activity context;
	private final List<MyMenuItem> list;

	public MyMenuItemArrayAdapter(Activity context, List<MyMenuItem> list) {
		super(context, R.layout.layout_menu_item, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new view is inflated only when the list offers no recycled one; a reused view just
		// gets its text and tag overwritten.
		if (view == null) {
			LayoutInflater layoutInflator = context.getLayoutInflater();
			view = layoutInflator.inflate(R.layout.layout_menu_item, null);
		}
		TextView textView = (TextView) view.findViewById(R.id.tvName);
		textView.setText(list.get(position).getName());

		view.setTag(list.get(position));
		return view;
	}
}
