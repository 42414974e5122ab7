package com.free.statsbasket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.free.statsbasket.adapter.MyMenuItemArrayAdapter;
import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.domain.MyMenuItem;
import com.free.statsbasket.model.Match;
import com.free.statsbasket.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the match entry screen and the drawer menu that leads to the team and match screens, the
 * score evolution and the PDF export of the current match.
 */
public class MainActivity extends FragmentActivity {

	private DrawerLayout drawerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		List<MyMenuItem> items = new ArrayList<MyMenuItem>();
		items.add(new MyMenuItem(getString(R.string.menu_teams)));
		items.add(new MyMenuItem(getString(R.string.menu_matchs)));
		items.add(new MyMenuItem(getString(R.string.menu_score)));
		items.add(new MyMenuItem(getString(R.string.menu_pdf)));

		ListView drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new MyMenuItemArrayAdapter(this, items));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				drawerLayout.closeDrawer(Gravity.LEFT);
				if (position == 0) {
					showScreen(new MaintenanceTeamFragment());
				} else if (position == 1) {
					showScreen(new MaintenanceMatchFragment());
				} else {
					Match match = MyToolDB.getCurrentMatch(MainActivity.this);
					int managedTeamId = match.getManagedTeamId();
					// The opponent is found as MainFragment does: the other team of the current match.
					int adversaireId = 0;
					if (managedTeamId == match.getHome_id()) {
						adversaireId = match.getVisitor_id();
					} else if (managedTeamId == match.getVisitor_id()) {
						adversaireId = match.getHome_id();
					}
					if (position == 2) {
						MyUtil.evolutionScore(MainActivity.this, managedTeamId, adversaireId,
								MyToolDB.getMatchDetailsForGraph(MainActivity.this, match.getId()));
					} else {
						MyUtil.exportLiveStats(MainActivity.this, managedTeamId, adversaireId);
					}
				}
			}
		});

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_frame, new MainFragment()).commit();
		}
	}

	/**
	 * Shows a screen over the entry screen; popping the back stack brings the entry screen back.
	 */
	private void showScreen(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).addToBackStack(null).commit();
	}
}
