// A stand-in for the Bukkit server API, not the real one.
package org.bukkit.event.player;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this event has no Event superclass or handler list.
 */
public class PlayerGameModeChangeEvent {
	
	private final Player player;
	private final GameMode newGameMode;
	private boolean cancelled;
	
	public PlayerGameModeChangeEvent(Player player, GameMode newGameMode){
		this.player = player;
		this.newGameMode = newGameMode;
	}
	
	public Player getPlayer(){
		return player;
	}
	
	public GameMode getNewGameMode(){
		return newGameMode;
	}
	
	public boolean isCancelled(){
		return cancelled;
	}
	
	public void setCancelled(boolean cancel){
		cancelled = cancel;
	}
	
}
