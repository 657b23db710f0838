// A stand-in for the Bukkit server API, not the real one: a player with a world, a game mode and permissions.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

public class Player implements CommandSender {
	
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private World world;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;
	
	public Player(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public World getWorld(){
		return world;
	}
	
	public void setWorld(World world){
		this.world = world;
	}
	
	public GameMode getGameMode(){
		return gameMode;
	}
	
	public void setGameMode(GameMode mode){
		PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this, mode);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if(!event.isCancelled()){
			gameMode = mode;
		}
	}
	
	public boolean isOp(){
		return op;
	}
	
	public void setOp(boolean value){
		op = value;
	}
	
	public void addPermission(String node){
		permissions.add(node);
	}
	
	public boolean hasPermission(String node){
		return op || permissions.contains(node);
	}
	
	/**
	 * Messages are printed to standard output as "[name] text" with colour codes removed, where
	 * Bukkit sends them to the player.
	 */
	public void sendMessage(String message){
		System.out.println("["+name+"] "+ChatColor.stripColor(message));
	}
	
}
