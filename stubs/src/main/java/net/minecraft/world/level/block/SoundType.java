// Stand-in for Minecraft's SoundType: the named sound set of a block (inert: no sound output).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType WOOL = new SoundType("wool");
    public static final SoundType AMETHYST = new SoundType("amethyst");
    public static final SoundType AMETHYST_CLUSTER = new SoundType("amethyst_cluster");
    public static final SoundType LANTERN = new SoundType("lantern");
    /**
     * Only a name is kept; Minecraft's SoundType also holds volume, pitch and five sound events.
     */
    private final String name;

    private SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SoundType[" + name + "]";
    }
}
