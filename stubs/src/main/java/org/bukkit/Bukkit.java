// A stand-in for the Bukkit server API, not the real one: answers through the one running stand-in Server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {
	
	private static Server server;
	
	static void setServer(Server running){
		server = running;
	}
	
	public static Server getServer(){
		return server;
	}
	
	public static World getWorld(String name){
		return server.getWorld(name);
	}
	
	public static CommandSender getConsoleSender(){
		return server.getConsoleSender();
	}
	
}
