// Stand-in for Minecraft's renderer: fills draw nothing, and the text drawn is kept in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
    public interface TextRenderer { void accept(int x, int y, Component text); }
    public final List<String> text = new ArrayList<>();
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void fillGradient(int x1, int y1, int x2, int y2, int from, int to) {}
    public TextRenderer textRenderer() { return (x, y, line) -> text.add(line.getString()); }
}
