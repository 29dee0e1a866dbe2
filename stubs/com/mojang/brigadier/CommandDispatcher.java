// Stand-in for Brigadier's dispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import java.util.HashMap;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();
    public void register(LiteralArgumentBuilder<S> literal) { commands.put(literal.name(), literal.command()); }
    /**
     * An unknown name throws NullPointerException here, unlike Brigadier's CommandSyntaxException.
     */
    public int execute(String name) { return commands.get(name).run(new Command.Context<>()); }
}
