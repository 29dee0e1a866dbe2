// Stand-in for Fabric Loader: the config folder, and a launch that starts the client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.file.Path;
import net.fabricmc.api.ClientModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public Path configDir = Path.of("config");
    public static FabricLoader getInstance() { return INSTANCE; }
    public Path getConfigDir() { return configDir; }
    public void launch() throws Exception {
        var mod = JsonParser.parseReader(new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
        // Only plain class-name strings are read, while Fabric also accepts entry objects with an
        // adapter and a value.
        for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client"))
            ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
    }
}
