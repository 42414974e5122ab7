/*
 * Shows each Match as a one-line row whose text comes from MyUtil.getMatchName, reusing recycled
 * rows when the list offers them and tagging every row with its Match so a click can recover it.
 */
package com.free.statsbasket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.free.statsbasket.R;
import com.free.statsbasket.model.Match;
import com.free.statsbasket.util.MyUtil;

import java.util.List;

public class MyMatchArrayAdapter extends ArrayAdapter<Match> {
	private Context context;
	private List<Match> values;

	public MyMatchArrayAdapter(Context context,
			List<Match> values) {
		super(context, R.layout.layout_match_item_listview, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating only when convertView is null keeps one view per visible row instead of one
		// per match.
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.layout_match_item_listview,
					parent, false);
		}
		TextView tvMatch = (TextView) rowView
				.findViewById(R.id.tvMatch);
		tvMatch.setText(MyUtil.getMatchName(context, values.get(position)));
		// The tag is rewritten on each bind because a recycled row may still carry another match.
		rowView.setTag(values.get(position));
		return rowView;
	}
}
