package org.prilero.eqpanel;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * Owns the single panel and keeps its anchor in config under "EQPanel.1.*". The scheduled task in
 * EQPanel calls this class every 10 ticks.
 */
public class MainLoop {

    private EQPanel mainPlugin;
    private int currentTime;

    private EQBlockPanel eqpanel = new EQBlockPanel();
    private int currentEQ = 1;

    public MainLoop(EQPanel p){
        mainPlugin = p;
        loadEQPanel();
        resetTimer();
    }
    
    public void resetTimer(){
        currentTime = 0;
    }

    public void updateTimer(){
        currentTime++;
        // Wraps the counter to 0 after 30000 so it stays a small, bounded value.
        if (currentTime > 30000){
            currentTime = 0;
        }
    }

    private void loadEQPanel(){
        boolean isSet = mainPlugin.getConfig().getBoolean("EQPanel.1.isset");

        if (!isSet)
            return;
        int x = mainPlugin.getConfig().getInt("EQPanel.1.x");
        int y = mainPlugin.getConfig().getInt("EQPanel.1.y");
        int z = mainPlugin.getConfig().getInt("EQPanel.1.z");
        String worldName = mainPlugin.getConfig().getString("EQPanel.1.world");
        // Bukkit.getWorld returns null if no world with that name is loaded. The panel is then not
        // built, and its saved place is kept for an enable when that world is loaded.
        World world = Bukkit.getWorld(worldName);
        if (world == null)
            return;
        Location loc = new Location(world , x , y , z);
        createEQPanel(loc);
    }

    /**
     * Clears the panel that is already set, if any, builds the new one and then saves the anchor
     * right away, so loadEQPanel can rebuild it on the next enable. The coordinates are already
     * snapped to whole blocks by ClearPanel inside Create.
     */
    public void createEQPanel(Location loc){
        eqpanel.ClearPanel();
        eqpanel.setLocation(loc);
        eqpanel.Create();
        mainPlugin.getConfig().set("EQPanel.1.world",loc.getWorld().getName());
        mainPlugin.getConfig().set("EQPanel.1.x",loc.getX());
        mainPlugin.getConfig().set("EQPanel.1.y",loc.getY());
        mainPlugin.getConfig().set("EQPanel.1.z",loc.getZ());
        mainPlugin.getConfig().set("EQPanel.1.isset",true);
        mainPlugin.saveConfig();
    }

    public void moveEQPanel(Location loc){
        if (!eqpanel.isset())return;
        // createEQPanel clears the blocks at the old anchor before the new location replaces it.
        createEQPanel(loc);
    }

    public void randomEqualizer(){
        if (eqpanel.isRunning())
            eqpanel.RandomEqualizer();
    }
    
    public void startEqualizer(){
        eqpanel.Start();
    }
    
    public void stopEqualizer(){
        eqpanel.Stop();
    }

    public boolean isset(){
        return eqpanel.isset();
    }

    public String getLocationString(){
        return eqpanel.getLocationString();
    }

    public void setCurrentEQ(int i){
        currentEQ = i;
    }

    public int getCurrentEQ(){
        return currentEQ;
    }

    public void removeEQPanel(){
        // Clears the blocks and leaves an unset, stopped panel, so that no bars are drawn where the
        // panel was and start, move and create no longer reach the old place. Setting isset to
        // false in config stops the panel being rebuilt on the next enable; the world, x, y and z
        // values written here are not read while isset is false.
        eqpanel.ClearPanel();
        eqpanel = new EQBlockPanel();
        mainPlugin.getConfig().set("EQPanel.1.world","world");
        mainPlugin.getConfig().set("EQPanel.1.x",100);
        mainPlugin.getConfig().set("EQPanel.1.y",100);
        mainPlugin.getConfig().set("EQPanel.1.z",100);
        mainPlugin.getConfig().set("EQPanel.1.isset",false);
        mainPlugin.saveConfig();
    }

}
