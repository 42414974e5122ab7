/*
 * Reads and writes the app's basketball statistics through the ContentResolver: players, teams,
 * matches, per-action match details, per-team match scores, quarters and actions. The URIs and
 * column constants come from MyProvider, and each cursor row becomes a model object. Every reader
 * queries, looks up column indexes once, walks the rows with a do/while after moveToFirst, copies
 * each row into a new model and closes the cursor. Single-item readers return null when nothing
 * matches and keep the last row when several do, while list readers return an empty list instead.
 * Writers return whatever count or Uri the resolver reports. The last helpers probe a database
 * file, test for an asset and copy an asset to disk, which together let a caller check for a
 * database and copy one from the assets when it is absent.
 */
package com.free.statsbasket.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.BaseColumns;

import com.free.statsbasket.model.Action;
import com.free.statsbasket.model.Match;
import com.free.statsbasket.model.Match_detail;
import com.free.statsbasket.model.Match_score;
import com.free.statsbasket.model.Player;
import com.free.statsbasket.model.Quarter;
import com.free.statsbasket.model.Team;
import com.free.statsbasket.model.response.ActionMatch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and keeps no state between calls: each static method uses its Context only to get
 * a ContentResolver, so the methods can be called in any order.
 */
public class MyToolDB {
	/**
	 * Returns the players whose team_id equals team_id, sorted by the number column ascending. The
	 * list is empty when the team has no players or the query returns null.
	 */
	public static List<Player> getPlayersByTeamId(Context context, int team_id) {
		List<Player> players = new ArrayList<Player>();

		ContentResolver mContentResolver = context.getContentResolver();
		// The projection lists exactly the columns read below. The ? placeholder binds team_id as
		// an argument, so team 7 is passed as the string "7" rather than pasted into the SQL text.
		Cursor cursor = mContentResolver.query(MyProvider.CONTENT_URI_PLAYER, new String[] {
				"_id", "name", "nickname", "number",
				"team_id" }, MyProvider.PlayerColumns.COL_TEAM_ID + "=?",
				new String[] { String.valueOf(team_id) }, "number");

		// moveToFirst is false on an empty cursor, so the loop is skipped. The do/while relies on
		// the first row already being current when it starts.
		if (cursor != null && cursor.moveToFirst()) {
			// The indexes are looked up once because every row of a cursor has the same layout.
			// They must match the projection above, so a column renamed there has to be renamed
			// here too.
			int id_col = cursor.getColumnIndex("_id");
			int name_col = cursor.getColumnIndex("name");
			int nickname_col = cursor.getColumnIndex("nickname");
			int number_col = cursor.getColumnIndex("number");
			int team_col = cursor.getColumnIndex("team_id");

			do {
				int id = cursor.getInt(id_col);
				String name = cursor.getString(name_col);
				String nickname = cursor.getString(nickname_col);
				int number = cursor.getInt(number_col);
				int team_id_temp = cursor.getInt(team_col);

				Player player = new Player();
				player.setId(id);
				player.setName(name);
				player.setNickname(nickname);
				player.setNumber(number);
				player.setTeam_id(team_id_temp);
				players.add(player);
			} while (cursor.moveToNext());
			// The cursor is closed only after the last row is read. The Player objects keep plain
			// ints and Strings, not references into the cursor.
			cursor.close();
		}

		return players;
	}

	/**
	 * Looks up one player by appending id_temp to the player URI, so id 12 becomes ".../12".
	 * Returns null when no row comes back.
	 */
	public static Player getPlayerById(Context context, int id_temp) {
		Player player = null;

		ContentResolver mContentResolver = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId(MyProvider.CONTENT_URI_PLAYER, id_temp);
		Cursor cursor = mContentResolver.query(uri, new String[] { "_id",
				"name", "nickname", "number",
				"team_id" }, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int name_col = cursor.getColumnIndex("name");
			int nickname_col = cursor.getColumnIndex("nickname");
			int number_col = cursor.getColumnIndex("number");
			int team_col = cursor.getColumnIndex("team_id");

			// Each pass replaces player with a new object, so if the URI matched several rows, the
			// last row read is the one returned.
			do {
				int id = cursor.getInt(id_col);
				String name = cursor.getString(name_col);
				String nickname = cursor.getString(nickname_col);
				int number = cursor.getInt(number_col);
				int team_id_temp = cursor.getInt(team_col);

				player = new Player();
				player.setId(id);
				player.setName(name);
				player.setNickname(nickname);
				player.setNumber(number);
				player.setTeam_id(team_id_temp);
			} while (cursor.moveToNext());

			cursor.close();
		}
		return player;
	}

	/**
	 * Lists every team with only its id and name. No sort order is passed, so the order is
	 * whatever the provider returns.
	 */
	public static List<Team> getTeams(Context context) {
		List<Team> teams = new ArrayList<Team>();

		ContentResolver mContentResolver = context.getContentResolver();
		Cursor cursor = mContentResolver.query(MyProvider.CONTENT_URI_TEAM, new String[] {
				"_id", "name" }, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int name_col = cursor.getColumnIndex("name");

			do {
				int id = cursor.getInt(id_col);
				String name = cursor.getString(name_col);

				Team team = new Team();
				team.setId(id);
				team.setName(name);
				teams.add(team);
			} while (cursor.moveToNext());
			cursor.close();
		}

		return teams;
	}

	/**
	 * Lists every match with all six columns and no sort order. Unlike getCurrentMatch, it also
	 * copies the current column into each Match.
	 */
	public static List<Match> getMatchs(Context context) {
		List<Match> matchs = new ArrayList<Match>();

		ContentResolver mContentResolver = context.getContentResolver();
		Cursor cursor = mContentResolver.query(MyProvider.CONTENT_URI_MATCH, new String[] {
				"_id", "current", "home_id",
				"managed_team_id", "visitor_id",
				"description" }, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int current_col = cursor.getColumnIndex("current");
			int home_id_col = cursor.getColumnIndex("home_id");
			int managed_team_id_col = cursor
					.getColumnIndex("managed_team_id");
			int visitor_id_col = cursor.getColumnIndex("visitor_id");
			int description_col = cursor.getColumnIndex("description");

			do {
				int id = cursor.getInt(id_col);
				int current = cursor.getInt(current_col);
				int home_id = cursor.getInt(home_id_col);
				int managed_team_id = cursor.getInt(managed_team_id_col);
				int visitor_id = cursor.getInt(visitor_id_col);
				String description = cursor.getString(description_col);

				Match match = new Match();
				match.setId(id);
				match.setCurrent(current);
				match.setHome_id(home_id);
				match.setManagedTeamId(managed_team_id);
				match.setVisitor_id(visitor_id);
				match.setDescription(description);

				matchs.add(match);

			} while (cursor.moveToNext());
			cursor.close();
		}

		return matchs;
	}

	/**
	 * Works like getPlayerById, but for teams: it returns null when the id is absent and the last
	 * row when several come back.
	 */
	public static Team getTeamById(Context context, int id_temp) {
		Team team = null;

		ContentResolver mContentResolver = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId(MyProvider.CONTENT_URI_TEAM, id_temp);
		Cursor cursor = mContentResolver.query(uri, new String[] { "_id",
				"name" }, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int name_col = cursor.getColumnIndex("name");

			do {
				int id = cursor.getInt(id_col);
				String name = cursor.getString(name_col);

				team = new Team();
				team.setId(id);
				team.setName(name);

			} while (cursor.moveToNext());
			cursor.close();
		}

		return team;
	}

	/**
	 * Finds the match whose current column equals MyConstant.CURRENT_MATCH, and returns the last
	 * one read if more than one row qualifies. current is not in the projection, so this method
	 * never sets it on the returned Match.
	 */
	public static Match getCurrentMatch(Context context) {
		Match match = null;

		ContentResolver mContentResolver = context.getContentResolver();
		Cursor cursor = mContentResolver.query(MyProvider.CONTENT_URI_MATCH, new String[] {
				"_id", "home_id", "visitor_id",
				"managed_team_id", "description" },
				MyProvider.MatchColumns.COL_CURRENT + "=?",
				new String[] { MyConstant.CURRENT_MATCH }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int home_id_col = cursor.getColumnIndex("home_id");
			int visitor_id_col = cursor.getColumnIndex("visitor_id");
			int managed_team_id_col = cursor
					.getColumnIndex("managed_team_id");
			int description_col = cursor.getColumnIndex("description");

			do {
				int id = cursor.getInt(id_col);
				// The fk_ prefixes are local names only. The values go to the same setters that
				// getMatchs uses.
				int fk_home_id = cursor.getInt(home_id_col);
				int fk_visitor_id = cursor.getInt(visitor_id_col);
				int fk_managed_team_id = cursor.getInt(managed_team_id_col);
				String description = cursor.getString(description_col);

				match = new Match();
				match.setId(id);
				match.setHome_id(fk_home_id);
				match.setVisitor_id(fk_visitor_id);
				match.setManagedTeamId(fk_managed_team_id);
				match.setDescription(description);

			} while (cursor.moveToNext());

			cursor.close();
		}

		return match;
	}

	/**
	 * Reads one action by id, with its name, value and category_id. Returns null when the id
	 * matches no row.
	 */
	public static Action getActionById(Context context, int id_temp) {
		Action action = null;

		ContentResolver mContentResolver = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId(MyProvider.CONTENT_URI_ACTION, id_temp);
		Cursor cursor = mContentResolver.query(uri, new String[] { "_id",
				"name", "value", "category_id" },
				null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int action_id_col = cursor.getColumnIndex("_id");
			int action_name_col = cursor.getColumnIndex("name");
			int action_value_col = cursor.getColumnIndex("value");
			int action_category_col = cursor
					.getColumnIndex("category_id");

			do {
				int action_id = cursor.getInt(action_id_col);
				String action_name = cursor.getString(action_name_col);
				int action_value = cursor.getInt(action_value_col);
				int action_category = cursor.getInt(action_category_col);

				action = new Action();
				action.setId(action_id);
				action.setName(action_name);
				action.setValue(action_value);
				action.setCategory_id(action_category);

			} while (cursor.moveToNext());

			cursor.close();
		}
		return action;
	}

	/**
	 * Returns every detail row of every match, unfiltered and unsorted. getMatchDetailsByMatchId
	 * and getMatchDetailsForGraph narrow this to one match.
	 */
	public static List<Match_detail> getMatchDetails(Context context) {
		List<Match_detail> matchDetails = new ArrayList<Match_detail>();

		ContentResolver mContentResolver = context.getContentResolver();
		Cursor cursor = mContentResolver.query(MyProvider.CONTENT_URI_MATCH_DETAIL,
				new String[] { "_id", "match_id",
						"action_id",
						"player_id", "team_id",
						"quarter_id" }, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int match_id_col = cursor.getColumnIndex("match_id");
			int action_id_col = cursor
					.getColumnIndex("action_id");
			int player_id_col = cursor
					.getColumnIndex("player_id");
			int team_id_col = cursor.getColumnIndex("team_id");
			int quarter_id_col = cursor
					.getColumnIndex("quarter_id");

			do {
				int detail_id = cursor.getInt(id_col);
				int detail_match_id = cursor.getInt(match_id_col);
				int detail_action_id = cursor.getInt(action_id_col);
				int detail_player_id = cursor.getInt(player_id_col);
				int detail_team_id = cursor.getInt(team_id_col);
				int detail_quarter_id = cursor.getInt(quarter_id_col);

				Match_detail match_detail = new Match_detail();
				match_detail.setId(detail_id);
				match_detail.setMatch_id(detail_match_id);
				match_detail.setAction_id(detail_action_id);
				match_detail.setPlayer_id(detail_player_id);
				match_detail.setTeam_id(detail_team_id);
				match_detail.setQuarter_id(detail_quarter_id);
				matchDetails.add(match_detail);

			} while (cursor.moveToNext());
			cursor.close();
		}
		return matchDetails;
	}

	/**
	 * Returns the same columns as getMatchDetails, but only for match_id, sorted by _id descending
	 * so the highest id comes first. Rows with ids 3, 8 and 5 come back as 8, 5, 3.
	 */
	public static List<Match_detail> getMatchDetailsByMatchId(Context context,
			int match_id) {
		List<Match_detail> matchDetails = new ArrayList<Match_detail>();

		ContentResolver mContentResolver = context.getContentResolver();
		Cursor cursor = mContentResolver.query(MyProvider.CONTENT_URI_MATCH_DETAIL,
				new String[] { "_id", "match_id",
						"action_id",
						"player_id", "team_id",
						"quarter_id" }, MyProvider.MatchDetailColumns.COL_MATCH_ID
						+ "=?", new String[] { String.valueOf(match_id) }, BaseColumns._ID + " DESC");

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int match_id_col = cursor.getColumnIndex("match_id");
			int action_id_col = cursor
					.getColumnIndex("action_id");
			int player_id_col = cursor
					.getColumnIndex("player_id");
			int team_id_col = cursor.getColumnIndex("team_id");
			int quarter_id_col = cursor
					.getColumnIndex("quarter_id");

			do {
				int detail_id = cursor.getInt(id_col);
				int detail_match_id = cursor.getInt(match_id_col);
				int detail_action_id = cursor.getInt(action_id_col);
				int detail_player_id = cursor.getInt(player_id_col);
				int detail_team_id = cursor.getInt(team_id_col);
				int detail_quarter_id = cursor.getInt(quarter_id_col);

				Match_detail match_detail = new Match_detail();
				match_detail.setId(detail_id);
				match_detail.setMatch_id(detail_match_id);
				match_detail.setAction_id(detail_action_id);
				match_detail.setPlayer_id(detail_player_id);
				match_detail.setTeam_id(detail_team_id);
				match_detail.setQuarter_id(detail_quarter_id);
				matchDetails.add(match_detail);

			} while (cursor.moveToNext());
			cursor.close();
		}
		return matchDetails;
	}

	/**
	 * Returns every score row of one match, with no sort order, one Match_score per row. Each row
	 * carries its own team_id, and getMatchScoresByMatchIdAndTeamId picks out a single team's row.
	 */
	public static List<Match_score> getMatchScoresByMatchId(Context context,
			int match_id) {
		List<Match_score> matchScores = new ArrayList<Match_score>();

		ContentResolver mContentResolver = context.getContentResolver();
		Cursor cursor = mContentResolver.query(MyProvider.CONTENT_URI_MATCH_SCORE,
				new String[] { "_id", "match_id",
						"score_quarter_1", "score_quarter_2",
						"score_quarter_3", "score_quarter_4",
						"score_quarter_ot", "score_final",
						"team_id" }, MyProvider.MatchScoreColumns.COL_MATCH_ID
						+ "=?", new String[] { String.valueOf(match_id) }, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int match_id_col = cursor.getColumnIndex("match_id");
			int quarter_1_col = cursor
					.getColumnIndex("score_quarter_1");
			int quarter_2_col = cursor
					.getColumnIndex("score_quarter_2");
			int quarter_3_col = cursor
					.getColumnIndex("score_quarter_3");
			int quarter_4_col = cursor
					.getColumnIndex("score_quarter_4");
			int quarter_ot_col = cursor
					.getColumnIndex("score_quarter_ot");
			int final_col = cursor.getColumnIndex("score_final");
			int team_col = cursor.getColumnIndex("team_id");

			do {
				int score_id = cursor.getInt(id_col);
				int score_match_id = cursor.getInt(match_id_col);
				int score_quarter_1 = cursor.getInt(quarter_1_col);
				int score_quarter_2 = cursor.getInt(quarter_2_col);
				int score_quarter_3 = cursor.getInt(quarter_3_col);
				int score_quarter_4 = cursor.getInt(quarter_4_col);
				int score_quarter_ot = cursor.getInt(quarter_ot_col);
				int score_final = cursor.getInt(final_col);
				int score_team_id = cursor.getInt(team_col);

				Match_score match_score = new Match_score();
				match_score.setId(score_id);
				match_score.setMatch_id(score_match_id);
				match_score.setScore_quarter_1(score_quarter_1);
				match_score.setScore_quarter_2(score_quarter_2);
				match_score.setScore_quarter_3(score_quarter_3);
				match_score.setScore_quarter_4(score_quarter_4);
				match_score.setScore_quarter_ot(score_quarter_ot);
				match_score.setScore_final(score_final);
				match_score.setTeam_id(score_team_id);
				matchScores.add(match_score);

			} while (cursor.moveToNext());
			cursor.close();
		}

		return matchScores;
	}

	/**
	 * The two conditions are joined with "and" and bound in order: match_id fills the first ? and
	 * team_id the second. Returns null when no row has that pair, and the last row read when
	 * several have it.
	 */
	public static Match_score getMatchScoresByMatchIdAndTeamId(Context context,
			int match_id, int team_id) {
		Match_score matchScore = null;

		ContentResolver mContentResolver = context.getContentResolver();
		Cursor cursor = mContentResolver.query(MyProvider.CONTENT_URI_MATCH_SCORE,
				new String[] { "_id", "match_id",
						"score_quarter_1", "score_quarter_2",
						"score_quarter_3", "score_quarter_4",
						"score_quarter_ot", "score_final",
						"team_id" }, MyProvider.MatchScoreColumns.COL_MATCH_ID
						+ "=? and " + MyProvider.MatchScoreColumns.COL_TEAM_ID + "=?",
				new String[] { String.valueOf(match_id),
						String.valueOf(team_id) }, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int match_id_col = cursor.getColumnIndex("match_id");
			int quarter_1_col = cursor
					.getColumnIndex("score_quarter_1");
			int quarter_2_col = cursor
					.getColumnIndex("score_quarter_2");
			int quarter_3_col = cursor
					.getColumnIndex("score_quarter_3");
			int quarter_4_col = cursor
					.getColumnIndex("score_quarter_4");
			int quarter_ot_col = cursor
					.getColumnIndex("score_quarter_ot");
			int final_col = cursor.getColumnIndex("score_final");
			int team_col = cursor.getColumnIndex("team_id");

			do {
				int score_id = cursor.getInt(id_col);
				int score_match_id = cursor.getInt(match_id_col);
				int score_quarter_1 = cursor.getInt(quarter_1_col);
				int score_quarter_2 = cursor.getInt(quarter_2_col);
				int score_quarter_3 = cursor.getInt(quarter_3_col);
				int score_quarter_4 = cursor.getInt(quarter_4_col);
				int score_quarter_ot = cursor.getInt(quarter_ot_col);
				int score_final = cursor.getInt(final_col);
				int score_team_id = cursor.getInt(team_col);

				matchScore = new Match_score();
				matchScore.setId(score_id);
				matchScore.setMatch_id(score_match_id);
				matchScore.setScore_quarter_1(score_quarter_1);
				matchScore.setScore_quarter_2(score_quarter_2);
				matchScore.setScore_quarter_3(score_quarter_3);
				matchScore.setScore_quarter_4(score_quarter_4);
				matchScore.setScore_quarter_ot(score_quarter_ot);
				matchScore.setScore_final(score_final);
				matchScore.setTeam_id(score_team_id);

			} while (cursor.moveToNext());
			cursor.close();
		}

		return matchScore;
	}

	/**
	 * Lists every quarter's id and name, in provider order.
	 */
	public static List<Quarter> getQuarters(Context context) {
		List<Quarter> quarters = new ArrayList<Quarter>();
		ContentResolver mContentResolver = context.getContentResolver();
		Cursor cursor = mContentResolver.query(MyProvider.CONTENT_URI_QUARTER,
				new String[] { "_id", "name" }, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int name_col = cursor.getColumnIndex("name");

			do {
				int quarter_id = cursor.getInt(id_col);
				String quarter_name = cursor.getString(name_col);

				Quarter quarter = new Quarter();
				quarter.setId(quarter_id);
				quarter.setName(quarter_name);

				quarters.add(quarter);
			} while (cursor.moveToNext());
			cursor.close();
		}
		return quarters;
	}

	/**
	 * Quarter lookup by the id appended to the URI. Returns null when the id is absent and the
	 * last row when several come back.
	 */
	public static Quarter getQuarterById(Context context, int quarter_id) {
		Quarter quarter = null;

		ContentResolver mContentResolver = context.getContentResolver();
		Uri uri = ContentUris.withAppendedId(MyProvider.CONTENT_URI_QUARTER, quarter_id);

		Cursor cursor = mContentResolver.query(uri, new String[] { "_id",
				"name" }, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int name_col = cursor.getColumnIndex("name");

			do {
				int quarter_id_temp = cursor.getInt(id_col);
				String quarter_name = cursor.getString(name_col);

				quarter = new Quarter();
				quarter.setId(quarter_id_temp);
				quarter.setName(quarter_name);

			} while (cursor.moveToNext());
			cursor.close();
		}
		return quarter;
	}

	/**
	 * Returns one ActionMatch per row of the action-match query for a player in a match, carrying
	 * action_id, value and quarter_id. Projection, selection and sort order are all null, so the
	 * columns and the SQL are decided by the provider for this URI; only the two arguments are
	 * supplied here.
	 */
	public static List<ActionMatch> getDataPlayer(Context context,
			int match_id, int player_id) {
		List<ActionMatch> data = new ArrayList<ActionMatch>();
		Uri uri = MyProvider.CONTENT_URI_QUERY_ACTION_MATCH;

		ContentResolver mContentResolver = context.getContentResolver();

		// The order must stay player_id first, then match_id. Swapping them still runs, but
		// silently binds each value to the other placeholder.
		String[] selectionArgs = new String[2];
		selectionArgs[0] = String.valueOf(player_id);
		selectionArgs[1] = String.valueOf(match_id);
		Cursor cursor = mContentResolver.query(uri, null, null,
				selectionArgs, null);

		// The provider's result must include action_id, value and quarter_id, because
		// getColumnIndex returns -1 for a name the cursor lacks.
		if (cursor != null && cursor.moveToFirst()) {
			int action_id_col = cursor.getColumnIndex("action_id");
			int value_col = cursor.getColumnIndex("value");
			int quarter_id_col = cursor
					.getColumnIndex("quarter_id");

			do {
				int action_id = cursor.getInt(action_id_col);
				int action_value = cursor.getInt(value_col);
				int quarter_id = cursor.getInt(quarter_id_col);

				ActionMatch actionMatch = new ActionMatch();
				actionMatch.setAction_id(action_id);
				actionMatch.setAction_value(action_value);
				actionMatch.setQuarter_id(quarter_id);
				data.add(actionMatch);
			} while (cursor.moveToNext());
			cursor.close();
		}

		return data;
	}

	/**
	 * Team counterpart of getDataPlayer, using its own URI. It builds the same three fields per
	 * row into ActionMatch objects.
	 */
	public static List<ActionMatch> getDataTeam(Context context, int match_id,
			int team_id) {
		List<ActionMatch> data = new ArrayList<ActionMatch>();
		Uri uri = MyProvider.CONTENT_URI_QUERY_ACTION_MATCH_TEAM;

		ContentResolver mContentResolver = context.getContentResolver();

		// The order is team_id first, then match_id, as in getDataPlayer.
		String[] selectionArgs = new String[2];
		selectionArgs[0] = String.valueOf(team_id);
		selectionArgs[1] = String.valueOf(match_id);
		Cursor cursor = mContentResolver.query(uri, null, null,
				selectionArgs, null);

		if (cursor != null && cursor.moveToFirst()) {
			int action_id_col = cursor.getColumnIndex("action_id");
			int value_col = cursor.getColumnIndex("value");
			int quarter_id_col = cursor
					.getColumnIndex("quarter_id");

			do {
				int action_id = cursor.getInt(action_id_col);
				int action_value = cursor.getInt(value_col);
				int quarter_id = cursor.getInt(quarter_id_col);

				ActionMatch actionMatch = new ActionMatch();
				actionMatch.setAction_id(action_id);
				actionMatch.setAction_value(action_value);
				actionMatch.setQuarter_id(quarter_id);
				data.add(actionMatch);
			} while (cursor.moveToNext());
			cursor.close();
		}

		return data;
	}
	
	/**
	 * Writes nickname, name and number to the row whose _id equals player.getId(). team_id is not
	 * written, so this call never moves a player to another team. Returns the number of rows the
	 * provider reports as changed.
	 */
	public static int updatePlayer(Context context, Player player) {
		ContentValues values = new ContentValues();
		values.put("nickname", player.getNickname());
		values.put("name", player.getName());
		values.put("number", player.getNumber());

		ContentResolver mContentResolver = context.getContentResolver();

		// The id is bound as a string argument to "_id=?" rather than concatenated into the SQL
		// text.
		return mContentResolver.update(MyProvider.CONTENT_URI_PLAYER, values, BaseColumns._ID + "=?",
				new String[] { String.valueOf(player.getId()) });
	}

	/**
	 * Updates the name and value of the action row matched by action.getId(). category_id is not
	 * written.
	 */
	public static int updateWelcome(Context context, Action action) {
		ContentValues values = new ContentValues();
		values.put("name", action.getName());
		values.put("value", action.getValue());

		ContentResolver mContentResolver = context.getContentResolver();

		return mContentResolver.update(MyProvider.CONTENT_URI_ACTION, values, BaseColumns._ID + "=?",
				new String[] { String.valueOf(action.getId()) });
	}

	/**
	 * Matches only on _id, so player.getId() is the only field of player that matters here.
	 */
	public static int deletePlayer(Context context, Player player) {
		ContentResolver mContentResolver = context.getContentResolver();

		return mContentResolver.delete(MyProvider.CONTENT_URI_PLAYER, BaseColumns._ID + "=?",
				new String[] { String.valueOf(player.getId()) });
	}

	/**
	 * Inserts a player with nickname, name, number and team_id. No _id is put, so the stored row's
	 * id is not taken from player, and player is not updated with it. The Uri returned is whatever
	 * the resolver's insert reports.
	 */
	public static Uri insertPlayer(Context context, Player player) {
		Uri uri = null;
		ContentValues values = new ContentValues();
		values.put("nickname", player.getNickname());
		values.put("name", player.getName());
		values.put("number", player.getNumber());
		values.put("team_id", player.getTeam_id());

		ContentResolver mContentResolver = context.getContentResolver();

		uri = mContentResolver.insert(MyProvider.CONTENT_URI_PLAYER, values);

		return uri;
	}

	/**
	 * Deletes the team row by _id only. No player, match or score rows are touched by this method.
	 */
	public static int deleteTeam(Context context, Team team) {
		ContentResolver mContentResolver = context.getContentResolver();

		return mContentResolver.delete(MyProvider.CONTENT_URI_TEAM, BaseColumns._ID + "=?",
				new String[] { String.valueOf(team.getId()) });
	}

	/**
	 * Renames a team: name is the only column written, matched by team.getId().
	 */
	public static int updateTeam(Context context, Team team) {
		ContentValues values = new ContentValues();
		values.put("name", team.getName());

		ContentResolver mContentResolver = context.getContentResolver();

		return mContentResolver.update(MyProvider.CONTENT_URI_TEAM, values, BaseColumns._ID + "=?",
				new String[] { String.valueOf(team.getId()) });
	}

	/**
	 * Inserts a team with just its name and returns the resolver's result Uri.
	 */
	public static Uri insertTeam(Context context, Team team) {
		Uri uri = null;
		ContentValues values = new ContentValues();
		values.put("name", team.getName());

		ContentResolver mContentResolver = context.getContentResolver();

		uri = mContentResolver.insert(MyProvider.CONTENT_URI_TEAM, values);

		return uri;
	}

	/**
	 * Inserts a match with its home, visitor, managed team, current flag and description. The new
	 * row's id is not written back into match.
	 */
	public static Uri insertMatch(Context context, Match match) {
		Uri uri = null;
		ContentValues values = new ContentValues();
		values.put("home_id", match.getHome_id());
		values.put("visitor_id", match.getVisitor_id());
		values.put("current", match.getCurrent());
		values.put("managed_team_id", match.getManagedTeamId());
		values.put("description", match.getDescription());

		ContentResolver mContentResolver = context.getContentResolver();

		uri = mContentResolver.insert(MyProvider.CONTENT_URI_MATCH, values);
		return uri;
	}

	/**
	 * Changes only the current column of one match. This call does not clear the flag on any other
	 * match, so several rows can end up current at once.
	 */
	public static int updateMatch(Context context, Match match) {

		ContentValues values = new ContentValues();
		values.put("current", match.getCurrent());

		ContentResolver mContentResolver = context.getContentResolver();
		return mContentResolver.update(MyProvider.CONTENT_URI_MATCH, values, BaseColumns._ID + "=?",
				new String[] { String.valueOf(match.getId()) });
	}

	/**
	 * Removes the match row alone. Its score and detail rows are removed separately by
	 * deleteMatchScore and deleteMatchDetails, which delete by match id.
	 */
	public static int deleteMatch(Context context, Match match) {
		ContentResolver mContentResolver = context.getContentResolver();
		return mContentResolver.delete(MyProvider.CONTENT_URI_MATCH, BaseColumns._ID + "=?",
				new String[] { String.valueOf(match.getId()) });
	}

	/**
	 * Deletes by match_id, not by _id, so every score row of matchScore's match goes. For match 4,
	 * that is the row of each team stored for it.
	 */
	public static int deleteMatchScore(Context context, Match_score matchScore) {
		ContentResolver mContentResolver = context.getContentResolver();
		return mContentResolver.delete(MyProvider.CONTENT_URI_MATCH_SCORE,
				MyProvider.MatchScoreColumns.COL_MATCH_ID + "=?",
				new String[] { String.valueOf(matchScore.getMatch_id()) });
	}

	/**
	 * Deletes every detail of matchDetail's match, using only its match_id.
	 * deleteSingleMatchDetails removes just one row instead.
	 */
	public static int deleteMatchDetails(Context context,
			Match_detail matchDetail) {
		ContentResolver mContentResolver = context.getContentResolver();
		return mContentResolver.delete(MyProvider.CONTENT_URI_MATCH_DETAIL,
				MyProvider.MatchDetailColumns.COL_MATCH_ID + "=?",
				new String[] { String.valueOf(matchDetail.getMatch_id()) });
	}

	/**
	 * Deletes the one detail whose _id equals matchDetail.getId().
	 */
	public static int deleteSingleMatchDetails(Context context,
			Match_detail matchDetail) {
		ContentResolver mContentResolver = context.getContentResolver();
		return mContentResolver.delete(MyProvider.CONTENT_URI_MATCH_DETAIL, BaseColumns._ID + "=?",
				new String[] { String.valueOf(matchDetail.getId()) });
	}


	/**
	 * Opens the file read-only as a probe. Any SQLiteException, whether the file is missing or
	 * cannot be opened as a database, makes the method return false.
	 */
	public static boolean checkDataBase(String path) {
		SQLiteDatabase tempDB = null;
		try {
			tempDB = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException ex) {
			// database doesn't exists yet
			return false;
		}
		// The handle is closed at once, so the probe leaves nothing open on the file.
		if (tempDB != null) {
			tempDB.close();
		}
		return tempDB != null;
	}

	/**
	 * Returns true only if the AssetManager can open fileName. The stream is closed straight away,
	 * since the open itself is the test.
	 */
	public static boolean existFileInAssetFolder(Context context,
			String fileName) {
		boolean result = false;
		InputStream inputStream;
		try {
			inputStream = context.getAssets().open(fileName);
			inputStream.close();
			result = true;
		} catch (IOException e) {
			result = false;
		}
		return result;
	}

	/**
	 * Copies an asset byte for byte to destinyPath, overwriting any file already there. A copy
	 * that fails is removed, so the caller's check finds no database there.
	 */
	public static void copydatabase(Context context, String pathFromAssets,
			String destinyPath) {
		try {
			// Any IOException, including one thrown here while opening the asset, reaches the
			// catch. The catch then deletes destinyPath even if the file there existed before this
			// call.
			InputStream is = context.getAssets().open(pathFromAssets);
			OutputStream os = new FileOutputStream(destinyPath);
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream, which ends the loop. A 2500-byte asset is
			// written in three chunks of 1024, 1024 and 452 bytes.
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			os.close();
			is.close();
		} catch (IOException e) {
			new File(destinyPath).delete();
		}
	}
	
	/**
	 * Uses the same filter as getMatchDetailsByMatchId, but sorts by _id ascending, the reverse of
	 * that method. Rows with ids 8, 3 and 5 come back as 3, 5, 8.
	 */
	public static List<Match_detail> getMatchDetailsForGraph(Context context,
			int match_id) {
		List<Match_detail> matchDetails = new ArrayList<Match_detail>();

		ContentResolver mContentResolver = context.getContentResolver();
		Cursor cursor = mContentResolver.query(MyProvider.CONTENT_URI_MATCH_DETAIL,
				new String[] { "_id", "match_id",
						"action_id",
						"player_id", "team_id",
						"quarter_id" }, MyProvider.MatchDetailColumns.COL_MATCH_ID
						+ "=?", new String[] { String.valueOf(match_id) }, "_id");

		if (cursor != null && cursor.moveToFirst()) {
			int id_col = cursor.getColumnIndex("_id");
			int match_id_col = cursor.getColumnIndex("match_id");
			int action_id_col = cursor
					.getColumnIndex("action_id");
			int player_id_col = cursor
					.getColumnIndex("player_id");
			int team_id_col = cursor.getColumnIndex("team_id");
			int quarter_id_col = cursor
					.getColumnIndex("quarter_id");

			do {
				int detail_id = cursor.getInt(id_col);
				int detail_match_id = cursor.getInt(match_id_col);
				int detail_action_id = cursor.getInt(action_id_col);
				int detail_player_id = cursor.getInt(player_id_col);
				int detail_team_id = cursor.getInt(team_id_col);
				int detail_quarter_id = cursor.getInt(quarter_id_col);

				Match_detail match_detail = new Match_detail();
				match_detail.setId(detail_id);
				match_detail.setMatch_id(detail_match_id);
				match_detail.setAction_id(detail_action_id);
				match_detail.setPlayer_id(detail_player_id);
				match_detail.setTeam_id(detail_team_id);
				match_detail.setQuarter_id(detail_quarter_id);
				matchDetails.add(match_detail);

			} while (cursor.moveToNext());
			cursor.close();
		}
		return matchDetails;
	}
}
