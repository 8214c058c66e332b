package net.minecraft.network.protocol.game;

/** Stand-in (stubs/) for Minecraft's packet that sets a player's title timing, in ticks. */
public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {}
