package com.free.statsbasket.domain;

/**
 * One entry of the drawer menu.
 */
public class MyMenuItem {

	private String name;

	public MyMenuItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
