/*
 * Renders each recorded match event as one list row reading "quarter: nickname (n°=number) -
 * action". For every row it looks up the event's action, player and quarter, plus the current
 * match, through MyToolDB. The stored action name is shown as is, except that listed French names
 * are swapped for English labels when the default locale's language displays as "English". When
 * building the player text throws, the row names the managed team of the current match instead.
 * Each row is tagged with its Match_detail.
 */
package com.free.statsbasket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.free.statsbasket.R;
import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.model.Action;
import com.free.statsbasket.model.Match;
import com.free.statsbasket.model.Match_detail;
import com.free.statsbasket.model.Player;
import com.free.statsbasket.model.Quarter;

import java.util.List;
import java.util.Locale;

public class MyActionArrayAdapter extends ArrayAdapter<Match_detail> {
	private Context context;
	private List<Match_detail> values;

	public MyActionArrayAdapter(Context context, List<Match_detail> values) {
		super(context, R.layout.layout_action_item_listview, values);
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row from the ListView is reused as is; a layout is inflated only when none is
		// offered, with attachToRoot false because the list attaches the row itself.
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.layout_action_item_listview,
					parent, false);
		}
		TextView tvAction = (TextView) rowView.findViewById(R.id.tvAction);

		// These four lookups run on every getView call, including when a recycled row is rebound
		// while scrolling.
		Action action = MyToolDB.getActionById(context, values.get(position)
				.getAction_id());
		Player player = MyToolDB.getPlayerById(context, values.get(position)
				.getPlayer_id());
		Quarter quarter = MyToolDB.getQuarterById(context, values.get(position)
				.getQuarter_id());
		Match match = MyToolDB.getCurrentMatch(context);

		// getDisplayLanguage names the language in the default locale itself, so the English
		// labels apply only under an English locale; a French locale keeps the stored names.
		String language = Locale.getDefault().getDisplayLanguage();
		String actionName = action.getName();

		// Every test reads action.getName(), not actionName, so at most one label replaces the
		// name and unlisted names pass through unchanged.
		if (language.equalsIgnoreCase("English")) {
			if (action.getName().equalsIgnoreCase("Contres"))
				actionName = "Blocks";

			if (action.getName().equalsIgnoreCase("Contres subis"))
				actionName = "Blocks received";

			if (action.getName().equalsIgnoreCase("Interceptions"))
				actionName = "Steals";

			if (action.getName().equalsIgnoreCase("Balles perdues"))
				actionName = "Turnovers";

			if (action.getName().equalsIgnoreCase("Passes d\u00e9cisives"))
				actionName = "Assists";

			if (action.getName().equalsIgnoreCase("Fautes Commises"))
				actionName = "Fouls";

			if (action.getName().equalsIgnoreCase("Fautes provoqu\u00e9es"))
				actionName = "Fouls drawn";

			if (action.getName().equalsIgnoreCase("LF KO"))
				actionName = "FT KO";

			if (action.getName().equalsIgnoreCase("LF OK"))
				actionName = "FT OK";
		}
		// A null player makes getNickname throw, which sends control to the catch branch; that
		// branch reads the team through match.getManagedTeamId().
		try {
			tvAction.setText(quarter.getName() + ": " + player.getNickname()
					+ " (n\u00b0=" + player.getNumber() + ") - " + actionName);
		} catch (Exception e) {
			// Action sans joueur : on affiche le nom de l'equipe
			tvAction.setText(quarter.getName()
					+ ": "
					+ MyToolDB.getTeamById(context,
							match.getManagedTeamId()).getName() + " - "
					+ actionName);
		}

		rowView.setTag(values.get(position));
		return rowView;
	}
}
