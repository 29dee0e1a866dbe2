// Stand-in for Brigadier's command and its context.
package com.mojang.brigadier;

public interface Command<S> {
    record Context<S>() {}
    int run(Context<S> context);
}
