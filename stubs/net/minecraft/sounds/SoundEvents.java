package net.minecraft.sounds;

/** Stand-in (stubs/) for Minecraft's sounds: the one the mod plays. */
public final class SoundEvents {
    public static final String UI_TOAST_CHALLENGE_COMPLETE = "minecraft:ui.toast.challenge_complete";

    private SoundEvents() {}
}
