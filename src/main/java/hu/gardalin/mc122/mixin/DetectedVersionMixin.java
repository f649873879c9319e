/*
 * Rebuilds the game's version object from its version JSON, keeping the id, data version,
 * protocol, pack formats, build time and stable flag as read, but rewriting the display name from
 * the year-based id. The regex splits the id, and the name comes either from the build week for
 * snapshots or from the parsed numbers.
 */
package hu.gardalin.mc122.mixin;

import com.google.gson.JsonObject;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.text.ParseException;
import java.text.ParsePosition;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.DetectedVersion;
import net.minecraft.WorldVersion;
import net.minecraft.server.packs.metadata.pack.PackFormat;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.level.storage.DataVersion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(DetectedVersion.class)
public class DetectedVersionMixin {
    /**
     * Captures the year, the drop, an optional patch digit and an optional "-kind-number" suffix;
     * for example "26.2.1-rc-1" gives 26, 2, 1, "rc" and "1".
     */
    @Unique
    private static final Pattern regex=Pattern.compile("(\\d\\d)\\.(\\d)(?:\\.(\\d))?(?:-(.+)-(\\d+))?");
    /**
     * The original createFromJson operation is never called, so the object built here replaces its
     * result.
     */
    @WrapOperation(method="tryDetectVersion",at=@At(value="INVOKE",target="Lnet/minecraft/DetectedVersion;createFromJson(Lcom/google/gson/JsonObject;)Lnet/minecraft/WorldVersion;"))
    private static WorldVersion create(JsonObject root,Operation<WorldVersion> original) throws ParseException {
        JsonObject packVersion=GsonHelper.getAsJsonObject(root,"pack_version");
        Matcher matches=regex.matcher(GsonHelper.getAsString(root,"id"));
        // The result of find is not checked; an id that does not match makes the group calls below
        // throw IllegalStateException.
        matches.find();
        int year=Integer.parseInt(matches.group(1));
        int drop=Integer.parseInt(matches.group(2));
        String patch=matches.group(3);
        String kind=matches.group(4);
        String num=matches.group(5);
        // Builds the display name in the old "1.x" / weekly snapshot style from the year-based id
        String correctname;
        if("snapshot".equals(kind)) {
            Date date = ISO8601Utils.parse(GsonHelper.getAsString(root,"build_time"),new ParsePosition(0));
            Calendar cal=Calendar.getInstance();
            cal.setTime(date);
            // Week and week-year follow the default locale's Calendar rules; a build time in week
            // 3 of 2026 gives "26w03a".
            correctname=(cal.getWeekYear() - 2000) + "w" + String.format("%02d",cal.get(Calendar.WEEK_OF_YEAR)) + "a";
        } else {
            correctname="1.";
            // Year 26 maps to "1.22".
            correctname += year - 4;
            int minor = 0;
            if (drop != 1) {
                // Each drop after the first adds three, and the patch is added on top: "26.2.1"
                // gives 3 + 1 = 4, so "1.22.4".
                minor = (drop - 1) * 3;
            }
            if (patch != null) {
                minor = minor + Integer.parseInt(patch);
            }
            // A zero minor is left off, so "26.1" gives "1.22" rather than "1.22.0".
            if (minor != 0) {
                correctname = correctname + "." + minor;
            }
            if (kind != null) {
                // The kind and its number are joined without a dash, so "26.1-pre-2" gives
                // "1.22-pre2".
                correctname = correctname + "-" + kind + num;
            }
        }
        // The build time is parsed again here with ZonedDateTime, separately from the ISO8601
        // parse used for snapshot names.
        return new WorldVersion.Simple(
                GsonHelper.getAsString(root,"id"),
                correctname,
                new DataVersion(
                        GsonHelper.getAsInt(root,"world_version"),
                        GsonHelper.getAsString(root,"series_id","main")
                ),
                GsonHelper.getAsInt(root,"protocol_version"),
                PackFormat.of(
                        GsonHelper.getAsInt(packVersion,"resource_major"),
                        GsonHelper.getAsInt(packVersion,"resource_minor")
                ),PackFormat.of(
                GsonHelper.getAsInt(packVersion, "data_major"),
                GsonHelper.getAsInt(packVersion, "data_minor")
        ),
                Date.from(
                        ZonedDateTime.parse(
                                GsonHelper.getAsString(root,"build_time")
                        ).toInstant()
                ),
            GsonHelper.getAsBoolean(root, "stable")
        );
    }
}
