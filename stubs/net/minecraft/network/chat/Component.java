// Stand-in for Minecraft's text; with no language files here, a translatable text shows its key.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    static Component literal(String text) { return () -> text; }
    static Component translatable(String key) { return () -> key; }
}
