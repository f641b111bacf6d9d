// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/** A plugin's main class; the server calls init with what its plugin.yml declares, then onEnable. */
public abstract class JavaPlugin implements Plugin {
    private File dataFolder;
    private URLClassLoader jar;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    public final void init(File dataFolder, URLClassLoader jar, Map<String, PluginCommand> commands) {
        this.dataFolder = dataFolder;
        this.jar = jar;
        this.commands = commands;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Copies a resource out of the plugin's jar into the data folder, keeping an existing file unless replace is true. */
    public void saveResource(String resourcePath, boolean replace) {
        URL resource = jar.findResource(resourcePath);
        if (resource == null) throw new IllegalArgumentException("The plugin's jar has no resource " + resourcePath);
        File out = new File(dataFolder, resourcePath);
        if (out.exists() && !replace) return;
        out.getParentFile().mkdirs();
        try (InputStream in = resource.openStream()) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Bukkit also sets the jar's config.yml as defaults; here a missing key has none.
     */
    public void reloadConfig() {
        config = new FileConfiguration();
        File file = new File(dataFolder, "config.yml");
        try {
            if (file.exists()) config.load(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Bukkit logs a failed save; this stub throws.
     */
    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
