/*
 * Runs the GameControl plugin end to end through the org.bukkit Server class: each test may write
 * a config.yml, loads the plugin, feeds console lines and compares what they print or what ends up
 * in the plugin's data folder. start sets the server and data fields that run, read and stop use,
 * so it must come first in every test. Calling start again inside a test gives a new folder and
 * server, so a fresh load can be checked against a different config.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the stand-in server in a new folder, loads the plugin through plugin.yml and
 * runs console lines.
 */
public class GameControlTest {
	
	/**
	 * JUnit deletes this folder after each test, and each newFolder call returns a distinct
	 * folder, so every start begins with no files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Server server;
	private File data;
	
	private void start(String config) throws Exception{
		File folder = tmp.newFolder();
		data = new File(folder, "plugins/GameControl");
		if(config!=null){
			// Files.writeString does not create parent folders, so without this the write would
			// fail.
			data.mkdirs();
			Files.writeString(new File(data, "config.yml").toPath(), config);
		}
		server = new Server(folder);
		// The test class loader must find plugin.yml and the plugin's main class on the test
		// classpath.
		server.load(getClass().getClassLoader());
	}
	
	/**
	 * Runs the lines and returns what they printed.
	 */
	private String run(String... lines){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Server, the console and players all print with System.out, so swapping it captures their
		// messages.
		System.setOut(new PrintStream(out, true));
		try{
			for(String line : lines){
				server.run(line);
			}
		}finally{
			// Restored in finally, so a command that throws does not leave output captured for
			// later tests.
			System.setOut(old);
		}
		return out.toString();
	}
	
	private String read(String name) throws IOException{
		return Files.readString(new File(data, name).toPath());
	}
	
	@After
	public void stop(){
		server.disable();
	}
	
	@Test
	public void enablingWritesConfigAndPerms() throws Exception{
		start(null);
		String config = read("config.yml");
		assertTrue(config.startsWith("# Configuration file for Game Control.\n"));
		assertTrue(config.contains("# To bypass a gamemode, give the permission node 'gc.bypass.s', 'gc.bypass.c', 'gc.bypass.a' or 'gc.bypass.spec'\n"));
		// The default config restricts ADVENTURE in world and sets pre-1-8 to false.
		assertTrue(config.endsWith("\npre-1-8: false\nWorlds:\n  world:\n  - ADVENTURE\n"));
		// Only lines with " : " count, and each gives its first word, so "gc.add : ..." yields
		// "gc.add"; the node order is checked too.
		assertEquals(Arrays.asList("gc.bypass.s", "gc.bypass.c", "gc.bypass.a", "gc.bypass.spec", "gc.add", "gc.del", "gc"),
				Arrays.stream(read("perms.yml").split("\n")).filter(l -> l.contains(" : ")).map(l -> l.split(" ")[0]).toList());
		start("Worlds:\n  world: []\n");
		// A config that already exists must be left exactly as written, with no defaults added.
		assertEquals("Worlds:\n  world: []\n", read("config.yml"));
	}
	
	@Test
	public void restrictedModesNeedTheirBypassNode() throws Exception{
		start(null);
		// alex starts in SURVIVAL, so the ADVENTURE change is cancelled; CREATIVE goes through;
		// after gc.bypass.a, ADVENTURE goes through.
		assertEquals("alex is in SURVIVAL: the change was cancelled\nalex is in CREATIVE\nalex is in ADVENTURE\n",
				run("join alex", "gamemode alex adventure", "gamemode alex creative", "perm alex gc.bypass.a", "gamemode alex adventure"));
		start("pre-1-8: true\nWorlds:\n  world:\n  - spectator\n  - 1\n");
		// The entry 1 is expected to restrict CREATIVE, while the change to SPECTATOR goes
		// through.
		assertEquals("alex is in SPECTATOR\nalex is in SPECTATOR: the change was cancelled\n",
				run("join alex", "gamemode alex spectator", "gamemode alex creative"));
	}
	
	@Test
	public void addListAndDelFollowTheConfig() throws Exception{
		start(null);
		assertEquals("Successfully restricted GameMode : CREATIVE from World : world\n", run("gc add c world"));
		assertTrue(read("config.yml").endsWith("  - ADVENTURE\n  - CREATIVE\n"));
		assertEquals("Restricted game modes for world: world\nADVENTURE\nCREATIVE\n", run("gc list world"));
		// An extra argument before the world still lists that world.
		assertEquals("Restricted game modes for world: world\nADVENTURE\nCREATIVE\n", run("gc list c world"));
		assertEquals("Successfully allowed GameMode : CREATIVE from World : world\n", run("gc del c world"));
		assertFalse(read("config.yml").contains("CREATIVE"));
		
		run("world nether", "join alex nether", "perm alex gc");
		// gc alone does not allow add or del; each needs its own node.
		assertEquals("[alex] You do not have permission to do this!\n[alex] You do not have permission to do this!\n",
				run("as alex gc add s", "as alex gc del s"));
		run("perm alex gc.add", "perm alex gc.del");
		// With no world argument, the player's own world, nether, is used.
		assertEquals("[alex] Successfully restricted GameMode : SURVIVAL from World : nether\n", run("as alex gc add s"));
		assertTrue(read("config.yml").contains("  nether:\n  - SURVIVAL\n"));
		assertEquals("[alex] Restricted game modes for world: nether\n[alex] SURVIVAL\n[alex] Restricted game modes for world: world\n[alex] ADVENTURE\n",
				run("as alex gc list", "as alex gc list world"));
		assertEquals("[alex] Successfully allowed GameMode : SURVIVAL from World : nether\n", run("as alex gc del s"));
		// Deleting the last mode leaves an empty list and keeps the world key.
		assertTrue(read("config.yml").contains("  nether: []\n"));
		assertEquals("[alex] There are no restricted gamemodes in this world\n", run("as alex gc list"));
	}
	
	@Test
	public void clearResetsToTheDefaultsForOpsOnly() throws Exception{
		start(null);
		run("gc add c world", "join alex", "perm alex gc");
		// Even with gc, a player who is not op gets no reply to clear.
		assertEquals("", run("as alex gc clear"));
		assertEquals("config.yml has been set to default values.\nRestricted game modes for world: world\nADVENTURE\n", run("gc clear", "gc list world"));
		assertTrue(read("config.yml").endsWith("\npre-1-8: false\nWorlds:\n  world:\n  - ADVENTURE\n"));
	}
	
	@Test
	public void versionHelpAndPermission() throws Exception{
		start(null);
		assertEquals("GameControl v1.0.1\n/gc add <gamemode> [world]\n/gc del <gamemode> [world]\n/gc list [world]\n", run("gc", "gc help"));
		assertEquals("[bob] You do not have permission to do this!\n", run("join bob", "as bob gc"));
	}
	
	@Test
	public void errorsAndGameModeNames() throws Exception{
		start(null);
		assertEquals("Invalid game mode!\nError! nowhere does not exist!\n/gc add <gamemode> <world>\n/gc del <gamemode> <world>\n/gc list <world>\n",
				run("gc add x world", "gc add c nowhere", "gc add", "gc del c", "gc list"));
		// A letter, a full name in any case, a number and SPEC are all accepted; the regex turns
		// each success message into just its mode name.
		assertEquals("SURVIVAL CREATIVE ADVENTURE SPECTATOR ",
				run("gc add S world", "gc add creative world", "gc add 2 world", "gc add SPEC world").replaceAll("Successfully restricted GameMode : (\\w+) from World : world\n", "$1 "));
	}
	
}
