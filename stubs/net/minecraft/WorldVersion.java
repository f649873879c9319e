// Stand-in for Minecraft's WorldVersion: the version that the game reports.
package net.minecraft;

import java.util.Date;
import net.minecraft.server.packs.metadata.pack.PackFormat;
import net.minecraft.world.level.storage.DataVersion;

public interface WorldVersion {
    record Simple(String id, String name, DataVersion dataVersion, int protocolVersion,
            PackFormat resourcePackVersion, PackFormat dataPackVersion, Date buildTime, boolean stable)
            implements WorldVersion {}
}
