// The example start, playing the game's part. Arguments: a world's folder, then biomes 100 blocks wide from x = 0 east.
package net.minecraft.client.main;

import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;

public final class Main {
    /**
     * Minecraft's main starts the game from launch options, and this one walks the biomes and
     * prints the atlas text.
     */
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().launch();
        Minecraft client = new Minecraft();
        client.singleplayerServer = new Minecraft.IntegratedServer(Path.of(args[0]));
        client.level = new Minecraft.ClientLevel("minecraft:overworld", pos -> args[pos.getX() / 100 + 1]);
        client.player = new Minecraft.LocalPlayer();
        for (int x = 0; x < 100 * (args.length - 1); x++) { client.player.pos = new BlockPos(x, 64, 0); client.tick(); }
        client.sendCommand("atlas");
        client.tick();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        client.screen.extractRenderState(graphics, 0, 0, 0);
        graphics.text.forEach(System.out::println);
    }
}
