/*
 * Cancels a player's game mode change when the target mode is listed as restricted for the
 * player's current world in the config and the player lacks the matching bypass node from Perms.
 * Entries under Worlds.<world name> are parsed with parseG. The pre-1-8 flag decides whether
 * spectator names are recognised, and hasPerm picks the node to check.
 */
package com;

import java.util.ArrayList;

import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

public class GameListener implements Listener{
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onGameChange(PlayerGameModeChangeEvent e){
		Player player = e.getPlayer();
		World world = player.getWorld();
		ArrayList<String> gms = new ArrayList<>(Main.getInstance().getConfig().getStringList("Worlds."+world.getName()));
		GameMode newgm = e.getNewGameMode();
		boolean pre = Main.getInstance().getConfig().getBoolean("pre-1-8");
		ArrayList<GameMode> restricted = new ArrayList<>();
		for(String s : gms){
			// Unrecognised entries parse to null and stay in the list. They never equal the new
			// mode, so they restrict nothing.
			restricted.add(parseG(s, pre));
		}
		boolean match = false;
		// The ADVENTURE start value is only read after a match has replaced it.
		GameMode matched = GameMode.ADVENTURE;
		for(GameMode g : restricted){
			if(newgm == g){
				matched = g;
				match = true;
			}
		}
		// Only restricted game modes need a bypass permission
		if(match){
			if(!hasPerm(player, matched, pre)){
				e.setCancelled(true);
			}
		}
	}
	
	/**
	 * Accepts a letter, full name or number, ignoring case: "C", "creative" and "1" all give
	 * CREATIVE. Spectator forms count only when pre is false, so "3" with pre true gives null, as
	 * does any other text.
	 */
	public static GameMode parseG(String s, boolean pre){
		GameMode g = null;
		if(s.equalsIgnoreCase("s")||s.equalsIgnoreCase("survival")||s.equalsIgnoreCase("0")){
			g = GameMode.SURVIVAL;
		}else if(s.equalsIgnoreCase("c")||s.equalsIgnoreCase("creative")||s.equalsIgnoreCase("1")){
			g = GameMode.CREATIVE;
		}else if(s.equalsIgnoreCase("a")||s.equalsIgnoreCase("adventure")||s.equalsIgnoreCase("2")){
			g = GameMode.ADVENTURE;
		}
		
		if(!pre){
			if(s.equalsIgnoreCase("spec")||s.equalsIgnoreCase("spectator")||s.equalsIgnoreCase("3")){
				g = GameMode.SPECTATOR;
			}
		}
		
		return g;
	}
	
	/**
	 * Modes other than the four checked, and spectator when pre is true, fall through to the final
	 * true.
	 */
	private static boolean hasPerm(Player player, GameMode g, boolean pre){
		if(g.equals(GameMode.SURVIVAL)){
			if(!player.hasPermission(Perms.GCS.getPerm())){
				return false;
			}else{
				return true;
			}
		}else if(g.equals(GameMode.CREATIVE)){
			if(!player.hasPermission(Perms.GCC.getPerm())){
				return false;
			}else{
				return true;
			}
		}else if(g.equals(GameMode.ADVENTURE)){
			if(!player.hasPermission(Perms.GCA.getPerm())){
				return false;
			}else{
				return true;
			}
		}else{
			if(!pre){
				if(g.equals(GameMode.SPECTATOR)){
					if(!player.hasPermission(Perms.GCSpec.getPerm())){
						return false;
					}else{
						return true;
					}
				}
			}
		}
		return true;
	}

}
