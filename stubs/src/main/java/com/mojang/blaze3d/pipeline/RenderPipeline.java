// Stand-in for Mojang's RenderPipeline: a named pipeline that draw calls refer to.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
