package net.minecraft.sounds;

/** Stand-in (stubs/) for Minecraft's sound categories: the one the mod uses. */
public enum SoundSource {
    MASTER
}
