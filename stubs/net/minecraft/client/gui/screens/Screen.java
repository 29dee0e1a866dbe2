// Stand-in for Minecraft's screen: it draws its buttons' labels.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title; protected Minecraft minecraft; public int width, height;
    public final List<Button> children = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }
    public final void init(Minecraft minecraft, int width, int height) { this.minecraft = minecraft; this.width = width; this.height = height; children.clear(); init(); }
    protected void init() {}
    protected void addRenderableWidget(Button button) { children.add(button); }
    public void onClose() { minecraft.screen = null; }
    /**
     * Draws only each button's label text, at the button's position, as the whole rendering.
     */
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) { children.forEach(b -> g.textRenderer().accept(b.x(), b.y(), b.message())); }
    public boolean isPauseScreen() { return true; }
}
