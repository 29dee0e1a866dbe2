// Stand-in for Minecraft's names of a world's folders.
package net.minecraft.world.level.storage;

public enum LevelResource { ROOT }
