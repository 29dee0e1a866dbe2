// Stand-in for the Minecraft client, which plays the game.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Function;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelResource;

public final class Minecraft {
    public static final class ServerData { public final String ip; public ServerData(String ip) { this.ip = ip; } }
    /**
     * getWorldPath ignores its argument here, and Minecraft resolves that folder inside the world.
     */
    public record IntegratedServer(Path world) { public Path getWorldPath(LevelResource root) { return world; } }
    public record ResourceKey(String identifier) { public Optional<ResourceKey> unwrapKey() { return Optional.of(this); } }
    public record ClientLevel(String id, Function<BlockPos, String> biomes) {
        public ResourceKey dimension() { return new ResourceKey(id); }
        public ResourceKey getBiome(BlockPos pos) { return new ResourceKey(biomes.apply(pos)); }
    }
    public static final class LocalPlayer {
        public BlockPos pos; public Component overlay;
        public BlockPos blockPosition() { return pos; }
        public void sendOverlayMessage(Component message) { System.out.println((overlay = message).getString()); }
    }

    public ServerData currentServer; public IntegratedServer singleplayerServer; public ClientLevel level; public LocalPlayer player; public Screen screen;
    public ServerData getCurrentServer() { return currentServer; }
    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }
    public void setScreenAndShow(Screen screen) { this.screen = screen; screen.init(this, 427, 240); }
    /**
     * Ticking only runs end-tick listeners, and nothing in the game advances.
     */
    public void tick() { ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(this)); }
    public void sendCommand(String command) {
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.forEach(listener -> listener.register(dispatcher, null));
        dispatcher.execute(command);
    }
}
