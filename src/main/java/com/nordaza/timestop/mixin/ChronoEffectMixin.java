/*
 * Hooks two effect-removal methods on class_1309 so the chrono effect cannot be stripped while it
 * is present. A request to remove that single effect is refused. A bulk removal on an affected
 * entity is replaced by custom logic that removes every other effect and keeps the chrono effect.
 */
package com.nordaza.timestop.mixin;

import com.nordaza.timestop.TimeStopMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class ChronoEffectMixin {

    @Inject(method = "method_6016", at = @At("HEAD"), cancellable = true)
    public void preventChronoEffectRemoval(class_1291 type, CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        // Returning false before the original body runs leaves the effect in place. Other types,
        // or an entity without the effect, fall through to normal removal.
        if (type == TimeStopMod.CHRONO_SPHERE_EFFECT && entity.method_6059(TimeStopMod.CHRONO_SPHERE_EFFECT)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "method_6012", at = @At("HEAD"), cancellable = true)
    public void preventAllEffectsRemoval(CallbackInfoReturnable<Boolean> cir) {
        class_1309 entity = (class_1309) (Object) this;
        
        class_1293 chronoInstance = entity.method_6112(TimeStopMod.CHRONO_SPHERE_EFFECT);
        if (chronoInstance != null) {
            chronoInstance.method_5584();
            chronoInstance.method_5578();

            // Types are collected first and removed afterwards, because removing while iterating
            // method_6026 would change the collection being walked. The later method_6016 calls
            // pass the other injection, since their type is never the chrono effect.
            List<class_1291> effectsToRemove = new ArrayList<>();
            for (class_1293 effect : entity.method_6026()) {
                if (effect.method_5579() != TimeStopMod.CHRONO_SPHERE_EFFECT) {
                    effectsToRemove.add(effect.method_5579());
                }
            }

            for (class_1291 effect : effectsToRemove) {
                entity.method_6016(effect);
            }
            
            // The value from method_6032 is capped at method_6063, then the original method is
            // skipped with a true result.
            entity.method_6033(Math.min(entity.method_6032(), entity.method_6063()));
            cir.setReturnValue(true);
        }
    }
}
