/*
 * Plain data holder for one action row: an id, a display name, an integer value and a category id.
 * The tests also use one action's value as an on/off flag.
 */
package com.free.statsbasket.model;

public class Action {
	
	private int id;
	
	private String name;
	
	private int value;
	
	private int category_id;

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

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

}
