package net.minecraft.world.entity.projectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

/** Stand-in (stubs/) for Minecraft's firework rocket entity, printed with its position and fireworks. */
public record FireworkRocketEntity(ServerLevel level, double x, double y, double z, ItemStack stack) {
    @Override
    public String toString() {
        return "firework at " + x + " " + y + " " + z + ": " + stack.components().get(DataComponents.FIREWORKS);
    }
}
