/*
 * Robolectric tests that start MainActivity on the bundled database. They check the entry screen
 * of the current match, where the database ends up when external storage cannot be written, the
 * welcome dialog's opt-out flag, the menu button and each of the four drawer entries. Each test
 * builds its own activity. Work queued on the main looper is drained with idle() before views,
 * toasts or stored rows are checked.
 */
package com.free.statsbasket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.free.statsbasket.db.MyToolDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Reads a view's text by id; the cast fails if the view is not a TextView.
	 */
	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startsOnEntryScreenOfCurrentMatch() {
		// The assertions expect the current match to show one own player and the opponent. The
		// second player button stays invisible, both scores start at 0 and the welcome dialog with
		// its checkbox is open.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Mon équipe", text(activity, R.id.txtEquipeHome));
		assertEquals("Adversaire", text(activity, R.id.txtEquipeVisitor));
		assertEquals("1-Mon équipe", text(activity, R.id.btnJoueur1));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnJoueur2).getVisibility());
		assertEquals("Adversaire", text(activity, R.id.btnAdversaire));
		assertEquals("0", text(activity, R.id.txtScoreHome));
		assertEquals("0", text(activity, R.id.txtScoreVisitor));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.checkBox));
	}

	@Test
	public void startKeepsTheDatabaseInTheAppsOwnFolderWhenExternalStorageCannotHoldIt() throws Exception {
		// a plain file as parent: nothing can be written below it
		File notAFolder = File.createTempFile("storage", null);
		// External storage is set below a plain file, so no folder can be made there. One recorded
		// action must then still arrive as a single match_detail row in the app's own database
		// path.
		ShadowEnvironment.setExternalStorageDirectory(new File(notAFolder, "sdcard").toPath());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("1-Mon équipe", text(activity, R.id.btnJoueur1));
		activity.findViewById(R.id.btnJoueur1).performClick();
		activity.findViewById(R.id.btn2ptsMarques).performClick();
		// Opens the file by path, read-only, so the count reflects what was written to disk in
		// that folder.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("StatsBasketFree.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "match_detail"));
		db.close();
	}

	@Test
	public void welcomeCheckBoxStoresTheFlagAndHidesTheDialogOnNextStart() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		CheckBox checkBox = (CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.checkBox);
		// Each tap toggles the value of action 16: the first gives 1, the second gives 0, and the
		// third leaves it checked again.
		checkBox.performClick();
		assertEquals(1, MyToolDB.getActionById(activity, 16).getValue());
		checkBox.performClick();
		assertEquals(0, MyToolDB.getActionById(activity, 16).getValue());
		checkBox.performClick();

		// A second start reads that flag. The latest dialog is then the one with the mailto view
		// and no checkbox.
		Robolectric.buildActivity(MainActivity.class).setup();
		Dialog latest = ShadowDialog.getLatestDialog();
		assertNull(latest.findViewById(R.id.checkBox));
		assertNotNull(latest.findViewById(R.id.mailto));
	}

	@Test
	public void menuButtonOpensTheDrawer() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		activity.findViewById(R.id.btnMenu).performClick();
		// The drawer opens by animation. Up to 100 rounds of draining the looper and stepping the
		// scroll let it settle, and the bound keeps the loop from running forever.
		for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.LEFT); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
	}

	/**
	 * Builds the row view from the adapter and clicks it, then drains the looper so the fragment
	 * transaction is committed before the caller checks.
	 */
	private static void tapMenu(MainActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachDrawerItemOpensItsScreenOrRunsItsJob() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		assertEquals(4, list.getAdapter().getCount());

		tapMenu(activity, 0);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MaintenanceTeamFragment);
		tapMenu(activity, 1);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MaintenanceMatchFragment);
		// Teams and then matches were both put on the back stack, so two pops go back through the
		// team screen to the entry screen.
		activity.getSupportFragmentManager().popBackStack();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MaintenanceTeamFragment);
		activity.getSupportFragmentManager().popBackStack();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);

		tapMenu(activity, 2);
		// With nothing recorded yet, the score evolution entry is expected to show only the
		// noAction toast.
		assertEquals(activity.getString(R.string.noAction), ShadowToast.getTextOfLatestToast());

		// The export writes below external storage; a non-empty file shows the PDF was produced.
		File pdf = new File(Environment.getExternalStorageDirectory(), "BasketExportedStats/liveStats.pdf");
		tapMenu(activity, 3);
		assertTrue(pdf.length() > 0);
	}
}
