/*
 * Handles the /gc command, which shows a banner or help, lists a world's restricted game modes,
 * and adds or removes modes under Worlds.<world name> in the plugin's config. onCommand checks the
 * gc node, then routes players and other senders separately: players may leave out the world and
 * use their current one, while other senders must name it. Game mode words go through parseG. add
 * and del save the config right after changing it, and GameListener reads that list on each mode
 * change.
 */
package com;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gc implements CommandExecutor{
	
	/**
	 * Always returns true, so Bukkit never prints the command's usage text; problems are reported
	 * by message instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		String banner = ChatColor.translateAlternateColorCodes('&', "&aGameControl &ev1.0.1");
		
		if(cmd.getName().equalsIgnoreCase("gc")){
			
			if(!sender.hasPermission(Perms.GC.getPerm())){
				sender.sendMessage(ChatColor.RED+"You do not have permission to do this!");
			}else if(sender instanceof Player){
				Player player = (Player) sender;
				// A player with zero or one argument gets the version banner, clear, help or the list
				// of the current world. Any other single word gets the help hint.
				if(args.length<2){
					if(args.length==1){
						if(args[0].equalsIgnoreCase("clear")){
							clear(sender);
						}else if(args[0].equalsIgnoreCase("help")){
							help(sender);
						}else if(args[0].equalsIgnoreCase("list")){
							list(player, player.getWorld(), args);
						}else{
							sender.sendMessage("/gc help");
						}
					}else if(args.length==0){
						sender.sendMessage(banner);
					}else{
						sender.sendMessage("/gc help");
					}
				}else if(args.length>=2){
					String com = args[0];
					String gm = args[1];
					World world = player.getWorld();
					// Only exactly three arguments replace the current world. With four or more,
					// the extra words are ignored and the player's own world is used.
					if(args.length==3){
						world = Bukkit.getWorld(args[2]);
					}
					GameMode g;
					boolean pre = Main.getInstance().getConfig().getBoolean("pre-1-8");
					g = parseG(gm, pre);
					// list is handled before the mode check, so /gc list world works even though
					// "world" is not a game mode.
					if(com.equalsIgnoreCase("list")){
						list(sender, args);
					}else if(g==null){
						sender.sendMessage(ChatColor.RED+"Invalid game mode!");
					}else if(world==null){
						// world is only replaced when a third argument was given, so a null world
						// here has args[2] to name.
						sender.sendMessage(ChatColor.RED+"Error! "+args[2]+" does not exist!");
					}else{
						if(com.equalsIgnoreCase("add")){
							// Players need gc.add or gc.del on top of gc, while the console branch
							// below runs add and del with no such check.
							if(player.hasPermission(Perms.GCAdd.getPerm())){
								add(sender, g, world);
							}else{
								player.sendMessage(ChatColor.RED+"You do not have permission to do this!");
							}
						}else if(com.equalsIgnoreCase("del")){
							if(player.hasPermission(Perms.GCDel.getPerm())){
								del(sender, g, world);
							}else{
								player.sendMessage(ChatColor.RED+"You do not have permission to do this!");
							}
						}
					}
				}else{
					sender.sendMessage("/gc help");
				}
			}else{
				// Senders that are not players have no current world, so they must name it. With
				// fewer arguments they get the usage line for the subcommand.
				if(args.length==0){
					sender.sendMessage(banner);
				}else if(args.length==1){

					if(args[0].equalsIgnoreCase("clear")){
						clear(sender);
					}else if(args[0].equalsIgnoreCase("help")){
						help(sender);
					}else if(args[0].equalsIgnoreCase("list")){
						sender.sendMessage("/gc list <world>");
					}else if(args[0].equalsIgnoreCase("add")){
						sender.sendMessage("/gc add <gamemode> <world>");
					}else if(args[0].equalsIgnoreCase("del")){
						sender.sendMessage("/gc del <gamemode> <world>");
					}else{
						sender.sendMessage("/gc help");
					}

				}else if(args.length==2){
					if(args[0].equalsIgnoreCase("list")){
						list(sender, args);
					}else if(args[0].equalsIgnoreCase("add")){
						sender.sendMessage("/gc add <gamemode> <world>");
					}else if(args[0].equalsIgnoreCase("del")){
						sender.sendMessage("/gc del <gamemode> <world>");
					}else{
						sender.sendMessage("/gc help");
					}
				}else if(args.length==3){
					String com = args[0];
					String gm = args[1];
					World world = Bukkit.getWorld(args[2]);
					GameMode g;
					boolean pre = Main.getInstance().getConfig().getBoolean("pre-1-8");
					g = parseG(gm, pre);
					if(g==null){
						sender.sendMessage(ChatColor.RED+"Invalid game mode!");
					}else if(world==null){
						sender.sendMessage(ChatColor.RED+"Error! "+args[2]+" does not exist!");
					}else{
						if(com.equalsIgnoreCase("add")){
							add(sender, g, world);
						}else if(com.equalsIgnoreCase("del")){
							del(sender, g, world);
						}else if(com.equalsIgnoreCase("list")){
							// Here list needs a game mode that parses and a world that exists,
							// unlike the player branch, and then lists the world in args[2].
							list(sender, args);
						}
					}
				}else{
					sender.sendMessage("/gc help");
				}
			}
		}
		return true;
	}
	
	/**
	 * Same mapping as GameListener.parseG: letter, name or number, case-insensitive, spectator
	 * only when pre is false, and null for anything else.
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
	
	private static void clear(CommandSender sender){
		// Senders who are not operators get no reply.
		if(sender.isOp()){
			File file = new File(Main.getInstance().getDataFolder(), "config.yml");
			// The file must be deleted first, because createConfig only writes defaults when
			// config.yml is absent, and the held config dropped, or saveConfig writes it back.
			file.delete();
			Main.getInstance().reloadConfig();
			Main.getInstance().createConfig();
			sender.sendMessage(ChatColor.GREEN+"config.yml has been set to default values.");
		}
	}
	
	private static void help(CommandSender sender){
		ArrayList<String> commands = new ArrayList<>(Arrays.asList(
				"/gc add <gamemode> [world]",
				"/gc del <gamemode> [world]",
				"/gc list [world]"
		));
		for(String a : commands){
			sender.sendMessage(a);
		}
	}
	
	private static void list(CommandSender sender, String[] args){
		// The world comes last: list <world>, or list <gamemode> <world>.
		String name = args.length==3 ? args[2] : args[1];
		World w = Bukkit.getWorld(name);
		if(w==null){
			sender.sendMessage(ChatColor.RED+"World : "+name+" does not exist!");
		}else{
			ArrayList<String> res = new ArrayList<>(Main.getInstance().getConfig().getStringList("Worlds."+w.getName()));
			if(res.size()==0){
				sender.sendMessage(ChatColor.GREEN+"There are no restricted gamemodes in this world");
			}else{
				sender.sendMessage(ChatColor.GOLD+"Restricted game modes for world: "+ChatColor.GREEN+w.getName());
				for(String a : res){
					sender.sendMessage(a);
				}
			}
		}
	}
	
	/**
	 * Player form used by /gc list with no world. It shows the current world's entries in the same
	 * format as the lookup-by-name form.
	 */
	private static void list(Player player, World w, String[] args){

		ArrayList<String> res = new ArrayList<>(Main.getInstance().getConfig().getStringList("Worlds."+w.getName()));
		if(res.size()==0){
			player.sendMessage(ChatColor.GREEN+"There are no restricted gamemodes in this world");
		}else{
			player.sendMessage(ChatColor.GOLD+"Restricted game modes for world: "+ChatColor.GREEN+w.getName());
			for(String a : res){
				player.sendMessage(a);
			}
		}
	}
	
	private static void del(CommandSender sender, GameMode g, World world){
		String gn = g.name();
		ArrayList<String> values = new ArrayList<>(Main.getInstance().getConfig().getStringList("Worlds."+world.getName()));
		// Removing at i shifts the next entry into slot i, so i is stepped back to check that slot
		// again. With [ADVENTURE, ADVENTURE, CREATIVE] and ADVENTURE, both copies go and
		// [CREATIVE] remains.
		for(int i=0;i<values.size();i++){
			// Matching is exact against the enum name, so hand-written entries such as "a" or
			// "adventure" are not removed by /gc del.
			if(values.get(i).equals(gn)){
				values.remove(i);
				i--;
			}
		}
		Main.getInstance().getConfig().set("Worlds."+world.getName(), values);
		// The success message is sent even when nothing matched.
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Successfully allowed &aGameMode : "+g.name()+" &6from &aWorld : "+world.getName()));
		Main.getInstance().saveConfig();
	}
	
	private static void add(CommandSender sender, GameMode g, World world){
		String gn = g.name();
		ArrayList<String> values = new ArrayList<>(Main.getInstance().getConfig().getStringList("Worlds."+world.getName()));
		// There is no duplicate check: adding the same mode twice stores it twice, and del later
		// removes all copies.
		values.add(gn);
		// set replaces the whole list in memory. saveConfig then writes it to config.yml so it
		// survives a restart.
		Main.getInstance().getConfig().set("Worlds."+world.getName(), values);
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6Successfully restricted &aGameMode : "+g.name()+" &6from &aWorld : "+world.getName()));
		Main.getInstance().saveConfig();
	}
	
}
