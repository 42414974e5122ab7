package com.free.statsbasket.model;

public class Category {
	
	private int id;
	
	private String description;

	public void setId(int id) {
		this.id = id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
