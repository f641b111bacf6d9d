// Stand-in for a Minecraft server, written for this project: it loads one plugin, runs its scheduler 20 ticks a
// second, and takes console lines for one player and the console. Nothing else of a real server is here.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server {
    public final World world = new World("world");
    /** Every message sent to the player or the console, as "to player: ..." or "to console: ...". */
    public final List<String> messages = new ArrayList<>();
    private final File folder;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Sender console = new Sender("console");
    private final ServerPlayer player = new ServerPlayer();

    /** A server whose folder holds plugins/; it is the one that Bukkit answers from. */
    public StubServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(new File("."));
        server.load(new File(args[0]));
        System.out.println("Type /eqpanel <args> as the player, eqpanel <args> as the console,"
                + " tp X Y Z, show X1 Y1 Z1 X2 Y2 Z2, or stop.");
        ScheduledExecutorService tickThread = Executors.newSingleThreadScheduledExecutor();
        tickThread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String typed = line;
            try {
                tickThread.submit(() -> server.handle(typed)).get();
            } catch (ExecutionException e) {
                e.getCause().printStackTrace();
            }
        }
        tickThread.shutdownNow();
    }

    @Override
    public World getWorld(String name) {
        // Only the one world named world exists here; Bukkit, too, gives null for a world it does
        // not have.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** Loads a plugin jar, or a folder of its classes, as a server does: plugin.yml, the main class, onEnable. */
    public JavaPlugin load(File jar) throws Exception {
        // Unlike a real server, this load reads no aliases, permissions or dependencies from
        // plugin.yml, and the commands of every loaded plugin go into one shared map.
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<?, ?> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        for (Map.Entry<?, ?> declared : ((Map<?, ?>) description.get("commands")).entrySet()) {
            String name = declared.getKey().toString().toLowerCase();
            Object usage = ((Map<?, ?>) declared.getValue()).get("usage");
            commands.put(name, new PluginCommand(name, usage == null ? null : usage.toString()));
        }
        JavaPlugin plugin = loader.loadClass(description.get("main").toString()).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), loader, commands);
        plugin.onEnable();
        System.out.println("Enabled " + description.get("name"));
        return plugin;
    }

    public void tick() {
        scheduler.tick();
    }

    /** Handles one line typed at the console. */
    public void handle(String line) {
        String typed = line.trim();
        String[] words = typed.split("\\s+");
        if (words[0].isEmpty()) return;
        if (words[0].startsWith("/")) {
            dispatch(player, typed.substring(1));
        } else if (words[0].equals("tp")) {
            player.location = new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]));
        } else if (words[0].equals("show")) {
            int[] c = new int[6];
            for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(words[i + 1]);
            System.out.print(show(Math.min(c[0], c[3]), Math.min(c[1], c[4]), Math.min(c[2], c[5]),
                    Math.max(c[0], c[3]), Math.max(c[1], c[4]), Math.max(c[2], c[5])));
        } else {
            dispatch(console, typed);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * The blocks of a box, one z layer after another, each ended by an empty line, top row first: . air, L lamp,
     * * redstone, and clay by the first letter of its colour.
     */
    public String show(int x1, int y1, int z1, int x2, int y2, int z2) {
        StringBuilder box = new StringBuilder();
        for (int z = z1; z <= z2; z++) {
            for (int y = y2; y >= y1; y--) {
                for (int x = x1; x <= x2; x++) box.append(symbol(world.getBlockAt(x, y, z)));
                box.append('\n');
            }
            box.append('\n');
        }
        return box.toString();
    }

    private static char symbol(Block block) {
        switch (block.getType()) {
            case AIR: return '.';
            case REDSTONE_LAMP_OFF: return 'L';
            case REDSTONE: return '*';
            default:
                for (DyeColor color : DyeColor.values()) {
                    if (color.getData() == block.getData()) return color.name().charAt(0);
                }
                return '?';
        }
    }

    private class Sender implements CommandSender {
        private final String name;

        Sender(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            String line = "to " + name + ": " + message;
            messages.add(line);
            System.out.println(line);
        }
    }

    private class ServerPlayer extends Sender implements Player {
        private Location location = new Location(world, 0.5, 64, 0.5);

        ServerPlayer() {
            super("player");
        }

        @Override
        public Location getLocation() {
            return new Location(world, location.getX(), location.getY(), location.getZ());
        }
    }
}
