// A stand-in for the Bukkit server API, not the real one: the chat colours GameControl uses.
package org.bukkit;

public enum ChatColor {
	
	RED('c'),
	GREEN('a'),
	GOLD('6');
	
	private static final String CODES = "[0-9a-fk-orA-FK-OR]";
	private final char code;
	
	ChatColor(char code){
		this.code = code;
	}
	
	public String toString(){
		return "\u00a7"+code;
	}
	
	public static String translateAlternateColorCodes(char altColorChar, String text){
		return text.replaceAll("\\Q"+altColorChar+"\\E(?="+CODES+")", "\u00a7");
	}
	
	public static String stripColor(String text){
		return text.replaceAll("\u00a7"+CODES, "");
	}
	
}
