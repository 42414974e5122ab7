/*
 * Shows each Player as "number - nickname (name)", reusing recycled rows and tagging each with its
 * Player. The name field is shown as stored, except that "actif" and "passif" become "Active" and
 * "Inactive" under an English locale.
 */
package com.free.statsbasket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.free.statsbasket.R;
import com.free.statsbasket.model.Player;

import java.util.List;
import java.util.Locale;

public class MyPlayerArrayAdapter extends ArrayAdapter<Player> {
	private Context context;
	private List<Player> values;

	public MyPlayerArrayAdapter(Context context, List<Player> values) {
		super(context, R.layout.layout_player_item_listview, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.layout_player_item_listview,
					parent, false);
		}
		TextView tvPlayer = (TextView) rowView.findViewById(R.id.tvPlayer);

		String language = Locale.getDefault().getDisplayLanguage();
		String activeName = values.get(position).getName();

		// Example: number 7, nickname "Tony" and name "actif" give "7 - Tony (Active)" under an
		// English locale and "7 - Tony (actif)" otherwise; matching ignores case, so "ACTIF" is
		// also translated.
		if (language.equalsIgnoreCase("English")) {
			if (values.get(position).getName().equalsIgnoreCase("actif"))
				activeName = "Active";

			if (values.get(position).getName().equalsIgnoreCase("passif"))
				activeName = "Inactive";
		}
		// The number is concatenated as is, so a number field that is null prints as "null".
		tvPlayer.setText(values.get(position).getNumber() + " - "
				+ values.get(position).getNickname() + " (" + activeName + ")");

		rowView.setTag(values.get(position));
		return rowView;
	}
}
