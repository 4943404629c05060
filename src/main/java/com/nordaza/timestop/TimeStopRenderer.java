/*
 * Draws each active time-stop instance as a translucent sphere at the end of every world render
 * pass, reading the shared instance list from TimeStopManager. The sphere's radius grows with the
 * instance's animation progress. Its color and opacity depend on whether the local player is
 * immune, whether the sphere is still animating, and whether the player stands inside it. Render
 * state is changed for each draw and set back before the method returns.
 */
package com.nordaza.timestop;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class TimeStopRenderer {

    public static void register() {
        WorldRenderEvents.LAST.register(context -> {
            List<TimeStopInstance> instances = TimeStopManager.getInstances();
            // With no instances, nothing is drawn and no render state is touched.
            if (instances.isEmpty()) return;

            class_310 client = class_310.method_1551();
            class_243 camPos = context.camera().method_19326();

            for (TimeStopInstance inst : instances) {
                renderSphere(context, client, inst, camPos);
            }
        });
    }

    private static void renderSphere(WorldRenderContext context, class_310 client, TimeStopInstance inst, class_243 camPos) {
        class_243 center = class_243.method_24953(inst.center);
        float progress = inst.getAnimationProgress();
        boolean isAnimating = inst.isAnimating();
        
        double currentRadius = inst.radius * progress;
        
        class_4587 poseStack = context.matrixStack();
        poseStack.method_22903();
        // Vertices are built around the origin, so the pose is moved to the sphere center relative
        // to the camera. For example, a center 10 blocks further along x than the camera shifts x
        // by +10.
        poseStack.method_22904(center.field_1352 - camPos.field_1352, center.field_1351 - camPos.field_1351, center.field_1350 - camPos.field_1350);

        boolean isImmune = client.field_1724 != null && TimeStopManager.isImmune(client.field_1724.method_5667());
        boolean isInside = client.field_1724 != null && inst.isInRadius(client.field_1724.method_24515());

        Matrix4f matrix = poseStack.method_23760().method_23761();
        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();

        RenderSystem.enableBlend();
        RenderSystem.setShader(class_757::method_34540);
        // Culling is off so the inner faces also show. Depth writes are off so the translucent
        // shell does not hide geometry drawn after it.
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);

        buffer.method_1328(class_293.class_5596.field_27380, class_290.field_1576);

        // Each instance emits 64 × 65 × 2 = 8320 vertices per frame.
        int segments = 64;
        float alpha;
        float r, g, b;
        
        // Cases are checked in order. Immune viewers see alpha 0.4 × progress. While animating,
        // alpha rises from 0.4 toward 0.8, for example 0.6 at progress 0.5. Otherwise the sphere
        // is invisible from inside and 0.7 + 0.3 × progress from outside.
        if (isImmune) {
            alpha = 0.4f * progress; 
            r = 0.3f; g = 0.0f; b = 0.5f;
        } else if (isAnimating) {
            alpha = 0.4f + (0.4f * progress);
            r = 0.3f; g = 0.0f; b = 0.5f;
        } else {
            if (isInside) {
                // Sphere is hidden when viewed from inside
                alpha = 0.0f; 
                r = 0.0f; g = 0.0f; b = 0.0f;
            } else {
                alpha = 0.7f + (0.3f * progress);
                r = 0.3f; g = 0.0f; b = 0.5f;
            }
        }

        // Zero alpha or zero radius skips vertex generation, but the buffer is still finished
        // below.
        if (alpha > 0 && currentRadius > 0) {
            for (int i = 0; i < segments; i++) {
                double lat = Math.PI * i / segments;
                // Longitude runs from 0 to 64 inclusive, so the last pair repeats the first at 2π
                // and closes the seam. Each step emits one vertex on the band's upper edge and one
                // on its lower edge.
                for (int j = 0; j <= segments; j++) {
                    double lon = 2 * Math.PI * j / segments;
                    double x = currentRadius * Math.sin(lat) * Math.cos(lon);
                    double y = currentRadius * Math.cos(lat);
                    double z = currentRadius * Math.sin(lat) * Math.sin(lon);
                    buffer.method_22918(matrix, (float)x, (float)y, (float)z).method_22915(r, g, b, alpha).method_1344();

                    double lat2 = Math.PI * (i + 1) / segments;
                    double x2 = currentRadius * Math.sin(lat2) * Math.cos(lon);
                    double y2 = currentRadius * Math.cos(lat2);
                    double z2 = currentRadius * Math.sin(lat2) * Math.sin(lon);
                    buffer.method_22918(matrix, (float)x2, (float)y2, (float)z2).method_22915(r, g, b, alpha).method_1344();
                }
            }
        }

        tesselator.method_1350();
        
        // Depth writes, culling and blending are set back in the reverse order they were changed,
        // before the pose is restored.
        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.method_22909();
    }
}
