/*
 * Drives the team and player maintenance screen of MainActivity under Robolectric, which is
 * reached through drawer entry 0. It checks both the visible lists and the rows MyToolDB stores.
 * Helpers build a list row through its adapter and fire the item or long-click listener, click
 * buttons and fill dialog fields. They then drain the main looper so that dialogs, toasts and list
 * refreshes have run before any assertion. Players can also be seeded straight into the database,
 * but they only show once a later open or team tap reloads the list. The tests expect a fresh
 * database to hold two teams, "Mon équipe" (id 1) and "Adversaire" (id 2), each with one player of
 * its own.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.model.Player;
import com.free.statsbasket.model.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTeamFragmentTest {

	/**
	 * Created lazily by start(), so seedPlayers can run before openScreen and both use one
	 * activity and one database.
	 */
	private MainActivity activity;
	/**
	 * Counter shared by every seedPlayers call in a test, giving nicknames P0, P1, … and numbers
	 * 10, 11, …; the third seeded player is P2 with number 12.
	 */
	private int seeded;

	private MainActivity start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		return activity;
	}

	private void openScreen() {
		if (activity == null) start();
		tap((ListView) activity.findViewById(R.id.left_drawer), 0);
	}

	private ListView list(int id) {
		return (ListView) activity.findViewById(id);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The row view comes from the adapter rather than the layout, since Robolectric does not lay
	 * the list out; performItemClick then calls the item listener with it.
	 */
	private void tap(ListView list, int pos) {
		View row = list.getAdapter().getView(pos, null, list);
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		idle();
	}

	/**
	 * Calls the long-click listener directly. It returns the latest dialog, which is an older one
	 * if the long tap opened none.
	 */
	private Dialog longTap(ListView list, int pos) {
		View row = list.getAdapter().getView(pos, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, pos, list.getItemIdAtPosition(pos));
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private Dialog click(int id) {
		activity.findViewById(id).performClick();
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private void type(Dialog d, int id, String text) {
		((TextView) d.findViewById(id)).setText(text);
	}

	private void press(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	private String row(ListView list, int pos) {
		return ((TextView) list.getAdapter().getView(pos, null, list)).getText().toString();
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private boolean toasted(int res) {
		return ShadowToast.showedToast(activity.getString(res));
	}

	/**
	 * Returns the id of the last team MyToolDB lists. That is the new team only when the name was
	 * accepted; after a refused name it is an older team's id.
	 */
	private int addTeam(String name) {
		Dialog d = click(R.id.btnAjouter);
		type(d, R.id.txtNomEquipe, name);
		press(d, R.id.btnAjoutEquipe);
		List<Team> teams = MyToolDB.getTeams(activity);
		return teams.get(teams.size() - 1).getId();
	}

	/**
	 * Writes straight to the database and skips the add dialog and its checks. The status "actif"
	 * or "passif" goes in the name field, the field the tests read back as the status. It starts
	 * the activity when none exists yet, so that a Context is at hand.
	 */
	private void seedPlayers(int teamId, int count, String status) {
		for (int i = 0; i < count; i++) {
			Player p = new Player();
			p.setNickname("P" + seeded);
			p.setNumber(10 + seeded++);
			p.setName(status);
			p.setTeam_id(teamId);
			MyToolDB.insertPlayer(activity != null ? activity : start(), p);
		}
	}

	private Player player(int teamId, int pos) {
		return MyToolDB.getPlayersByTeamId(activity, teamId).get(pos);
	}

	@Test
	public void listsTeamsAndPlayersOfTappedTeam() {
		openScreen();
		ListView teams = list(R.id.list);
		assertEquals(2, teams.getAdapter().getCount());
		assertEquals("Mon équipe", row(teams, 0));
		assertEquals("Adversaire", row(teams, 1));
		// P0 is seeded after the screen opened, so it only shows once tapping team 2 reloads the
		// player list.
		seedPlayers(2, 1, "passif");
		tap(teams, 1);
		ListView players = list(R.id.list2);
		assertEquals(2, players.getAdapter().getCount());
		assertTrue(row(players, 0).startsWith("1 - Adversaire ("));
		assertTrue(row(players, 1).startsWith("10 - P0 ("));
	}

	@Test
	public void addTeamStoresTeamWithItsOwnPlayerAndEmptyNameIsRefused() {
		openScreen();
		int id = addTeam("Lions");
		assertEquals("Lions", MyToolDB.getTeamById(activity, id).getName());
		// The new team is third, after the two default teams, which is why the long-tap test uses
		// position 2.
		assertEquals(3, list(R.id.list).getAdapter().getCount());
		List<Player> own = MyToolDB.getPlayersByTeamId(activity, id);
		assertEquals(1, own.size());
		assertEquals("Lions", own.get(0).getNickname());
		assertEquals(1, own.get(0).getNumber());
		assertEquals("actif", own.get(0).getName());

		addTeam("");
		assertEquals(activity.getString(R.string.teamNameMandatory), toast());
		assertEquals(3, MyToolDB.getTeams(activity).size());
	}

	@Test
	public void longTapRenamesAndDeletesAnAddedTeamWithItsPlayers() {
		openScreen();
		int id = addTeam("Lions");
		seedPlayers(id, 1, "actif");
		Dialog d = longTap(list(R.id.list), 2);
		assertEquals("Lions", ((TextView) d.findViewById(R.id.txtNomEquipe)).getText().toString());
		type(d, R.id.txtNomEquipe, "Tigres");
		press(d, R.id.btnSubmitEquipe);
		assertEquals("Tigres", MyToolDB.getTeamById(activity, id).getName());
		assertEquals("Tigres", row(list(R.id.list), 2));

		press(longTap(list(R.id.list), 2), R.id.btnDeleteEquipe);
		assertNull(MyToolDB.getTeamById(activity, id));
		assertEquals(0, MyToolDB.getPlayersByTeamId(activity, id).size());
		assertEquals(2, list(R.id.list).getAdapter().getCount());
	}

	@Test
	public void teamInAMatchIsNotDeleted() {
		openScreen();
		// Position 1 is "Adversaire", a team of the current match, so deletion is refused and the
		// team and its one player stay.
		press(longTap(list(R.id.list), 1), R.id.btnDeleteEquipe);
		assertEquals(activity.getString(R.string.impossible) + "Adversaire" + activity.getString(R.string.matchWithTeam), toast());
		assertEquals("Adversaire", MyToolDB.getTeamById(activity, 2).getName());
		assertEquals(1, MyToolDB.getPlayersByTeamId(activity, 2).size());
	}

	@Test
	public void addPlayerStoresItForSelectedTeamAndNeedsANumber() {
		openScreen();
		tap(list(R.id.list), 1);
		Dialog d = click(R.id.btnAjouter2);
		type(d, R.id.txtNom, "Zoe");
		// A name without a number gives the playerNameMandatory toast and keeps the dialog open,
		// so the same dialog is filled in again below.
		press(d, R.id.btnAjout);
		assertEquals(activity.getString(R.string.playerNameMandatory), toast());
		assertEquals(1, MyToolDB.getPlayersByTeamId(activity, 2).size());

		type(d, R.id.txtNumero, "7");
		((CheckBox) d.findViewById(R.id.checkJoueur)).setChecked(true);
		press(d, R.id.btnAjout);
		Player p = player(2, 1);
		assertEquals("Zoe", p.getNickname());
		assertEquals(7, p.getNumber());
		assertEquals("actif", p.getName());
		assertEquals(2, list(R.id.list2).getAdapter().getCount());
		assertFalse(d.isShowing());
	}

	@Test
	public void tapOnPlayerEditsNicknameNumberAndStatus() {
		// Seeded before the screen opens, so list2 already holds team 1's own player at row 0 and
		// P0 at row 1.
		seedPlayers(1, 1, "actif");
		openScreen();
		tap(list(R.id.list2), 1);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("P0", ((TextView) d.findViewById(R.id.txtNom)).getText().toString());
		assertTrue(((CheckBox) d.findViewById(R.id.checkJoueur)).isChecked());
		type(d, R.id.txtNom, "Max");
		type(d, R.id.txtNumero, "23");
		((CheckBox) d.findViewById(R.id.checkJoueur)).setChecked(false);
		press(d, R.id.btnSubmit);
		Player p = player(1, 1);
		assertEquals("Max", p.getNickname());
		assertEquals(23, p.getNumber());
		assertEquals("passif", p.getName());
		assertTrue(row(list(R.id.list2), 1).startsWith("23 - Max ("));
	}

	@Test
	public void tapOnPlayerDeletesIt() {
		seedPlayers(1, 2, "actif");
		openScreen();
		tap(list(R.id.list2), 1);
		press(ShadowDialog.getLatestDialog(), R.id.btnDelete);
		assertEquals(activity.getString(R.string.player) + "P0" + activity.getString(R.string.playerDeleted), toast());
		assertEquals(2, MyToolDB.getPlayersByTeamId(activity, 1).size());
		assertEquals("P1", player(1, 1).getNickname());
		assertEquals(2, list(R.id.list2).getAdapter().getCount());
	}

	@Test
	public void twelveActivePlayersAtMostOnAddAndOnEdit() {
		// Together with team 1's own player this makes 12 active players, plus one passive player
		// at index 12: 13 players in all.
		seedPlayers(1, 11, "actif");
		seedPlayers(1, 1, "passif");
		openScreen();
		Dialog d = click(R.id.btnAjouter2);
		type(d, R.id.txtNom, "Extra");
		type(d, R.id.txtNumero, "99");
		((CheckBox) d.findViewById(R.id.checkJoueur)).setChecked(true);
		// After the refusal toast the extra player is still stored, but as "passif", as the 14th
		// player at index 13.
		press(d, R.id.btnAjout);
		assertTrue(toasted(R.string.maxActive));
		assertEquals("Extra", player(1, 13).getNickname());
		assertEquals("passif", player(1, 13).getName());

		tap(list(R.id.list2), 12);
		d = ShadowDialog.getLatestDialog();
		((CheckBox) d.findViewById(R.id.checkJoueur)).setChecked(true);
		// Clears the toast from the add above, so toasted checks only the toast of this edit.
		ShadowToast.reset();
		press(d, R.id.btnSubmit);
		assertTrue(toasted(R.string.maxActive));
		assertEquals("passif", player(1, 12).getName());
	}

	@Test
	public void playerDeleteRefusedWithStatsOrAsLastOfTeam() {
		start();
		idle();
		activity.findViewById(R.id.btnJoueur1).performClick();
		activity.findViewById(R.id.btn2ptsMarques).performClick();
		idle();
		assertEquals(1, MyToolDB.getMatchDetails(activity).size());
		// The extra player keeps team 1 above one player, so the refusal below comes from the
		// recorded 2-point action and not from the minimum rule.
		seedPlayers(1, 1, "actif");
		openScreen();
		tap(list(R.id.list2), 0);
		press(ShadowDialog.getLatestDialog(), R.id.btnDelete);
		assertEquals(activity.getString(R.string.notDeletedStats) + "Mon équipe" + activity.getString(R.string.notDeletedStatsGame), toast());
		assertEquals(2, MyToolDB.getPlayersByTeamId(activity, 1).size());

		// Team 2 has only its own player, so deleting it is refused because it is the last player
		// of the team.
		tap(list(R.id.list), 1);
		tap(list(R.id.list2), 0);
		press(ShadowDialog.getLatestDialog(), R.id.btnDelete);
		assertEquals(activity.getString(R.string.notDeletedMin), toast());
		assertEquals(1, MyToolDB.getPlayersByTeamId(activity, 2).size());
	}
}
