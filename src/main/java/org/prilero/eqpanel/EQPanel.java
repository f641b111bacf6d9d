/*
 * Plugin entry point: writes the default config.yml if it is missing, registers the eqpanel
 * command, builds MainLoop (which reads any saved panel from config) and schedules repeated
 * redraws.
 */
package org.prilero.eqpanel;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class EQPanel extends JavaPlugin{

    private MainLoop mainLoop;
    
    @Override
    public void onEnable() {
        
        createConfig();
        
        getCommand("eqpanel").setExecutor(new EQPanelCommand(this));
        
        mainLoop = new MainLoop(this);
        
        // Starts after 200 ticks and repeats every 10 ticks, about twice a second at 20 ticks per
        // second; randomEqualizer redraws only while the panel is running.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                mainLoop.updateTimer();
                mainLoop.randomEqualizer();
            }
        }, 200L, 10L);
    }

    private void createConfig(){
        File configFile = new File (getDataFolder(),"config.yml");
        if (!configFile.exists()) saveResource("config.yml",false);
    }

    public MainLoop getMainLoop(){
        return mainLoop;
    }
}
