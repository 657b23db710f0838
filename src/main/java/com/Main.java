/*
 * Plugin entry point that stores itself in a static instance, writes a default config.yml on first
 * run, rebuilds perms.yml, and registers GameListener and the /gc executor. The other classes read
 * and save the config through getInstance, so instance must be set before they run.
 */
package com;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main instance;
	public static String enableMessage = "Enabled plugin!", disableMessage = "Disabled plugin!";
	public static String version = "v1.0.0";
	
	public void onEnable() {
		instance = this;
		createConfig();
		makeRef();
		getServer().getPluginManager().registerEvents(new GameListener(), getInstance());
		getCommand("gc").setExecutor(new Gc());
		Bukkit.getConsoleSender().sendMessage(enableMessage);
	}
	
	public void onDisable(){
		// getInstance returns null after disable.
		instance = null;
		Bukkit.getConsoleSender().sendMessage(disableMessage);
	}
	
	public void createConfig(){
		try {
			if (!getDataFolder().exists()) {
				getDataFolder().mkdirs();
			}

			File file = new File(getDataFolder(), "config.yml");
			// An existing file is left untouched. The header and defaults are written only when
			// config.yml is missing.
			if (!file.exists()) {
				getLogger().info("Config.yml not found, creating!");
				String line1 = "Configuration file for Game Control.";
				String line2 = "This allows you to restrict game modes in particular worlds.";
				String line3 = "Use '/gc add' to restrict gamemodes from a world \nUse '/gc del' to remove restricted gamemodes from a world";
				String line4 = "To bypass a gamemode, give the permission node 'gc.bypass.s', 'gc.bypass.c', 'gc.bypass.a' or 'gc.bypass.spec'\nfor survival, creative, adventure, or spectator respectively.";
				String newline = "\n";
				String msg = line1 + newline + line2 + newline + line3 + newline + line4;
				
				getConfig().options().header(msg);
				getConfig().options().copyHeader(true);
				
				getConfig().addDefault("pre-1-8", false);
				ArrayList<String> gm = new ArrayList<String>(Arrays.asList(GameMode.ADVENTURE.name()));
				getConfig().addDefault("Worlds.world", gm);
				
				// copyDefaults makes saveConfig write pre-1-8: false and Worlds.world: [ADVENTURE]
				// into the new file, rather than keeping them only as in-memory defaults.
				getConfig().options().copyDefaults(true);
				saveConfig();
			} else {
				getLogger().info("Config.yml found, loading!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void makeRef(){
		if (!getDataFolder().exists()) {
			getDataFolder().mkdir();
		}

		File file = new File(getDataFolder(), "perms.yml");
		// FileWriter without append overwrites perms.yml, so the file is rebuilt from the Perms
		// enum on each enable. Write errors are dropped silently.
		try (BufferedWriter fr = new BufferedWriter(new FileWriter( file ))) {
			fr.append("# Reference file for list of permissions");
			fr.append("\n# Does not affect the plugin in any way\n");
			
			for (Perms p : Perms.values()){
				fr.append("\n");
				fr.append(p.getPerm() + " : ");
				fr.append(p.getDesc());
			}
			
		} catch (IOException e) {}
	}
	
	public static Main getInstance(){
		return instance;
	}
	
}
