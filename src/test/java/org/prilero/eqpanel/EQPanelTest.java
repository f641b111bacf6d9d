/*
 * Drives the EQPanel plugin through a StubServer the way a player or the console would, with typed
 * lines and ticks. It then checks the world by rendering the panel's 19 x 8 x 2 box as text with
 * show. PANEL is a freshly built panel: lamp columns at every third x, and between them six
 * two-column bars filled to level 4 with green, then yellow clay. EMPTY is the same box as all
 * air. Saved state is checked by reading config.yml back from disk, not from the plugin's memory.
 */
package org.prilero.eqpanel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubserver.StubServer;

/** Each test loads the plugin from target/classes into the stand-in server, as the server's start does. */
public class EQPanelTest {
    private static final String LAMPS = "L..L..L..L..L..L..L\n";
    private static final String AIR = "...................\n";
    /**
     * show prints rows top down, so the four lamp-only rows are the top of the panel and the green
     * rows are its bottom.
     */
    private static final String PANEL = times(4, LAMPS) + times(2, "LYYLYYLYYLYYLYYLYYL\n")
            + times(2, "LGGLGGLGGLGGLGGLGGL\n") + "\n" + times(8, AIR) + "\n";
    private static final String EMPTY = times(8, AIR) + "\n" + times(8, AIR) + "\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private JavaPlugin plugin;

    /**
     * Each call makes a new server, which Bukkit then answers from, so a test may enable several
     * times over different folders.
     */
    private void enable(File serverFolder) throws Exception {
        server = new StubServer(serverFolder);
        plugin = server.load(new File("target/classes"));
    }

    private static File config(File serverFolder) {
        return new File(serverFolder, "plugins/EQPanel/config.yml");
    }

    /**
     * Reads the file afresh, so a value found here proves the plugin wrote it to disk.
     */
    private FileConfiguration savedConfig() throws Exception {
        FileConfiguration saved = new FileConfiguration();
        saved.load(config(folder.getRoot()));
        return saved;
    }

    /**
     * A line starting with / runs as the player, tp moves the player, and any other line runs as
     * the console.
     */
    private void type(String... lines) {
        for (String line : lines) server.handle(line);
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    /** The 19 x 8 x 2 box whose lowest corner is (x, y, z). */
    private String box(int x, int y, int z) {
        return server.show(x, y, z, x + 18, y + 7, z + 1);
    }

    private static String times(int count, String text) {
        return String.join("", Collections.nCopies(count, text));
    }

    /** Column x of a box, bottom row first. */
    private static String column(String box, int x) {
        // Only rows 0 to 7, the first z layer, are read; for PANEL, column 1 gives GGYY.....
        String[] rows = box.split("\n");
        StringBuilder column = new StringBuilder();
        for (int row = 7; row >= 0; row--) column.append(rows[row].charAt(x));
        return column.toString();
    }

    /** A whole bar at a level: clay from row 0 up, green, yellow, orange, red, two rows each; air above. */
    private static String bar(int level) {
        // For example, level 3 gives GGY....., level 0 gives all air and level 8 gives GGYYOORR.
        return "GGYYOORR".substring(0, level) + "........".substring(level);
    }

    private static void assertWholeBars(String box) {
        // Lamps stand at x 0, 3, ... 18, so the loop checks only the twelve bar columns.
        for (int x = 1; x < 18; x++) {
            if (x % 3 == 0) continue;
            String column = column(box, x);
            // The level is the count of blocks below the first air, so a column with a gap or a
            // wrong colour fails against bar.
            int level = column.indexOf('.') < 0 ? 8 : column.indexOf('.');
            assertEquals(bar(level), column);
        }
    }

    @Test
    public void enableWritesTheDefaultConfigAndRebuildsASavedPanel() throws Exception {
        File fresh = folder.newFolder();
        enable(fresh);
        // The default config must be copied byte for byte from the plugin's resource.
        assertArrayEquals(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()),
                Files.readAllBytes(config(fresh).toPath()));

        List<String> lines = new ArrayList<>(Arrays.asList("EQPanel:", "  1:", "    isset: true",
                "    world: world", "    x: 5", "    y: 70", "    z: 5"));
        File saved = folder.newFolder();
        config(saved).getParentFile().mkdirs();
        Files.write(config(saved).toPath(), lines, StandardCharsets.UTF_8);
        enable(saved);
        assertEquals(PANEL, box(5, 70, 5));

        File gone = folder.newFolder();
        config(gone).getParentFile().mkdirs();
        // Index 3 is the world line; a world the server lacks must build nothing and leave the
        // file as it was.
        lines.set(3, "    world: gone");
        Files.write(config(gone).toPath(), lines, StandardCharsets.UTF_8);
        enable(gone);
        assertEquals(EMPTY, box(5, 70, 5));
        assertEquals(lines, Files.readAllLines(config(gone).toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void createBuildsThePanelAtTheSnappedPlaceAndSavesIt() throws Exception {
        enable(folder.getRoot());
        type("tp 10.7 64.2 -3.2", "/eqpanel create");
        // The player's position is floored to blocks, so z -3.2 becomes -4, and that block is the
        // panel's lowest corner.
        assertEquals(PANEL, box(10, 64, -4));
        assertEquals(Arrays.asList("to player: \u00a7bEQPanel created at x : 10.0 y : 64.0 z : -4.0 in world"),
                server.messages);
        FileConfiguration saved = savedConfig();
        assertTrue(saved.getBoolean("EQPanel.1.isset"));
        assertEquals("world", saved.getString("EQPanel.1.world"));
        assertEquals(Arrays.asList(10, 64, -4), Arrays.asList(saved.getInt("EQPanel.1.x"),
                saved.getInt("EQPanel.1.y"), saved.getInt("EQPanel.1.z")));

        // A second create replaces panel 1, so the old place is cleared.
        type("tp 40 64 0", "/eqpanel create");
        assertEquals(EMPTY, box(10, 64, -4));
        assertEquals(PANEL, box(40, 64, 0));
    }

    @Test
    public void moveClearsTheOldPanelAndBuildsTheNewOne() throws Exception {
        enable(folder.getRoot());
        // The player starts at 0.5 64 0.5, so create puts the panel at 0 64 0; subList(1, 3) skips
        // create's own message.
        type("/eqpanel create", "tp 30 64 0", "/eqpanel move");
        assertEquals(EMPTY, box(0, 64, 0));
        assertEquals(PANEL, box(30, 64, 0));
        assertEquals(Arrays.asList("to player: \u00a7bThe EQPanel at x : 0.0 y : 64.0 z : 0.0 in world",
                "to player: \u00a7bhas been moved to x : 30.0 y : 64.0 z : 0.0 in world"),
                server.messages.subList(1, 3));
    }

    @Test
    public void removeClearsThePanelForgetsItAndStopsItsEqualizer() throws Exception {
        enable(folder.getRoot());
        type("/eqpanel create", "/eqpanel start");
        // 210 ticks pass the first equalizer run at tick 200, so remove must stop a task that is
        // already running.
        ticks(210);
        type("/eqpanel remove");
        assertEquals(EMPTY, box(0, 64, 0));
        assertFalse(savedConfig().getBoolean("EQPanel.1.isset"));
        type("/eqpanel start");
        ticks(100);
        assertEquals(EMPTY, box(0, 64, 0));
    }

    @Test
    public void startMovesWholeBarsAfterTheDelayAndStopHoldsThem() throws Exception {
        enable(folder.getRoot());
        type("/eqpanel create", "/eqpanel start");
        // After 199 ticks nothing has changed; the 200th tick brings the first run, and samples
        // then follow every 10 ticks.
        ticks(199);
        assertEquals(PANEL, box(0, 64, 0));
        boolean changed = false;
        for (int run = 0; run < 10; run++) {
            ticks(run == 0 ? 1 : 10);
            String box = box(0, 64, 0);
            assertWholeBars(box);
            // Any one sample may still match PANEL, so only one change over the ten samples is
            // required.
            changed |= !box.equals(PANEL);
        }
        assertTrue(changed);
        type("/eqpanel stop");
        String stopped = box(0, 64, 0);
        ticks(100);
        assertEquals(stopped, box(0, 64, 0));
    }

    @Test
    public void reloadReadsTheConfigFromDisk() throws Exception {
        enable(folder.getRoot());
        // The file is rewritten without the plugin's knowledge; only reload can make getConfig see
        // it.
        Files.write(config(folder.getRoot()).toPath(), Arrays.asList("EQPanel:", "  1:", "    world: other"),
                StandardCharsets.UTF_8);
        type("/eqpanel reload");
        assertEquals("other", plugin.getConfig().getString("EQPanel.1.world"));
    }

    @Test
    public void wrongUseSendsTheUsageAndAnUnknownArgumentNothing() throws Exception {
        enable(folder.getRoot());
        // The line without a slash goes to the console, which gets the usage for create. No
        // arguments and two arguments each give the player the usage, and an unknown argument
        // gives no message.
        type("eqpanel create", "/eqpanel", "/eqpanel create move", "/eqpanel dance");
        String usage = "/eqpanel create|move|remove|start|stop|reload";
        assertEquals(Arrays.asList("to console: " + usage, "to player: " + usage, "to player: " + usage),
                server.messages);
        assertEquals(EMPTY, box(0, 64, 0));
    }

    @Test
    public void setEqualizerDrawsLevelsOneToEightAndIgnoresOthers() throws Exception {
        // A server must exist to supply the world, but no plugin is loaded, so the panel is driven
        // directly.
        server = new StubServer(folder.getRoot());
        EQBlockPanel panel = new EQBlockPanel();
        panel.setLocation(new Location(server.world, 0, 0, 0));
        panel.Create();
        for (int level : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 0, 9}) {
            // Bar 2 covers columns 4 and 5. Levels 0 and 9 come after 8 and must leave the full
            // level-8 bar in place.
            panel.SetEqualizer(2, level);
            String box = box(0, 0, 0);
            String expected = bar(level > 8 || level < 1 ? 8 : level);
            assertEquals("level " + level, expected, column(box, 4));
            assertEquals("level " + level, expected, column(box, 5));
        }
    }
}
