// A stand-in for the Bukkit server API, not the real one: the base of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	
	private Server server;
	private File dataFolder;
	private Map<String, Command> commands;
	private FileConfiguration config;
	
	/**
	 * Called by the server that loads the plugin, before onEnable.
	 */
	public void init(Server server, File dataFolder, Map<String, Command> commands){
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}
	
	public void onEnable(){
	}
	
	public void onDisable(){
	}
	
	public Server getServer(){
		return server;
	}
	
	public File getDataFolder(){
		return dataFolder;
	}
	
	public Logger getLogger(){
		return Logger.getLogger(dataFolder.getName());
	}
	
	public Command getCommand(String name){
		return commands.get(name);
	}
	
	/**
	 * config.yml is read once and then held in memory until reloadConfig.
	 */
	public FileConfiguration getConfig(){
		if(config==null){
			reloadConfig();
		}
		return config;
	}
	
	public void saveConfig(){
		getConfig().save(new File(dataFolder, "config.yml"));
	}
	
	public void reloadConfig(){
		config = FileConfiguration.load(new File(dataFolder, "config.yml"));
	}
	
}
