/*
 * Lets the user maintain basketball teams and their players on one screen. The team list
 * (R.id.list) shows every team, and the player list (R.id.list2) shows the players of the team
 * whose id is held in teamId. Each create, edit or delete opens a Dialog whose buttons call
 * MyToolDB and then rebuild the affected list with displayTeam or displayPlayersByTeam. Every new
 * team also gets a player row carrying the team name as nickname and number 1, and a player's name
 * field stores its status, "actif" or "passif", with a cap of 12 active players per team. Deletion
 * is refused for a team that appears in any match, and for a player who has match statistics or is
 * the only player of their team.
 */
package com.free.statsbasket;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.free.statsbasket.adapter.MyPlayerArrayAdapter;
import com.free.statsbasket.adapter.MyTeamArrayAdapter;
import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.model.Match;
import com.free.statsbasket.model.Match_detail;
import com.free.statsbasket.model.Player;
import com.free.statsbasket.model.Team;

import java.util.List;

/**
 * Holds the inflated view, the host context and the selected team id, which all listeners share.
 * listView and listView2 are assigned only inside displayTeam and displayPlayersByTeam, so those
 * must run before any listener is attached to them.
 */
public class MaintenanceTeamFragment extends Fragment {


    //attributes
    private MyPlayerArrayAdapter adapterPlayer;
    /**
     * Like adapterPlayer, replaced by a new adapter on every refresh rather than updated in place.
     */
    private MyTeamArrayAdapter adapterTeam;
    private View rootView;
    private Context context;
    /**
     * Id of the team whose players are shown. It starts at 1 in onCreateView and changes on a
     * short tap in the team list, and the player dialogs read it. As a boxed Integer it is unboxed
     * by the (int) casts of the button tags.
     */
    private Integer teamId;
    /**
     * Null until displayTeam first runs.
     */
    private ListView listView;
    /**
     * Null until displayPlayersByTeam first runs.
     */
    private ListView listView2;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout.
        rootView = inflater.inflate(R.layout.equipe, container, false);
        // The host activity, used for dialogs, toasts and every database call, so it must be set
        // before displayTeam.
        context = getActivity();
        // Must run before the team list listeners below, because it is what assigns listView.
        displayTeam(context);

        //Add a new team action
        Button bouton_ajout_equipe = (Button) rootView.findViewById(R.id.btnAjouter);
        // These listener fields are overwritten each time a dialog opens, so the inner add button
        // always reads the name field of the latest dialog.
        bouton_ajout_equipe.setOnClickListener(new View.OnClickListener() {
            Button dialogButtonAjoutEquipe;
            TextView NomEquipe;

            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.gestion_new_equipe);
                dialog.setTitle(context.getString(R.string.creationNewTeam));

                //new team name assignment into the dialogbox
                NomEquipe = (TextView) dialog.findViewById(R.id.txtNomEquipe);

                //action on the add team button
                dialogButtonAjoutEquipe = (Button) dialog.findViewById(R.id.btnAjoutEquipe);
                dialogButtonAjoutEquipe.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        final String NomEquipeTxt = NomEquipe.getText().toString();
                        // TextView.length() is the text length, so an empty name shows a toast and
                        // leaves the dialog open; a name made only of spaces passes.
                        if (NomEquipe.length() == 0) {
                            Toast.makeText(context, context.getString(R.string.teamNameMandatory), Toast.LENGTH_SHORT).show();
                        } else {
                            Team t = new Team();
                            t.setName(NomEquipeTxt);
                            // The new team's id is not taken from this call; it is recovered below
                            // by matching the name.
                            Uri newUri = MyToolDB.insertTeam(context, t);
                            // A companion player row stands for the team itself (nickname = team
                            // name, number 1, "actif"). It counts toward the 12-active cap and
                            // gives the team its first player.
                            Player p = new Player();
                            p.setNickname(NomEquipeTxt);
                            p.setNumber(1); //the team itself is added as player number 1
                            p.setName("actif");
                            // Scans all teams for the name just inserted. With duplicate names the
                            // last match in the list wins, and if none matches the player keeps
                            // whatever team id Player starts with.
                            List<Team> teams = MyToolDB.getTeams(context);
                            for (Team team : teams) {
                                if (team.getName().equals(NomEquipeTxt)) {
                                    p.setTeam_id(team.getId());
                                }
                            }
                            Uri newUri2 = MyToolDB.insertPlayer(context, p);
                            // Success needs both inserts to return a URI; otherwise the dialog
                            // stays open, but an insert that did succeed is kept.
                            if (newUri != null && newUri2 != null) {
                                Toast.makeText(context, context.getString(R.string.team) + NomEquipeTxt + context.getString(R.string.added), Toast.LENGTH_SHORT).show();
                                // Only the team list is rebuilt; the player list still shows the
                                // previous team.
                                displayTeam(context);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, context.getString(R.string.notAdded), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

                dialog.show();
            }
        });

        //Add a new player action
        Button bouton_ajout_joueur = (Button) rootView.findViewById(R.id.btnAjouter2);
        bouton_ajout_joueur.setOnClickListener(new View.OnClickListener() {
            TextView NumeroJoueur, NomJoueur;
            Button dialogButtonAjout;

            // Builds a fresh dialog on each tap; the checkbox asks for the new player to be
            // active.
            public void onClick(View arg0) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.gestion_new_joueur);
                dialog.setTitle(context.getString(R.string.creationNewPlayer));
                NomJoueur = (TextView) dialog.findViewById(R.id.txtNom);
                NumeroJoueur = (TextView) dialog.findViewById(R.id.txtNumero);
                final CheckBox tglButton = (CheckBox) dialog.findViewById(R.id.checkJoueur);
                dialogButtonAjout = (Button) dialog.findViewById(R.id.btnAjout);
                // teamId is captured as a tag when the dialog opens, so selecting another team
                // while it is open does not change the team the player joins.
                dialogButtonAjout.setTag(teamId);
                dialogButtonAjout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        final String NomJoueurTxt = NomJoueur.getText().toString();
                        String NumeroJoueurTxt = NumeroJoueur.getText().toString();
                        final int team_id = (int) v.getTag();
                        try {
                            // An empty or non-numeric number throws NumberFormatException, caught
                            // below; the nickname is not checked for emptiness.
                            int myNum = Integer.parseInt(NumeroJoueurTxt);
                            Player p = new Player();
                            p.setNickname(NomJoueurTxt);
                            p.setNumber(myNum);
                            p.setTeam_id(team_id);
                            // Active status is capped at 12 per team, counting the team's own row.
                            // Example: with 11 active players countPl is 11, which is less than
                            // 12, so the new player becomes the 12th active one; with 12 already
                            // active the player is stored as "passif" after a warning toast.
                            if (tglButton.isChecked()) {
                                int countPl = 0;
                                List<Player> players = MyToolDB.getPlayersByTeamId(context, team_id);
                                for (Player pl : players) {
                                    if (pl.getName().equals("actif")) {
                                        countPl++;
                                    }
                                }
                                if (countPl < 12) {
                                    p.setName("actif");
                                } else {
                                    Toast.makeText(context, context.getString(R.string.maxActive), Toast.LENGTH_SHORT).show();
                                    p.setName("passif");
                                }
                            } else {
                                p.setName("passif");
                            }
                            // On success the player list is rebuilt for team_id and the dialog
                            // closed; on failure the dialog stays open.
                            Uri newUri2 = MyToolDB.insertPlayer(context, p);
                            if (newUri2 != null) {
                                Toast.makeText(context, context.getString(R.string.newPlayerAdded), Toast.LENGTH_SHORT).show();
                                displayPlayersByTeam(context, team_id);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, context.getString(R.string.notAdded), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception Ex) {
                            Toast.makeText(context, context.getString(R.string.playerNameMandatory), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            }
        });

        //teams list view : get the long tap to modify team
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            TextView NomEquipe;
            Button dialogButtonSubmitEquipe, dialogButtonDeleteEquipe;

            // Opens a dialog prefilled from the Team held as the row view's tag. Returning true
            // consumes the long tap, so the short-tap handler does not also fire.
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.gestion_equipe);
                dialog.setTitle(context.getString(R.string.teamManagement));
                NomEquipe = (TextView) dialog.findViewById(R.id.txtNomEquipe);
                Team team = (Team) view.getTag();
                NomEquipe.setText(team.getName());
                dialogButtonSubmitEquipe = (Button) dialog.findViewById(R.id.btnSubmitEquipe);
                dialogButtonDeleteEquipe = (Button) dialog.findViewById(R.id.btnDeleteEquipe);
                // Both buttons carry the team id as a tag, read back by the casts in their click
                // handlers.
                dialogButtonSubmitEquipe.setTag(team.getId());
                dialogButtonDeleteEquipe.setTag(team.getId());
                dialogButtonSubmitEquipe.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        final String NomEquipeTxt = NomEquipe.getText().toString();
                        int team_id = (int) v.getTag();
                        Team t = new Team();
                        t.setId(team_id);
                        t.setName(NomEquipeTxt);
                        int newM = MyToolDB.updateTeam(context, t);
                        // The result is treated as a row count; only exactly 1 counts as success
                        // and closes the dialog.
                        if (newM == 1) {
                            Toast.makeText(context, context.getString(R.string.teamModified), Toast.LENGTH_SHORT).show();
                            displayTeam(context);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, context.getString(R.string.modificationKO), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialogButtonDeleteEquipe.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        final String NomEquipeTxt = NomEquipe.getText().toString();
                        int team_id = (int) v.getTag();
                        int myCount = 0;

                        Team t = new Team();
                        t.setId(team_id);

                        //checks if team is linked to matchs (both home and visitor)
                        List<Match> matchs = MyToolDB.getMatchs(context);
                        for (Match m : matchs) {
                            if (team_id == m.getHome_id()) {
                                Toast.makeText(context, context.getString(R.string.impossible) + NomEquipeTxt + context.getString(R.string.matchWithTeam), Toast.LENGTH_SHORT).show();
                                myCount++;
                            }
                            if (team_id == m.getVisitor_id()) {
                                Toast.makeText(context, context.getString(R.string.impossible) + NomEquipeTxt + context.getString(R.string.matchWithTeam), Toast.LENGTH_SHORT).show();
                                myCount++;
                            }
                        }
                        //team delete if it has no match
                        int deletePl;
                        // Only a team with no matches is deleted.
                        if (myCount == 0) {
                            int newM = MyToolDB.deleteTeam(context, t);
                            if (newM == 1) {
                                Toast.makeText(context, context.getString(R.string.team) + NomEquipeTxt + context.getString(R.string.added), Toast.LENGTH_SHORT).show();
                                displayTeam(context);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, context.getString(R.string.notAdded), Toast.LENGTH_SHORT).show();
                            }
                            //gets all players of the team to delete them
                            List<Player> listPlayersTeam = MyToolDB.getPlayersByTeamId(context, t.getId());
                            for (Player pl : listPlayersTeam) {
                                deletePl = MyToolDB.deletePlayer(context, pl);
                                if (deletePl == 1) {
                                    Toast.makeText(context, context.getString(R.string.player) + pl.getNickname() + context.getString(R.string.playerDeleted), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, context.getString(R.string.playerNotDeleted), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
                dialog.show();
                return true;
            }
        });

        //teams list view : get the short tap to display players list
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A short tap makes the tapped team current and rebuilds the player list together
                // with its item listener.
                Team team = (Team) view.getTag();
                teamId = team.getId();
                displayPlayersByTeamId();
            }
        });

        //default team id set to 1
        teamId = 1;

        //display default team player
        displayPlayersByTeamId();

        // teamId was set to 1 and the player list built for it just above, so the screen opens on
        // team 1's players; nothing checks that a team with id 1 exists.
        return rootView;
    }


    //display players by team id
    public void displayPlayersByTeam(Context context, int team_id) {
        // Fetches the team's players and installs a new adapter. It also reassigns listView2,
        // which displayPlayersByTeamId needs before it can attach its listener.
        List<Player> listPlayersTeam = MyToolDB.getPlayersByTeamId(context, team_id);
        adapterPlayer = new MyPlayerArrayAdapter(context, listPlayersTeam);
        listView2 = (ListView) rootView.findViewById(R.id.list2);
        listView2.setSelector(R.drawable.row_selector);
        listView2.setAdapter(adapterPlayer);
    }


    //display teams
    public void displayTeam(Context context) {
        // Same pattern for all teams; the first call is what assigns listView.
        List<Team> listTeam = MyToolDB.getTeams(context);
        adapterTeam = new MyTeamArrayAdapter(context, listTeam);
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setSelector(R.drawable.row_selector);
        listView.setAdapter(adapterTeam);
    }

    //display players by team chosen id
    public void displayPlayersByTeamId() {
        // Must come first because it assigns listView2. The item listener is reattached on every
        // call, replacing the previous one.
        displayPlayersByTeam(context, teamId);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            TextView NumeroJoueur, NomJoueur;
            Button dialogButtonSubmit, dialogButtonDelete;

            // A tap on a player opens an edit dialog prefilled from the Player held as the row
            // view's tag.
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.gestion_joueur);
                dialog.setTitle(context.getString(R.string.playerManagement));
                NomJoueur = (TextView) dialog.findViewById(R.id.txtNom);
                NumeroJoueur = (TextView) dialog.findViewById(R.id.txtNumero);
                final CheckBox tglButton = (CheckBox) dialog.findViewById(R.id.checkJoueur);
                Player p = (Player) view.getTag();
                // If the player's name field is null, equals throws; the catch shows a warning and
                // treats the player as "passif" for this dialog.
                try {
                    if (p.getName().equals("actif")) {
                        tglButton.setChecked(true);
                    }
                } catch (Exception ex) {
                    Toast.makeText(context, "Etat inconnu: actif ou passif ?", Toast.LENGTH_SHORT).show();
                    p.setName("passif");
                }
                NomJoueur.setText(p.getNickname());
                NumeroJoueur.setText(String.valueOf(p.getNumber()));
                dialogButtonSubmit = (Button) dialog.findViewById(R.id.btnSubmit);
                dialogButtonDelete = (Button) dialog.findViewById(R.id.btnDelete);
                dialogButtonSubmit.setTag(p.getId());
                dialogButtonDelete.setTag(p.getId());
                // The player's status when the dialog opened; the submit button uses it to decide
                // whether the 12-active cap must be checked.
                final String status = p.getName().toString();

                //submit the player changes
                dialogButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        final String NomJoueurTxt = NomJoueur.getText().toString();
                        String NumeroJoueurTxt = NumeroJoueur.getText().toString();
                        // Only id, nickname, number and status are set on the Player passed to
                        // updatePlayer; its team id is not set.
                        int player_id = (int) v.getTag();
                        try {
                            int myNum = Integer.parseInt(NumeroJoueurTxt);
                            Player p = new Player();
                            p.setId(player_id);
                            p.setNickname(NomJoueurTxt);
                            p.setNumber(myNum);
                            //Checks the checkbox state
                            if (tglButton.isChecked()) {
                                if(status.equals("actif")){
                                    p.setName("actif");
                                }
                                if(status.equals("passif")){
                                    int countPl = 0;
                                    // Counting uses teamId, the team currently shown, which is the
                                    // team the tapped player was listed under.
                                    List<Player> players = MyToolDB.getPlayersByTeamId(context, teamId);
                                    for (Player pl : players) {
                                        if (pl.getName().equals("actif")) {
                                            countPl++;
                                        }
                                    }
                                    if (countPl < 12) {
                                        p.setName("actif");
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.maxActive), Toast.LENGTH_SHORT).show();
                                        p.setName("passif");
                                    }
                                }
                            } else {
                                p.setName("passif");
                            }
                            int newM = MyToolDB.updatePlayer(context, p);
                            // As with teams, only exactly 1 updated row counts as success;
                            // otherwise the dialog stays open.
                            if (newM == 1) {
                                Toast.makeText(context, context.getString(R.string.playerModified), Toast.LENGTH_SHORT).show();
                                displayPlayersByTeam(context, teamId);
                                dialog.dismiss();
                            } else {
                                Toast.makeText(context, context.getString(R.string.modificationKO), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception Ex) {
                            Toast.makeText(context, context.getString(R.string.numberRequired), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                //delete the player
                dialogButtonDelete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        final String NomJoueurTxt = NomJoueur.getText().toString();
                        int player_id = (int) v.getTag();

                        Player p = new Player();
                        p.setId(player_id);

                        //checks the player's team
                        int team_id = MyToolDB.getPlayerById(context, player_id).getTeam_id();

                        //2 Tests before the player delete
                        List<Player> listPlayersTeam = MyToolDB.getPlayersByTeamId(context, team_id);
                        int deletePl, countPl = 0;
                        List<Match_detail> listStats = MyToolDB.getMatchDetails(context);
                        for (Match_detail m : listStats) {
                            // Every match detail in the database is scanned, not only this team's.
                            if (m.getPlayer_id() == player_id) {
                                countPl++;
                            }
                        }
                        if (listPlayersTeam.size() > 1) {
                            if (countPl == 0) {
                                deletePl = MyToolDB.deletePlayer(context, p);
                                if (deletePl == 1) {
                                    Toast.makeText(context, context.getString(R.string.player) + NomJoueurTxt + context.getString(R.string.playerDeleted), Toast.LENGTH_SHORT).show();
                                    // The list is rebuilt for the player's own team, read from the
                                    // database above.
                                    displayPlayersByTeam(context, team_id);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(context, context.getString(R.string.notAdded), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, context.getString(R.string.notDeletedStats) + NomJoueurTxt + context.getString(R.string.notDeletedStatsGame), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.notDeletedMin), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
            }
        });
    }
}
