/*
 * Pairs each permission node the plugin checks with a description. getPerm feeds the hasPermission
 * calls in Gc and GameListener, and getDesc is written beside the node into perms.yml.
 */
package com;

public enum Perms {

	GCS("gc.bypass.s", "Bypass survival gamemode restrictions"),
	GCC("gc.bypass.c", "Bypass creative gamemode restrictions"),
	GCA("gc.bypass.a", "Bypass adventure gamemode restrictions"),
	/**
	 * Only checked when pre-1-8 is false.
	 */
	GCSpec("gc.bypass.spec", "Bypass spectator gamemode restrictions"),
	GCAdd("gc.add", "/gc add - Add gamemodes to list of restricted gamemodes in a world"),
	GCDel("gc.del", "/gc del - Remove gamemode from list of restricted gamemodes in a world"),
	GC("gc", "/gc - General gamecontrol command");
	
	private String perm;
	private String desc;
	
	Perms(String perm, String desc){
		this.perm = perm;
		this.desc = desc;
	}
	
	public String getPerm(){
		return perm;
	}
	
	public String getDesc(){
		return desc;
	}
	
}
