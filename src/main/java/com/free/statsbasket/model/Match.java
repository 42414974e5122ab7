/*
 * Plain data holder for one match row: the home and visitor team ids, the id of the team whose
 * stats are kept, a current flag and a free-text description, each reached through its getter and
 * setter.
 */
package com.free.statsbasket.model;

public class Match {
	
	private int id;
	
	private int home_id;
	
	private int visitor_id;
	
	private int managedTeamId;
	
	/**
	 * The tests expect 1 on the single current match and 0 on every other one.
	 */
	private int current;
	
	private String description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getHome_id() {
		return home_id;
	}

	public void setHome_id(int home_id) {
		this.home_id = home_id;
	}

	public int getVisitor_id() {
		return visitor_id;
	}

	public void setVisitor_id(int visitor_id) {
		this.visitor_id = visitor_id;
	}

	public int getManagedTeamId() {
		return managedTeamId;
	}

	public void setManagedTeamId(int managedTeamId) {
		this.managedTeamId = managedTeamId;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
