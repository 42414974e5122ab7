/*
 * Records game actions on MainActivity's main screen by clicking a player button and then an
 * action button. It then opens drawer entries 2 and 3 and checks the score-evolution dialog and
 * the text of the exported PDF. recordTwoQuarters builds one game that both kinds of check use.
 * The PDF is read back from external storage with iText and compared after its lines are joined,
 * because the table wraps its headers.
 */
package com.free.statsbasket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.model.Player;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.jjoe64.graphview.GraphView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	@Test
	public void scoreEvolutionShowsGraphAndLeads() {
		recordTwoQuarters();
		Dialog before = ShadowDialog.getLatestDialog();
		menu(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog must be new; otherwise a menu action that shows nothing would pass on an
		// older dialog.
		assertTrue(dialog != before && dialog.isShowing());
		LinearLayout graph = (LinearLayout) dialog.findViewById(R.id.graph);
		assertEquals(1, graph.getChildCount());
		assertTrue(graph.getChildAt(0) instanceof GraphView);
		// Traced: Q1 ends 2-5 after the opponent's 3 and 2, which is a 5-point run and the -3
		// deficit. In Q2, 3+2+1 = 6 unanswered points reach 8-5, the +3 lead, before the
		// opponent's free throw makes 8-6.
		assertEquals("\nMon équipe - Adversaire : 8-6 (2 pts)\n"
				+ "Plus grande avance : 3 pts (Q2) / meilleure série : 6pts (Q2)\n"
				+ "Plus grand retard : -3 pts (Q1) / meilleure série adverse : 5pts (Q1)", ecart(dialog));
	}

	@Test
	public void pdfExportHoldsHeaderTableAndNote() throws Exception {
		recordTwoQuarters();
		String text = exportedText();
		assertTrue(text, text.contains("01/01/2026 : Mon équipe vs Adversaire : 8-6\n(2-5 / 6-1 / 0-0 / 0-0)\n"));
		// Text extraction splits wrapped table cells over several lines, so they are matched on
		// one flattened line.
		String flat = text.replace('\n', ' ');
		// The narrow columns wrap their longer headers over several lines.
		assertTrue(flat, flat.contains("N° Joueur Pts 2 pts 3 pts LF Rb Off Rb Def Rb Tot "));
		assertTrue(flat, flat.contains(" Fautes Eval "));
		// Player 1's figures: 8 points and 2 of 3 two-pointers, where the percentage is cut down
		// to 66%. Then come the three-pointer and the free throw. The evaluation is 9: 8 points
		// plus the rebound and the assist, minus the missed shot.
		String figures = "8 2/3 (66%) 1/1 (100%) 1/1 (100%) 0 1 1 0 0 0 0 1 0 0 9";
		assertTrue(flat, flat.contains("1 Mon équipe " + figures));
		assertTrue(flat, flat.contains("- Mon équipe " + figures));
		// The opponent has only a total row, with 6 points and an evaluation of 5 after its
		// turnover.
		assertTrue(flat, flat.contains("- Adversaire 6 1/1 (100%) 1/1 (100%) 1/1 (100%) 0 0 0 0 0 0 1 0 0 0 5"));
		assertFalse(flat, flat.contains("1 Adversaire"));
		assertTrue(flat, flat.contains(activity.getString(R.string.defeval)));
	}

	@Test
	public void scoreEvolutionWithoutMadeShotOnlyToasts() {
		tap(R.id.btnJoueur1, R.id.btn2ptsRates);
		Dialog before = ShadowDialog.getLatestDialog();
		menu(2);
		// With no made shot no dialog opens, so the latest dialog is still the one from before.
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertEquals(activity.getString(R.string.noAction), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void runsSpanQuartersAndMissesDoNotBreakThem() {
		tap(R.id.btnAdversaire, R.id.btn3ptsMarques);
		click(R.id.btnQuarter2);
		tap(R.id.btnJoueur1, R.id.btn2ptsMarques);
		tap(R.id.btnAdversaire, R.id.btn2ptsRates);
		click(R.id.btnQuarter3);
		tap(R.id.btnJoueur1, R.id.btn3ptsMarques);
		tap(R.id.btnAdversaire, R.id.btn2ptsMarques);
		tap(R.id.btnAdversaire, R.id.btnLanceFrancMarques);
		menu(2);
		// The Q3 lead of 2 is the score 5-3. The 5-point run is the 2 from Q2 plus the 3 from Q3,
		// because the opponent's miss in between does not end it; the run is credited to Q3, where
		// it ends.
		assertEquals("\nMon équipe - Adversaire : 5-6 (-1 pts)\n"
				+ "Plus grande avance : 2 pts (Q3) / meilleure série : 5pts (Q3)\n"
				+ "Plus grand retard : -3 pts (Q1) / meilleure série adverse : 3pts (Q1)",
				ecart(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void pdfHeaderShowsOvertimeOnlyWhenPlayed() throws Exception {
		tap(R.id.btnJoueur1, R.id.btn2ptsMarques);
		click(R.id.btnQuarterOT);
		tap(R.id.btnJoueur1, R.id.btn2ptsRates);
		// An overtime holding only a missed shot leaves the header at four quarters. The
		// opponent's 3 in overtime adds a fifth score, 0-3.
		assertTrue(exportedText().contains(": 2-0\n(2-0 / 0-0 / 0-0 / 0-0)\n"));
		tap(R.id.btnAdversaire, R.id.btn3ptsMarques);
		assertTrue(exportedText().contains(": 2-3\n(2-0 / 0-0 / 0-0 / 0-0 / 0-3)\n"));
	}

	@Test
	public void pdfRowsOnlyForActivePlayersWithTheirOwnFigures() throws Exception {
		addPlayer("Bob", 7, "actif");
		addPlayer("Banc", 9, "passif");
		// The new players are written to the database directly, so a new activity is built for
		// their buttons to show; btnJoueur2 then belongs to Bob.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		tap(R.id.btnJoueur2, R.id.btn3ptsMarques);
		tap(R.id.btnJoueur1, R.id.btnLanceFrancRates);
		String flat = exportedText().replace('\n', ' ');
		// Player 1's only action is the missed free throw, so its evaluation is -1. The team row
		// sums both active players.
		assertTrue(flat, flat.contains("1 Mon équipe 0 0/0 (0%) 0/0 (0%) 0/1 (0%) 0 0 0 0 0 0 0 0 0 0 -1"));
		assertTrue(flat, flat.contains("7 Bob 3 0/0 (0%) 1/1 (100%) 0/0 (0%) 0 0 0 0 0 0 0 0 0 0 3"));
		assertTrue(flat, flat.contains("- Mon équipe 3 0/0 (0%) 1/1 (100%) 0/1 (0%) "));
		assertFalse(flat, flat.contains("Banc"));
	}

	// Q1: 2-0, 2-3, 2-5 and a missed 2; Q2: 5-5, 7-5, 8-5, 8-6, plus a rebound, an assist and a
	// turnover.
	private void recordTwoQuarters() {
		tap(R.id.btnJoueur1, R.id.btn2ptsMarques);
		tap(R.id.btnAdversaire, R.id.btn3ptsMarques);
		tap(R.id.btnAdversaire, R.id.btn2ptsMarques);
		tap(R.id.btnJoueur1, R.id.btn2ptsRates);
		click(R.id.btnQuarter2);
		tap(R.id.btnJoueur1, R.id.btn3ptsMarques);
		tap(R.id.btnJoueur1, R.id.btn2ptsMarques);
		tap(R.id.btnJoueur1, R.id.btnLanceFrancMarques);
		tap(R.id.btnAdversaire, R.id.btnLanceFrancMarques);
		tap(R.id.btnJoueur1, R.id.btnRebondDefensif);
		tap(R.id.btnJoueur1, R.id.btnPasseDecisive);
		tap(R.id.btnAdversaire, R.id.btnBallePerdu);
	}

	/**
	 * Drawer entry 3 writes the PDF, and only its first page is read.
	 */
	private String exportedText() throws Exception {
		menu(3);
		File pdf = new File(Environment.getExternalStorageDirectory(), "BasketExportedStats/liveStats.pdf");
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		String text = PdfTextExtractor.getTextFromPage(reader, 1);
		reader.close();
		return text;
	}

	private String ecart(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.txtEcart)).getText().toString();
	}

	private void tap(int player, int action) {
		click(player);
		click(action);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void menu(int pos) {
		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		View row = list.getAdapter().getView(pos, null, list);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void addPlayer(String nickname, int number, String status) {
		Player p = new Player();
		p.setNickname(nickname);
		p.setNumber(number);
		p.setName(status);
		p.setTeam_id(1);
		MyToolDB.insertPlayer(activity, p);
	}
}
