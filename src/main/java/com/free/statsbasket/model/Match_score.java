/*
 * Holds one team's points for one match as a mutable bean: two ids tie the record to a match and a
 * team, with separate ints for each of four quarters, overtime and the final total. Values go in
 * and out only through plain getters and setters, and every field starts at the int default of
 * zero until set.
 */
package com.free.statsbasket.model;

public class Match_score {
	
	private int id;

	private int match_id;
	
	private int score_quarter_1;
	
	private int score_quarter_2;
	
	private int score_quarter_3;
	
	private int score_quarter_4;
	
	/**
	 * A single overtime field, which reads as 0 when the setter is never called.
	 */
	private int score_quarter_ot;
	
	/**
	 * Stored as given: no setter compares it with the quarter and overtime fields, so callers must
	 * keep them in agreement themselves.
	 */
	private int score_final;
	
	/**
	 * Paired with match_id, this shows whose score the record holds; nothing here checks that the
	 * pair is unique.
	 */
	private int team_id;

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

	public int getScore_quarter_1() {
		return score_quarter_1;
	}

	public void setScore_quarter_1(int score_quarter_1) {
		this.score_quarter_1 = score_quarter_1;
	}

	public int getScore_quarter_2() {
		return score_quarter_2;
	}

	public void setScore_quarter_2(int score_quarter_2) {
		this.score_quarter_2 = score_quarter_2;
	}

	public int getScore_quarter_3() {
		return score_quarter_3;
	}

	public void setScore_quarter_3(int score_quarter_3) {
		this.score_quarter_3 = score_quarter_3;
	}

	public int getScore_quarter_4() {
		return score_quarter_4;
	}

	public void setScore_quarter_4(int score_quarter_4) {
		this.score_quarter_4 = score_quarter_4;
	}

	public int getScore_quarter_ot() {
		return score_quarter_ot;
	}

	public void setScore_quarter_ot(int score_quarter_ot) {
		this.score_quarter_ot = score_quarter_ot;
	}

	public int getScore_final() {
		return score_final;
	}

	public void setScore_final(int score_final) {
		this.score_final = score_final;
	}

	public int getTeam_id() {
		return team_id;
	}

	public void setTeam_id(int team_id) {
		this.team_id = team_id;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order, so a new field also needs adding here.
		return "Match_score [id=" + id + ", match_id=" + match_id
				+ ", score_quarter_1=" + score_quarter_1 + ", score_quarter_2="
				+ score_quarter_2 + ", score_quarter_3=" + score_quarter_3
				+ ", score_quarter_4=" + score_quarter_4
				+ ", score_quarter_ot=" + score_quarter_ot + ", score_final="
				+ score_final + ", team_id=" + team_id + "]";
	}

}
