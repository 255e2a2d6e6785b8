// Stand-in for blaze3d's render pipeline: only its name.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {
}
