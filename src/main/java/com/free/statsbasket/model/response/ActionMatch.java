/*
 * Carries one action from a match as three ints: which action it is, its value and the quarter it
 * happened in. All three are read and written through plain accessors, and toString prints them
 * for logging.
 */
package com.free.statsbasket.model.response;

public class ActionMatch {
	
	private int action_id;
	
	private int action_value;
	
	/**
	 * Any int is accepted here with no range check.
	 */
	private int quarter_id;

	public int getAction_id() {
		return action_id;
	}

	public void setAction_id(int action_id) {
		this.action_id = action_id;
	}

	public int getAction_value() {
		return action_value;
	}

	public void setAction_value(int action_value) {
		this.action_value = action_value;
	}

	public int getQuarter_id() {
		return quarter_id;
	}

	public void setQuarter_id(int quarter_id) {
		this.quarter_id = quarter_id;
	}

	@Override
	public String toString() {
		return "ActionMatch [action_id=" + action_id + ", action_value="
				+ action_value + ", quarter_id=" + quarter_id + "]";
	}

}
