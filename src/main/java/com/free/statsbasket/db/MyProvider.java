/*
 * Content provider over one SQLite file, with one URI per table under the authority
 * "com.free.statsbasket" and two fixed URIs for joined reads of a player's or a team's actions in
 * a match. onCreate picks the file: a copy on external storage, seeded from an empty database in
 * the assets if needed, or else a copy in the app's own database directory. insert, query, update
 * and delete each turn the URI into a table name through uriMatcher, then call the helper built in
 * onCreate. The nested column classes name the columns callers use in projections, selections and
 * ContentValues.
 */
package com.free.statsbasket.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;

import java.io.File;

public class MyProvider extends ContentProvider {
	/**
	 * Passed to MySqliteHelper as the schema version.
	 */
	private static final int BD_VERSION = 1;
	
    /**
     * DB_NAME is the on-disk file name on both storage paths; DB_NAME_VIDE is the asset file
     * copied to create it.
     */
    private static final String DB_NAME = "StatsBasketFree.db";
    private static final String DB_NAME_VIDE = "StatsBasketFreeVide.db";
	
	private static final String TABLE_PLAYER = "player";
	private static final String TABLE_TEAM = "team";
	private static final String TABLE_MATCH = "match";
	private static final String TABLE_ACTION = "action";
	private static final String TABLE_CATEGORY = "category";
	private static final String TABLE_MATCH_DETAIL = "match_detail";
	private static final String TABLE_MATCH_SCORE = "match_score";
	private static final String TABLE_QUARTER = "quarter";
	
	/**
	 * These two names are not registered in uriMatcher; query recognises their URIs by comparing
	 * the whole URI string.
	 */
	private static final String QUERY_ACTION_MATCH = "action_match";
	private static final String QUERY_ACTION_MATCH_TEAM = "action_match_team";
	
	/**
	 * Serves as the authority of every URI below and in uriMatcher, so a resolver routes these
	 * URIs here only if the provider is registered under this same authority.
	 */
	private static final String myPackage = "com.free.statsbasket";
	
	private static final String uriPlayer = "content://" + myPackage + "/" + TABLE_PLAYER;
	private static final String uriTeam = "content://" + myPackage + "/" + TABLE_TEAM;
	private static final String uriMatch = "content://" + myPackage + "/" + TABLE_MATCH;
	private static final String uriAction = "content://" + myPackage + "/" + TABLE_ACTION;
	private static final String uriCategory = "content://" + myPackage + "/" + TABLE_CATEGORY;
	private static final String uriMatchDetail = "content://" + myPackage + "/" + TABLE_MATCH_DETAIL;
	private static final String uriMatchScore = "content://" + myPackage + "/" + TABLE_MATCH_SCORE;
	private static final String uriQuarter = "content://" + myPackage + "/" + TABLE_QUARTER;
	
	private static final String uriQueryActionMatch = "content://" + myPackage + "/" + QUERY_ACTION_MATCH;
	private static final String uriQueryActionMatchTeam = "content://" + myPackage + "/" + QUERY_ACTION_MATCH_TEAM;
	
	
	public static final Uri CONTENT_URI_PLAYER = Uri.parse(uriPlayer);
	public static final Uri CONTENT_URI_TEAM = Uri.parse(uriTeam);
	public static final Uri CONTENT_URI_MATCH = Uri.parse(uriMatch);
	public static final Uri CONTENT_URI_ACTION = Uri.parse(uriAction);
	public static final Uri CONTENT_URI_CATEGORY = Uri.parse(uriCategory);
	public static final Uri CONTENT_URI_MATCH_DETAIL = Uri.parse(uriMatchDetail);
	public static final Uri CONTENT_URI_MATCH_SCORE = Uri.parse(uriMatchScore);
	public static final Uri CONTENT_URI_QUARTER = Uri.parse(uriQuarter);
	
	public static final Uri CONTENT_URI_QUERY_ACTION_MATCH = Uri.parse(uriQueryActionMatch);
	public static final Uri CONTENT_URI_QUERY_ACTION_MATCH_TEAM = Uri.parse(uriQueryActionMatchTeam);

	
	/**
	 * Codes pair up: the odd one matches a whole table and the even one the same table with a
	 * numeric id appended.
	 */
	private static final int PLAYER = 1;
	private static final int PLAYER_ID = 2;
	
	private static final int TEAM = 3;
	private static final int TEAM_ID = 4;
	
	private static final int MATCH = 5;
	private static final int MATCH_ID = 6;
	
	private static final int ACTION = 7;
	private static final int ACTION_ID = 8;
	
	private static final int CATEGORY = 9;
	private static final int CATEGORY_ID = 10;
	
	private static final int MATCH_DETAIL = 11;
	private static final int MATCH_DETAIL_ID = 12;
	
	private static final int MATCH_SCORE = 13;
	private static final int MATCH_SCORE_ID = 14;
	
	private static final int QUARTER = 15;
	private static final int QUARTER_ID = 16;
	
	/**
	 * Unregistered URIs match NO_MATCH, which equals none of the codes below, so no table name
	 * gets chosen for them.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static{
		// "#" matches one segment of digits only, so "player/12" yields PLAYER_ID while
		// "player/abc" yields no match.
		uriMatcher.addURI(myPackage, TABLE_PLAYER, PLAYER);
		uriMatcher.addURI(myPackage, TABLE_PLAYER+"/#", PLAYER_ID);
		
		uriMatcher.addURI(myPackage, TABLE_TEAM, TEAM);
		uriMatcher.addURI(myPackage, TABLE_TEAM+"/#", TEAM_ID);
		
		uriMatcher.addURI(myPackage, TABLE_MATCH, MATCH);
		uriMatcher.addURI(myPackage, TABLE_MATCH+"/#", MATCH_ID);
		
		uriMatcher.addURI(myPackage, TABLE_ACTION, ACTION);
		uriMatcher.addURI(myPackage, TABLE_ACTION+"/#", ACTION_ID);
		
		uriMatcher.addURI(myPackage, TABLE_CATEGORY, CATEGORY);
		uriMatcher.addURI(myPackage, TABLE_CATEGORY+"/#", CATEGORY_ID);
		
		uriMatcher.addURI(myPackage, TABLE_MATCH_DETAIL, MATCH_DETAIL);
		uriMatcher.addURI(myPackage, TABLE_MATCH_DETAIL+"/#", MATCH_DETAIL_ID);
		
		uriMatcher.addURI(myPackage, TABLE_MATCH_SCORE, MATCH_SCORE);
		uriMatcher.addURI(myPackage, TABLE_MATCH_SCORE+"/#", MATCH_SCORE_ID);
		
		uriMatcher.addURI(myPackage, TABLE_QUARTER, QUARTER);
		uriMatcher.addURI(myPackage, TABLE_QUARTER+"/#", QUARTER_ID);
	}
	
	/**
	 * Assigned once in onCreate and used by every read and write below.
	 */
	private MySqliteHelper dbh;

	@Override
	public boolean onCreate() {
	
	    // External storage root is tried first.
	    String myfile=Environment.getExternalStorageDirectory() + File.separator + DB_NAME;
	    
	    // Si la BD n'existe pas, on copie la BD vide depuis les assets
	    boolean doesDatabaseExist = MyToolDB.checkDataBase(myfile);
	    // An existing file is kept as it is; the asset copy happens only when the check fails, and
	    // only if the asset exists.
	    if (!doesDatabaseExist) {	    	
	    	boolean assetFileExist = MyToolDB.existFileInAssetFolder(getContext(), DB_NAME_VIDE);
	    	if (assetFileExist){
	    		MyToolDB.copydatabase(getContext(), DB_NAME_VIDE, myfile);
	    		
		        //verifier si BD ok
	    		doesDatabaseExist = MyToolDB.checkDataBase(myfile);
		        // A copy that still fails the check clears myfile so the internal-storage branch
		        // below takes over.
		        if (!doesDatabaseExist) {
		            myfile=null;
		        }
	    	}else{
	    		myfile=null;
	    	}
	    	
	    }
	    
	    // A non-null path here has passed checkDataBase, either because it already existed or
	    // right after its copy.
	    if (myfile!=null){
	    	dbh = new MySqliteHelper(getContext(), myfile, null, BD_VERSION);
	    }else{
	    	// Sans stockage externe utilisable, la BD est copiée dans le dossier de BD de l'application
	    	myfile = getContext().getDatabasePath(DB_NAME).getPath();
	    	// The internal copy is seeded only when missing, so later launches reuse it; mkdirs
	    	// creates the app's databases directory, which may not exist yet.
	    	if (!MyToolDB.checkDataBase(myfile)) {
	    		new File(myfile).getParentFile().mkdirs();
	    		MyToolDB.copydatabase(getContext(), DB_NAME_VIDE, myfile);
	    	}
	    	dbh = new MySqliteHelper(getContext(), myfile, null, BD_VERSION);
	    }
		
		// Both storage paths end here, so onCreate reports success either way.
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Stays -1 only if the insert call below is skipped; SQLiteDatabase.insert itself returns
		// -1 when the row cannot be inserted.
		long id = -1;
		
		String tableName = null;
		
		// ------------------------------ 
		//TABLE MATCH_DETAIL
		if (uriMatcher.match(uri) == MATCH_DETAIL){
			tableName = TABLE_MATCH_DETAIL;
		}
		
		// ------------------------------ 
		//TABLE MATCH_SCORE
		if (uriMatcher.match(uri) == MATCH_SCORE){
			tableName = TABLE_MATCH_SCORE;
		}
		
		// ------------------------------ 
		//TABLE PLAYER
		if (uriMatcher.match(uri) == PLAYER){
			tableName = TABLE_PLAYER;
		}
		
		// ------------------------------ 
		//TABLE TEAM
		if (uriMatcher.match(uri) == TEAM){
			tableName = TABLE_TEAM;
		}
		
		// ------------------------------ 
		//TABLE MATCH
		if (uriMatcher.match(uri) == MATCH){
			tableName = TABLE_MATCH;
		}
		
		id = dbh.getWritableDatabase().insert(tableName, null, values);
		
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor c;
		
		// Matching is on the exact string, so any extra path segment or query part falls through
		// to the table branch; projection, selection and sortOrder are ignored here.
		if (uri.toString().equals(CONTENT_URI_QUERY_ACTION_MATCH.toString())){
			// selectionArgs must hold two values in this order, the player _id then the match _id;
			// each row gives one recorded action with its value and quarter.
			String rawQuery = "select md.action_id, a.value, md.quarter_id from match_detail md, player p, action a "+
					"where md.player_id=p._id " +
					"and a._id=md.action_id " +
					"and p._id=? " +
					"and md.match_id=?";
				 c = dbh.getWritableDatabase().rawQuery(rawQuery, selectionArgs);
		}else if (uri.toString().equals(CONTENT_URI_QUERY_ACTION_MATCH_TEAM.toString())){
				// Same columns as the player query, but rows are joined on md.team_id, so only
				// events stored with that team id appear; args are the team _id then the match
				// _id.
				String rawQuery = "select md.action_id, a.value, md.quarter_id from match_detail md, team t, action a "+
						"where md.team_id=t._id " +
						"and a._id=md.action_id " +
						"and t._id=? " +
						"and md.match_id=?";
					 c = dbh.getWritableDatabase().rawQuery(rawQuery, selectionArgs);
		}else{
			String tableName = null;
		
			// Whole-table URIs keep the caller's selection; every id URI below discards it and
			// filters on _id.
			if (uriMatcher.match(uri) == PLAYER){
				tableName = TABLE_PLAYER;
			}
			
			if (uriMatcher.match(uri) == PLAYER_ID){
				tableName = TABLE_PLAYER;
				// Example: .../player/5 sets selection to "_id=5"; the id is all digits because of
				// the "#" pattern, and the new selection has no "?", so selectionArgs should be
				// null for id URIs.
				selection=BaseColumns._ID+"="+uri.getLastPathSegment();
			}
			
			if (uriMatcher.match(uri) == TEAM){
				tableName = TABLE_TEAM;
			}
			
			if (uriMatcher.match(uri) == TEAM_ID){
				tableName = TABLE_TEAM;
				selection=BaseColumns._ID+"="+uri.getLastPathSegment();
			}
			
			if (uriMatcher.match(uri) == MATCH){
				tableName = TABLE_MATCH;
			}
			
			if (uriMatcher.match(uri) == MATCH_ID){
				tableName = TABLE_MATCH;
				selection=BaseColumns._ID+"="+uri.getLastPathSegment();
			}
			
			if (uriMatcher.match(uri) == ACTION){
				tableName = TABLE_ACTION;
			}
			
			if (uriMatcher.match(uri) == ACTION_ID){
				tableName = TABLE_ACTION;
				selection=BaseColumns._ID+"="+uri.getLastPathSegment();
			}
			
			if (uriMatcher.match(uri) == CATEGORY){
				tableName = TABLE_CATEGORY;
			}
			
			if (uriMatcher.match(uri) == CATEGORY_ID){
				tableName = TABLE_CATEGORY;
				selection=BaseColumns._ID+"="+uri.getLastPathSegment();
			}
			
			if (uriMatcher.match(uri) == MATCH_DETAIL){
				tableName = TABLE_MATCH_DETAIL;
			}
			
			if (uriMatcher.match(uri) == MATCH_DETAIL_ID){
				tableName = TABLE_MATCH_DETAIL;
				selection=BaseColumns._ID+"="+uri.getLastPathSegment();
			}
			
			if (uriMatcher.match(uri) == MATCH_SCORE){
				tableName = TABLE_MATCH_SCORE;
			}
			
			if (uriMatcher.match(uri) == MATCH_SCORE_ID){
				tableName = TABLE_MATCH_SCORE;
				selection=BaseColumns._ID+"="+uri.getLastPathSegment();
			}
			
			if (uriMatcher.match(uri) == QUARTER){
				tableName = TABLE_QUARTER;
			}
			
			if (uriMatcher.match(uri) == QUARTER_ID){
				tableName = TABLE_QUARTER;
				selection=BaseColumns._ID+"="+uri.getLastPathSegment();
			}
			
			// Reads also go through getWritableDatabase; the URIs for all eight tables, with or
			// without an id, reach this call.
			c = dbh.getWritableDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
		}
			
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Only whole-table URIs of match_score, player, team, action and match name a table; the
		// caller's selection picks the rows, and a null selection updates every row of that table.
		long count=0;
		String tableName = null;
		
		// ------------------------------ 
		//TABLE MATCH_SCORE
		if (uriMatcher.match(uri) == MATCH_SCORE){
			tableName = TABLE_MATCH_SCORE;
		}
		
		// ------------------------------ 
		//TABLE PLAYER	
		if (uriMatcher.match(uri) == PLAYER){
			tableName = TABLE_PLAYER;
		}
				
		// ------------------------------ 
		//TABLE TEAM
		if (uriMatcher.match(uri) == TEAM){
			tableName = TABLE_TEAM;
		}
				
		// ------------------------------ 
		//TABLE ACTION
		if (uriMatcher.match(uri) == ACTION){
			tableName = TABLE_ACTION;
		}
		
		// ------------------------------ 
		//TABLE MATCH
		if (uriMatcher.match(uri) == MATCH){
			tableName = TABLE_MATCH;
		}
				
		// SQLiteDatabase.update returns the number of rows changed, which is returned as an int.
		count = dbh.getWritableDatabase().update(tableName, values, selection, selectionArgs);
		
		return (int)count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		long count=0;
		
		String tableName = null;
		
		// ------------------------------ 
		//TABLE MATCH_DETAIL
		if (uriMatcher.match(uri) == MATCH_DETAIL_ID){
			tableName = TABLE_MATCH_DETAIL;
			selection=BaseColumns._ID+"="+uri.getLastPathSegment();
			
		}

		// ------------------------------ 
		//TABLE PLAYER
		if (uriMatcher.match(uri) == PLAYER){
			tableName = TABLE_PLAYER;
		}
				
		// ------------------------------ 
		//TABLE TEAM
		if (uriMatcher.match(uri) == TEAM){
			tableName = TABLE_TEAM;
		}
		
		// ------------------------------ 
		//TABLE MATCH
		if (uriMatcher.match(uri) == MATCH){
			tableName = TABLE_MATCH;
		}
				
		// ------------------------------ 
		//TABLE MATCH_SCORE
		if (uriMatcher.match(uri) == MATCH_SCORE){
			tableName = TABLE_MATCH_SCORE;
		}
		
		// ------------------------------ 
		//TABLE MATCH_DETAIL
		if (uriMatcher.match(uri) == MATCH_DETAIL){
			tableName = TABLE_MATCH_DETAIL;
		}
		
		// Returns the number of rows deleted.
		count = dbh.getWritableDatabase().delete(tableName, selection, selectionArgs);
		
		return (int)count;
	}
	
	/**
	 * ================================== TABLE: PLAYER ==================================
	 *
	 */
	public static final class PlayerColumns  implements BaseColumns {
		/**
		 * _ID comes from BaseColumns; team_id holds the _id of the player's team row.
		 */
		public static final String COL_NICKNAME = "nickname";
		public static final String COL_NAME = "name";
		public static final String COL_NUMBER = "number";
		public static final String COL_TEAM_ID = "team_id";

		private PlayerColumns() {}
	}
	
	/**
	 * ================================== TABLE: TEAM ==================================
	 *
	 */		
	public static final class TeamColumns  implements BaseColumns {
		public static final String COL_NAME = "name";

		private TeamColumns() {}
	}
	
	/**
	 * ================================== TABLE: MATCH ==================================
	 *
	 */
	public static final class MatchColumns  implements BaseColumns {
		/**
		 * managed_team_id holds a team id; the action list looks up its name with
		 * MyToolDB.getTeamById.
		 */
		public static final String COL_HOME_ID = "home_id";
		public static final String COL_VISITOR_ID = "visitor_id";
		public static final String COL_MANAGED_TEAM_ID = "managed_team_id";
		public static final String COL_CURRENT = "current";
		public static final String COL_DESCRIPTION = "description";

		private MatchColumns() {}
	}
	
	/**
	 * ================================== TABLE: ACTION ==================================
	 *
	 */ 
	public static final class ActionColumns  implements BaseColumns {
		public static final String COL_NAME = "name";
		public static final String COL_VALUE = "value";
		public static final String COL_CATEGORY_ID = "category_id";

		private ActionColumns() {}
	}
	
	/**
	 * ================================== TABLE: CATEGORY ==================================
	 *
	 */
	public static final class CategoryColumns  implements BaseColumns {
		public static final String COL_DESCRIPTION = "description";

		private CategoryColumns() {}
	}
	
	/**
	 * ================================== TABLE: MATCH_DETAIL ==================================
	 *
	 */
	public static final class MatchDetailColumns  implements BaseColumns {
		/**
		 * One row per recorded event; the two joined queries select by player_id for a player and
		 * by team_id for a team.
		 */
		public static final String COL_MATCH_ID = "match_id";
		public static final String COL_TEAM_ID = "team_id";
		public static final String COL_PLAYER_ID = "player_id";
		public static final String COL_ACTION_ID = "action_id";
		public static final String COL_QUARTER_ID = "quarter_id";

		private MatchDetailColumns() {}
	}
	
	
	/**
	 * ================================== TABLE: MATCH_SCORE ==================================
	 *
	 */
	public static final class MatchScoreColumns  implements BaseColumns {
		/**
		 * One row per team and match, with a score column for each of the four quarters, overtime
		 * and the final result.
		 */
		public static final String COL_MATCH_ID = "match_id";
		public static final String COL_TEAM_ID = "team_id";
		public static final String COL_SCORE_QUARTER_1 = "score_quarter_1";
		public static final String COL_SCORE_QUARTER_2 = "score_quarter_2";
		public static final String COL_SCORE_QUARTER_3 = "score_quarter_3";
		public static final String COL_SCORE_QUARTER_4 = "score_quarter_4";
		public static final String COL_SCORE_QUARTER_OT = "score_quarter_ot";
		public static final String COL_SCORE_FINAL = "score_final";

		private MatchScoreColumns() {}
	}
	
	/**
	 * ================================== TABLE: QUARTER ==================================
	 *
	 */
	public static final class QuarterColumns  implements BaseColumns {
		public static final String COL_NAME = "name";

		private QuarterColumns() {}
	}
	
	/**
	 * ================================== QUERY: ACTION_MATCH ==================================
	 *
	 */
	public static final class ActionMatchColumns  implements BaseColumns {
		/**
		 * These names match the columns selected by the two joined queries, so they index cursors
		 * from either one; those queries select no _id column.
		 */
		public static final String COL_ACTION_ID = "action_id";
		public static final String COL_ACTION_VALUE = "value";
		public static final String COL_QUARTER_ID = "quarter_id";

		private ActionMatchColumns() {}
	}
	
}
