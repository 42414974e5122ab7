/*
 * Plain data holder for one recorded event: its row id and the ids of the match, the action, the
 * player, that player's team and the quarter. The tests write the overtime quarter as 5.
 */
package com.free.statsbasket.model;

public class Match_detail {
	
	private int id;
	
	private int match_id;
	
	private int action_id;
	
	private int player_id;
	
	private int team_id;
	
	private int quarter_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMatch_id() {
		return match_id;
	}

	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}

	public int getAction_id() {
		return action_id;
	}

	public void setAction_id(int action_id) {
		this.action_id = action_id;
	}

	public int getPlayer_id() {
		return player_id;
	}

	public void setPlayer_id(int player_id) {
		this.player_id = player_id;
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	public int getQuarter_id() {
		return quarter_id;
	}

	public void setQuarter_id(int quarter_id) {
		this.quarter_id = quarter_id;
	}

}
