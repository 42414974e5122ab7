/*
 * Checks MyUtil's stat line for a list of actions, for the whole game or for one quarter. Also
 * checks its one-line player summary, which is built from match rows written through MyProvider.
 */
package com.free.statsbasket.util;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;

import com.free.statsbasket.db.MyProvider;
import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.model.response.ActionMatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyUtilTest {

	private static ActionMatch act(int actionId, int value, int quarterId) {
		ActionMatch a = new ActionMatch();
		a.setAction_id(actionId);
		a.setAction_value(value);
		a.setQuarter_id(quarterId);
		return a;
	}

	// Q1: 2pts made and missed, free throw made and missed, offensive rebound, turnover.
	// Q2: two 2pts made, 3pts made and missed, defensive rebound, block, assist.
	private static final List<ActionMatch> ACTIONS = Arrays.asList(
			act(1, 2, 1), act(2, 0, 1), act(5, 1, 1), act(6, 0, 1), act(7, 0, 1), act(12, 0, 1),
			act(1, 2, 2), act(3, 3, 2), act(4, 0, 2), act(8, 0, 2), act(9, 0, 2), act(13, 0, 2));

	/**
	 * Quarter 0 selects all quarters. The line gives points, then made/attempted two-pointers,
	 * three-pointers and free throws with a percentage, then counts, and ends with the evaluation;
	 * 2 of 3 gives 66% because the percentage is truncated.
	 */
	@Test
	public void statsOfAllQuartersCountMadeAndAttemptedShotsPointsAndEvaluation() {
		// 8 pts + 2 reb + 1 assist + 1 block - (1 + 1 + 1 misses + 1 turnover) = 8.
		assertEquals("8;2/3 (66%);1/2 (50%);1/2 (50%);1;1;2;1;0;0;1;1;0;0;8;",
				MyUtil.getStats(ACTIONS, 0).toString());
	}

	@Test
	public void statsOfOneQuarterKeepOnlyItsActionsAndGiveZeroPercentWithoutAttempt() {
		// Quarter 1: 2 + 1 = 3 points, and an evaluation of 3 + 1 rebound - 2 misses - 1 turnover
		// = 1. A shot type with no attempt shows 0/0 (0%), and so does every shot type for an
		// empty list.
		assertEquals("3;1/2 (50%);0/0 (0%);1/2 (50%);1;0;1;0;0;0;1;0;0;0;1;",
				MyUtil.getStats(ACTIONS, 1).toString());
		assertEquals("0;0/0 (0%);0/0 (0%);0/0 (0%);0;0;0;0;0;0;0;0;0;0;0;",
				MyUtil.getStats(new ArrayList<ActionMatch>(), 0).toString());
	}

	/**
	 * Inserts one match-detail row in quarter 1 through the content provider, without an action
	 * value.
	 */
	private static void record(Context ctx, int matchId, int teamId, int playerId, int actionId) {
		ContentValues v = new ContentValues();
		v.put("match_id", matchId);
		v.put("team_id", teamId);
		v.put("player_id", playerId);
		v.put("action_id", actionId);
		v.put("quarter_id", 1);
		ctx.getContentResolver().insert(MyProvider.CONTENT_URI_MATCH_DETAIL, v);
	}

	@Test
	public void statsPlayerLineSumsThePlayersActionsOfTheMatchOnly() {
		Context ctx = RuntimeEnvironment.getApplication();
		record(ctx, 1, 1, 1, 1);
		record(ctx, 1, 1, 1, 3);
		record(ctx, 1, 1, 1, 2);
		record(ctx, 1, 1, 1, 13);
		record(ctx, 1, 2, 2, 3);
		// The rows for team 2's player and for match 2 must be left out, which relies on the
		// current match being id 1. That leaves 2 + 3 points, with 2 of 3 shots made.
		record(ctx, 2, 1, 1, 3);
		// 5 pts, 2 made of 3 shots, eval 5 + 1 assist - 1 miss.
		assertEquals("Mon équipe : 5 pts (66%) Eval = 5",
				MyUtil.StatsPlayer(ctx, MyToolDB.getCurrentMatch(ctx), MyToolDB.getPlayerById(ctx, 1)));
	}
}
