/*
 * Records a basketball match live. The user picks one action button and one player or opponent
 * button, in either order, and as soon as exactly one of each is active a match detail row is
 * inserted and that team's score row is updated for the current quarter. Each button carries an
 * Object[] tag of colour key, category, active flag and id, which onClick reads and rewrites to
 * track what is selected. Scores are cached in fields, written back through the content resolver
 * and reloaded by getMatchScore, while the showStats methods recompute totals from the stored
 * details. Annule undoes the last insert, and the correction dialog deletes one detail or all of
 * them.
 */
package com.free.statsbasket;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.free.statsbasket.adapter.MyActionArrayAdapter;
import com.free.statsbasket.db.MyConstant;
import com.free.statsbasket.db.MyProvider;
import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.model.Action;
import com.free.statsbasket.model.Match;
import com.free.statsbasket.model.Match_detail;
import com.free.statsbasket.model.Match_score;
import com.free.statsbasket.model.Player;
import com.free.statsbasket.model.Quarter;
import com.free.statsbasket.model.Team;
import com.free.statsbasket.model.response.ActionMatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every action, player and opponent button, so onClick tells them
 * apart only by their tags; the quarter, Annule, Correction and menu buttons get their own
 * listeners instead.
 */
public class MainFragment extends Fragment implements OnClickListener
{ 
	/**
	 * Appended in brackets to the welcome dialog title by welcomeWindow.
	 */
	final String version = "v2.2";
	
	//DRAWER MENU
	private Button btnMenu;
	
	//TAG BUTTONS
	private Button [] btnTagActions;
	/**
	 * Holds the twelve managed-player buttons at indexes 0 to 11 and the opponent button at index
	 * 12; onClick scans it to find the selected player and to clear any other selection.
	 */
	private Button [] btnTagPlayers;
	/**
	 * Holds the five quarter buttons, which cleanSelectionQuarter resets together so that only the
	 * chosen one shows as pressed.
	 */
	private Button [] btnTagQuarters;
	private Button btn2ptsMarques,btn2ptsRates;
	private Button btn3ptsMarques,btn3ptsRates;
	private Button btnLanceFrancMarques,btnLanceFrancRates;
	private Button btnRebondOffensif,btnRebondDefensif;
	private Button btnContreSubi,btnContreRealise;
	private Button btnInterception,btnBallePerdu;
	private Button btnPasseDecisive;
	private Button btnFauteCommise,btnFauteProvoquee;
	private Button btnQuarter1,btnQuarter2,btnQuarter3,btnQuarter4,btnQuarterOT;
	private Button btnAnnule;
	private Button btnCorrection;
	private Button btnJoueur1,btnJoueur2,btnJoueur3,btnJoueur4,btnJoueur5,btnJoueur6;
	private Button btnJoueur7,btnJoueur8,btnJoueur9,btnJoueur10,btnJoueur11,btnJoueur12;
	private Button btnAdversaire;
	/**
	 * Holds only the twelve managed-player buttons, filled in onCreateView from active players;
	 * unlike btnTagPlayers it leaves out the opponent button.
	 */
	private Button[] btnPlayers;
	
	//VARIABLES TEXTVIEW
	private TextView txtDerniereAction;
	private TextView txtEquipeHome;
	private TextView txtEquipeVisitor;
	/**
	 * Player panel, filled by showStatsPlayer, or with the managed team's totals by
	 * showStatsTeamManaged when the opponent button is clicked.
	 */
	private TextView txtNom;
	private TextView txtPts;
	private TextView txtTir2pts;
	private TextView txtTir3pts;
	private TextView txtTirLF;
	private TextView txtTir2ptsPourcent;
	private TextView txtTir3ptsPourcent;
	private TextView txtTirLFPourcent;
	private TextView txtReb;
	private TextView txtCt;
	private TextView txtPd;
	private TextView txtInt;
	private TextView txtBp;
	private TextView txtFte;
	private TextView txtEval;
	
	/**
	 * Team panel, filled by showStatsTeam for the team of whichever player was last selected or
	 * recorded.
	 */
	private TextView txtTeamNom;
	private TextView txtTeamPts;
	private TextView txtTeamTir2pts;
	private TextView txtTeamTir3pts;
	private TextView txtTeamTirLF;
	private TextView txtTeamTir2ptsPourcent;
	private TextView txtTeamTir3ptsPourcent;
	private TextView txtTeamTirLFPourcent;
	private TextView txtTeamReb;
	private TextView txtTeamCt;
	private TextView txtTeamPd;
	private TextView txtTeamInt;
	private TextView txtTeamBp;
	private TextView txtTeamFte;
	private TextView txtTeamEval;
	private TextView txtScoreHome;
	private TextView txtScoreVisitor;
	private TextView txtDetailEquipe;
	private TextView txtDetailJoueur;
	/**
	 * Shows one bracket per quarter plus overtime, home score first, and is rebuilt by
	 * getMatchScore.
	 */
	private TextView txtDetailQuarters;
	/**
	 * Set from the hosting activity at the start of onCreateView; every database call and toast
	 * uses it, so it must be set before any other method runs.
	 */
	private Context context;
	
	/**
	 * The managed team's and the opponent's totals, whichever side each team plays.
	 * showScoreMatch maps them back to the home and visitor labels.
	 */
	private int currentScoreManagedTeam, currentScoreAdversaireTeam;
	/**
	 * Totals for the selected quarter only, loaded by getMatchScore from the column that matches
	 * currentQuarterId; onClick raises the managed team's value when it records points.
	 */
	private int quarterScoreManagedTeam, quarterScoreAdversaireTeam;
	/**
	 * 1 to 4 for the regular quarter buttons and 5 for the OT button; it picks the score column
	 * that onClick and the quarter warnings use, and the inserted detail's quarter comes from
	 * getQuarterById with this value.
	 */
	private int currentQuarterId;
	private int	homeId;
	private int	visitorId;
	private int managedTeamId;
	/**
	 * Whichever of homeId and visitorId is not the managed team, or 0 when the managed team is
	 * neither of them.
	 */
	private int adversaireId;
	/**
	 * Uri returned by the most recent auto-insert; while it is non-null Annule has something to
	 * undo.
	 */
	private Uri uriLastMatchDetailInserted;
	//save last data to manage deleting
	private Match_score lastMatchScore;
	/**
	 * Snapshot taken right after each insert in onClick; Annule uses these to subtract the
	 * action's value from the same score row and quarter column and to refresh the same player and
	 * team panels.
	 */
	private Action lastAction;
	private Match lastMatch;
	private Player lastPlayer;
	private Team lastTeam;
	private int lastQuarterId;
	
	/**
	 * Active managed players in the order in which they filled btnPlayers; the delete-all path
	 * uses its size to clear icons on that many player buttons.
	 */
	private List<Player> joueurs;
	/**
	 * Builds the screen in a fixed order: the dialogs, the tags on every button, the arrays that
	 * onClick scans, then the current match's teams, players and scores, and finally the quarter,
	 * Annule and Correction listeners. Tags have to exist before players are loaded, because
	 * filling a player button reads its three-entry tag and appends the player id to it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.fragment_main, container, false);
		// Must be set before appPayante and before any database call below.
		context = getActivity();
		
		// Shown each time the view is created; when the welcome dialog is also needed it opens
		// after this one.
		appPayante();

		// The action with id 16 holds the flag that welcomeWindow's checkbox writes, and a value
		// of 0 shows the welcome dialog. Any exception while reading it ends in the toast rather
		// than a crash.
		try
		{
			//affichage premiere fenetre
			if (MyToolDB.getActionById(context, 16).getValue()==0)
				welcomeWindow();
		}
		catch(Exception e)
		{
			Toast.makeText(context, "La base de données n'est pas à la dernière version", Toast.LENGTH_LONG).show();
		}
		///////////////////////
	
		
		//Drawer Menu button
		btnMenu = (Button) rootView.findViewById(R.id.btnMenu);
		// The drawer is looked up in the hosting activity's layout at click time, so that activity
		// must contain R.id.drawer_layout.
		btnMenu.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				DrawerLayout drawerLayout = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
				drawerLayout.openDrawer(Gravity.LEFT);
			}
		});
		
		
		///////////////////////
		btnTagActions 	= new Button[15];		//taille du tableau
		btnTagPlayers 	= new Button[13];
		btnTagQuarters 	= new Button[5];
		/*
		 * DICTIONNAIRE DES COULEURS/TAGS
		 * 
		 * TAGS:
		 * 	AJOUT D'UN 4eme ELEMENT POUR STOCKER LE ID DE L'ACTION/JOUEUR
		 * 
		 * green-action		 :les action marqué,couleur: vert, donc tag1=green   	tag2=action 	tag3 true/false		
		 * red-action		 :les action rate,couleur: red, donc tag1=red   		tag2=action 	tag3 true/false
		 * other-action		 :les autres actions , couleur: SELECTOR, donc tag1=other		tag2=action 	tag3 true/false
		 * 																	
		 * other-quarter		 :Quarters, couleur: SELECTOR, donc tag1=other			tag2=quarter 	tag3 true/false	
		 * other-correction		 :Correction, couleur: SELECTOR, donc tag1=other			tag2=correction 	tag3 true/false		
		 * other-annule		 :Annule, couleur: SELECTOR, donc tag1=other			tag2=annule 	tag3 true/false				
		 * 																	
		 * joueur-joueur		 :les joueurs , couleur: vert clair, donc tag1=joueur  	tag2=joueur 	tag3 true/false
		 * adversaire-joueur	:la joueur adversaire , couleur: rouge clair, donc tag1=adversaire	  	tag2=joueur 	tag3 true/false
		 * 
		 * tag3 : boolen de l'état du bouton actif ou pas
		 * tag4 : le id de l'action/joueur
		 * 
		 */
		btn2ptsMarques = (Button) rootView.findViewById(R.id.btn2ptsMarques);
		btn2ptsMarques.setOnClickListener(this);
		// Index 3 holds the action id that onClick reads back once an action and a player are both
		// active; shot buttons carry green or red so onClick can restore their own colour when
		// they are deselected.
		btn2ptsMarques.setTag(new Object[]{"green","action",false,MyConstant.ACTION_ID_2pts_Marques});
		btn2ptsRates = (Button) rootView.findViewById(R.id.btn2ptsRates);
		btn2ptsRates.setOnClickListener(this);
		btn2ptsRates.setTag(new Object[]{"red","action",false,MyConstant.ACTION_ID_2pts_Rates});
		btn3ptsMarques = (Button) rootView.findViewById(R.id.btn3ptsMarques);
		btn3ptsMarques.setOnClickListener(this);
		btn3ptsMarques.setTag(new Object[]{"green","action",false,MyConstant.ACTION_ID_3pts_Marques});
		btn3ptsRates = (Button) rootView.findViewById(R.id.btn3ptsRates);
		btn3ptsRates.setOnClickListener(this);
		btn3ptsRates.setTag(new Object[]{"red","action",false,MyConstant.ACTION_ID_3pts_Rates});
		
		
		
		btnLanceFrancMarques = (Button) rootView.findViewById(R.id.btnLanceFrancMarques);
		btnLanceFrancMarques.setOnClickListener(this);
		btnLanceFrancMarques.setTag(new Object[]{"green","action",false,MyConstant.ACTION_ID_Lancer_Franc_Marques});
		btnLanceFrancRates = (Button) rootView.findViewById(R.id.btnLanceFrancRates);
		btnLanceFrancRates.setOnClickListener(this);
		btnLanceFrancRates.setTag(new Object[]{"red","action",false,MyConstant.ACTION_ID_Lancer_Franc_Rates});
		
		/////////////////////
		btnQuarter1 = (Button) rootView.findViewById(R.id.btnQuarter1);
		// Quarter buttons are never routed to onClick; their listeners and cleanSelectionQuarter
		// later replace the third entry with an int marker, 1 for selected and 0 for cleared,
		// instead of a Boolean.
		btnQuarter1.setTag(new Object[]{"other","quarter",false});
		btnQuarter2 = (Button) rootView.findViewById(R.id.btnQuarter2);
		btnQuarter2.setTag(new Object[]{"other","quarter",false});
		btnQuarter3 = (Button) rootView.findViewById(R.id.btnQuarter3);
		btnQuarter3.setTag(new Object[]{"other","quarter",false});
		btnQuarter4 = (Button) rootView.findViewById(R.id.btnQuarter4);
		btnQuarter4.setTag(new Object[]{"other","quarter",false});
		btnQuarterOT = (Button) rootView.findViewById(R.id.btnQuarterOT);
		btnQuarterOT.setTag(new Object[]{"other","quarter",false});
		
		// Correction and Annule have their own listeners, so onClick never reads these tags.
		btnCorrection = (Button) rootView.findViewById(R.id.btnCorrection);
		btnCorrection.setTag(new Object[]{"other","correction",false});

		btnAnnule = (Button) rootView.findViewById(R.id.btnAnnule);
		btnAnnule.setTag(new Object[]{"other","annule",false});

		//////////////////
		btnRebondOffensif = (Button) rootView.findViewById(R.id.btnRebondOffensif);
		btnRebondOffensif.setOnClickListener(this);
		// Non-shot actions use the "other" key, which makes onClick restore the plain selector
		// background when they are deselected.
		btnRebondOffensif.setTag(new Object[]{"other","action",false,MyConstant.ACTION_ID_Rebond_Offensif});
		btnRebondDefensif = (Button) rootView.findViewById(R.id.btnRebondDefensif);
		btnRebondDefensif.setOnClickListener(this);
		btnRebondDefensif.setTag(new Object[]{"other","action",false,MyConstant.ACTION_ID_Rebond_Defensif});
		btnContreSubi = (Button) rootView.findViewById(R.id.btnContreSubi);
		btnContreSubi.setOnClickListener(this);
		btnContreSubi.setTag(new Object[]{"other","action",false,MyConstant.ACTION_ID_Contre_Subi});
		btnContreRealise = (Button) rootView.findViewById(R.id.btnContreRealise);
		btnContreRealise.setOnClickListener(this);
		btnContreRealise.setTag(new Object[]{"other","action",false,MyConstant.ACTION_ID_Contre_Realise});
		btnInterception = (Button) rootView.findViewById(R.id.btnInterception);
		btnInterception.setOnClickListener(this);
		btnInterception.setTag(new Object[]{"other","action",false,MyConstant.ACTION_ID_Interception});
		btnBallePerdu = (Button) rootView.findViewById(R.id.btnBallePerdu);
		btnBallePerdu.setOnClickListener(this);
		btnBallePerdu.setTag(new Object[]{"other","action",false,MyConstant.ACTION_ID_Balle_Perdu});
		btnPasseDecisive = (Button) rootView.findViewById(R.id.btnPasseDecisive);
		btnPasseDecisive.setOnClickListener(this);
		btnPasseDecisive.setTag(new Object[]{"other","action",false,MyConstant.ACTION_ID_Passe_Decisive});
		btnFauteCommise = (Button) rootView.findViewById(R.id.btnFauteCommise);
		btnFauteCommise.setOnClickListener(this);
		btnFauteCommise.setTag(new Object[]{"other","action",false,MyConstant.ACTION_ID_Faute_Commise});
		btnFauteProvoquee = (Button) rootView.findViewById(R.id.btnFauteProvoquee);
		btnFauteProvoquee.setOnClickListener(this);
		btnFauteProvoquee.setTag(new Object[]{"other","action",false,MyConstant.ACTION_ID_Faute_Provoquee});
		
		
		//////////////
		//PLAYERS
		
		//ajout array de boutons
		btnPlayers = new Button[12];
		// Player tags start with three entries, and onCreateView appends a player id only to
		// buttons that receive an active player.
		btnJoueur1 = (Button) rootView.findViewById(R.id.btnJoueur1);
		btnJoueur1.setOnClickListener(this);
		btnJoueur1.setTag(new Object[]{"joueur","joueur",false});
		btnJoueur2 = (Button) rootView.findViewById(R.id.btnJoueur2);
		btnJoueur2.setOnClickListener(this);
		btnJoueur2.setTag(new Object[]{"joueur","joueur",false});
		btnJoueur3 = (Button) rootView.findViewById(R.id.btnJoueur3);
		btnJoueur3.setOnClickListener(this);
		btnJoueur3.setTag(new Object[]{"joueur","joueur",false});
		btnJoueur4 = (Button) rootView.findViewById(R.id.btnJoueur4);
		btnJoueur4.setOnClickListener(this);
		btnJoueur4.setTag(new Object[]{"joueur","joueur",false});
		btnJoueur5 = (Button) rootView.findViewById(R.id.btnJoueur5);
		btnJoueur5.setOnClickListener(this);
		btnJoueur5.setTag(new Object[]{"joueur","joueur",false});
		btnJoueur6 = (Button) rootView.findViewById(R.id.btnJoueur6);
		btnJoueur6.setOnClickListener(this);
		btnJoueur6.setTag(new Object[]{"joueur","joueur",false});
		
		btnJoueur7 = (Button) rootView.findViewById(R.id.btnJoueur7);
		btnJoueur7.setOnClickListener(this);
		btnJoueur7.setTag(new Object[]{"joueur","joueur",false});
		btnJoueur8 = (Button) rootView.findViewById(R.id.btnJoueur8);
		btnJoueur8.setOnClickListener(this);
		btnJoueur8.setTag(new Object[]{"joueur","joueur",false});
		btnJoueur9 = (Button) rootView.findViewById(R.id.btnJoueur9);
		btnJoueur9.setOnClickListener(this);
		btnJoueur9.setTag(new Object[]{"joueur","joueur",false});
		btnJoueur10 = (Button) rootView.findViewById(R.id.btnJoueur10);
		btnJoueur10.setOnClickListener(this);
		btnJoueur10.setTag(new Object[]{"joueur","joueur",false});
		btnJoueur11 = (Button) rootView.findViewById(R.id.btnJoueur11);
		btnJoueur11.setOnClickListener(this);
		btnJoueur11.setTag(new Object[]{"joueur","joueur",false});
		btnJoueur12 = (Button) rootView.findViewById(R.id.btnJoueur12);
		btnJoueur12.setOnClickListener(this);
		btnJoueur12.setTag(new Object[]{"joueur","joueur",false});
		
		//////////////
		//TEXTVIEWS
		txtDerniereAction = (TextView) rootView.findViewById(R.id.txtDerniereAction);
		txtEquipeHome =(TextView) rootView.findViewById(R.id.txtEquipeHome);
		txtEquipeVisitor =(TextView) rootView.findViewById(R.id.txtEquipeVisitor);
		txtNom =(TextView) rootView.findViewById(R.id.txtNom);
		txtPts =(TextView) rootView.findViewById(R.id.txtPts);
		txtTir2pts = (TextView) rootView.findViewById(R.id.txtTir2pts);
		txtTir3pts = (TextView) rootView.findViewById(R.id.txtTir3pts);
		txtTirLF = (TextView) rootView.findViewById(R.id.txtTirLF);
		txtTir2ptsPourcent = (TextView) rootView.findViewById(R.id.txtTir2ptsPourcent);
		txtTir3ptsPourcent = (TextView) rootView.findViewById(R.id.txtTir3ptsPourcent);
		txtTirLFPourcent = (TextView) rootView.findViewById(R.id.txtTirLFPourcent);
		txtReb = (TextView) rootView.findViewById(R.id.txtReb);
		txtCt = (TextView) rootView.findViewById(R.id.txtCt);
		txtPd = (TextView) rootView.findViewById(R.id.txtPd);
		txtInt = (TextView) rootView.findViewById(R.id.txtInt);
		txtBp = (TextView) rootView.findViewById(R.id.txtBp);
		txtFte = (TextView) rootView.findViewById(R.id.txtFte);
		txtEval = (TextView) rootView.findViewById(R.id.txtEval);
		
		txtTeamNom =(TextView) rootView.findViewById(R.id.txtTeamNom);
		txtTeamPts =(TextView) rootView.findViewById(R.id.txtTeamPts);
		txtTeamTir2pts = (TextView) rootView.findViewById(R.id.txtTeamTir2pts);
		txtTeamTir3pts = (TextView) rootView.findViewById(R.id.txtTeamTir3pts);
		txtTeamTirLF = (TextView) rootView.findViewById(R.id.txtTeamTirLF);
		txtTeamTir2ptsPourcent = (TextView) rootView.findViewById(R.id.txtTeamTir2ptsPourcent);
		txtTeamTir3ptsPourcent = (TextView) rootView.findViewById(R.id.txtTeamTir3ptsPourcent);
		txtTeamTirLFPourcent = (TextView) rootView.findViewById(R.id.txtTeamTirLFPourcent);
		txtTeamReb = (TextView) rootView.findViewById(R.id.txtTeamReb);
		txtTeamCt = (TextView) rootView.findViewById(R.id.txtTeamCt);
		txtTeamPd = (TextView) rootView.findViewById(R.id.txtTeamPd);
		txtTeamInt = (TextView) rootView.findViewById(R.id.txtTeamInt);
		txtTeamBp = (TextView) rootView.findViewById(R.id.txtTeamBp);
		txtTeamFte = (TextView) rootView.findViewById(R.id.txtTeamFte);
		txtTeamEval = (TextView) rootView.findViewById(R.id.txtTeamEval);
		
		txtScoreHome = (TextView) rootView.findViewById(R.id.txtScoreHome);
		txtScoreVisitor = (TextView) rootView.findViewById(R.id.txtScoreVisitor);
		
		txtDetailQuarters = (TextView) rootView.findViewById(R.id.txtDetailQuarters);
		
		// Same order as btnTagPlayers, so an index names the same button in both arrays.
		btnPlayers[0] = btnJoueur1;
		btnPlayers[1] = btnJoueur2;
		btnPlayers[2] = btnJoueur3;
		btnPlayers[3] = btnJoueur4;
		btnPlayers[4] = btnJoueur5;
		btnPlayers[5] = btnJoueur6;
		btnPlayers[6] = btnJoueur7;
		btnPlayers[7] = btnJoueur8;
		btnPlayers[8] = btnJoueur9;
		btnPlayers[9] = btnJoueur10;
		btnPlayers[10] = btnJoueur11;
		btnPlayers[11] = btnJoueur12;
		
		//////////////////////
		btnAdversaire = (Button) rootView.findViewById(R.id.btnAdversaire);
		btnAdversaire.setOnClickListener(this);
		// Like the player buttons, this tag gains a fourth entry only when an active opponent
		// player is found.
		btnAdversaire.setTag(new Object[]{"adversaire","joueur",false});
		

		/////////////////////
		//ARRAY FILLING
		btnTagActions[0] = btn2ptsMarques;
		btnTagActions[1] = btn2ptsRates;
		btnTagActions[2] = btn3ptsMarques;
		btnTagActions[3] = btn3ptsRates;
		btnTagActions[4] = btnLanceFrancMarques;
		btnTagActions[5] = btnLanceFrancRates;
		btnTagActions[6] = btnRebondOffensif;
		btnTagActions[7] = btnRebondDefensif;
		// Position in this array only sets the scan order in onClick; each action id lives in the
		// button's own tag, so the index carries no meaning.
		btnTagActions[8] = btnContreRealise;
		btnTagActions[9] = btnContreSubi;
		btnTagActions[10] = btnInterception;
		btnTagActions[11] = btnBallePerdu;
		btnTagActions[12] = btnPasseDecisive;
		btnTagActions[13] = btnFauteCommise;
		btnTagActions[14] = btnFauteProvoquee;
		
		btnTagPlayers[0] = btnJoueur1;		//le premier joueur
		btnTagPlayers[1] = btnJoueur2;
		btnTagPlayers[2] = btnJoueur3;
		btnTagPlayers[3] = btnJoueur4;
		btnTagPlayers[4] = btnJoueur5;
		btnTagPlayers[5] = btnJoueur6;
		btnTagPlayers[6] = btnJoueur7;
		btnTagPlayers[7] = btnJoueur8;
		btnTagPlayers[8] = btnJoueur9;
		btnTagPlayers[9] = btnJoueur10;
		btnTagPlayers[10] = btnJoueur11;
		btnTagPlayers[11] = btnJoueur12;	//le dernier joueur
		btnTagPlayers[12] = btnAdversaire;	//le joueur adversaire
		
		btnTagQuarters[0] = btnQuarter1;
		btnTagQuarters[1] = btnQuarter2;
		btnTagQuarters[2] = btnQuarter3;
		btnTagQuarters[3] = btnQuarter4;
		btnTagQuarters[4] = btnQuarterOT;
		
		
		//INITIALISATION DATA
		List<Team> teams = MyToolDB.getTeams(context);
		// Team ids are read once here and kept in fields, while the listeners read the current
		// match from the database again on each click.
		Match currentMatch = MyToolDB.getCurrentMatch(context);
		homeId = currentMatch.getHome_id();
		visitorId = currentMatch.getVisitor_id();
		managedTeamId = currentMatch.getManagedTeamId();
		
		// Example: home 3, visitor 7 and managed 7 give adversaireId 3.
		if(managedTeamId==homeId){adversaireId = visitorId;}
		else if(managedTeamId==visitorId){adversaireId = homeId;}
		else{adversaireId = 0;}
		
		List<Player>players_managed = MyToolDB.getPlayersByTeamId(context, currentMatch.getManagedTeamId());
		List<Player>players_adversaire = MyToolDB.getPlayersByTeamId(context, adversaireId);
		// Counts active managed players and gives each one the next button slot.
		int countPlayers=0;
		
		// currentQuarterId is still 0 here, so no quarter column matches and both quarter fields
		// keep their defaults; when the match has no score rows yet, this call inserts a zero row
		// for each team.
		getMatchScore(currentMatch);	//initialise les score en fonction du match choisi
		showScoreMatch();	
		
		//FILL THE BUTTONS VALUES PLAYERS
		joueurs = new ArrayList<Player>();
		// Only players whose name field equals "actif" get a button. If reading or comparing the
		// name throws, for example on a null name, the player is rewritten with name "actif" and
		// the user is asked to restart. Each active player advances countPlayers even when filling
		// its button fails, so such a slot stays blank.
		for (Player player : players_managed) 
		{
			try
			{
				if(player.getName().equals("actif"))
				{
					try
					{
						btnPlayers[countPlayers].setText(player.getNumber()+"-"+player.getNickname());
						//mise a jour de l'object button
						Object[] tagValues =(Object[])btnPlayers[countPlayers].getTag();
						String tag1 = (String) tagValues[0];	//joueur
						String tag2 = (String) tagValues[1];	//joueur
						boolean tag3 = (Boolean) tagValues[2];	//booleen
						
						// Rebuilds the tag with the same three entries plus the player id, which
						// onClick later needs to look up the player.
						btnPlayers[countPlayers].setTag(new Object[]{tag1,tag2,tag3,player.getId()});
						joueurs.add(player);
					}
					catch(Exception e)
					{
						btnPlayers[countPlayers].setText("");
					}				
					countPlayers++;
				}
			}
			catch(Exception e)
			{
				player.setName("actif");
				if(MyToolDB.updatePlayer(context, player)==1)
					Toast.makeText(context, "La base de données a été mise à jour"+"\n"+"IL FAUT REDEMARRER L'APPLICATION", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(context, "Echec de la mise à jour de la base de données", Toast.LENGTH_SHORT).show();
			}
		}
		//BOUTON DE L'EQUIPE ADVERSE
		for (Player player : players_adversaire) 
		{
			// The single opponent button takes the opposing team's name, and the id of each active
			// opponent player it meets, so the id of the last active one stays in its tag.
			try
			{
				if(player.getName().equals("actif"))
				{
					try
					{
						int teamId = player.getTeam_id();
						// Matches the player's team id against the full team list to find the
						// label text.
						for (Team team : teams) 
						{
							if(team.getId()==teamId)
								btnAdversaire.setText(team.getName());
						}
						//mise a jour de l'object button
						Object[] tagValues =(Object[])btnAdversaire.getTag();
						String tag1 = (String) tagValues[0];	//adversaire
						String tag2 = (String) tagValues[1];	//joueur
						boolean tag3 = (Boolean) tagValues[2];	//booleen
						
						btnAdversaire.setTag(new Object[]{tag1,tag2,tag3,player.getId()});
					}
					catch(Exception e)
					{
						btnAdversaire.setText("");
					}				
				}
			}
			catch(Exception e)
			{
				player.setName("actif");
				if(MyToolDB.updatePlayer(context, player)==1)
					Toast.makeText(context, "La base de données a été mise à jour"+"\n"+"IL FAUT REDEMARRER L'APPLICATION", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(context, "Echec de la mise à jour de la base de données", Toast.LENGTH_SHORT).show();
			}
		}
		//CACHE LES BOUTONS INUTILES, SANS JOUEUR SI L'EQUIPE COMPTE MOINS QUE 12 JOUEURS
		for(int i=0;i<btnPlayers.length;i++)
		{
			// Slots never given text are hidden, which covers squads of fewer than twelve active
			// players and any slot whose filling failed.
			if(btnPlayers[i].getText().length()==0)
			{
				btnPlayers[i].setVisibility(View.INVISIBLE);
			}
		}
		//idem pour l'adversaire sans joueur actif
		if(((Object[])btnAdversaire.getTag()).length<4)
		{
			// The tag still has only three entries when no active opponent player was found.
			btnAdversaire.setVisibility(View.INVISIBLE);
		}
		// Labels use the match's home and visitor teams, whichever of them is managed.
		Team homeTeam = MyToolDB.getTeamById(context, currentMatch.getHome_id());
		Team visitorTeam = MyToolDB.getTeamById(context, currentMatch.getVisitor_id());
		
		txtEquipeHome.setText(homeTeam.getName());
		txtEquipeVisitor.setText(visitorTeam.getName());
		
		//LE QUARTER 1 EST SELECTIONNE PAR DEFAUT
		currentQuarterId =1;
		// Quarter 1 starts selected, using the same int marker that the quarter listeners set.
		btnQuarter1.setTag(new Object[]{"other","quarter",1});
		btnQuarter1.setBackgroundResource(R.drawable.button_pressed);
		
		//EVENT BUTTONS
		/////////////////////////
		//QUARTERS
		/////////////////////////
		btnQuarter1.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				//appel de la méthode générale
				cleanSelectionQuarter();
				// Choosing a quarter changes only the column used by later actions and by Annule;
				// points already recorded stay where they were.
				currentQuarterId = 1;
				v.setTag(new Object[]{"other","quarter",1});
				v.setBackgroundResource(R.drawable.button_pressed);
				//validations diverses
				Match match = MyToolDB.getCurrentMatch(context);
				// The check runs over every score row of the match, one per team, so a warning can
				// show once per team. For quarter 1 the only warning is for points already
				// recorded in quarter 2.
				List<Match_score> match_scores = MyToolDB.getMatchScoresByMatchId(context, match.getId());
				for (Match_score match_score : match_scores) 
				{
					if(match_score.getScore_quarter_2()!=0)
						Toast.makeText(context, context.getString(R.string.pointsIn2), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btnQuarter2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				//appel de la méthode générale
				cleanSelectionQuarter();
				currentQuarterId = 2;
				v.setTag(new Object[]{"other","quarter",1});
				v.setBackgroundResource(R.drawable.button_pressed);
				//validations diverses
				Match match = MyToolDB.getCurrentMatch(context);
				List<Match_score> match_scores = MyToolDB.getMatchScoresByMatchId(context, match.getId());
				for (Match_score match_score : match_scores) 
				{
					// For quarter 2 the user is warned when quarter 3 already has points or
					// quarter 1 has none.
					if(match_score.getScore_quarter_3()!=0)
						Toast.makeText(context, context.getString(R.string.pointsIn3), Toast.LENGTH_SHORT).show();
					if(match_score.getScore_quarter_1()==0)
						Toast.makeText(context, context.getString(R.string.noPointsIn1), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btnQuarter3.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				//appel de la méthode générale
				cleanSelectionQuarter();
				currentQuarterId = 3;
				v.setTag(new Object[]{"other","quarter",1});
				v.setBackgroundResource(R.drawable.button_pressed);
				//validations diverses
				Match match = MyToolDB.getCurrentMatch(context);
				List<Match_score> match_scores = MyToolDB.getMatchScoresByMatchId(context, match.getId());
				for (Match_score match_score : match_scores) 
				{
					// For quarter 3 the warnings cover points already in quarter 4 and an empty
					// quarter 2.
					if(match_score.getScore_quarter_4()!=0)
						Toast.makeText(context, context.getString(R.string.pointsIn4), Toast.LENGTH_SHORT).show();
					if(match_score.getScore_quarter_2()==0)
						Toast.makeText(context, context.getString(R.string.noPointsIn2), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btnQuarter4.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				//appel de la méthode générale
				cleanSelectionQuarter();
				currentQuarterId = 4;
				v.setTag(new Object[]{"other","quarter",1});
				v.setBackgroundResource(R.drawable.button_pressed);
				//validations diverses
				Match match = MyToolDB.getCurrentMatch(context);
				List<Match_score> match_scores = MyToolDB.getMatchScoresByMatchId(context, match.getId());
				for (Match_score match_score : match_scores) 
				{
					// For quarter 4 the warnings cover points already in overtime and an empty
					// quarter 3.
					if(match_score.getScore_quarter_ot()!=0)
						Toast.makeText(context, context.getString(R.string.pointsInOT), Toast.LENGTH_SHORT).show();
					if(match_score.getScore_quarter_3()==0)
						Toast.makeText(context, context.getString(R.string.noPointsIn3), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btnQuarterOT.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				//appel de la méthode générale
				cleanSelectionQuarter();
				currentQuarterId = 5;
				v.setTag(new Object[]{"other","quarter",1});
				v.setBackgroundResource(R.drawable.button_pressed);
				//validations diverses
				Match match = MyToolDB.getCurrentMatch(context);
				List<Match_score> match_scores = MyToolDB.getMatchScoresByMatchId(context, match.getId());
				for (Match_score match_score : match_scores) 
				{
					// Overtime has no later quarter, so only an empty quarter 4 is reported.
					if(match_score.getScore_quarter_4()==0)
						Toast.makeText(context, context.getString(R.string.noPointsIn4), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		btnAnnule.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
	            // Single-level undo. Only the detail from the last auto-insert is removed, and the
	            // uri is cleared at the end, so a second press does nothing until another action
	            // is recorded. A deletion in the correction dialog clears it too.
	            if(uriLastMatchDetailInserted!=null)
	            {
	               getActivity().getContentResolver().delete(uriLastMatchDetailInserted,null, null);
	               txtDerniereAction.setText(context.getString(R.string.derniereaction));
	               // Stats are recomputed from the details that remain stored, so they already
	               // leave out the deleted row; the score row, by contrast, is the object saved at
	               // insert time and is adjusted by hand. Example: a final of 50 and a quarter 4
	               // of 12, undoing an action with value 3 recorded in quarter 4, become 47 and 9.
	               showStatsPlayer(lastMatch, lastPlayer);
	               showStatsTeam(lastMatch, lastTeam);
	               lastMatchScore.setScore_final(lastMatchScore.getScore_final()-lastAction.getValue());
	               // The quarter column adjusted is the one the action was recorded in.
	               if(lastQuarterId==1)
	                  lastMatchScore.setScore_quarter_1(lastMatchScore.getScore_quarter_1()-lastAction.getValue());
	               else if(lastQuarterId==2)
	                  lastMatchScore.setScore_quarter_2(lastMatchScore.getScore_quarter_2()-lastAction.getValue());
	               else if(lastQuarterId==3)
	                  lastMatchScore.setScore_quarter_3(lastMatchScore.getScore_quarter_3()-lastAction.getValue());
	               else if(lastQuarterId==4)
	                  lastMatchScore.setScore_quarter_4(lastMatchScore.getScore_quarter_4()-lastAction.getValue());
	               else if(lastQuarterId==5)
	                  lastMatchScore.setScore_quarter_ot(lastMatchScore.getScore_quarter_ot()-lastAction.getValue());
	               // Writes the adjusted row, then reloads the cached totals from the database
	               // before redrawing, so the displayed score follows the stored row.
	               updateMatchScore(lastMatchScore);
	               getMatchScore(lastMatch);
	               showScoreMatch();
	               uriLastMatchDetailInserted=null;
	            }
			}
		});
		btnCorrection.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) {
				//------------------------------------------------------------------
				final Dialog correctionDialog = new Dialog(context);
				correctionDialog.setContentView(R.layout.correction);
				correctionDialog.setTitle(context.getString(R.string.str_action_management));
				
				//liste des actions du match dans la boite de dialog
				final Match match = MyToolDB.getCurrentMatch(context);
				final int matchId = match.getId();
				final List<Match_detail>match_details = MyToolDB.getMatchDetailsByMatchId(context, matchId);

				final MyActionArrayAdapter myActionArrayAdapter = new MyActionArrayAdapter(context, match_details);
				final ListView listView = (ListView) correctionDialog.findViewById(R.id.listAction);
				listView.setSelector(R.drawable.row_selector);
				listView.setAdapter(myActionArrayAdapter);
				//--------------------------------------
				//EVENT BUTTON SUPRESSION ACTIONS
				Button btnSupprimerActionAll = (Button) correctionDialog.findViewById(R.id.btnSupprimerActionAll);
				btnSupprimerActionAll.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Counts the loaded details, the same as the list's size, and shows the
						// count in the confirmation title.
						int countList=0;
						for (Match_detail match_detail : match_details) 
						{
							countList++;
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						//test suite réponse YES
						builder.setTitle(context.getString(R.string.str_deleteActions)+"("+countList+")"+" ?")
						.setPositiveButton("Oui",new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog,int whichButton)
							{
								//le code de suppression se trouve ici
								int countList=0;
								for (Match_detail match_detail : match_details) 
								{
									countList++;
								}
								if(countList>0)
								{
									Team teamManaged = MyToolDB.getTeamById(context, managedTeamId);
									Team teamAdversaire = MyToolDB.getTeamById(context, adversaireId);
									//delete all actions
									int compte =0;
									// Details are deleted one at a time; when compte reaches
									// countList (3 of 3 gives 3 - 3 = 0, which is below 1), every
									// column of both teams' score rows is set to 0, written back
									// and reloaded. Scores are reset outright rather than lowered
									// per action.
									for (Match_detail match_detail : match_details) 
									{
										MyToolDB.deleteSingleMatchDetails(context,match_detail);
										compte++;
										if((countList-compte)<1)
										{
											//Reset score team adversaire
											Match_score match_scoreAdversaire = MyToolDB.getMatchScoresByMatchIdAndTeamId(context, match.getId(), adversaireId);
											match_scoreAdversaire.setScore_final(0);
											match_scoreAdversaire.setScore_quarter_1(0);
											match_scoreAdversaire.setScore_quarter_2(0);
											match_scoreAdversaire.setScore_quarter_3(0);
											match_scoreAdversaire.setScore_quarter_4(0);
											match_scoreAdversaire.setScore_quarter_ot(0);
											
											//Reset score team managed
											Match_score match_scoreManagedTeam = MyToolDB.getMatchScoresByMatchIdAndTeamId(context, match.getId(), managedTeamId);
											match_scoreManagedTeam.setScore_final(0);
											match_scoreManagedTeam.setScore_quarter_1(0);
											match_scoreManagedTeam.setScore_quarter_2(0);
											match_scoreManagedTeam.setScore_quarter_3(0);
											match_scoreManagedTeam.setScore_quarter_4(0);
											match_scoreManagedTeam.setScore_quarter_ot(0);
											updateMatchScore(match_scoreManagedTeam);
											updateMatchScore(match_scoreAdversaire); 											
											getMatchScore(match);
										}
									}
									uriLastMatchDetailInserted=null;	//plus rien à annuler
									//ALL players reinitialisation
									List<Player>players_managed = MyToolDB.getPlayersByTeamId(context, managedTeamId);
									for (Player player : players_managed) 
									{
										showStatsPlayer(match, player);
									}	
											
									showScoreMatch();
									showStatsTeam(match, teamManaged);
									showStatsTeam(match, teamAdversaire);

									//Reset label derniere action
									txtDerniereAction.setText("");			
									//RESET players logo flat
									for(int i =0;i<joueurs.size();i++)
									{
					                    // Removes any compound drawable from the first
					                    // joueurs.size() player buttons; joueurs never holds more
					                    // than twelve entries, because a player is added only
					                    // after a button slot was filled.
					                    btnPlayers[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
									}
									//RESET equipe logo flat
									txtEquipeHome.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
									txtEquipeVisitor.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
									
									//fermeture des fenetres
									dialog.dismiss();		//fermeture dialog
									// Both the confirmation and the correction dialog close, so a
									// new correction opens with a fresh list.
									correctionDialog.dismiss();		//fermeture dialog
									
									Toast.makeText(context, countList+context.getString(R.string.actionssupprimees), Toast.LENGTH_SHORT).show();
								}
								else 
								{
									Toast.makeText(context,context.getString(R.string.noactionssupprimees), Toast.LENGTH_SHORT).show();
								}
							}
		
						})
						.setNegativeButton("Non",new DialogInterface.OnClickListener(){
		
							@Override
							public void onClick(DialogInterface dialog,int which)
							{
								dialog.dismiss();
							}						
							
						});
						 AlertDialog alert = builder.create();
						 alert.show();			
					}
				});				
				//EVENT ITEM LIST
				//je séléctionne UN SEUL ITEM pour le supprimer
				listView.setOnItemClickListener(new OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent,View view,int position,long id) 
					{
						//set the selected 
						final Match_detail match_detail = (Match_detail) view.getTag();
						final Player player_selectioned = MyToolDB.getPlayerById(context, match_detail.getPlayer_id());
						Button btnSupprimerAction = (Button) correctionDialog.findViewById(R.id.btnSupprimerAction);
						// Each item click replaces the delete button's listener, so the button
						// deletes the item clicked last.
						btnSupprimerAction.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								//LE CODE SE DELETE ICI
								Action action_player_selectioned = MyToolDB.getActionById(context, match_detail.getAction_id());
								Team team_player_selectioned = MyToolDB.getTeamById(context, match_detail.getTeam_id());
								// The action and team are looked up before the row is deleted; id
								// is the count returned by deleteSingleMatchDetails, and the code
								// below treats 1 as success.
								int id = MyToolDB.deleteSingleMatchDetails(context,match_detail);
								// The score saved for Annule is stale from now on.
								uriLastMatchDetailInserted=null;
								//Recompte des scores
								if(action_player_selectioned.getCategory_id()==1)//l'action est une action de point
								{
									// Only actions in category 1 with a nonzero value touch the
									// score. The team comes from the player's team id, the cached
									// final total is lowered and written into a freshly read score
									// row, and the quarter column comes from the detail's own
									// quarter_id rather than from the selected quarter. Example:
									// an opponent detail with value 2 from quarter 1, at 40
									// overall and 15 in quarter 1, gives 38 and 13.
									if(action_player_selectioned.getValue()!=0)
									{
										Match_score match_score = null ;
										//on décompte les points de l'équipe du joueur
										if(managedTeamId==player_selectioned.getTeam_id())
										{
											currentScoreManagedTeam = currentScoreManagedTeam-action_player_selectioned.getValue();
											quarterScoreManagedTeam = quarterScoreManagedTeam-action_player_selectioned.getValue();
											
											match_score = MyToolDB.getMatchScoresByMatchIdAndTeamId(context, match.getId(), managedTeamId);
											match_score.setScore_final(currentScoreManagedTeam);
										}
										if(adversaireId==player_selectioned.getTeam_id())
										{
											currentScoreAdversaireTeam = currentScoreAdversaireTeam-action_player_selectioned.getValue();
											match_score = MyToolDB.getMatchScoresByMatchIdAndTeamId(context, match.getId(), adversaireId);
											match_score.setScore_final(currentScoreAdversaireTeam);
										}
										//update team current score
										if(match_detail.getQuarter_id()==1)
										{
											match_score.setScore_quarter_1(match_score.getScore_quarter_1()-action_player_selectioned.getValue());
										}
										else if(match_detail.getQuarter_id()==2)
										{
											match_score.setScore_quarter_2(match_score.getScore_quarter_2()-action_player_selectioned.getValue());
										}
										else if(match_detail.getQuarter_id()==3)
										{
											match_score.setScore_quarter_3(match_score.getScore_quarter_3()-action_player_selectioned.getValue());
										}
										else if(match_detail.getQuarter_id()==4)
										{
											match_score.setScore_quarter_4(match_score.getScore_quarter_4()-action_player_selectioned.getValue());
										}
										else if(match_detail.getQuarter_id()==5)
										{
											match_score.setScore_quarter_ot(match_score.getScore_quarter_ot()-action_player_selectioned.getValue());
										}
										//Mise à jour des scores
										showScoreMatch();
										updateMatchScore(match_score);
										getMatchScore(match);
										showStatsTeam(match, team_player_selectioned);
									}
								}
								// On success the user gets a toast and the dialog closes;
								// otherwise the dialog stays open with an error toast.
								if(id==1)
								{
									Toast.makeText(context, "Action : " +player_selectioned.getNickname()+"("+action_player_selectioned.getName()+") "+context.getString(R.string.playerDeleted), Toast.LENGTH_SHORT).show();
									correctionDialog.dismiss();
								}
								else 
									Toast.makeText(context, "Suppression KO", Toast.LENGTH_SHORT).show();
							}
						});
					}});
				//------------------------------------------------------------------
				correctionDialog.show();
				
			}
		});	
		
		return rootView;
		
	}
	/**
	 * Gives all five quarter buttons the cleared marker and the normal background; each quarter
	 * listener calls it first and then marks only its own button.
	 */
	public void cleanSelectionQuarter()
	{
		for (Button button : btnTagQuarters) 
		{
			button.setTag(new Object[]{"other","quarter",0});
			button.setBackgroundResource(R.drawable.button_selector);
		}
	}
	/**
	 * Example: when the managed team is the visitor with 45 against 52, home shows 52 and visitor
	 * shows 45. When the managed team is neither side, both labels keep their text.
	 */
	public  void showScoreMatch()
	{
		if(managedTeamId==homeId)
		{
			txtScoreHome.setText(String.valueOf(currentScoreManagedTeam));
			txtScoreVisitor.setText(String.valueOf(currentScoreAdversaireTeam));
		}
		else if(managedTeamId==visitorId)
		{
			txtScoreHome.setText(String.valueOf(currentScoreAdversaireTeam));
			txtScoreVisitor.setText(String.valueOf(currentScoreManagedTeam));
		}
		
	}
	/**
	 * Inserts a score row for one team of the match with every column at 0; getMatchScore calls it
	 * for both teams when the match has no score rows, and later updates find the row by match_id
	 * and team_id.
	 */
	public void initializeMatchScore(Match match,int idTeam)
	{
			ContentValues value1 = new ContentValues();
			value1.put("match_id", match.getId());
			value1.put("score_final", 0);
			value1.put("score_quarter_1", 0);
			value1.put("score_quarter_2",0);
			value1.put("score_quarter_3", 0);
			value1.put("score_quarter_4", 0);
			value1.put("score_quarter_ot", 0);
			value1.put("team_id", idTeam);
			getActivity().getContentResolver().insert(MyProvider.CONTENT_URI_MATCH_SCORE, value1);
			
	}
	/**
	 * Overwrites all six score columns of the row matched by match_id and team_id with the values
	 * of the given object, so the caller must pass an object whose other columns are current; the
	 * id columns are left unchanged.
	 */
	public void updateMatchScore(Match_score match_score)
	{
		ContentValues value1 = new ContentValues();
		value1.put("score_final", match_score.getScore_final());
		value1.put("score_quarter_1", match_score.getScore_quarter_1());
		value1.put("score_quarter_2",match_score.getScore_quarter_2());
		value1.put("score_quarter_3", match_score.getScore_quarter_3());
		value1.put("score_quarter_4", match_score.getScore_quarter_4());
		value1.put("score_quarter_ot", match_score.getScore_quarter_ot());
		getActivity().getContentResolver().update(MyProvider.CONTENT_URI_MATCH_SCORE,value1,"match_id=? and team_id=?",new String[]{String.valueOf(match_score.getMatch_id()),String.valueOf(match_score.getTeam_id())} );
	}
	/**
	 * Reloads the cached totals from the stored score rows. Each row is matched to the managed
	 * team or to the opponent by team id; its final total is copied, and the column picked by
	 * currentQuarterId goes to the quarter field. It then builds the bracket line with the home
	 * team first. Example: managed home with 12-8 in quarter 1 and nothing else gives [12-8] [0-0]
	 * [0-0] [0-0] [0-0].
	 */
	public void getMatchScore(Match match)
	{

		List<Match_score> matchScores =MyToolDB.getMatchScoresByMatchId(context,match.getId());
		if(matchScores.size()>0)
		{
			Match_score match_scoreManagedTeam =null,match_scoreAdversaireTeam=null;
			for (Match_score match_score : matchScores)
			{
				if(match_score.getTeam_id()==managedTeamId)//equipe gérée
				{
					currentScoreManagedTeam=match_score.getScore_final();
					if(currentQuarterId==1)
					{
						quarterScoreManagedTeam = match_score.getScore_quarter_1();
					}
					else if(currentQuarterId==2)
					{
						quarterScoreManagedTeam = match_score.getScore_quarter_2();
					}
					else if(currentQuarterId==3)
					{
						quarterScoreManagedTeam = match_score.getScore_quarter_3();
					}
					else if(currentQuarterId==4)
					{
						quarterScoreManagedTeam = match_score.getScore_quarter_4();
					}
					else if(currentQuarterId==5)
					{
						quarterScoreManagedTeam = match_score.getScore_quarter_ot();
					}
					match_scoreManagedTeam =match_score;
				}
				if(match_score.getTeam_id()==adversaireId)
				{
					currentScoreAdversaireTeam=match_score.getScore_final();
					if(currentQuarterId==1)
					{
						quarterScoreAdversaireTeam = match_score.getScore_quarter_1();
					}
					else if(currentQuarterId==2)
					{
						quarterScoreAdversaireTeam = match_score.getScore_quarter_2();
					}
					else if(currentQuarterId==3)
					{
						quarterScoreAdversaireTeam = match_score.getScore_quarter_3();
					}
					else if(currentQuarterId==4)
					{
						quarterScoreAdversaireTeam = match_score.getScore_quarter_4();
					}
					else if(currentQuarterId==5)
					{
						quarterScoreAdversaireTeam = match_score.getScore_quarter_ot();
					}
					match_scoreAdversaireTeam = match_score;
				}
			}
			//detail des scores par quarter
			StringBuffer txtDetailQuartersSB = new StringBuffer();
			if(managedTeamId==homeId)
			{
				txtDetailQuartersSB.append("[").append(match_scoreManagedTeam.getScore_quarter_1()).append("-").append(match_scoreAdversaireTeam.getScore_quarter_1()).append("] ").
				append("[").append(match_scoreManagedTeam.getScore_quarter_2()).append("-").append(match_scoreAdversaireTeam.getScore_quarter_2()).append("] ").
				append("[").append(match_scoreManagedTeam.getScore_quarter_3()).append("-").append(match_scoreAdversaireTeam.getScore_quarter_3()).append("] ").
				append("[").append(match_scoreManagedTeam.getScore_quarter_4()).append("-").append(match_scoreAdversaireTeam.getScore_quarter_4()).append("] ").
				append("[").append(match_scoreManagedTeam.getScore_quarter_ot()).append("-").append(match_scoreAdversaireTeam.getScore_quarter_ot()).append("]");
				
				txtDetailQuarters.setText(txtDetailQuartersSB.toString());
			}
			else if(managedTeamId==visitorId)
			{
				txtDetailQuartersSB.append("[").append(match_scoreAdversaireTeam.getScore_quarter_1()).append("-").append(match_scoreManagedTeam.getScore_quarter_1()).append("] ").
				append("[").append(match_scoreAdversaireTeam.getScore_quarter_2()).append("-").append(match_scoreManagedTeam.getScore_quarter_2()).append("] ").
				append("[").append(match_scoreAdversaireTeam.getScore_quarter_3()).append("-").append(match_scoreManagedTeam.getScore_quarter_3()).append("] ").
				append("[").append(match_scoreAdversaireTeam.getScore_quarter_4()).append("-").append(match_scoreManagedTeam.getScore_quarter_4()).append("] ").
				append("[").append(match_scoreAdversaireTeam.getScore_quarter_ot()).append("-").append(match_scoreManagedTeam.getScore_quarter_ot()).append("]");
				
				txtDetailQuarters.setText(txtDetailQuartersSB.toString());
			}
		}
		else
		{
			// With no rows at all, both totals are zeroed and one zero row is inserted per team;
			// the score labels and the bracket line are not redrawn here.
			currentScoreManagedTeam=0;
			currentScoreAdversaireTeam=0;
			initializeMatchScore(match,managedTeamId);
			initializeMatchScore(match,adversaireId);
		}
	}
	/**
	 * Works in three phases: it switches off any other active button of the same category, toggles
	 * the clicked button's flag and background, then scans both arrays. Exactly one active action
	 * together with exactly one active player triggers the insert. The flag in each tag is the
	 * only record of what is selected.
	 */
	@Override
	public void onClick(View v) 
	{
		 Button btnClique = (Button) v;
		 //valeur du tag(green-action,false)
		 Object[] tagValues =(Object[]) v.getTag();
		 String tag1= (String) tagValues[0];
		 String tag2= (String) tagValues[1];
		 boolean tag3= (Boolean) tagValues[2];
		 int tag4=0;//le id de l'action/joueur
		// Only buttons given an id have a fourth entry, and tag4 stays 0 otherwise; the clicked
		// button's tag is rewritten below with four entries either way.
		if(tagValues.length==4)		//si le button contient un id d'action/joueur
		 {
		 tag4= (Integer) tagValues[3];
		 }

		//désactivation de tlt les autres boutons si mon choix est une action
		if(tag2.equals("action"))
		{
			// Each other active action button takes the clicked button's old flag. When the click
			// selects, that flag is false, so the earlier choice is cleared and its colour
			// restored, which keeps at most one action selected.
			for(Button b:btnTagActions)
			 {
				if(b!=btnClique)
				{
					//valeur du tag(green-action,false)
					Object[] tagEtat_et_ID =(Object[]) b.getTag();
					String couleur= (String) tagEtat_et_ID[0];
					String categorie= (String) tagEtat_et_ID[1];
					boolean etat= (Boolean) tagEtat_et_ID[2];
					int id= (Integer) tagEtat_et_ID[3];
					if(etat==true)
					{
						b.setTag(new Object[]{couleur,categorie, tag3,id});
						//vérification des couleurs
						if(couleur.equals("green"))
							b.setBackgroundResource(R.drawable.button_green);
						else if(couleur.equals("red"))
							b.setBackgroundResource(R.drawable.button_red);
						else if(couleur.equals("other"))
							b.setBackgroundResource(R.drawable.button_selector);
					}
				}
			 }	
		}
		//désactivation de tlt les autres joueurs si  mon choix est un joueur
		if(tag2.equals("joueur"))
		{
			// Players follow the same rule across the managed players and the opponent button, so
			// selecting the opponent clears a selected player and the reverse.
			for(Button b:btnTagPlayers)
			{
				// Hidden player and opponent buttons are skipped. They never got a player id, so
				// their tags hold only three entries and reading index 3 would throw.
				if(b.getVisibility()==View.VISIBLE)
				{
					if(b!=btnClique)
					 {
						//valeur du tag(joueur-joueur,false)
						Object[] tagEtat_et_ID =(Object[]) b.getTag();
						String couleur= (String) tagEtat_et_ID[0];
						String categorie= (String) tagEtat_et_ID[1];
						boolean etat= (Boolean)tagEtat_et_ID[2];
						int id= (Integer) tagEtat_et_ID[3];
						if(etat==true)
						{
							b.setTag(new Object[]{couleur,categorie, tag3,id});
							//vérification des couleurs
							if(couleur.equals("joueur"))
								b.setBackgroundResource(R.drawable.button_joueur);
							else if(couleur.equals("adversaire"))
								b.setBackgroundResource(R.drawable.button_adv);
						}
					 }	
				}
			}
		}
		////////////////////
		// gestion de la couleurs du bouton cliqué
		if(tag1.equals("green"))
		{
								//controle inverse si je suis déjà pressé, je reprends ma couleur
			btnClique.setBackgroundResource(tag3==true?R.drawable.button_green:R.drawable.button_pressed);
										//l'inverse je me remet à la position initial
			tag3=tag3==true?false:true;

		}
		
		if(tag1.equals("red"))
		{
			btnClique.setBackgroundResource(tag3==true?R.drawable.button_red:R.drawable.button_pressed);
			tag3=tag3==true?false:true;

		}
		// "other" is the colour key of the non-shot action buttons, which return to the plain
		// selector when deselected.
		if(tag1.equals("other")||tag1.equals("quarter")||tag1.equals("annule"))
		{
			v.setBackgroundResource(tag3==true?R.drawable.button_selector:R.drawable.button_pressed);
			tag3=tag3==true?false:true;
		}
		if(tag1.equals("adversaire"))
		{
			v.setBackgroundResource(tag3==true?R.drawable.button_adv:R.drawable.button_pressed);
			tag3=tag3==true?false:true;
		}
		if(tag1.equals("joueur"))
		{
			v.setBackgroundResource(tag3==true?R.drawable.button_joueur:R.drawable.button_pressed);
			tag3=tag3==true?false:true;
		}
		// Writes the toggled flag back; tag4 keeps the id read above.
		btnClique.setTag(new Object[]{tag1,tag2,tag3,tag4});
		
		////////////////////////////////
		//TAGS CONTROLES SI ON A TOUT prêt pour auto valider l'insertion dans la base de données
		if(tag2.equals("joueur") ||tag2.equals("action") )
		{
			// Every button routed here has category joueur or action, so this scan runs after each
			// click.
			int compteActionTrue=0;
			int compteJoueurTrue=0;
			String couleurButtonActionPressed=null;
			String couleurButtonPlayerPressed=null;
			Button buttonJoueurPressed = null;
			Button buttonActionPressed = null;
			int tag_Id_Button_Player = 0;
			int tag_Id_Button_Action = 0;
			int imageResid_Player=0;
			int imageResid_Action=0;
			
			// Keeps the colour, id, restore background and button of the last active action; the
			// count shows whether exactly one is active.
			for (Button ba : btnTagActions) 
			{
				Object[] objetBtnActionValues =(Object[])ba.getTag();
				boolean booleanBtnAction = (Boolean) objetBtnActionValues[2];
				if(booleanBtnAction)
				{
					couleurButtonActionPressed = (String) objetBtnActionValues[0];		//green, red ,other
					tag_Id_Button_Action = (Integer) objetBtnActionValues[3];//si le button pressed action ,on enregistre son Id d'action
					compteActionTrue++;
					imageResid_Action = couleurButtonActionPressed.equals("green")?R.drawable.button_green:imageResid_Action;
					imageResid_Action = couleurButtonActionPressed.equals("red")?R.drawable.button_red:imageResid_Action;
					imageResid_Action = couleurButtonActionPressed.equals("other")?R.drawable.button_selector:imageResid_Action;
					buttonActionPressed=ba;
				}
			}
			// While a player is active, stats appear even before an action is chosen: the team
			// panel shows the player's team, and the player panel shows the selected player, or
			// the managed team's totals when the click was on the opponent button.
			for (Button bj : btnTagPlayers) 
			{
				Object[] objetBtnJoueurValues =(Object[])bj.getTag();
				boolean booleanBtnJoueur = (Boolean) objetBtnJoueurValues[2];
				if(booleanBtnJoueur)
				{
					couleurButtonPlayerPressed = (String) objetBtnJoueurValues[0];//joueur, adversaire
					tag_Id_Button_Player = (Integer) objetBtnJoueurValues[3];//id du joueur
					compteJoueurTrue++;
					imageResid_Player = couleurButtonPlayerPressed.equals("joueur")?R.drawable.button_joueur:imageResid_Player;
					imageResid_Player = couleurButtonPlayerPressed.equals("adversaire")?R.drawable.button_adv:imageResid_Player;
					
					Match match = MyToolDB.getCurrentMatch(context);
					Player player_selectioned = MyToolDB.getPlayerById(context, tag_Id_Button_Player);
					Team team = MyToolDB.getTeamById(context, player_selectioned.getTeam_id());
					showStatsTeam(match, team);//stats des teams
					if(btnClique!=btnAdversaire)
					{
						showStatsPlayer(match, player_selectioned);
					}
					//control du bouton Adversaire
					if(btnClique==btnAdversaire)
					{
						Team teamManaged = MyToolDB.getTeamById(context	, managedTeamId);
						showStatsTeamManaged(match, teamManaged);
					}
					buttonJoueurPressed = bj;
				}
			}

			// Both flags are cleared and both backgrounds restored before the insert, so the next
			// click starts a new pairing.
			if(compteActionTrue==1 && compteJoueurTrue==1)
			{
				//remise à la position intiale des boutons joueur et action
				//mise à jour du tag des buttons
				buttonJoueurPressed.setTag(new Object[]{couleurButtonPlayerPressed,"joueur", false,tag_Id_Button_Player});//joueur ou adversaire//le id du joueur
				buttonJoueurPressed.setBackgroundResource(imageResid_Player);
				//mise à jour du tag des buttons
				buttonActionPressed.setTag(new Object[]{couleurButtonActionPressed,"action", false,tag_Id_Button_Action});
				buttonActionPressed.setBackgroundResource(imageResid_Action);
				
				//CREATION ET INSERTION D'UN MATCH DETAIL!!!!!!!!!
				Action action = MyToolDB.getActionById(context, tag_Id_Button_Action);
				Quarter quarter = MyToolDB.getQuarterById(context, currentQuarterId);
				Match match = MyToolDB.getCurrentMatch(context);

				Player player_selectioned = MyToolDB.getPlayerById(context, tag_Id_Button_Player);
				Team team = MyToolDB.getTeamById(context, player_selectioned.getTeam_id());
				// The last-action label reads "quarter name: nickname - action name".
				txtDerniereAction.setText(quarter.getName()+": "+player_selectioned.getNickname()+" - "+action.getName());
				ContentValues value = new ContentValues();
				value.put("match_id", match.getId());
				value.put("action_id", action.getId());
				value.put("player_id", player_selectioned.getId());
				value.put("team_id", team.getId());
				value.put("quarter_id", quarter.getId());
				// The returned uri is kept so that Annule can delete exactly this row.
				uriLastMatchDetailInserted = getActivity().getContentResolver().insert(MyProvider.CONTENT_URI_MATCH_DETAIL, value);

				//Mise à jour du score
				Match_score match_score = null;
				//control si j'ajoute des points à mon équipe ou a l'adversaire
				if(managedTeamId==player_selectioned.getTeam_id())
				{
					// Example: the managed team at 30, with an action whose value is 2, goes to
					// 32, and its quarter field rises by the same 2.
					currentScoreManagedTeam = currentScoreManagedTeam+action.getValue();
					quarterScoreManagedTeam = quarterScoreManagedTeam+action.getValue();
					
					match_score = MyToolDB.getMatchScoresByMatchIdAndTeamId(context, match.getId(), managedTeamId);
					match_score.setScore_final(currentScoreManagedTeam);
				}
				if(adversaireId==player_selectioned.getTeam_id())
				{
					currentScoreAdversaireTeam = currentScoreAdversaireTeam+action.getValue();
					match_score = MyToolDB.getMatchScoresByMatchIdAndTeamId(context, match.getId(), adversaireId);
					match_score.setScore_final(currentScoreAdversaireTeam);
				}
				if(currentQuarterId==1)
				{
					// The quarter column is raised on the row read from the database, so it
					// follows the stored values rather than the cached quarter fields.
					match_score.setScore_quarter_1(match_score.getScore_quarter_1()+action.getValue());
				}
				else if(currentQuarterId==2)
				{
					match_score.setScore_quarter_2(match_score.getScore_quarter_2()+action.getValue());
				}
				else if(currentQuarterId==3)
				{
					match_score.setScore_quarter_3(match_score.getScore_quarter_3()+action.getValue());
				}
				else if(currentQuarterId==4)
				{
					match_score.setScore_quarter_4(match_score.getScore_quarter_4()+action.getValue());
				}
				else if(currentQuarterId==5)
				{
					match_score.setScore_quarter_ot(match_score.getScore_quarter_ot()+action.getValue());
				}
				//UPDATE DE LA DATABASE QUI CONTIENT LES SCORES
				showScoreMatch();		//affichage neutre
				// The saved row is kept in lastMatchScore just after this, so Annule later
				// subtracts from the same object.
				updateMatchScore(match_score);
				//sauvegarde de la derniere action pour pouvoir l'annuler
				lastMatchScore = match_score;
				lastAction = action;
				lastMatch = match;
				lastPlayer = player_selectioned;
				lastTeam = team;
				lastQuarterId = currentQuarterId;
				
				// Reloads the cached totals from the saved row, then refreshes the panels with the
				// same opponent rule as the player scan above.
				getMatchScore(match);
				showStatsTeam(match, team);
				if(buttonJoueurPressed!=btnAdversaire)
				{
					showStatsPlayer(match, player_selectioned);
				}
				if(buttonJoueurPressed==btnAdversaire)
				{
					//stats de l'equipe gérée quand l'action concerne l'adversaire
					Team teamManaged = MyToolDB.getTeamById(context, managedTeamId);
					showStatsTeamManaged(match, teamManaged);
				}
			}
		}
	}
	
	/**
	 * Recomputes one player's line from every stored action of that player in the match. A made
	 * shot adds to both the made and the attempted count, a miss only to attempts, and both
	 * rebound kinds add to rt. Points are the sum of each row's action value rather than a figure
	 * derived from the shot counts, and Contre_Subi and Faute_Provoquee rows reach the line only
	 * through that sum.
	 */
	public  void showStatsPlayer(Match currentMatch, Player player)
	{	
		List<ActionMatch> datas = MyToolDB.getDataPlayer(context,currentMatch.getId(), player.getId());
		
		int pt=0;
		int p2pc=0,p2_=0,p2=0; 
		int p3pc=0,p3_=0,p3=0; 
		int fltpc=0,flt_=0,flc=0; 
		int ct=0,int_=0,rt=0,pd=0,bp=0,fte=0; 

		//Traite un element à la fois
		for (ActionMatch a : datas) 
		{
			//Calcul des points
			if(a.getAction_id()==MyConstant.ACTION_ID_2pts_Marques)//tir 2pts réussi
			{
				p2++;
				p2_++;
			}
			else if(a.getAction_id()==MyConstant.ACTION_ID_2pts_Rates)//tir 2pts raté
			{
				p2_++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_3pts_Marques)//tir 3pts réussi
			{
				p3++;
				p3_++;
			}
			else if(a.getAction_id()==MyConstant.ACTION_ID_3pts_Rates) //tir 3pts raté
			{
				p3_++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Lancer_Franc_Marques)//lancer franc réussi
			{
				flc++;
				flt_++;
			}
			else if(a.getAction_id()==MyConstant.ACTION_ID_Lancer_Franc_Rates)//lancer franc raté
			{
				flt_++;
			}	
			if(a.getAction_id()==MyConstant.ACTION_ID_Rebond_Offensif)//rebond
			{
				rt++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Rebond_Defensif)//rebond
			{
				rt++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Contre_Realise)//contre
			{
				ct++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Interception)//interception
			{
				int_++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Balle_Perdu)//balle perdue
			{
				bp++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Passe_Decisive)//passe decisive
			{
				pd++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Faute_Commise)//faute
			{
				fte++;
			}
			
			//calcul du pourcentage
			p2pc=(int) pourcent(p2,p2_);
			// Percentages are recomputed on every row, so the kept values are those from the last
			// row. With no attempts the double division is 0.0/0.0, which gives NaN, and the int
			// cast turns that into 0; 2 of 3 gives 66.67, truncated to 66.
			p3pc=(int) pourcent(p3,p3_);
			fltpc=(int) pourcent(flc,flt_);
			
			pt=pt+a.getAction_value();
		}
		// Example: pt 10, rt 4, pd 2, int_ 1, ct 0, with 5/8 on twos, 0/2 on threes, no missed
		// free throws and bp 1, gives 17 - (3 + 2 + 0 + 1) = 11; fouls do not enter the formula.
		int eval = pt+rt+pd+int_+ct-((p2_-p2)+(p3_-p3)+(flt_-flc)+bp);
		StringBuffer p2Sb 		= new StringBuffer();
		StringBuffer p3Sb 		= new StringBuffer();
		StringBuffer fltSb 		= new StringBuffer();
		p2Sb.append(p2).append("/").append(p2_);
		p3Sb.append(p3).append("/").append(p3_);
		fltSb.append(flc).append("/").append(flt_);
		// Writes into the player panel, which showStatsTeamManaged also uses.
		txtNom 				.setText(player.getNickname().toString());
		txtPts 				.setText(String.valueOf(pt));
		txtTir2pts 			.setText(p2Sb.toString());
		txtTir2ptsPourcent 	.setText(String.valueOf(p2pc));
		txtTir3pts 			.setText(p3Sb.toString());
		txtTir3ptsPourcent 	.setText(String.valueOf(p3pc));
		txtTirLF 			.setText(fltSb.toString());
		txtTirLFPourcent 	.setText(String.valueOf(fltpc));
		txtReb 				.setText(String.valueOf(rt));
		txtCt 				.setText(String.valueOf(ct));
		txtPd 				.setText(String.valueOf(pd));
		txtInt 				.setText(String.valueOf(int_));
		txtBp 				.setText(String.valueOf(bp));
		txtFte 				.setText(String.valueOf(fte));
		txtEval 			.setText(String.valueOf(eval));
	}
	/**
	 * Same counting and evaluation as showStatsPlayer, applied to all stored actions of one team
	 * in the match and written to the team panel.
	 */
	public  void showStatsTeam(Match currentMatch,Team team)
	{	
		List<ActionMatch> datas = MyToolDB.getDataTeam(context,currentMatch.getId(), team.getId());
		
		int pt=0;
		int p2pc=0,p2_=0,p2=0; 
		int p3pc=0,p3_=0,p3=0; 
		int fltpc=0,flt_=0,flc=0; 
		int ct=0,int_=0,rt=0,pd=0,bp=0,fte=0; 
		
		//Traite un element à la fois
		for (ActionMatch a : datas) 
		{
			//Calcul des points
			if(a.getAction_id()==MyConstant.ACTION_ID_2pts_Marques)//tir 2pts réussi
			{
				p2++;
				p2_++;
			}
			else if(a.getAction_id()==MyConstant.ACTION_ID_2pts_Rates)//tir 2pts raté
			{
				p2_++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_3pts_Marques)//tir 3pts réussi
			{
				p3++;
				p3_++;
			}
			else if(a.getAction_id()==MyConstant.ACTION_ID_3pts_Rates) //tir 3pts raté
			{
				p3_++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Lancer_Franc_Marques)//lancer franc réussi
			{
				flc++;
				flt_++;
			}
			else if(a.getAction_id()==MyConstant.ACTION_ID_Lancer_Franc_Rates)//lancer franc raté
			{
				flt_++;
			}	
			if(a.getAction_id()==MyConstant.ACTION_ID_Rebond_Offensif)//rebond
			{
				rt++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Rebond_Defensif)//rebond
			{
				rt++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Contre_Realise)//contre
			{
				ct++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Interception)//interception
			{
				int_++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Balle_Perdu)//balle perdue
			{
				bp++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Passe_Decisive)//passe decisive
			{
				pd++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Faute_Commise)//faute
			{
				fte++;
			}
			
			//calcul du pourcentage
			p2pc=(int) pourcent(p2,p2_);
			p3pc=(int) pourcent(p3,p3_);
			fltpc=(int) pourcent(flc,flt_);
			
			pt=pt+a.getAction_value();
		}
		int eval = pt+rt+pd+int_+ct-((p2_-p2)+(p3_-p3)+(flt_-flc)+bp);
		StringBuffer p2Sb 		= new StringBuffer();
		StringBuffer p3Sb 		= new StringBuffer();
		StringBuffer fltSb 		= new StringBuffer();
		p2Sb.append(p2).append("/").append(p2_);
		p3Sb.append(p3).append("/").append(p3_);
		fltSb.append(flc).append("/").append(flt_);
		txtTeamNom 				.setText(team.getName().toString());
		txtTeamPts 				.setText(String.valueOf(pt));
		txtTeamTir2pts 			.setText(p2Sb.toString());
		txtTeamTir2ptsPourcent 	.setText(String.valueOf(p2pc));
		txtTeamTir3pts 			.setText(p3Sb.toString());
		txtTeamTir3ptsPourcent 	.setText(String.valueOf(p3pc));
		txtTeamTirLF 			.setText(fltSb.toString());
		txtTeamTirLFPourcent 	.setText(String.valueOf(fltpc));
		txtTeamReb 				.setText(String.valueOf(rt));
		txtTeamCt 				.setText(String.valueOf(ct));
		txtTeamPd 				.setText(String.valueOf(pd));
		txtTeamInt 				.setText(String.valueOf(int_));
		txtTeamBp 				.setText(String.valueOf(bp));
		txtTeamFte 				.setText(String.valueOf(fte));
		txtTeamEval 			.setText(String.valueOf(eval));
	}
	/**
	 * Same team totals as showStatsTeam, but written into the player panel with the team name as
	 * its label; onClick uses this for the managed team when the opponent button is clicked or
	 * selected, so both panels then hold team lines.
	 */
	public  void showStatsTeamManaged(Match currentMatch,Team team)
	{	
		List<ActionMatch> datas = MyToolDB.getDataTeam(context,currentMatch.getId(), team.getId());
		
		int pt=0;
		int p2pc=0,p2_=0,p2=0; 
		int p3pc=0,p3_=0,p3=0; 
		int fltpc=0,flt_=0,flc=0; 
		int ct=0,int_=0,rt=0,pd=0,bp=0,fte=0; 
		
		//Traite un element à la fois
		for (ActionMatch a : datas) 
		{
			//Calcul des points
			if(a.getAction_id()==MyConstant.ACTION_ID_2pts_Marques)//tir 2pts réussi
			{
				p2++;
				p2_++;
			}
			else if(a.getAction_id()==MyConstant.ACTION_ID_2pts_Rates)//tir 2pts raté
			{
				p2_++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_3pts_Marques)//tir 3pts réussi
			{
				p3++;
				p3_++;
			}
			else if(a.getAction_id()==MyConstant.ACTION_ID_3pts_Rates) //tir 3pts raté
			{
				p3_++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Lancer_Franc_Marques)//lancer franc réussi
			{
				flc++;
				flt_++;
			}
			else if(a.getAction_id()==MyConstant.ACTION_ID_Lancer_Franc_Rates)//lancer franc raté
			{
				flt_++;
			}	
			if(a.getAction_id()==MyConstant.ACTION_ID_Rebond_Offensif)//rebond
			{
				rt++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Rebond_Defensif)//rebond
			{
				rt++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Contre_Realise)//contre
			{
				ct++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Interception)//interception
			{
				int_++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Balle_Perdu)//balle perdue
			{
				bp++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Passe_Decisive)//passe decisive
			{
				pd++;
			}
			if(a.getAction_id()==MyConstant.ACTION_ID_Faute_Commise)//faute
			{
				fte++;
			}
			
			//calcul du pourcentage
			p2pc=(int) pourcent(p2,p2_);
			p3pc=(int) pourcent(p3,p3_);
			fltpc=(int) pourcent(flc,flt_);
			
			pt=pt+a.getAction_value();
		}
		int eval = pt+rt+pd+int_+ct-((p2_-p2)+(p3_-p3)+(flt_-flc)+bp);
		StringBuffer p2Sb 		= new StringBuffer();
		StringBuffer p3Sb 		= new StringBuffer();
		StringBuffer fltSb 		= new StringBuffer();
		p2Sb.append(p2).append("/").append(p2_);
		p3Sb.append(p3).append("/").append(p3_);
		fltSb.append(flc).append("/").append(flt_);
		txtNom 				.setText(team.getName().toString());
		txtPts 				.setText(String.valueOf(pt));
		txtTir2pts 			.setText(p2Sb.toString());
		txtTir2ptsPourcent 	.setText(String.valueOf(p2pc));
		txtTir3pts 			.setText(p3Sb.toString());
		txtTir3ptsPourcent 	.setText(String.valueOf(p3pc));
		txtTirLF 			.setText(fltSb.toString());
		txtTirLFPourcent 	.setText(String.valueOf(fltpc));
		txtReb 				.setText(String.valueOf(rt));
		txtCt 				.setText(String.valueOf(ct));
		txtPd 				.setText(String.valueOf(pd));
		txtInt 				.setText(String.valueOf(int_));
		txtBp 				.setText(String.valueOf(bp));
		txtFte 				.setText(String.valueOf(fte));
		txtEval 			.setText(String.valueOf(eval));
	}
	
	/**
	 * Shows the welcome dialog with the version in its title. The checkbox writes value 1 to the
	 * action with id 16 when checked and 0 when unchecked, and onCreateView reads that value to
	 * decide whether to show the dialog again. Each tick is written at once, not when the dialog
	 * closes.
	 */
	public void welcomeWindow()
	{
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.welcome);
		dialog.setTitle(context.getString(R.string.welcomeTittle)+"("+version+")");

		TextView message = ((TextView) dialog.findViewById(R.id.message));
		message.setText(context.getString(R.string.welcomeText));
		
		//controle de l'affichage de la première utilisation
		CheckBox checkBox =(CheckBox)dialog.findViewById(R.id.checkBox);
		checkBox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{				
				// The Action carries the same id that onCreateView reads; a return of 1 from
				// updateWelcome counts as success.
				Action action = new Action();
				action.setId(16);
				action.setCategory_id(8);
				action.setName("welcome");
				
				if(((CheckBox) v).isChecked())
				{
					action.setValue(1);//affichage pas obligatoire
				    //mise à jour base de données
					if(MyToolDB.updateWelcome(context, action)!=1)
					{
						Toast.makeText(context, "Erreur pendant la mise \ufffd jour de la base de donn\ufffdes", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					action.setValue(0);
				    //mise à jour base de données
					if(MyToolDB.updateWelcome(context, action)!=1)
					{
						Toast.makeText(context, "Erreur pendant la mise \ufffd jour de la base de donn\ufffdes", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		dialog.show();
	}
	
/**
 * Builds and shows an informational dialog each time the view is created, with bold text at the
 * top and message3 left empty.
 */
public void appPayante()
{
	Dialog dialog = new Dialog(context);
	dialog.setContentView(R.layout.apppayante);
	dialog.setTitle(context.getString(R.string.full));
	
	TextView message1 = ((TextView) dialog.findViewById(R.id.message1));
	message1.setTypeface(null,Typeface.BOLD);
	message1.setText(context.getString(R.string.full1));
		
	TextView link = ((TextView) dialog.findViewById(R.id.link));
	// LinkMovementMethod makes the links in the link and mailto texts respond to taps.
	link.setMovementMethod(LinkMovementMethod.getInstance());
	
	TextView message2 = ((TextView) dialog.findViewById(R.id.message2));
	message2.setText(context.getString(R.string.full2));
	
	TextView mailto = ((TextView) dialog.findViewById(R.id.mailto));
	mailto.setMovementMethod(LinkMovementMethod.getInstance());

	TextView message3 = ((TextView) dialog.findViewById(R.id.message3));
	message3.setText("");

	dialog.show();
}

	/**
	 * Returns nb1 as a percentage of nb2 in double arithmetic, so a zero nb2 gives NaN or Infinity
	 * instead of throwing; 3 and 4 give 75.0.
	 */
	double pourcent(double nb1,double nb2)
	{
		return (100*nb1)/nb2;
	}
}
