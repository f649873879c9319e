/*
 * Checks that version detection, run through the mixin handler that Main finds via
 * fabric.mod.json, renames year-based ids to 1.22-series names. Releases and pre-releases map to
 * 1.22 patch numbers, snapshots get a year-and-week name, and all other fields pass through
 * unchanged.
 */
package hu.gardalin.mc122.mixin;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import java.util.Date;
import net.minecraft.WorldVersion;
import net.minecraft.client.main.Main;
import net.minecraft.server.packs.metadata.pack.PackFormat;
import net.minecraft.world.level.storage.DataVersion;
import org.junit.Test;

public class DetectedVersionMixinTest {
    /**
     * Builds version JSON in which only id and build_time vary; the world, protocol and pack
     * numbers are fixed and checked in otherFieldsAreCarriedOver.
     */
    private static WorldVersion.Simple detect(String id, String buildTime) throws Exception {
        return (WorldVersion.Simple) Main.detectVersion(JsonParser.parseString("{\"id\":\"" + id
                + "\",\"world_version\":4790,\"protocol_version\":775,\"stable\":false,\"build_time\":\"" + buildTime
                + "\",\"pack_version\":{\"resource_major\":80,\"resource_minor\":1,\"data_major\":95,\"data_minor\":2}}")
                .getAsJsonObject());
    }

    /**
     * Uses one fixed build time, so the expected names depend on the id alone.
     */
    private static String name(String id) throws Exception {
        return detect(id, "2026-06-16T10:00:00+00:00").name();
    }

    @Test
    public void releasesBecomeOneTwentyTwo() throws Exception {
        assertEquals("1.22", name("26.1"));
        assertEquals("1.22.2", name("26.1.2"));
        // 26.2 continues after 26.1's patches: 26.2-rc-1 targets 1.22.3, so 26.2.1 becomes 1.22.4.
        assertEquals("1.22.4", name("26.2.1"));
    }

    @Test
    public void preReleasesKeepKindAndNumber() throws Exception {
        assertEquals("1.22-pre2", name("26.1-pre-2"));
        assertEquals("1.22.3-rc1", name("26.2-rc-1"));
    }

    @Test
    public void snapshotIsNamedByBuildWeek() throws Exception {
        assertEquals("26w05a", detect("26.1-snapshot-1", "2026-01-28T12:00:00+00:00").name());
        // 31 December 2024 is a Tuesday in ISO week 1 of 2025, so the year follows the week-based
        // year: 25w01a, not 24w53a.
        assertEquals("25w01a", detect("26.1-snapshot-1", "2024-12-31T12:00:00+00:00").name());
    }

    @Test
    public void otherFieldsAreCarriedOver() throws Exception {
        // The id stays the raw 26.2.1 and only name is rewritten; the +00:00 build time becomes a
        // Date at the same instant.
        assertEquals(new WorldVersion.Simple("26.2.1", "1.22.4", new DataVersion(4790, "main"), 775,
                PackFormat.of(80, 1), PackFormat.of(95, 2), Date.from(java.time.Instant.parse("2026-06-16T10:00:00Z")), false),
                detect("26.2.1", "2026-06-16T10:00:00+00:00"));
    }
}
