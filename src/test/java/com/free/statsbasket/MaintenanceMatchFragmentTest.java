/*
 * Robolectric tests of the match list screen, reached through the second drawer entry. They cover
 * the listing, adding through the new-match dialog and its managed-team fallback, the details
 * dialog, activating a match and deleting one together with its scores and actions. Matches and
 * players for setup are inserted straight through MyToolDB. The current match 1 between team 1 and
 * team 2 is already in the list. Every tap or click drains the main looper so dialogs and toasts
 * exist before assertions.
 */
package com.free.statsbasket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.model.Match;
import com.free.statsbasket.model.Player;
import com.free.statsbasket.model.Team;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceMatchFragmentTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a list row as a user would, with the view and item id taken from the adapter.
	 */
	private static void tap(ListView list, int pos) {
		View row = list.getAdapter().getView(pos, null, list);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		idle();
	}

	private ListView openMatches() {
		// Opens the second drawer entry, then reads the list from the activity once the
		// transaction has committed.
		tap((ListView) activity.findViewById(R.id.left_drawer), 1);
		return (ListView) activity.findViewById(R.id.listMatch);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	/** Setup: a match on 15/03/2026 stored directly. */
	private Match insertMatch(int home, int visitor, int managed, int current) {
		Match m = new Match();
		m.setHome_id(home);
		m.setVisitor_id(visitor);
		m.setManagedTeamId(managed);
		m.setCurrent(current);
		m.setDescription("15/03/2026");
		// The insert returns a content URI whose last segment is the new row id. The returned
		// Match carries that id for later comparisons.
		m.setId(Integer.parseInt(MyToolDB.insertMatch(activity, m).getLastPathSegment()));
		return m;
	}

	/** Adds match (home 2 "Adversaire", visitor 1 "Mon équipe", managed 1). */
	private Match insertSwapped(int current) {
		// Team 1 is managed but on the visitor side, the reverse of match 1.
		return insertMatch(2, 1, 1, current);
	}

	private void insertPlayer(String nickname, int number, int team) {
		Player p = new Player();
		p.setNickname(nickname);
		p.setName("actif");
		p.setNumber(number);
		p.setTeam_id(team);
		MyToolDB.insertPlayer(activity, p);
	}

	/**
	 * Scans every stored match for the id; null means it was deleted.
	 */
	private Match stored(int id) {
		for (Match m : MyToolDB.getMatchs(activity))
			if (m.getId() == id)
				return m;
		return null;
	}

	private Dialog openMatch(int pos) {
		tap(openMatches(), pos);
		return ShadowDialog.getLatestDialog();
	}

	/** Records on the entry screen: 2pts OK, 3pts OK, 2pts KO for player 1, 2pts OK for the opponent. */
	private void recordActions() {
		// Player 1 makes a two, makes a three and misses a two, with one player tap before each
		// action. The opponent then makes a two, so the score is 5 to 2.
		int[] actions = { R.id.btn2ptsMarques, R.id.btn3ptsMarques, R.id.btn2ptsRates };
		for (int a : actions) {
			click(R.id.btnJoueur1);
			click(a);
		}
		click(R.id.btnAdversaire);
		click(R.id.btn2ptsMarques);
	}

	private Dialog newMatchDialog(int home, int visitor) {
		click(R.id.btnAjouterMatch);
		Dialog d = ShadowDialog.getLatestDialog();
		// A negative index leaves that side unselected, which exercises the save guard.
		if (home >= 0)
			tap((ListView) d.findViewById(R.id.lvHomeTeam), home);
		if (visitor >= 0)
			tap((ListView) d.findViewById(R.id.lvVisitorTeam), visitor);
		((DatePicker) d.findViewById(R.id.dpResult)).updateDate(2026, 2, 5);
		return d;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String text(View row) {
		return ((TextView) row.findViewById(R.id.tvMatch)).getText().toString();
	}

	@Test
	public void listShowsHomeVsVisitorAndDate() {
		insertSwapped(0);
		ListView list = openMatches();
		// The seeded match comes first and the inserted one second. Each row reads home vs visitor
		// with the description in brackets.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Mon équipe vs Adversaire (01/01/2026)", text(list.getAdapter().getView(0, null, list)));
		assertEquals("Adversaire vs Mon équipe (15/03/2026)", text(list.getAdapter().getView(1, null, list)));
	}

	@Test
	public void addStoresInactiveMatchWithCheckedManagedSide() {
		insertSwapped(0);
		ListView list = openMatches();
		// Home is row 1, team 2, and visitor is row 0, team 1. Checking the visitor radio makes
		// team 1 managed, and the new match 3 starts inactive.
		Dialog d = newMatchDialog(1, 0);
		((RadioButton) d.findViewById(R.id.radioVisitorTeam)).setChecked(true);
		click(d, R.id.btnSave);
		assertEquals(activity.getString(R.string.matchAdded), ShadowToast.getTextOfLatestToast());
		Match m = stored(3);
		assertEquals(2, m.getHome_id());
		assertEquals(1, m.getVisitor_id());
		assertEquals(1, m.getManagedTeamId());
		assertEquals(0, m.getCurrent());
		assertEquals("05/03/2026", m.getDescription());
		assertEquals(3, list.getAdapter().getCount());
		assertFalse(d.isShowing());
	}

	@Test
	public void addAsksManagedTeamInSecondDialogWhenNoneChecked() {
		insertSwapped(0);
		openMatches();
		Dialog d = newMatchDialog(1, 0);
		click(d, R.id.btnSave);
		// With no side checked, save opens a second dialog whose first radio names the home team.
		// Choosing with nothing checked only toasts and stores nothing. After a check, match 3 is
		// stored with team 2 managed and both dialogs close.
		Dialog choose = ShadowDialog.getLatestDialog();
		assertEquals("Adversaire", ((RadioButton) choose.findViewById(R.id.radioHomeTeam1)).getText().toString());
		click(choose, R.id.btnChoose);
		assertEquals(activity.getString(R.string.matchTeamSelect), ShadowToast.getTextOfLatestToast());
		assertEquals(2, MyToolDB.getMatchs(activity).size());
		((RadioButton) choose.findViewById(R.id.radioHomeTeam1)).setChecked(true);
		click(choose, R.id.btnChoose);
		Match m = stored(3);
		assertEquals(2, m.getManagedTeamId());
		assertEquals(0, m.getCurrent());
		assertEquals("05/03/2026", m.getDescription());
		assertFalse(choose.isShowing());
		assertFalse(d.isShowing());
	}

	@Test
	public void addWithoutBothTeamsStoresNothing() {
		openMatches();
		// Only a home team is picked. Save is refused with the same toast with or without a
		// managed side, the list keeps one match and the dialog stays open.
		Dialog d = newMatchDialog(0, -1);
		click(d, R.id.btnSave);
		assertEquals(activity.getString(R.string.matchTeamSelectBeforeSave), ShadowToast.getTextOfLatestToast());
		((RadioButton) d.findViewById(R.id.radioHomeTeam)).setChecked(true);
		click(d, R.id.btnSave);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.matchTeamSelectBeforeSave), ShadowToast.getTextOfLatestToast());
		assertEquals(1, MyToolDB.getMatchs(activity).size());
		assertTrue(d.isShowing());
	}

	@Test
	public void detailsShowScoreAndManagedPlayersStats() {
		recordActions();
		insertPlayer("Bob", 5, 1);
		insertSwapped(0);
		Dialog d = openMatch(0);
		assertEquals("Mon équipe vs Adversaire (01/01/2026)", ((TextView) d.findViewById(R.id.txtNomMatch)).getText().toString());
		// 2+3 points make 5 against 2. Player 1 made 2 of 3 shots, shown as 66, so the percent is
		// cut, not rounded. Bob has no actions and shows zeros.
		assertEquals("Score : 5 - 2\n\nMon équipe : 5 pts (66%) Eval = 4\nBob : 0 pts (0%) Eval = 0\n",
				((TextView) d.findViewById(R.id.txtDetailsMatch)).getText().toString());
		d = openMatch(1);
		// The inserted match has no actions, so its details text is empty.
		assertEquals("", ((TextView) d.findViewById(R.id.txtDetailsMatch)).getText().toString());
	}

	@Test
	public void activateMakesMatchCurrentAndShowsItOnEntryScreen() {
		Team lions = new Team();
		lions.setName("Lions");
		// The new team is managed on the visitor side of the match inserted below. After
		// activation the entry screen shows its players as 4-Bea then 7-Ana, and the opponent
		// button names team 1.
		int team = Integer.parseInt(MyToolDB.insertTeam(activity, lions).getLastPathSegment());
		insertPlayer("Ana", 7, team);
		insertPlayer("Bea", 4, team);
		insertMatch(1, team, team, 0);
		click(openMatch(1), R.id.btnActiveMatch);
		assertEquals(activity.getString(R.string.matchActivated), ShadowToast.getTextOfLatestToast());
		// Activation also empties the back stack, returning to the entry screen.
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals("Mon équipe", text(R.id.txtEquipeHome));
		assertEquals("Lions", text(R.id.txtEquipeVisitor));
		assertEquals("4-Bea", text(R.id.btnJoueur1));
		assertEquals("7-Ana", text(R.id.btnJoueur2));
		assertEquals("Mon équipe", text(R.id.btnAdversaire));
	}

	@Test
	public void deleteRemovesOtherMatchFromList() {
		insertSwapped(0);
		Dialog d = openMatch(1);
		click(d, R.id.btnDeleteMatch);
		// Match 2 has no actions. Its label and 0 are toasted, the row is gone and the dialog
		// closes.
		assertEquals("Match Adversaire vs Mon équipe (15/03/2026) supprimé (0 Actions)", ShadowToast.getTextOfLatestToast());
		assertNull(stored(2));
		assertEquals(1, ((ListView) activity.findViewById(R.id.listMatch)).getAdapter().getCount());
		assertFalse(d.isShowing());
	}

	@Test
	public void activationLeavesOnlyOneCurrentMatch() {
		// One extra match is already flagged current. Activating the other leaves only that one
		// flagged, and getCurrentMatch returns it.
		insertSwapped(1);
		Match third = insertSwapped(0);
		click(openMatch(2), R.id.btnActiveMatch);
		for (Match m : MyToolDB.getMatchs(activity))
			assertEquals(m.getId() == third.getId() ? 1 : 0, m.getCurrent());
		assertEquals(third.getId(), MyToolDB.getCurrentMatch(activity).getId());
	}

	@Test
	public void deleteRefusedForCurrentMatch() {
		insertSwapped(0);
		Dialog d = openMatch(0);
		// Match 1 is current, so delete is refused: the flag and both score rows remain and the
		// dialog stays open.
		click(d, R.id.btnDeleteMatch);
		assertEquals(activity.getString(R.string.matchDeleteKO), ShadowToast.getTextOfLatestToast());
		assertEquals(1, stored(1).getCurrent());
		assertEquals(2, MyToolDB.getMatchScoresByMatchId(activity, 1).size());
		assertTrue(d.isShowing());
	}

	@Test
	public void deleteCascadesToScoresAndActionsOfThatMatchOnly() {
		// Match 1 gets four actions, then match 2 is made current and gets one. Deleting match 1
		// must leave match 2's two score rows and its single detail.
		recordActions();
		insertSwapped(0);
		click(openMatch(1), R.id.btnActiveMatch);
		click(R.id.btnJoueur1);
		click(R.id.btnLanceFrancMarques);
		click(openMatch(0), R.id.btnDeleteMatch);
		assertEquals("Match Mon équipe vs Adversaire (01/01/2026) supprimé (4 Actions)", ShadowToast.getTextOfLatestToast());
		assertEquals(0, MyToolDB.getMatchScoresByMatchId(activity, 1).size());
		assertEquals(0, MyToolDB.getMatchDetailsByMatchId(activity, 1).size());
		assertEquals(2, MyToolDB.getMatchScoresByMatchId(activity, 2).size());
		assertEquals(1, MyToolDB.getMatchDetailsByMatchId(activity, 2).size());
		// a score or detail row handed to the delete helpers stands for its own match
		assertEquals(2, MyToolDB.deleteMatchScore(activity, MyToolDB.getMatchScoresByMatchId(activity, 2).get(0)));
		// One detail row of match 2 deletes its single detail, so the count is 1.
		assertEquals(1, MyToolDB.deleteMatchDetails(activity, MyToolDB.getMatchDetailsByMatchId(activity, 2).get(0)));
	}
}
