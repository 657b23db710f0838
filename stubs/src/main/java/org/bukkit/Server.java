// A stand-in for the Bukkit server, not a real one: it holds worlds, players and plugins, loads plugins
// through plugin.yml and reads console lines, so that a plugin can run here. No game runs in it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	
	private final File folder;
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	
	/**
	 * The console is op and holds every permission; its messages go to standard output.
	 */
	private final CommandSender console = new CommandSender(){
		public void sendMessage(String message){
			System.out.println(ChatColor.stripColor(message));
		}
		
		public boolean hasPermission(String node){
			return true;
		}
		
		public boolean isOp(){
			return true;
		}
	};
	
	public Server(File folder){
		this.folder = folder;
		worlds.put("world", new World("world"));
		Bukkit.setServer(this);
	}
	
	/**
	 * Loads each plugin jar named, then runs console lines until "stop" or the end of input.
	 */
	public static void main(String[] args) throws Exception{
		Server server = new Server(new File("."));
		for(String jar : args){
			server.load(new URLClassLoader(new URL[]{new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine())!=null && !line.trim().equals("stop")){
			try{
				server.run(line);
			}catch(RuntimeException e){
				System.out.println("Error: "+e);
			}
		}
		server.disable();
	}
	
	/**
	 * Reads plugin.yml from the loader, creates its main class, registers its commands and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws ReflectiveOperationException{
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Command> own = new HashMap<>();
		Object declared = description.get("commands");
		if(declared instanceof Map){
			for(String name : ((Map<String, Object>) declared).keySet()){
				own.put(name, new Command(name));
			}
		}
		commands.putAll(own);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/"+description.get("name")), own);
		plugins.add(plugin);
		plugin.onEnable();
	}
	
	public void disable(){
		for(JavaPlugin plugin : plugins){
			plugin.onDisable();
		}
	}
	
	/**
	 * Runs one console line: world, join, perm, as, gamemode, or else a plugin command for the console.
	 */
	public void run(String line){
		String[] words = line.trim().split(" +");
		Player player = players.get(words.length>1 ? words[1] : "");
		if(words[0].equals("world")){
			worlds.put(words[1], new World(words[1]));
		}else if(words[0].equals("join")){
			players.computeIfAbsent(words[1], Player::new).setWorld(getWorld(words.length>2 ? words[2] : "world"));
		}else if(words[0].equals("perm") && words[2].equals("op")){
			player.setOp(true);
		}else if(words[0].equals("perm")){
			player.addPermission(words[2]);
		}else if(words[0].equals("as")){
			dispatch(player, line.trim().split(" +", 3)[2]);
		}else if(words[0].equals("gamemode")){
			GameMode mode = GameMode.valueOf(words[2].toUpperCase());
			player.setGameMode(mode);
			System.out.println(player.getName()+" is in "+player.getGameMode()+(player.getGameMode()==mode ? "" : ": the change was cancelled"));
		}else{
			dispatch(console, line);
		}
	}
	
	private void dispatch(CommandSender sender, String line){
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if(command==null){
			System.out.println("Unknown command: "+words[0]);
		}else{
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
	
	public World getWorld(String name){
		return worlds.get(name);
	}
	
	public CommandSender getConsoleSender(){
		return console;
	}
	
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	
}
