/*
 * Records, per world, the first spot where the player stood in each biome of each dimension, and
 * shows the records in a paged client screen. The "atlas" client command only sets a flag. The
 * end-of-tick handler does the rest: every 100 ticks, or on the next tick after the command, it
 * loads the current world's journal if the world changed. It then adds the current dimension and
 * biome pair if it is new, saves the journal as pretty-printed JSON under the config directory,
 * and opens the screen if the flag is set.
 */
package studio.brironex.atlas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.LoggerFactory;

public final class TravelersAtlas implements ClientModInitializer {
    /**
     * The journal map key is "dimension/biome"; the coordinates are the player's block position at
     * the first sighting.
     */
    public record Discovery(String biome, String dimension, int x, int y, int z) {}
    /**
     * The field is public and mutable so Gson can fill and write it; a new journal keeps entries
     * in the order they were added.
     */
    public static final class Journal { public Map<String, Discovery> discoveries = new LinkedHashMap<>(); }

    private Journal journal = new Journal();
    /**
     * Holds the hex digest of the loaded world's identity; empty means nothing is loaded, since a
     * digest is never empty, so the next check reloads.
     */
    private String worldKey = "";
    private boolean pending;
    private int ticks;
    private Path file;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    @Override
    public void onInitializeClient() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) ->
                dispatcher.register(LiteralArgumentBuilder.<FabricClientCommandSource>literal("atlas")
                        .executes(context -> { pending = true; return 1; })));
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    }

    // Loads the journal for the current server or singleplayer world, keyed by a SHA-256 of its identity.
    private void loadJournal(Minecraft client) {
        // Multiplayer uses the server address, singleplayer uses "local:" plus the normalized save
        // path, and anything else shares the "unknown" journal.
        String identity = client.getCurrentServer() != null ? client.getCurrentServer().ip
                : client.getSingleplayerServer() != null
                ? "local:" + client.getSingleplayerServer().getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize()
                : "unknown";
        try {
            String key = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(identity.getBytes(StandardCharsets.UTF_8)));
            // The same key means this world's journal is already in memory, so the file is not
            // reread every 100 ticks.
            if (key.equals(worldKey)) return;
            // The key is stored before reading, so a failed read leaves an empty journal and is
            // not retried until the world changes.
            worldKey = key;
            file = FabricLoader.getInstance().getConfigDir().resolve("travelers-atlas").resolve(key + ".json");
            journal = new Journal();
            if (Files.exists(file)) try (var reader = Files.newBufferedReader(file)) {
                Journal parsed = gson.fromJson(reader, Journal.class);
                // An empty file, or one without discoveries, parses to null or a null map and
                // keeps the empty journal.
                if (parsed != null && parsed.discoveries != null) journal = parsed;
            }
        } catch (Exception e) { LoggerFactory.getLogger("Traveler's Atlas").warn("Cannot load world journal", e); }
    }

    private void save() {
        // No file exists until loadJournal has run once.
        if (file == null) return;
        try {
            Files.createDirectories(file.getParent());
            try (var writer = Files.newBufferedWriter(file)) { gson.toJson(journal, writer); }
        } catch (Exception e) { LoggerFactory.getLogger("Traveler's Atlas").warn("Cannot save discoveries", e); }
    }

    private void tick(Minecraft client) {
        // Clearing the key forces a reload on rejoin, and a command issued outside a world is
        // dropped.
        if (client.level == null || client.player == null) { worldKey = ""; pending = false; return; }
        // Check the current biome every 100 ticks, or immediately when the journal was requested.
        if (++ticks % 100 == 0 || pending) {
            loadJournal(client);
            BlockPos pos = client.player.blockPosition();
            String biome = client.level.getBiome(pos).unwrapKey().map(k -> k.identifier().toString()).orElse("unknown");
            String dimension = client.level.dimension().identifier().toString();
            String key = dimension + "/" + biome;
            if (!journal.discoveries.containsKey(key)) {
                journal.discoveries.put(key, new Discovery(biome, dimension, pos.getX(), pos.getY(), pos.getZ()));
                save();
                client.player.sendOverlayMessage(Component.literal("Atlas discovery: " + biome));
            }
            // Passes a copy so the open screen's list does not change as new biomes are recorded.
            if (pending) { pending = false; client.setScreenAndShow(new JournalScreen(new ArrayList<>(journal.discoveries.values()))); }
        }
    }

    private static final class JournalScreen extends Screen {
        private final List<Discovery> discoveries; private int page; private int perPage;
        JournalScreen(List<Discovery> discoveries) { super(Component.literal("Traveler's Atlas")); this.discoveries = discoveries; }
        @Override protected void init() {
            // Rows are 30 pixels tall from y 54 with buttons at the bottom; for example, height
            // 240 gives (240-100)/30 = 4 rows, with at least 2.
            perPage = Math.max(2, (height - 100) / 30);
            addRenderableWidget(Button.builder(Component.literal("<"), b -> page = Math.max(0, page - 1)).bounds(width / 2 - 100, height - 30, 40, 20).build());
            addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).bounds(width / 2 - 55, height - 30, 110, 20).build());
            // Advances only if the next page has an entry: with 5 entries and 4 per page, 4 < 5
            // allows page 1, then 8 < 5 stops.
            addRenderableWidget(Button.builder(Component.literal(">"), b -> { if ((page + 1) * perPage < discoveries.size()) page++; }).bounds(width / 2 + 60, height - 30, 40, 20).build());
        }
        @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
            g.fillGradient(0, 0, width, height, 0xF0162430, 0xF02A343C);
            int x = Math.max(12, width / 2 - 170);
            g.textRenderer().accept(x, 18, title);
            g.textRenderer().accept(x, 32, Component.literal(discoveries.size() + " discovered biomes"));
            for (int i = 0; i < perPage; i++) {
                int index = page * perPage + i;
                if (index >= discoveries.size()) break;
                Discovery d = discoveries.get(index);
                int y = 54 + i * 30;
                g.fill(x - 4, y - 3, Math.min(width - 12, x + 344), y + 25, 0xFF273C45);
                // A biome id such as "minecraft:plains" becomes the translation key
                // "biome.minecraft.plains".
                g.textRenderer().accept(x, y, Component.translatable("biome." + d.biome.replace(':', '.')));
                g.textRenderer().accept(x, y + 12, Component.literal(d.x + " / " + d.y + " / " + d.z + " · " + d.dimension));
            }
            super.extractRenderState(g, mouseX, mouseY, delta);
        }
        /**
         * Returning false keeps the game, and so the biome checks, running while the screen is
         * open.
         */
        @Override public boolean isPauseScreen() { return false; }
    }
}
