// Stand-in for Minecraft's PackFormat: a pack format's major and minor number.
package net.minecraft.server.packs.metadata.pack;

public record PackFormat(int major, int minor) {
    public static PackFormat of(int major, int minor) {
        return new PackFormat(major, minor);
    }
}
