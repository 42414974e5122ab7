/*
 * Plain data holder for one player: id, name, nickname, number and the id of the team it belongs
 * to.
 */
package com.free.statsbasket.model;

public class Player {
	
	private int id;
	
	/**
	 * The tests store "actif" or "passif" here and expect a "passif" opponent to get no button.
	 */
	private String name;
	
	private String nickname;
	
	private int number;
	
	private int team_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

}
