/* Stand-in for Architectury (not served here): the game's side and folders, as Forge gives them. */
package dev.architectury.platform;

import java.nio.file.Path;

import dev.architectury.utils.Env;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Platform {
    private Platform() {
    }

    public static Env getEnvironment() {
        return FMLEnvironment.dist == Dist.DEDICATED_SERVER ? Env.SERVER : Env.CLIENT;
    }

    public static Path getConfigFolder() {
        return FMLEnvironment.gameDir.resolve("config");
    }
}
