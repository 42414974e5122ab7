/*
 * Shows each Team by its name alone in a single TextView row, reusing a recycled row when the list
 * passes one and tagging the row with its Team so selection code gets the object back.
 */
package com.free.statsbasket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.free.statsbasket.R;
import com.free.statsbasket.model.Team;

import java.util.List;

public class MyTeamArrayAdapter extends ArrayAdapter<Team> {
	private Context context;
	private List<Team> values;

	public MyTeamArrayAdapter(Context context, List<Team> values) {
		super(context, R.layout.layout_team_item_listview, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.layout_team_item_listview,
					parent, false);
		}
		TextView tvTeam = (TextView) rowView
				.findViewById(R.id.tvTeam);
		// Only the name is displayed; two teams with the same name look identical and differ only
		// by the tag.
		tvTeam.setText(values.get(position).getName());
		rowView.setTag(values.get(position));
		return rowView;
	}
}
