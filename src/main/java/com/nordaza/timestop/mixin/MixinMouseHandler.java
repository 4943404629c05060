/*
 * Cancels method_1598 on class_312 on the client while a time stop holds the local player. The
 * method runs unchanged when no instance is active, there is no player, the player is immune, or
 * the player is outside every sphere. Only when all four checks pass is the call cancelled.
 */
package com.nordaza.timestop.mixin;

import com.nordaza.timestop.TimeStopManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MixinMouseHandler {

    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void blockScroll(long window, double xOffset, double yOffset, CallbackInfo ci) {
        // Only block scrolling if a Time Stop is active
        if (!TimeStopManager.hasAnyActive()) return;
        
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) return;
        
        // Protect immune players
        if (TimeStopManager.isImmune(player.method_5667())) return;
        
        // Check if player is inside ANY active time stop
        if (!TimeStopManager.isInAnyRadius(player.method_24515())) return;
        
        // Cancelling at HEAD means none of the original method runs for this event.
        ci.cancel();
    }
}
