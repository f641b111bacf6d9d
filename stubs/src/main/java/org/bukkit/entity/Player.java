// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    /** A new Location each call, so that changing it does not move the player. */
    Location getLocation();
}
