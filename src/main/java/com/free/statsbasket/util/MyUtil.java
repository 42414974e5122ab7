/*
 * Turns recorded match actions into statistics for display and export. getStats reduces a list of
 * actions, for one quarter or for all of them, to a line of fifteen semicolon-separated fields.
 * StatsTableSinglePlayer and StatsTableTeam prefix that line with a number and a name, making
 * seventeen-field rows. exportLiveStats loads the current match through MyToolDB, joins those rows
 * and splits them back into the cells of a seventeen-column iText table, which it writes to a
 * landscape A4 PDF on external storage. evolutionScore draws both teams' running scores in a
 * dialog graph. StatsPlayer does its own shorter count, and getMatchName, pourcent, checkDigit and
 * getScreenSize are small helpers.
 */
package com.free.statsbasket.util;

import android.app.ActionBar.LayoutParams;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.free.statsbasket.R;
import com.free.statsbasket.db.MyConstant;
import com.free.statsbasket.db.MyToolDB;
import com.free.statsbasket.model.Match;
import com.free.statsbasket.model.Match_detail;
import com.free.statsbasket.model.Match_score;
import com.free.statsbasket.model.Player;
import com.free.statsbasket.model.Quarter;
import com.free.statsbasket.model.Team;
import com.free.statsbasket.model.response.ActionMatch;
import com.itextpdf.text.Annotation;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphView.LegendAlign;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;
import com.jjoe64.graphview.LineGraphView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * All members are static, and the fields below are never reassigned in this class, so every PDF
 * export shares the same fonts and column widths.
 */
public class MyUtil {

    /**
     * Counts every column except the first, so the PDF table gets nbcolumn + 1 = 17 columns: one
     * for the number, one for the name and fifteen for the fields from getStats.
     */
    private static int nbcolumn = 16;
    /**
     * Fonts by role: font1 for the match header, font2 for the grey column titles, font3 for
     * player cells and font4 for the grey team total rows.
     */
    private static Font font1 = new Font(Font.FontFamily.HELVETICA, 20, Font.BOLD);
    private static Font font2 = new Font(Font.FontFamily.HELVETICA, 9, Font.BOLD);
    private static Font font3 = new Font(Font.FontFamily.HELVETICA, 10);
    private static Font font4 = new Font(Font.FontFamily.HELVETICA, 11, Font.BOLD);
    /**
     * Relative widths of the 17 table columns. iText's setWidths needs exactly one entry per
     * column, so this array must change along with nbcolumn. The name column is the widest at 16
     * parts.
     */
    private static float[] columnWidths = new float[]{4f, 16f, 5f, 12f, 12f, 12f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f};


    /**
     * Build stats
     */
    public static StringBuffer getStats(List<ActionMatch> listPlayer, int idQuarter) {

        // Counts the actions of one quarter, or of every quarter when idQuarter is 0, and returns
        // fifteen fields, each ending in ';'. In order: points; made/attempted (percent) for 2s,
        // 3s and free throws; offensive, defensive and total rebounds; blocks; blocks received;
        // steals; turnovers; assists; fouls; fouls drawn; and evaluation.
        StringBuffer sb = new StringBuffer();
        int nbSteals = 0;
        int nbTurnovers = 0;
        int nb2PtsMake = 0;
        int nb2PtsAttempt = 0;
        // The three percentages are recomputed only for entries that pass the quarter filter, so
        // after the loop they match the final made and attempted counts.
        int nbPourcent2Pts = 0;
        int nb3PtsMake = 0;
        int nb3PtsAttempt = 0;
        int nbPourcent3Pts = 0;
        int nbLancersMake = 0;
        int nbLancersAttempt = 0;
        int nbPourcentLancer = 0;
        int nbAssists = 0;
        int nbFouls = 0;
        int nbBlocks = 0;
        int nbBlocksReceived = 0;
        int nbFoulsDrawn = 0;
        int nbRebFens = 0;
        int nbRebOff = 0;
        int nbRebDef = 0;
        int evaluation = 0;
        int point = 0;


        for (ActionMatch act_match : listPlayer) {
            // A quarter id of 0 acts as a wildcard; any other value keeps only the actions
            // recorded in that quarter.
            if (act_match.getQuarter_id() == idQuarter || idQuarter == 0) {

                // A made shot raises both the made and the attempted count, so made never exceeds
                // attempted and each percentage stays between 0 and 100.
                if (act_match.getAction_id() == MyConstant.ACTION_ID_2pts_Marques) {
                    nb2PtsMake++;
                    nb2PtsAttempt++;
                } else if (act_match.getAction_id() == MyConstant.ACTION_ID_2pts_Rates) {
                    nb2PtsAttempt++;
                }

                if (act_match.getAction_id() == MyConstant.ACTION_ID_3pts_Marques) {
                    nb3PtsMake++;
                    nb3PtsAttempt++;
                } else if (act_match.getAction_id() == MyConstant.ACTION_ID_3pts_Rates) {
                    nb3PtsAttempt++;
                }

                if (act_match.getAction_id() == MyConstant.ACTION_ID_Lancer_Franc_Marques) {
                    nbLancersMake++;
                    nbLancersAttempt++;
                } else if (act_match.getAction_id() == MyConstant.ACTION_ID_Lancer_Franc_Rates) {
                    nbLancersAttempt++;
                }

                // Offensive and defensive rebounds each also raise the total nbRebFens, and the
                // evaluation uses that total.
                if (act_match.getAction_id() == MyConstant.ACTION_ID_Rebond_Offensif) {
                    nbRebOff++;
                    nbRebFens++;
                }
                if (act_match.getAction_id() == MyConstant.ACTION_ID_Rebond_Defensif) {
                    nbRebDef++;
                    nbRebFens++;
                }
                if (act_match.getAction_id() == MyConstant.ACTION_ID_Contre_Realise) {
                    nbBlocks++;
                }
                if (act_match.getAction_id() == MyConstant.ACTION_ID_Contre_Subi) {
                    nbBlocksReceived++;
                }
                if (act_match.getAction_id() == MyConstant.ACTION_ID_Interception) {
                    nbSteals++;
                }
                if (act_match.getAction_id() == MyConstant.ACTION_ID_Balle_Perdu) {
                    nbTurnovers++;
                }
                if (act_match.getAction_id() == MyConstant.ACTION_ID_Passe_Decisive) {
                    nbAssists++;
                }
                if (act_match.getAction_id() == MyConstant.ACTION_ID_Faute_Commise) {
                    nbFouls++;
                }
                if (act_match.getAction_id() == MyConstant.ACTION_ID_Faute_Provoquee) {
                    nbFoulsDrawn++;
                }
                //calcul
                nbPourcent2Pts = (int) MyUtil.pourcent(nb2PtsMake, nb2PtsAttempt);
                // Percentages are truncated, not rounded: 2 of 3 gives 66.66, stored as 66. With
                // no attempts, pourcent divides 0 by 0 and gets NaN, which the int cast turns into
                // 0.
                nbPourcent3Pts = (int) MyUtil.pourcent(nb3PtsMake, nb3PtsAttempt);
                nbPourcentLancer = (int) MyUtil.pourcent(nbLancersMake, nbLancersAttempt);
                // Points are summed from each action's stored value, not from the shot counters,
                // so any included action with a non-zero value adds to the total.
                point += act_match.getAction_value();
            }

            // Points plus rebounds, assists, steals and blocks, minus missed 2s, missed 3s,
            // missed free throws and turnovers. Example: 10 pts, 4 reb, 1 assist, 2 steals,
            // 3 blocks, misses 2/1/1 and one turnover give 20 - 5 = 15. It runs for every list
            // entry, including skipped ones, but uses only the counters. An empty list leaves it
            // at 0.
            evaluation = point + nbRebFens + nbAssists + nbSteals + nbBlocks
                    - ((nb2PtsAttempt - nb2PtsMake) + (nb3PtsAttempt - nb3PtsMake) + (nbLancersAttempt - nbLancersMake) + nbTurnovers);

        }

        // The order and count of these fields must line up with the column titles in
        // R.string.column, because exportLiveStats turns each field into one table cell in
        // sequence.
        sb.append(point).append(";")
                .append(nb2PtsMake + "/" + nb2PtsAttempt + " (" + nbPourcent2Pts + "%);")
                .append(nb3PtsMake + "/" + nb3PtsAttempt + " (" + nbPourcent3Pts + "%);")
                .append(nbLancersMake + "/" + nbLancersAttempt + " (" + nbPourcentLancer + "%);")
                .append(nbRebOff).append(";")
                .append(nbRebDef).append(";")
                .append(nbRebFens).append(";")
                .append(nbBlocks).append(";")
                .append(nbBlocksReceived).append(";")
                .append(nbSteals).append(";")
                .append(nbTurnovers).append(";")
                .append(nbAssists).append(";")
                .append(nbFouls).append(";")
                .append(nbFoulsDrawn).append(";")
                .append(evaluation).append(";");

        return sb;
    }

    /**
     * Create a PDF file with the current match Live Stats
     *
     * @param ctx
     */
    public static void exportLiveStats(Context ctx, int teamSelected, int teamAdverse) {

        // Landscape A4 page. The margins are left, right, top and bottom in points, which leaves
        // more room above and below than at the sides.
        Document document = new Document(PageSize.A4.rotate());
        document.setMargins(20, 20, 40, 40);

        // The current match, both of its teams and both score rows are loaded up front.
        // teamSelected and teamAdverse only decide which team's players are listed and the order
        // of the two total rows.
        Match match = MyToolDB.getCurrentMatch(ctx);
        Team team;
        Team teamExterne;
        Team teamHome = MyToolDB.getTeamById(ctx, match.getHome_id());
        Team teamVisitor = MyToolDB.getTeamById(ctx, match.getVisitor_id());
        Match_score matchHome_score = MyToolDB.getMatchScoresByMatchIdAndTeamId(ctx, match.getId(), teamHome.getId());
        Match_score matchVisitor_score = MyToolDB.getMatchScoresByMatchIdAndTeamId(ctx, match.getId(), teamVisitor.getId());
        List<Match_detail> listActionsOrderedById;
        List<Quarter> listQuarter = MyToolDB.getQuarters(ctx);
        List<Player> listPlayer;
        // Used only to detect overtime below: it becomes 6 when either side scored in overtime,
        // and the header then adds the overtime score.
        int nbQuarter = listQuarter.size();

        team = MyToolDB.getTeamById(ctx, teamSelected);
        teamExterne = MyToolDB.getTeamById(ctx, teamAdverse);
        // Actions of the whole match as returned by getMatchDetailsForGraph; the loop below scans
        // them in that order.
        listActionsOrderedById = MyToolDB.getMatchDetailsForGraph(ctx, match.getId());

        // Players of the selected team only; the other team appears in the table just as a total
        // row.
        listPlayer = MyToolDB.getPlayersByTeamId(ctx, team.getId());
        StringBuffer sbTableSinglePlayer = new StringBuffer();
        StringBuffer sb = new StringBuffer();

        //get evaluation
        String pEval = "";
        // The counter starts at 1 and grows once for each action with id 17. The loop therefore
        // stops after five such actions, and pEval holds at most five nicknames, each followed by
        // '-'.
        int action = 1;
        for (Match_detail ma : listActionsOrderedById) {

            if (ma.getAction_id() == 17) {
                pEval += MyToolDB.getPlayerById(ctx, ma.getPlayer_id()).getNickname() + "-";
                action++;
            }
            if (action > 5) {
                break;
            }
        }

        if (matchHome_score.getScore_quarter_ot() > 0 || matchVisitor_score.getScore_quarter_ot() > 0) {
            nbQuarter = 6;
        }

        //get PDF
        File exportDir = null;
        File file;
        File externalStorage = Environment.getExternalStorageDirectory();
        // When external storage is not writable, nothing is written, no message is shown and the
        // document is never opened.
        if (externalStorage.canWrite()) {
            exportDir = new File(externalStorage.getAbsolutePath() + "/BasketExportedStats");
            // The file name never changes, so each export replaces the previous PDF.
            file = new File(exportDir, "liveStats.pdf");
            exportDir.mkdirs();
            try {
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
                document.open();

                // Background logo
                PdfContentByte canvas = writer.getDirectContent();
                // The state is saved before the 0.3 fill opacity is set and restored after the
                // background image is drawn, so everything added later is fully opaque.
                PdfGState gstate = new PdfGState();
                canvas.saveState();
                gstate.setFillOpacity(0.3f);
                canvas.setGState(gstate);

                Image jpg;
                try {
                    // A logo.jpg placed in the export folder takes priority. If loading it throws
                    // anything, the bundled sepia drawable is compressed to JPEG at quality 100
                    // and used instead, scaled to 70 percent.
                    jpg = Image.getInstance(externalStorage.getAbsolutePath() + "/BasketExportedStats/logo.jpg");
                    jpg.scaleAbsolute(400, 250);
                } catch (Exception e) {
                    Bitmap bitmap = ((BitmapDrawable) ctx.getResources().getDrawable(R.drawable.statsbasket_sepia)).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    jpg = Image.getInstance(stream.toByteArray());
                    jpg.scalePercent(70);

                }
                // The image is centred horizontally. Dividing the free height by 1.7 rather than 2
                // lifts it above centre. For the 400 by 250 logo on an 842 by 595 page: x = (842 -
                // 400) / 2 = 221 and y = (595 - 250) / 1.7 ≈ 203.
                jpg.setAbsolutePosition(((PageSize.A4.rotate().getWidth() - jpg.getScaledWidth()) / 2), ((PageSize.A4.rotate().getHeight() - jpg.getScaledHeight()) / 1.7f));
                canvas.addImage(jpg);
                canvas.restoreState();

                //Small upper right logo
                Bitmap bitmap = ((BitmapDrawable) ctx.getResources().getDrawable(R.drawable.logo)).getBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                Image jpg2 = Image.getInstance(stream.toByteArray());
                // The zero-size annotation attaches a link to the small logo.
                jpg2.setAnnotation(new Annotation(0, 0, 0, 0, "https://app.example/link"));
                jpg2.scalePercent(40);
                // Places the logo 20 points in from the top right corner: x is the page width
                // minus (scaled width + 20), and y is worked out the same way from the page
                // height.
                jpg2.setAbsolutePosition(PageSize.A4.rotate().getWidth() - (jpg2.getScaledWidth() + 20), PageSize.A4.rotate().getHeight() - (jpg2.getScaledHeight() + 20));
                document.add(jpg2);

                //Header
                sb.append(match.getDescription());
                sb.append(" : ");
                sb.append(teamHome.getName());
                sb.append(" vs ");
                sb.append(teamVisitor.getName());
                // Example header: 'Final : A vs B : 80-75' followed by a new line and '(20-18 /
                // 22-19 / 18-20 / 20-18)'. With overtime, ' / ot-ot' is added before the closing
                // parenthesis.
                sb.append(" : " + matchHome_score.getScore_final() + "-" + matchVisitor_score.getScore_final() + "\n(");
                sb.append(matchHome_score.getScore_quarter_1() + "-" + matchVisitor_score.getScore_quarter_1() + " / ");
                sb.append(matchHome_score.getScore_quarter_2() + "-" + matchVisitor_score.getScore_quarter_2() + " / ");
                sb.append(matchHome_score.getScore_quarter_3() + "-" + matchVisitor_score.getScore_quarter_3() + " / ");
                sb.append(matchHome_score.getScore_quarter_4() + "-" + matchVisitor_score.getScore_quarter_4());
                if (nbQuarter == 6) {
                    sb.append(" / " + matchHome_score.getScore_quarter_ot() + "-" + matchVisitor_score.getScore_quarter_ot() + ")");
                } else {
                    sb.append(")");
                }

                // Quarter 0 gives whole-match totals for both teams.
                StringBuffer sbTableT1Quarter = StatsTableTeam(ctx, match, team, 0);
                StringBuffer sbTableT2Quarter = StatsTableTeam(ctx, match, teamExterne, 0);
                for (Player p : listPlayer) {
                    // Only players whose name field is exactly 'actif' get a row.
                    if (p.getName().equals("actif")) {
                        sbTableSinglePlayer.append(MyUtil.StatsTableSinglePlayer(ctx, match, p, 0));
                    }
                }

                //Write in document
                Phrase preface = new Phrase(sb.toString() + "\n", font1);
                document.add(preface);

                // 17 columns: nbcolumn plus one for the number column.
                PdfPTable table = new PdfPTable(nbcolumn + 1);
                table.setWidthPercentage(100);
                table.setSpacingBefore(0f);
                table.setSpacingAfter(0f);
                table.setWidths(columnWidths);

                BaseColor myColor = WebColors.getRGBColor("#D8D8D8");
                PdfPCell cell;
                Paragraph phrases;

                // The column titles come as one semicolon-separated resource string; each part
                // becomes one grey, centred header cell.
                String col = ctx.getString(R.string.column);
                for (String column : col.split(";")) {
                    phrases = new Paragraph(column, font2);
                    cell = new PdfPCell(phrases);
                    cell.setBackgroundColor(myColor);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    table.addCell(cell);
                }

                // The title row is repeated at the top of every page when the table breaks across
                // pages.
                table.setHeaderRows(1);

                // All player rows are joined into one string, so splitting on ';' yields the cells
                // in reading order, and the table starts a new row every 17 cells. A row with any
                // other field count would shift every later cell. Java's split drops the trailing
                // empty string left by the final ';'.
                for (String s : sbTableSinglePlayer.toString().split(";")) {
                    // Any cell whose text occurs anywhere in pEval gets ' *', which marks the
                    // nicknames collected above.
                    if (pEval.contains(s)) {
                        s = s + " *";
                    }
                    PdfPCell cell2 = new PdfPCell(new Phrase(s, font3));
                    // The fixed height keeps every player row 28 points tall whatever its content.
                    cell2.setFixedHeight(28f);
                    cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    table.addCell(cell2);


                }

                // The two team total rows follow the players, in grey bold. The first string ends
                // with ';', so joining the two strings keeps their fields separate.
                for (String s : (sbTableT1Quarter.toString() + sbTableT2Quarter.toString()).split(";")) {
                    phrases = new Paragraph(s, font4);
                    cell = new PdfPCell(phrases);
                    cell.setFixedHeight(28f);
                    cell.setBackgroundColor(myColor);
                    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    table.addCell(cell);
                }

                document.add(table);
                // Footnote taken from R.string.defeval, printed in an 8-point font.
                document.add(new Phrase(ctx.getString(R.string.defeval) + "\n", new Font(Font.FontFamily.HELVETICA, 8)));

            } catch (DocumentException | IOException e) {
                // Only iText and file errors are caught; each shows a short toast.
                Toast.makeText(ctx, ctx.getString(R.string.notAdded), Toast.LENGTH_SHORT).show();
            } finally {
                // Closing in finally ends the PDF even when a step fails partway through.
                document.close();
            }
        }
    }//end PDF

    /**
     * Create table with single player's stats
     *
     * @param ctx,
     * @param match
     * @param player
     * @return toute les stats du joueurs.
     */
    public static StringBuffer StatsTableSinglePlayer(Context ctx, Match match, Player player, int quarter_id) {

        // Reads this player's actions for the match and puts the number and nickname in front of
        // the getStats fields, making a 17-field row. A quarter_id of 0 means all quarters.
        StringBuffer st = new StringBuffer();
        List<ActionMatch> dataPlayer = MyToolDB.getDataPlayer(ctx, match.getId(), player.getId());
        StringBuffer b = MyUtil.getStats(dataPlayer, quarter_id);
        st.append(player.getNumber() + ";" + player.getNickname() + ";").append(b);

        return st;
    }

    /**
     * Create a table with team stats
     *
     * @param ctx
     * @param match
     * @param equipe
     */
    public static StringBuffer StatsTableTeam(Context ctx, Match match, Team equipe, int quarter_id) {

        // Same row shape as a player row, with '-' in the number column and the team name in the
        // name column.
        StringBuffer sbTableTeamQuarter = new StringBuffer();
        List<ActionMatch> dataTeam = MyToolDB.getDataTeam(ctx, match.getId(), equipe.getId());
        StringBuffer s = getStats(dataTeam, quarter_id);

        sbTableTeamQuarter.append("-;" + equipe.getName() + ";").append(s);

        return sbTableTeamQuarter;
    }

    /**
     * Get match name
     *
     * @param ctx
     * @param match
     */

    public static String getMatchName(Context ctx, Match match) {

        // Each name stays null when no team has the matching id, and string concatenation then
        // prints 'null'.
        String Team1 = null;
        String Team2 = null;
        List<Team> listTeam = MyToolDB.getTeams(ctx);

        // Both checks run for every team, so one pass over the list fills both names.
        for (Team t : listTeam) {
            if (t.getId() == match.getHome_id()) {
                Team1 = t.getName();
            }
            if (t.getId() == match.getVisitor_id()) {
                Team2 = t.getName();
            }
        }
        // Example result: 'Home vs Away (Final)'.
        return Team1 + " vs " + Team2 + " (" + match.getDescription() + ")";
    }

    /**
     * Build stats
     */
    public static String StatsPlayer(Context ctx, Match match, Player player) {

        // A shorter count than getStats. It covers all quarters, skips fouls and blocks received,
        // and keeps a single shooting percentage across every shot type.
        int nbSteals = 0;
        int nbTurnovers = 0;
        int nb2PtsMake = 0;
        int nb2PtsAttempt = 0;
        int nb3PtsMake = 0;
        int nb3PtsAttempt = 0;
        int nbLancersMake = 0;
        int nbLancersAttempt = 0;
        int nbAssists = 0;
        int nbBlocks = 0;
        int nbRebFens = 0;
        int evaluation = 0;
        int point = 0;
        int pourcent = 0;
        StringBuffer stb = new StringBuffer();
        List<ActionMatch> dataPlayer = MyToolDB.getDataPlayer(ctx, match.getId(), player.getId());

        for (ActionMatch act_match : dataPlayer) {

            if (act_match.getAction_id() == MyConstant.ACTION_ID_2pts_Marques) {
                nb2PtsMake++;
                nb2PtsAttempt++;
            } else if (act_match.getAction_id() == MyConstant.ACTION_ID_2pts_Rates) {
                nb2PtsAttempt++;
            }

            if (act_match.getAction_id() == MyConstant.ACTION_ID_3pts_Marques) {
                nb3PtsMake++;
                nb3PtsAttempt++;
            } else if (act_match.getAction_id() == MyConstant.ACTION_ID_3pts_Rates) {
                nb3PtsAttempt++;
            }

            if (act_match.getAction_id() == MyConstant.ACTION_ID_Lancer_Franc_Marques) {
                nbLancersMake++;
                nbLancersAttempt++;
            } else if (act_match.getAction_id() == MyConstant.ACTION_ID_Lancer_Franc_Rates) {
                nbLancersAttempt++;
            }

            if (act_match.getAction_id() == MyConstant.ACTION_ID_Rebond_Offensif) {
                nbRebFens++;
            }
            if (act_match.getAction_id() == MyConstant.ACTION_ID_Rebond_Defensif) {
                nbRebFens++;
            }
            if (act_match.getAction_id() == MyConstant.ACTION_ID_Contre_Realise) {
                nbBlocks++;
            }
            if (act_match.getAction_id() == MyConstant.ACTION_ID_Interception) {
                nbSteals++;
            }
            if (act_match.getAction_id() == MyConstant.ACTION_ID_Balle_Perdu) {
                nbTurnovers++;
            }
            if (act_match.getAction_id() == MyConstant.ACTION_ID_Passe_Decisive) {
                nbAssists++;
            }

            //calcul
            pourcent = (int) pourcent(nb2PtsMake + nb3PtsMake + nbLancersMake, nb2PtsAttempt + nb3PtsAttempt + nbLancersAttempt);
            // The combined percentage above pools 2s, 3s and free throws: 2 of 3 twos, 1 of 2
            // threes and 2 of 2 free throws give 5 of 7, or 71.4, shown as 71. It is recomputed
            // after every action, so its last value matches the final counts; an empty list leaves
            // it at 0.
            point += act_match.getAction_value();

        } // fin du boucle for



        // Same evaluation formula as in getStats, computed once after the loop.
        evaluation = point + nbRebFens + nbAssists + nbSteals + nbBlocks
                - ((nb2PtsAttempt - nb2PtsMake) + (nb3PtsAttempt - nb3PtsMake) + (nbLancersAttempt - nbLancersMake) + nbTurnovers);


        // Example output: 'Nick : 12 pts (71%) Eval = 9'.
        stb.append(player.getNickname().toString() + " : ").append(String.valueOf(point) + " pts (" + String.valueOf(pourcent) + "%)")
                .append(" Eval = " + evaluation);

        return stb.toString();
    }

    //percentage of a over b
    public static double pourcent(double a, double b) {
        // Floating-point division never throws: 0 over 0 gives NaN and a positive a over 0 gives
        // infinity. The callers cast to int, which maps NaN to 0. Example: pourcent(3, 4) = 75.0.
        return (a * 100) / b;
    }

    public static String checkDigit(int value) {
        // Pads single digits to two characters: 7 gives '07', while 12 stays '12'.
        return value <= 9 ? "0" + value : String.valueOf(value);
    }

    /**
     * View score evolution
     */
    public static void evolutionScore(Context context, int id_team_user, int id_team_pc, List<Match_detail> listActionsOrderedById) {

        // Builds a dialog with a line graph of both teams' running scores, one x step per made
        // shot. It also writes a text summary of the final margin, the largest lead, the largest
        // deficit and the longest scoring runs, each with its quarter.
        final Dialog dial = new Dialog(context);
        dial.setContentView(R.layout.graph);
        int nbActionSelectTeam = 0;
        int progressScore = 0;
        int progressScorePc = 0;
        int posX = 0;
        int ecarMax = 0, ecarMin = 0;
        // Each quarter defaults to 1, so the summary still shows a quarter when no lead, deficit
        // or run is ever recorded.
        int ecarMaxQuarter = 1, ecarMinQuarter = 1;
        int serieMax = 0, serieUser = 0;
        int serieMaxPc = 0, serieMaxPcQuarter = 1, serieMaxQuarter = 1;
        int seriePc = 0;

        Match match = MyToolDB.getCurrentMatch(context);
        Team team = MyToolDB.getTeamById(context, id_team_user);
        Team teamExterne = MyToolDB.getTeamById(context, id_team_pc);

        for (Match_detail m : listActionsOrderedById) {
            // Counts the made 2s, 3s and free throws of both teams; this count sizes both point
            // arrays, one slot per scoring action.
            if (m.getAction_id() == MyConstant.ACTION_ID_2pts_Marques || m.getAction_id() == MyConstant.ACTION_ID_3pts_Marques || m.getAction_id() == MyConstant.ACTION_ID_Lancer_Franc_Marques) {
                nbActionSelectTeam++;
            }
        }

        dial.setTitle(context.getString(R.string.menu_score) + " ( " + nbActionSelectTeam + " actions )");

        if (nbActionSelectTeam != 0) {

            // When a listed team scores, both arrays get a point at the same index, so the two
            // lines share x positions and the side that did not score repeats its previous total.
            GraphViewData[] seriesUser = new GraphViewData[nbActionSelectTeam];
            GraphViewData[] seriesPC = new GraphViewData[nbActionSelectTeam];

            for (Match_detail m : listActionsOrderedById) {

                if (m.getAction_id() == MyConstant.ACTION_ID_2pts_Marques) {
                    if (m.getTeam_id() == id_team_user) {
                        // serieUser is the user team's current scoring run, and seriePc the other
                        // team's. A score by one side resets the other side's run to 0. For
                        // example, user 2 then 3 gives a run of 5, and an opposing basket then
                        // resets it.
                        progressScore += 2;
                        seriesUser[posX] = new GraphViewData(posX, progressScore);
                        seriesPC[posX] = new GraphViewData(posX, progressScorePc);
                        serieUser += 2;
                        seriePc = 0;
                    }
                    if (m.getTeam_id() == id_team_pc) {
                        progressScorePc += 2;
                        seriesUser[posX] = new GraphViewData(posX, progressScore);
                        seriesPC[posX] = new GraphViewData(posX, progressScorePc);
                        seriePc += 2;
                        serieUser = 0;
                    }

                    // posX moves on by one for each made shot of any team, in list order.
                    posX++;
                }
                if (m.getAction_id() == MyConstant.ACTION_ID_3pts_Marques) {
                    if (m.getTeam_id() == id_team_user) {
                        progressScore += 3;
                        seriesUser[posX] = new GraphViewData(posX, progressScore);
                        seriesPC[posX] = new GraphViewData(posX, progressScorePc);
                        serieUser += 3;
                        seriePc = 0;
                    }
                    if (m.getTeam_id() == id_team_pc) {
                        progressScorePc += 3;
                        seriesUser[posX] = new GraphViewData(posX, progressScore);
                        seriesPC[posX] = new GraphViewData(posX, progressScorePc);
                        seriePc += 3;
                        serieUser = 0;
                    }
                    posX++;
                }
                if (m.getAction_id() == MyConstant.ACTION_ID_Lancer_Franc_Marques) {
                    if (m.getTeam_id() == id_team_user) {
                        progressScore += 1;
                        seriesUser[posX] = new GraphViewData(posX, progressScore);
                        seriesPC[posX] = new GraphViewData(posX, progressScorePc);
                        serieUser += 1;
                        seriePc = 0;
                    }
                    if (m.getTeam_id() == id_team_pc) {
                        progressScorePc += 1;
                        seriesUser[posX] = new GraphViewData(posX, progressScore);
                        seriesPC[posX] = new GraphViewData(posX, progressScorePc);
                        seriePc += 1;
                        serieUser = 0;
                    }
                    posX++;
                }

                //ecart max / min et meilleures series
                int deltaScoreMax = progressScore - progressScorePc;
                // Checked after every list entry. The margin is user minus opponent, and both
                // records start from 0, so ecarMax is never below 0 and ecarMin never above 0.
                // Example: user scores 2, opponent 3, then user 2, giving margins 2, -1 and 1, so
                // ecarMax is 2 and ecarMin is -1.
                if (deltaScoreMax > ecarMax) {
                    ecarMax = deltaScoreMax;
                    ecarMaxQuarter = m.getQuarter_id();
                }
                if (deltaScoreMax < ecarMin) {
                    ecarMin = deltaScoreMax;
                    ecarMinQuarter = m.getQuarter_id();
                }
                // Strict comparisons keep the quarter in which each record was first reached.
                if (serieMax < serieUser) {
                    serieMax = serieUser;
                    serieMaxQuarter = m.getQuarter_id();
                }
                if (serieMaxPc < seriePc) {
                    serieMaxPc = seriePc;
                    serieMaxPcQuarter = m.getQuarter_id();
                }
            } // fin du boucle for

            TextView textEcart = (TextView) dial.findViewById(R.id.txtEcart);
            textEcart.setTextSize(15);

            // The margin is always user minus opponent, even when the text lists the opponent
            // first.
            int ecartScore = progressScore - progressScorePc;
            //calcul ecart
            if (team.getId() == match.getHome_id()) {
                textEcart.setText("\n" + team.getName() + " - " + teamExterne.getName() + " : " + progressScore + "-" + progressScorePc
                        + " (" + ecartScore + " pts)\n" + context.getString(R.string.ecartmax) + " : "
                        + ecarMax + " pts (Q" + ecarMaxQuarter + ")" + context.getString(R.string.seriefav) + serieMax + "pts (Q" + serieMaxQuarter + ")"
                        + "\n" + context.getString(R.string.ecartmin) + " : " + ecarMin
                        + " pts (Q" + ecarMinQuarter + ")" + context.getString(R.string.seriedefav) + serieMaxPc + "pts (Q" + serieMaxPcQuarter + ")");
            } else {
                textEcart.setText(teamExterne.getName() + " - " + team.getName() + " : " + progressScorePc + "-" + progressScore
                        + " (" + ecartScore + " pts)\n" + context.getString(R.string.ecartmax) + " : "
                        + ecarMax + " pts (Q" + ecarMaxQuarter + ")" + context.getString(R.string.seriefav) + serieMax + "pts (Q" + serieMaxQuarter + ")"
                        + "\n" + context.getString(R.string.ecartmin) + " : " + ecarMin
                        + " pts (Q" + ecarMinQuarter + ")" + context.getString(R.string.seriedefav) + serieMaxPc + "pts (Q" + serieMaxPcQuarter + ")");
            }

            //Graph modification
            GraphViewSeries exampleSeries1 = new GraphViewSeries(team.getName().toString(), new GraphViewSeriesStyle(Color.parseColor("#0000FF"), 3), seriesUser);
            GraphViewSeries exampleSeries2 = new GraphViewSeries(teamExterne.getName().toString(), new GraphViewSeriesStyle(Color.parseColor("#FF0000"), 3), seriesPC);

            GraphView graphView;
            graphView = new LineGraphView(context, "");

            // X labels appear only at values whose integer part is a multiple of 5. Y labels at
            // multiples of 5 are shown once per run: labelShown blocks further ones until a value
            // that is not a multiple resets it. Two neighbouring labels that both truncate to 10
            // therefore show '10' only once.
            graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
                int labelShown = 0;

                @Override
                public String formatLabel(double value, boolean isValueX) {

                    if (isValueX) {
                        if ((int) value % 5 == 0) {
                            return String.valueOf((int) value);
                        } else {
                            return "";
                        }
                    } else {
                        if ((int) value % 5 == 0) {
                            if (labelShown == 0) {
                                labelShown++;
                                return String.valueOf((int) value);
                            }
                        } else {
                            labelShown = 0;
                        }
                        return "";
                    }
                }

            });

            graphView.addSeries(exampleSeries1); // data
            graphView.addSeries(exampleSeries2); // another data

            //smaller graph on narrow screens
            if (MyUtil.getScreenSize(context) < 1000) {
                graphView.setLayoutParams(new LayoutParams(600, 300));
                graphView.getGraphViewStyle().setLegendMarginBottom(30);
            } else {
                graphView.setLayoutParams(new LayoutParams(1200, 650));
                graphView.getGraphViewStyle().setLegendMarginBottom(100);
            }

            // One horizontal label per scoring action, and one vertical label per point of the
            // highest final score among this match's score rows.
            graphView.getGraphViewStyle().setNumHorizontalLabels(nbActionSelectTeam);
            int maxScore = 0;
            List<Match_score> listMatchScore = MyToolDB.getMatchScoresByMatchId(context, match.getId());
            for (Match_score m : listMatchScore) {
                if (m.getScore_final() > maxScore) {
                    maxScore = m.getScore_final();
                }
            }

            graphView.getGraphViewStyle().setNumVerticalLabels(maxScore);
            graphView.getGraphViewStyle().setVerticalLabelsWidth(50);

            // legend
            graphView.setShowLegend(true);
            graphView.setLegendAlign(LegendAlign.BOTTOM);
            graphView.setLegendWidth(400);

            LinearLayout layout = (LinearLayout) dial.findViewById(R.id.graph);
            layout.addView(graphView);

            dial.show();
        } else {
            // The dialog is shown only when at least one scoring action exists; otherwise this
            // toast is shown instead.
            Toast.makeText(context, context.getString(R.string.noAction), Toast.LENGTH_SHORT).show();
        }

    }// fin methode graphique

    /**
     * Returns only the display width in pixels.
     */
    public static Integer getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Only the width is returned; evolutionScore compares it with 1000 to choose the graph
        // size.
        return size.x;
    }
}
