package com.free.statsbasket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnEntryScreenOfCurrentMatch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Mon équipe", ((TextView) activity.findViewById(R.id.txtEquipeHome)).getText().toString());
		assertEquals("Adversaire", ((TextView) activity.findViewById(R.id.txtEquipeVisitor)).getText().toString());
		assertEquals("1-Mon équipe", ((Button) activity.findViewById(R.id.btnJoueur1)).getText().toString());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnJoueur2).getVisibility());
		assertEquals("Adversaire", ((Button) activity.findViewById(R.id.btnAdversaire)).getText().toString());
		assertEquals("0", ((TextView) activity.findViewById(R.id.txtScoreHome)).getText().toString());
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertNotNull(welcome.findViewById(R.id.checkBox));
		assertTrue(welcome.isShowing());
	}
}
