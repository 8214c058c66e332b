package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

/** Stand-in (stubs/) for Minecraft's packet that sets a player's title text. */
public record ClientboundSetTitleTextPacket(Component text) {}
