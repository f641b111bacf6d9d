/*
 * Handles the eqpanel command for players only and takes exactly one word, which it passes on to
 * the plugin's MainLoop. create and move use the player's current location as the new anchor,
 * while start, stop and remove act on the single panel, and reload rereads the config.
 */
package org.prilero.eqpanel;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EQPanelCommand implements CommandExecutor{

    EQPanel mainPlugin;

    public EQPanelCommand(EQPanel p){
        mainPlugin = p;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {

        // Returning false makes Bukkit print the command's usage; this happens for a non-player
        // sender or for any argument count other than one.
        if (!cmd.getName().equalsIgnoreCase("eqpanel")) return false;
        if (!(sender instanceof Player)) return false;
        if (args.length != 1) return false;

        Player player = (Player) sender;

        Location pLoc = player.getLocation();

        // create works even when a panel exists, because createEQPanel clears the old anchor
        // before drawing at the new one.
        if (args[0].equalsIgnoreCase("create")){
            mainPlugin.getMainLoop().createEQPanel(pLoc);
            player.sendMessage(ChatColor.AQUA + "EQPanel created at " + mainPlugin.getMainLoop().getLocationString());
        }
        else if (args[0].equalsIgnoreCase("move")){
            if (!mainPlugin.getMainLoop().isset()){
                player.sendMessage(ChatColor.AQUA + "There is no EQPanel to move.");
                return true;
            }

            // The old location is read before moveEQPanel replaces it, so the two messages show
            // where the panel came from and where it went.
            player.sendMessage(ChatColor.AQUA + "The EQPanel at " + mainPlugin.getMainLoop().getLocationString());
            mainPlugin.getMainLoop().moveEQPanel(pLoc);
            player.sendMessage(ChatColor.AQUA + "has been moved to " + mainPlugin.getMainLoop().getLocationString());
        }
        else if (args[0].equalsIgnoreCase("reload")){
            // Rereads config.yml from disk only; the panel on display is not rebuilt, since
            // MainLoop reads the saved position only while it is being constructed.
            mainPlugin.reloadConfig();
            player.sendMessage(ChatColor.AQUA + "Reloaded!!!");
        }
        else if (args[0].equalsIgnoreCase("remove")){
            mainPlugin.getMainLoop().removeEQPanel();
            player.sendMessage(ChatColor.AQUA + "Removed!!!");
        }
        else if (args[0].equalsIgnoreCase("start")){
            if (!mainPlugin.getMainLoop().isset()){
                player.sendMessage(ChatColor.AQUA + "There is no EQPanel to start.");
                return true;
            }
            mainPlugin.getMainLoop().startEqualizer();
            player.sendMessage(ChatColor.AQUA + "Successfully started the EQPanel.");
        }
        else if (args[0].equalsIgnoreCase("stop")){
            mainPlugin.getMainLoop().stopEqualizer();
            player.sendMessage(ChatColor.AQUA + "Successfully stopped the EQPanel.");

        }
        // Any other single word also ends here and returns true without a reply.
        return true;
    }
}
