/*
 * Drives the mod through the stub client and checks what a player sees: an overlay the first time
 * a biome is reached in each dimension, one journal per server address or singleplayer world, an
 * atlas opened by command on the next tick and paged by its buttons, and a blank or broken journal
 * replaced.
 */
package studio.brironex.atlas;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class TravelersAtlasTest {
    static final String PLAINS = "Atlas discovery: plains";
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    final Minecraft mc = new Minecraft();

    /**
     * Entrypoints register their listeners once into the static events, and each test's new client
     * reaches them through tick and sendCommand.
     */
    @BeforeClass public static void launch() throws Exception { FabricLoader.getInstance().launch(); }
    /**
     * Ticks once with no level, so each test, and each enter, begins outside a world, with
     * journals kept under this test's temporary folder.
     */
    @Before public void leave() { FabricLoader.getInstance().configDir = dir.getRoot().toPath(); mc.level = null; mc.tick(); }
    /**
     * The biome at block x is biomes[x], so join("o", "plains", "forest") puts forest at x = 1.
     */
    void join(String dimension, String... biomes) { mc.level = new Minecraft.ClientLevel(dimension, p -> biomes[p.getX()]); mc.player = new Minecraft.LocalPlayer(); }
    /**
     * Returns the last overlay text after 100 ticks at x, or "" if none was shown, so a biome
     * already known reads as "".
     */
    String walk(int x) { mc.player.pos = new BlockPos(x, 0, 0); mc.player.overlay = null; for (int i = 0; i < 100; i++) mc.tick(); return mc.player.overlay == null ? "" : mc.player.overlay.getString(); }
    String enter() { leave(); join("o", "plains"); return walk(0); }
    List<String> screen() { GuiGraphicsExtractor g = new GuiGraphicsExtractor(); mc.screen.extractRenderState(g, 0, 0, 0); return g.text; }
    void press(int button, int times) { for (int i = 0; i < times; i++) mc.screen.children.get(button).onPress(); } // <, Done, >

    @Test public void announcesEachBiomeOncePerDimension() {
        join("o", "plains", "forest");
        assertEquals(List.of(PLAINS, "", "Atlas discovery: forest", ""), List.of(walk(0), walk(0), walk(1), walk(0)));
        join("nether", "plains");
        assertEquals(PLAINS, walk(0));
    }

    @Test public void keepsOneJournalPerWorldOrServer() {
        mc.currentServer = new Minecraft.ServerData("a"); enter();
        mc.currentServer = null; mc.singleplayerServer = new Minecraft.IntegratedServer(dir.getRoot().toPath());
        assertEquals(List.of(PLAINS, ""), List.of(enter(), enter()));
        mc.currentServer = new Minecraft.ServerData("a");
        assertEquals("", enter());
    }

    @Test public void atlasOpensOnNextTick() {
        join("o", "plains"); mc.player.pos = new BlockPos(0, 0, 0);
        mc.sendCommand("atlas");
        assertNull(mc.screen);
        mc.tick();
        assertEquals("biome.plains", screen().get(2));
        assertFalse(mc.screen.isPauseScreen());
        // The request made before enter's no-world tick is never shown after rejoining.
        mc.screen = null; mc.sendCommand("atlas"); enter();
        assertNull(mc.screen);
    }

    @Test public void journalScreenPages() {
        join("o", "a", "b", "c", "d", "e");
        for (int x = 0; x < 5; x++) walk(x);
        mc.sendCommand("atlas"); mc.tick();
        assertEquals(List.of("Traveler's Atlas", "5 discovered biomes", "biome.a", "0 / 0 / 0 · o"), screen().subList(0, 4));
        // Title and count, four entries of name and position, and three button labels.
        assertEquals(2 + 4 * 2 + 3, screen().size());
        press(2, 2); assertEquals("biome.e", screen().get(2));
        press(0, 2); assertEquals("biome.a", screen().get(2));
        // At height 100 only two entries fit: 2 + 2 * 2 + 3 = 9.
        mc.screen.init(mc, 427, 100); assertEquals(9, screen().size());
        press(1, 1); assertNull(mc.screen);
    }

    @Test public void emptyOrUnreadableJournalIsSavedOver() throws Exception {
        enter();
        Path file = Files.list(dir.getRoot().toPath().resolve("travelers-atlas")).findFirst().get();
        for (String broken : List.of("", "{")) {
            Files.writeString(file, broken);
            assertEquals(PLAINS, enter());
            assertTrue(Files.readString(file).contains("plains"));
        }
    }
}
