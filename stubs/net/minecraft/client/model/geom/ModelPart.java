// Stand-in for Minecraft's ModelPart: the stand-in draws nothing, so a part holds nothing.
package net.minecraft.client.model.geom;

public class ModelPart {
}
