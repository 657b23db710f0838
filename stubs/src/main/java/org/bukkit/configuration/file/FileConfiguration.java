// A stand-in for the Bukkit server API, not the real one: a YAML config with dotted paths, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	
	private Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private String header;
	private boolean copyDefaults;
	
	/**
	 * Reads a file's leading '#' lines as its header and the rest as YAML. No file: an empty config.
	 */
	@SuppressWarnings("unchecked")
	public static FileConfiguration load(File file){
		FileConfiguration config = new FileConfiguration();
		if(file.exists()){
			try{
				String text = Files.readString(file.toPath());
				StringBuilder header = new StringBuilder();
				for(String line : text.split("\n")){
					if(!line.startsWith("#")){
						break;
					}
					header.append(header.length()==0 ? "" : "\n").append(line.replaceFirst("^# ?", ""));
				}
				config.header = header.length()==0 ? null : header.toString();
				Object data = new Yaml().load(text);
				if(data instanceof Map){
					config.root = (Map<String, Object>) data;
				}
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
	
	/**
	 * Writes the header as '# ' lines on top and, with copyDefaults, the defaults that are unset.
	 */
	public void save(File file){
		if(copyDefaults){
			defaults.forEach((path, value) -> {
				if(find(path)==null){
					set(path, value);
				}
			});
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(options).dump(root);
		if(header!=null){
			text = "# "+header.replace("\n", "\n# ")+"\n"+text;
		}
		try{
			Files.writeString(file.toPath(), text);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
	
	public FileConfiguration options(){
		return this;
	}
	
	public FileConfiguration header(String text){
		header = text;
		return this;
	}
	
	/**
	 * Copies the header of the defaults; the defaults here are plain values with no header of their
	 * own, so there is nothing to copy.
	 */
	public FileConfiguration copyHeader(boolean value){
		return this;
	}
	
	public FileConfiguration copyDefaults(boolean value){
		copyDefaults = value;
		return this;
	}
	
	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}
	
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}
	
	public List<String> getStringList(String path){
		List<String> list = new ArrayList<>();
		Object values = get(path);
		if(values instanceof List){
			for(Object value : (List<?>) values){
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for(int i=0;i<keys.length-1;i++){
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		map.put(keys[keys.length-1], value);
	}
	
	private Object get(String path){
		Object value = find(path);
		return value!=null ? value : defaults.get(path);
	}
	
	private Object find(String path){
		Object value = root;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
	
}
