/*
 * Builds the match management screen: it lists the stored matches and opens dialogs to view,
 * activate, delete or create a match. onCreateView inflates the layout, keeps the activity as
 * context, fills the list through displayMatch and wires the row click and the add button. Every
 * read and write goes through MyToolDB, and each successful change calls displayMatch again so the
 * list shows the new database state. The rootView and context fields are set in onCreateView and
 * must exist before displayMatch or any listener runs.
 */
package com.free.statsbasket;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.free.statsbasket.adapter.MyMatchArrayAdapter;
import com.free.statsbasket.adapter.MyTeamArrayAdapter;
import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.model.Match;
import com.free.statsbasket.model.Match_detail;
import com.free.statsbasket.model.Match_score;
import com.free.statsbasket.model.Player;
import com.free.statsbasket.model.Team;
import com.free.statsbasket.util.MyUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Fragment that holds the list of matches and the dialogs that change them.
 */
public class MaintenanceMatchFragment extends Fragment {
	
	/**
	 * Set by displayMatch. It points to the same R.id.listMatch view as listMatch.
	 */
	private ListView listView;
	private View rootView;
	private Context context;
	/**
	 * Rebuilt from a fresh query on every displayMatch call rather than updated in place.
	 */
	private MyMatchArrayAdapter adapterMatch;
	private ListView listMatch;
	
	/**
	 * La méthode onCreateView a pour objectif de créer et retourner la vue associée au fragment.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle args) {

		// Must be assigned before displayMatch is called, because displayMatch looks up the list
		// inside rootView.
		rootView = inflater.inflate(R.layout.match, container, false);
		//Obtient le contexte appelant;
		context = this.getActivity();	
		//Récupére la liste des match
		displayMatch(context);
		
		// Same view displayMatch already configured. This reference is kept only to attach the row
		// click listener.
		listMatch = (ListView) rootView.findViewById(R.id.listMatch);
		listMatch.setSelector(R.drawable.row_selector);
		//En cliquant sur la ligne d'une match, on a les détails du match  c'est à dire, score et les statistiques (points, etc)		
		listMatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// These fields belong to the listener object and are reassigned on each click. The
			// delete handler reads NomMatch to get the name of the match shown in the current
			// dialog.
			TextView NomMatch;
			TextView DetailsMatch;
			Button dialogButtonActiveMatch;
			Button dialogButtonDeleteMatch;
			
			// Each row's tag holds its Match. The dialog shows the match name, then the final
			// score and one stats line per player of the managed team, but only when a home score
			// row exists.
			public void onItemClick(AdapterView<?> listViewMatch, View itemMatch, int positionMatch, long idMatch) {	
								
				Dialog dialog = new Dialog(context);
				
				dialog.setContentView(R.layout.gestion_match);
			    dialog.setTitle(context.getString(R.string.matchManagement));
			    
				NomMatch = (TextView) dialog.findViewById(R.id.txtNomMatch);
				DetailsMatch = (TextView) dialog.findViewById(R.id.txtDetailsMatch);
				
				// On affiche le nom du Match
				Match m = (Match) itemMatch.getTag();
				String matchName = MyUtil.getMatchName(context, m);
				// Looks up the score row for each side of the match by match id and team id.
				Match_score ms_home = MyToolDB.getMatchScoresByMatchIdAndTeamId(context, m.getId(), m.getHome_id());
				Match_score ms_visitor = MyToolDB.getMatchScoresByMatchIdAndTeamId(context, m.getId(), m.getVisitor_id());
				
				NomMatch.setText(matchName);
				
				if (ms_home != null) {
					// For example, a home final of 72 and a visitor final of 65 give "Score : 72 -
					// 65" followed by a blank line, then one line per player.
					String score = "Score : " + ms_home.getScore_final()+ " - "+ ms_visitor.getScore_final()+"\n\n";
				 	//Récupére la liste des joueurs de l'équipe choisi
					List<Player> players = MyToolDB.getPlayersByTeamId(context, m.getManagedTeamId());
					//On parcourt la liste
					Iterator<Player> p = players.iterator();
					while (p.hasNext())
					{
						Player player = p.next();
						score += MyUtil.StatsPlayer(context, m, player) + "\n";
					}
					
					DetailsMatch.setText(score);
				}
		
				dialogButtonActiveMatch = (Button) dialog.findViewById(R.id.btnActiveMatch);
				// The match id is stored on both buttons so their handlers read it from the
				// clicked view, not from the captured Match.
				dialogButtonActiveMatch.setTag(m.getId());
				
				dialogButtonDeleteMatch = (Button) dialog.findViewById(R.id.btnDeleteMatch);
				dialogButtonDeleteMatch.setTag(m.getId());
				
				dialogButtonActiveMatch.setOnClickListener(new View.OnClickListener() {
					// Makes the chosen match the only current one. First every stored match is
					// written with current set to 0, then a Match holding just this id and current
					// set to 1 is written.
					public void onClick(View v) {
						//Récupére l'id du match choisie
						int id = (Integer)v.getTag();
						
						//Mise à jour de l'id du match choisi sur l'application
						Match m = new Match();
						List<Match> matchs = MyToolDB.getMatchs(context);

						// The reset runs before the activation, so a failure here only shows a
						// toast and does not stop the activation below.
						for (Match mc : matchs) {
							mc.setCurrent(0);
							int rc = MyToolDB.updateMatch(context, mc);
							//Si la mise à jour dans la table des matchs ne s'est pas correctement passé
							if (rc !=1)
								Toast.makeText(context, "Désactivation match KO", Toast.LENGTH_SHORT).show();
						}

						m.setId(id);
						m.setCurrent(1);
						
						// updateMatch is expected to return 1 for exactly one updated row. Any
						// other count is reported as a failure.
						int rc = MyToolDB.updateMatch(context, m);
						//Si la mise à jour dans la table des matchs s'est correctement passé
						if (rc ==1)	{
							Toast.makeText(context, context.getString(R.string.matchActivated), Toast.LENGTH_SHORT).show();
							// The list is reloaded before the dialog closes.
							// POP_BACK_STACK_INCLUSIVE with a null name then pops every entry on
							// this fragment manager's back stack.
							displayMatch(context);
							dialog.dismiss();
							// Affiche le fragment précédent s'il y a
							getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
						}
						else
							Toast.makeText(context, "Activation KO", Toast.LENGTH_SHORT).show();
					}
				});

				dialogButtonDeleteMatch.setOnClickListener(new View.OnClickListener(){
					// Deletes the match only when it is not the current one. The match, its score
					// rows and its detail rows are removed in that order, each selected by match
					// id alone.
					public void onClick(View v) {
						
						// Récupére le nom du match
						String mName = NomMatch.getText().toString();
						
						//Récupére l'id du match choisi
						int id = (Integer)v.getTag();
						
						//Si le match n'est pas en cours, on peut supprimer le match
						Match m = new Match();
						Match_score ms = new Match_score();
						Match_detail md = new Match_detail();
						
						ms.setMatch_id(id);					
						m.setId(id);
						md.setMatch_id(id);
						// Set when the loop finds the chosen id with current equal to 1. That is
						// the only case that blocks the deletion.
						Boolean error = false;
												
						List<Match> matchs = MyToolDB.getMatchs(context);
						Iterator<Match> match = matchs.iterator();
				
						// Scans every stored match instead of querying one id. A matching id with
						// any current value other than 1 leaves error false.
						while (match.hasNext())  {
							Match c = match.next();
							if (c.getId() == id) {
								if (c.getCurrent()==1) {
									Toast.makeText(context, context.getString(R.string.matchDeleteKO), Toast.LENGTH_SHORT).show();
									error = true;
								}
							}
						}
						
						
						if (!error) {
							//Supprime le match choisi
							int rc = MyToolDB.deleteMatch(context, m);
							//Supprime le score du match choisi
							int rc_score = MyToolDB.deleteMatchScore(context, ms);
							//Supprime toutes les actions du match choisi
							String numberActions = String.valueOf(MyToolDB.deleteMatchDetails(context, md));
							
							//Si la suppression dans la table des matchs s'est correctement passé
							//+ si la supression des scores du match s'est correctement passé 
							if (rc ==1 && rc_score >= 0)	{
								// Success needs exactly one deleted match and a non-negative score
								// result. The number of deleted detail rows is only shown in the
								// message and is not checked.
								Toast.makeText(context, "Match "+ mName +context.getString(R.string.matchDeleted) + numberActions + " Actions)", Toast.LENGTH_SHORT).show();
									
								displayMatch(context);
								dialog.dismiss();
							}
							else
								Toast.makeText(context, "Suppression KO", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				// The dialog is shown only after both button handlers are attached.
				dialog.show();
			}     
		});
		
		//Bouton d'ajout d'un match
		Button dialogButtonAddMatch = (Button) rootView.findViewById(R.id.btnAjouterMatch);
		// These fields are shared between the add dialog and the nested handlers. They are
		// reassigned each time the add button is pressed.
		dialogButtonAddMatch.setOnClickListener(new View.OnClickListener() {
					    
			Button btnSave;
			Button btnChoose;
					
			ListView lvHomeTeam;
			ListView lvVisitorTeam;
			
			RadioButton radioHomeTeam;
			RadioButton radioVisitorTeam;
			RadioButton teamHomeRadio;
			RadioButton teamVisitorRadio;
			
			RadioGroup radio;
			RadioGroup teamRadioGroup;
			
			DatePicker mydate; 
			TextView NomMatch;
			
			// Opens the new-match dialog with two lists of the same teams. Tapping a team in a
			// list puts its name and Team object on the matching radio button. The radio button's
			// tag is what the save step reads.
			public void onClick(View v) 
		    {
				Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.gestion_new_match);
			    dialog.setTitle(context.getString(R.string.matchNew));
			    
				List<Team> team = MyToolDB.getTeams(context);
				// One adapter serves both lists, so both show the same teams in the same order.
				MyTeamArrayAdapter teamsAdapter = new MyTeamArrayAdapter(context, team);
				
				lvHomeTeam = (ListView) dialog.findViewById(R.id.lvHomeTeam);
				lvHomeTeam.setSelector(R.drawable.row_selector);
				lvHomeTeam.setAdapter(teamsAdapter);
				
				lvVisitorTeam = (ListView) dialog.findViewById(R.id.lvVisitorTeam);
				lvVisitorTeam.setSelector(R.drawable.row_selector);
				lvVisitorTeam.setAdapter(teamsAdapter);
				
				// This listener and the visitor one refer to radioHomeTeam and radioVisitorTeam,
				// which are assigned a few lines below. That works because the listeners only run
				// after the dialog is shown.
				lvHomeTeam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> listViewMatch, View itemMatch, int positionMatch, long idMatch) {	
										
						Team team = (Team) itemMatch.getTag();
						radioHomeTeam.setText(team.getName());
						radioHomeTeam.setTag(team);
					}
				});
				
				lvVisitorTeam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> listViewMatch, View itemMatch, int positionMatch, long idMatch) {	
										
						Team team = (Team) itemMatch.getTag();
						radioVisitorTeam.setText(team.getName());						
						radioVisitorTeam.setTag(team);
					}
				});
				
				// The radio group in the main dialog picks which of the two chosen teams is the
				// managed team.
				radio = (RadioGroup) dialog.findViewById(R.id.radio);
				radioHomeTeam = (RadioButton) dialog.findViewById(R.id.radioHomeTeam);
				radioVisitorTeam = (RadioButton) dialog.findViewById(R.id.radioVisitorTeam);
				
				
				btnSave = (Button) dialog.findViewById(R.id.btnSave);
				btnSave.setOnClickListener(new View.OnClickListener() {
				
				// Saves the new match from the chosen teams, the managed team and the date. If no
				// radio button is checked, getCheckedRadioButtonId returns -1 and a second dialog
				// asks for the managed team before inserting.
				public void onClick(View v)  
		        {
					int selectedId = radio.getCheckedRadioButtonId();
					//Si aucune équipe n'a été sélectionnée
					try {
						if (selectedId == -1) {
	
							// Second dialog used only to choose the managed team when none was
							// checked in the first dialog.
							Dialog dialog1 = new Dialog(context);
							dialog1.setContentView(R.layout.team_managed);
						    dialog1.setTitle(context.getString(R.string.teamSelection));
									
							btnChoose = (Button) dialog1.findViewById(R.id.btnChoose);
							teamRadioGroup = (RadioGroup) dialog1.findViewById(R.id.radio1);
							teamHomeRadio = (RadioButton) dialog1.findViewById(R.id.radioHomeTeam1);
							teamVisitorRadio = (RadioButton) dialog1.findViewById(R.id.radioVisitorTeam1);	
							
							mydate = (DatePicker) dialog.findViewById(R.id.dpResult);
									
							//On récupére l'id des équipes
							Team teamHome = (Team) radioHomeTeam.getTag();
							// If a team list was never tapped, the tag is null and getName below
							// throws. The surrounding catch turns that into the "select before
							// save" message.
							Team teamVisitor = (Team) radioVisitorTeam.getTag();
		
							try {
								//Deux équipes sont possibles, on affiche l'équipe concerné
								teamHomeRadio.setText(teamHome.getName());
								teamHomeRadio.setTag(teamHome);
										
								teamVisitorRadio.setText(teamVisitor.getName());
								teamVisitorRadio.setTag(teamVisitor);
									
								// Builds and inserts the match from the teams captured when this
								// dialog opened. Any exception, such as no radio button checked in
								// this dialog (id -1, so findViewById returns null), shows the
								// team-selection message instead.
								btnChoose.setOnClickListener(new View.OnClickListener() {
									
									public void onClick(View v)
				                    {
										Match m = new Match();
										Boolean ok = true;
								
										try {
											m.setHome_id(teamHome.getId());
											m.setVisitor_id(teamVisitor.getId());

											int selectedId = teamRadioGroup.getCheckedRadioButtonId();
												
											RadioButton radioButton = (RadioButton) teamRadioGroup.findViewById(selectedId);
												
											Team team = (Team) radioButton.getTag();
											m.setManagedTeamId(team.getId());
											
											m.setCurrent(0);
											// DatePicker months count from 0, so monthI + 1 is the
											// calendar month. For example, index 2 becomes 3.
											int monthI  = mydate.getMonth();
											int yearI   = mydate.getYear();
											//Récupére la date du match
											String description = MyUtil.checkDigit(mydate.getDayOfMonth())+"/"+MyUtil.checkDigit(monthI+1)+"/"+yearI;
											m.setDescription(description);
											//Inserer un nouveau match dans la tables des match
											Uri result = MyToolDB.insertMatch(context, m);
											// insertMatch returns the new row's Uri. A null result
											// is treated as a failed insert.
											if (result != null) 
											{
												ok = true;
											}  
											else
												ok = false;
								
											// New matches are stored with current set to 0, so
											// adding one never changes which match is active.
											if (ok) {
												Toast.makeText(context, context.getString(R.string.matchAdded), Toast.LENGTH_SHORT).show();
										
												displayMatch(context);
												// Both dialogs are closed, the selection dialog
												// first and then the main one.
												dialog1.dismiss();
												dialog.dismiss();
											}
											else
												Toast.makeText(context, context.getString(R.string.notAdded), Toast.LENGTH_SHORT).show();
										}
										
										catch (Exception ee) {
											Toast.makeText(context, context.getString(R.string.matchTeamSelect), Toast.LENGTH_SHORT).show();
										}
									}
								});
									
								dialog1.show();
								
							}
							//Si aucune équipe n'a été selectionnée
							catch (Exception ee) {
								// Reached when either team tag is null, because a home or visitor
								// team was not picked from its list.
								Toast.makeText(context, context.getString(R.string.matchTeamSelectBeforeSave), Toast.LENGTH_SHORT).show();
							}
						}
						else {
							//On récupére l'id des équipes
							Team teamHome = (Team) radioHomeTeam.getTag();
							// Same save path as the selection dialog, but the managed team comes
							// from the radio button checked in the first dialog.
							Team teamVisitor = (Team) radioVisitorTeam.getTag();
					        
							Match m = new Match();
							Boolean ok = true;
								
							m.setHome_id(teamHome.getId());
							m.setVisitor_id(teamVisitor.getId());

							RadioButton radioButton = (RadioButton) radio.findViewById(selectedId);

							mydate = (DatePicker) dialog.findViewById(R.id.dpResult);
							Team team = (Team) radioButton.getTag();
							m.setManagedTeamId(team.getId());
						
							m.setCurrent(0);
							int monthI  = mydate.getMonth();
							int yearI   = mydate.getYear();
						
							// The description is built as day/month/year from the picker, with
							// each day and month passed through MyUtil.checkDigit.
							String description = MyUtil.checkDigit(mydate.getDayOfMonth())+"/"+MyUtil.checkDigit(monthI+1)+"/"+yearI;
							m.setDescription(description);
								
							Uri result = MyToolDB.insertMatch(context, m);
						
							if (result != null) 
								ok = true;
							else
								ok = false;
							
							if (ok) {
								Toast.makeText(context, context.getString(R.string.matchAdded), Toast.LENGTH_SHORT).show();
								
								// Only this dialog was opened on this path, so only it is
								// dismissed.
								displayMatch(context);
								dialog.dismiss();
							}
							else
								Toast.makeText(context, context.getString(R.string.notAdded), Toast.LENGTH_SHORT).show();
						}
					}
					catch (Exception ee) 
					{
					// Outer catch for exceptions on the direct-save path, such as a null team tag
					// when a list was not tapped.
					Toast.makeText(context, context.getString(R.string.matchTeamSelectBeforeSave), Toast.LENGTH_SHORT).show();
					}
		        }
				
			  });
			
			dialog.show();
		}
	});
		
		return rootView;
	}	
	
	/**
	 * Queries all matches and puts them in a new adapter on the list. Because it reads rootView,
	 * it can only run after onCreateView has inflated the layout.
	 */
	public void displayMatch(Context context) 
	{
		//Récupére la liste des matchs
		List<Match> matchs = MyToolDB.getMatchs(context);
		adapterMatch = new MyMatchArrayAdapter(context,	matchs);

		listView = (ListView) rootView.findViewById(R.id.listMatch);
		listView.setSelector(R.drawable.row_selector);
		//Affiche les informations pour chaque match
		listView.setAdapter(adapterMatch);
	}
}
