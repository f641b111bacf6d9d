// Stand-in for Bukkit's API, written for this project: only what EQPanel and the stand-in server use.
package org.bukkit.command;

/** A command that a plugin declares in its plugin.yml. */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; where it returns false, the sender is sent the usage, its <command> being the label. */
    public void execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, skips the permission check.
        if (!executor.onCommand(sender, this, label, args) && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
