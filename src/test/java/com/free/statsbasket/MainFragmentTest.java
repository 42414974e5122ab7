/*
 * Robolectric tests of the entry screen. Tapping a player or the opponent together with an action
 * stores a detail row and updates the scoreboard, the per-quarter score row and the stat panels.
 * Undo, the correction list and delete-all each take rows and points back. setUp starts
 * MainActivity on the bundled database, whose current match 1 opposes team 1 and team 2. The
 * helpers click views, drain the main looper after each click and read rows back through MyToolDB,
 * so each test checks stored state as well as the screen.
 */
package com.free.statsbasket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.model.Match_detail;
import com.free.statsbasket.model.Match_score;
import com.free.statsbasket.model.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

	/**
	 * Rebuilt before every test. The opponent test replaces it with a fresh activity, so the
	 * helpers then read that activity's views.
	 */
	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks the views in the given order, draining the looper after each one so the work queued
	 * by one click is finished before the next.
	 */
	private void click(int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
			idle();
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Resolves a string resource, for both expected toasts and expected screen texts.
	 */
	private String toast(int res) {
		return activity.getString(res);
	}

	/** final, q1, q2, q3, q4, ot of one team's score row */
	private String score(int teamId) {
		// For example "2,2,0,0,0,0" means 2 points in total, all of them in the first quarter.
		Match_score s = MyToolDB.getMatchScoresByMatchIdAndTeamId(activity, 1, teamId);
		return s.getScore_final() + "," + s.getScore_quarter_1() + "," + s.getScore_quarter_2() + ","
				+ s.getScore_quarter_3() + "," + s.getScore_quarter_4() + "," + s.getScore_quarter_ot();
	}

	private List<Match_detail> details() {
		// All detail rows of match 1. The assertions rely on index 0 being the newest.
		return MyToolDB.getMatchDetailsByMatchId(activity, 1);
	}

	/** action, player, team, quarter of the i-th detail, newest first */
	private String detail(int i) {
		Match_detail d = details().get(i);
		return d.getAction_id() + "," + d.getPlayer_id() + "," + d.getTeam_id() + "," + d.getQuarter_id();
	}

	/** Opens the correction dialog and returns its list. */
	private ListView openCorrection() {
		click(R.id.btnCorrection);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listAction);
	}

	private String row(ListView list, int pos) {
		// Each correction row is a TextView built by the adapter.
		return ((TextView) list.getAdapter().getView(pos, null, list)).getText().toString();
	}

	/** Taps a row of the correction list, then the dialog's delete button. */
	private void deleteRow(ListView list, int pos) {
		View row = list.getAdapter().getView(pos, null, list);
		// The item id comes from the adapter, so the listener gets the same id a real tap would
		// pass.
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSupprimerAction).performClick();
		idle();
	}

	/** Opens the correction dialog, taps "delete all" and confirms. */
	private void deleteAll() {
		openCorrection();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSupprimerActionAll).performClick();
		idle();
		// Confirms with the alert's positive button; nothing is deleted before this.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void recordsActionForPlayerThenOpponent() {
		// Player first, then action: the row is saved once both are chosen, and the player panel
		// shows the player who was tapped.
		click(R.id.btnJoueur1, R.id.btn2ptsMarques);
		assertEquals("Q1: Mon équipe - 2pts OK", text(R.id.txtDerniereAction));
		assertEquals("2", text(R.id.txtScoreHome));
		assertEquals("Mon équipe", text(R.id.txtNom));
		assertEquals("2", text(R.id.txtPts));
		assertEquals("1/1", text(R.id.txtTir2pts));
		assertEquals("Mon équipe", text(R.id.txtTeamNom));
		assertEquals("2", text(R.id.txtTeamPts));

		// After an opponent action, the team panel switches to the opponent while the player panel
		// keeps the last own player.
		click(R.id.btnAdversaire, R.id.btn3ptsMarques);
		assertEquals("Q1: Adversaire - 3pts OK", text(R.id.txtDerniereAction));
		assertEquals("2", text(R.id.txtScoreHome));
		assertEquals("3", text(R.id.txtScoreVisitor));
		assertEquals("Adversaire", text(R.id.txtTeamNom));
		assertEquals("3", text(R.id.txtTeamPts));
		assertEquals("1/1", text(R.id.txtTeamTir3pts));
		assertEquals("Mon équipe", text(R.id.txtNom));
		assertEquals("2", text(R.id.txtPts));
		assertEquals("1/1", text(R.id.txtTir2pts));

		// Action first, then opponent, also records. The defensive rebound counts for the team but
		// not for the own player.
		click(R.id.btnRebondDefensif, R.id.btnAdversaire);
		assertEquals("1", text(R.id.txtTeamReb));
		assertEquals("Mon équipe", text(R.id.txtNom));
		assertEquals("0", text(R.id.txtReb));

		assertEquals(3, details().size());
		// Newest first: action 8 by player 2 of team 2 in Q1, then the made three as action 3,
		// then the made two as action 1 by player 1 of team 1. Scores are 2 and 3, all in the Q1
		// column.
		assertEquals("8,2,2,1", detail(0));
		assertEquals("3,2,2,1", detail(1));
		assertEquals("1,1,1,1", detail(2));
		assertEquals("2,2,0,0,0,0", score(1));
		assertEquals("3,3,0,0,0,0", score(2));
	}

	@Test
	public void quartersTakeActionsIntoTheirOwnColumnWithWarnings() {
		// Resetting the toasts makes the count cover only this quarter change.
		ShadowToast.reset();
		click(R.id.btnQuarter2);
		// Moving to Q2 with no points in Q1 shows two toasts, one of them noPointsIn1.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(toast(R.string.noPointsIn1)));
		click(R.id.btnJoueur1, R.id.btn2ptsMarques);
		assertEquals("Q2: Mon équipe - 2pts OK", text(R.id.txtDerniereAction));

		ShadowToast.reset();
		click(R.id.btnQuarter4);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(toast(R.string.noPointsIn3)));
		click(R.id.btnAdversaire, R.id.btnLanceFrancMarques);

		ShadowToast.reset();
		click(R.id.btnQuarterOT);
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(toast(R.string.noPointsIn4)));
		click(R.id.btn3ptsMarques, R.id.btnJoueur1);

		ShadowToast.reset();
		click(R.id.btnQuarter3);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(toast(R.string.pointsIn4)));
		assertTrue(ShadowToast.showedToast(toast(R.string.noPointsIn2)));
		ShadowToast.reset();
		click(R.id.btnQuarter1);
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedToast(toast(R.string.pointsIn2)));

		// Team 1 has 2 in Q2 plus 3 in OT, making 5. Team 2 has the free throw in Q4, making 1.
		// txtDetailQuarters lists [home-visitor] for Q1 to Q4, then OT.
		assertEquals("5,0,2,0,0,3", score(1));
		assertEquals("1,0,0,0,1,0", score(2));
		assertEquals("5", text(R.id.txtScoreHome));
		assertEquals("1", text(R.id.txtScoreVisitor));
		assertEquals("[0-0] [2-0] [0-0] [0-1] [3-0]", text(R.id.txtDetailQuarters));
		// The newest row is the made three by player 1 in quarter 5, the OT column. Before it is
		// action 5, the opponent's free throw in quarter 4.
		assertEquals("3,1,1,5", detail(0));
		assertEquals("5,2,2,4", detail(1));
	}

	@Test
	public void undoRemovesLastActionFromItsQuarterOnlyOnce() {
		// The opponent's three was recorded in Q2 before the move to Q3. Undo still removes it
		// from the Q2 column.
		click(R.id.btnJoueur1, R.id.btn2ptsMarques, R.id.btnQuarter2, R.id.btnAdversaire, R.id.btn3ptsMarques,
				R.id.btnQuarter3);
		click(R.id.btnAnnule);
		assertEquals(toast(R.string.derniereaction), text(R.id.txtDerniereAction));
		assertEquals(1, details().size());
		assertEquals("0,0,0,0,0,0", score(2));
		assertEquals("0", text(R.id.txtScoreVisitor));

		// A second undo takes nothing back: the first made two and its 2 points stay.
		click(R.id.btnAnnule);
		assertEquals(1, details().size());
		assertEquals("2,2,0,0,0,0", score(1));
		assertEquals("2", text(R.id.txtScoreHome));
	}

	@Test
	public void correctionListsNewestFirstAndDeletesTheSelectedAction() {
		click(R.id.btnJoueur1, R.id.btn2ptsMarques, R.id.btnAdversaire, R.id.btnRebondOffensif);
		ListView list = openCorrection();
		assertEquals(2, list.getAdapter().getCount());
		// Rows come newest first as quarter, name, number and action label.
		assertEquals("Q1: Adversaire (n°=1) - Rebonds offensifs", row(list, 0));
		assertEquals("Q1: Mon équipe (n°=1) - 2pts OK", row(list, 1));

		// Deleting row 1, the older made two, toasts its label, closes the dialog and removes its
		// 2 points from team 1.
		deleteRow(list, 1);
		assertEquals("Action : Mon équipe(2pts OK) " + toast(R.string.playerDeleted), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, details().size());
		assertEquals("0,0,0,0,0,0", score(1));
		assertEquals("0", text(R.id.txtScoreHome));
	}

	@Test
	public void deleteAllAsksThenClearsActionsAndScores() {
		click(R.id.btnJoueur1, R.id.btn2ptsMarques, R.id.btnAdversaire, R.id.btnLanceFrancMarques);
		deleteAll();
		assertEquals("2" + toast(R.string.actionssupprimees), ShadowToast.getTextOfLatestToast());
		assertEquals(0, details().size());
		assertEquals("0,0,0,0,0,0", score(1));
		assertEquals("0,0,0,0,0,0", score(2));
		assertEquals("0", text(R.id.txtScoreHome));
		assertEquals("0", text(R.id.txtScoreVisitor));

		deleteAll();
		assertEquals(toast(R.string.noactionssupprimees), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordNeedsExactlyOneActionAndOnePlayer() {
		// a player tapped twice is deselected; a second action replaces the first
		click(R.id.btnJoueur1, R.id.btnJoueur1, R.id.btn2ptsMarques, R.id.btn3ptsMarques);
		// Neither the deselected player nor a lone action stores anything. Tapping the player then
		// saves with the last action chosen, the made three.
		assertEquals(0, details().size());
		click(R.id.btnJoueur1);
		assertEquals(1, details().size());
		assertEquals("3,1,1,1", detail(0));
		// a player then the opponent: only the opponent stays selected
		click(R.id.btnJoueur1, R.id.btnAdversaire, R.id.btn2ptsMarques);
		// Only the opponent stays selected, so the made two goes to team 2. That gives 3 for team
		// 1 and 2 for team 2, both in Q1.
		assertEquals("1,2,2,1", detail(0));
		assertEquals("3,3,0,0,0,0", score(1));
		assertEquals("2,2,0,0,0,0", score(2));
	}

	@Test
	public void missedShotsCountAsAttemptsWithoutPoints() {
		click(R.id.btnJoueur1, R.id.btn2ptsMarques, R.id.btnJoueur1, R.id.btn2ptsRates, R.id.btnJoueur1,
				R.id.btn3ptsRates, R.id.btnJoueur1, R.id.btnLanceFrancMarques, R.id.btnJoueur1, R.id.btnLanceFrancRates);
		// 2 from the made two plus 1 free throw makes 3. One made out of two attempts gives 1/2
		// and 50 for both twos and free throws, the missed three gives 0/1, and the expected eval
		// is 0.
		assertEquals("3,3,0,0,0,0", score(1));
		assertEquals("3", text(R.id.txtPts));
		assertEquals("1/2", text(R.id.txtTir2pts));
		assertEquals("50", text(R.id.txtTir2ptsPourcent));
		assertEquals("0/1", text(R.id.txtTir3pts));
		assertEquals("1/2", text(R.id.txtTirLF));
		assertEquals("0", text(R.id.txtEval));
	}

	@Test
	public void correctionChangesScoreOnlyForPointActionsInTheirQuarter() {
		// a made three in Q1, then in Q2 a missed two and a steal; all deleted while Q2 is current
		click(R.id.btnAdversaire, R.id.btn3ptsMarques, R.id.btnQuarter2, R.id.btnAdversaire, R.id.btn2ptsRates,
				R.id.btnAdversaire, R.id.btnInterception);
		// The dialog closes after each delete, so it is reopened every time; row 0 is the newest
		// action still left.
		deleteRow(openCorrection(), 0);
		deleteRow(openCorrection(), 0);
		// The steal and the missed two are gone, and the Q1 three and its points stay.
		assertEquals("3,3,0,0,0,0", score(2));
		deleteRow(openCorrection(), 0);
		assertEquals(0, details().size());
		// Deleting the three while Q2 is current still clears it from the Q1 column and from the
		// scoreboard.
		assertEquals("0,0,0,0,0,0", score(2));
		assertEquals("0", text(R.id.txtScoreVisitor));
	}

	@Test
	public void undoTakesNothingBackOnceTheCorrectionHasDeleted() {
		click(R.id.btnJoueur1, R.id.btn2ptsMarques, R.id.btnJoueur1, R.id.btn3ptsMarques);
		// After a correction delete, undo takes nothing back and the made three stays.
		deleteRow(openCorrection(), 1);
		click(R.id.btnAnnule);
		assertEquals(1, details().size());
		assertEquals("3,3,0,0,0,0", score(1));

		click(R.id.btnJoueur1, R.id.btn2ptsMarques);
		deleteAll();
		// The same holds after delete-all: undo brings nothing back.
		click(R.id.btnAnnule);
		assertEquals("0,0,0,0,0,0", score(1));
		assertEquals("0", text(R.id.txtScoreHome));
	}

	@Test
	public void opponentWithoutActivePlayerHasNoButtonAndOwnPlayersStillRecord() {
		// Renaming player 2 to "passif" and starting a fresh activity makes the players be read
		// again. The opponent button is then hidden, while player 1 still records.
		Player opponent = MyToolDB.getPlayerById(activity, 2);
		opponent.setName("passif");
		MyToolDB.updatePlayer(activity, opponent);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnAdversaire).getVisibility());
		click(R.id.btnJoueur1, R.id.btn2ptsMarques);
		assertEquals("1,1,1,1", detail(0));
	}
}
