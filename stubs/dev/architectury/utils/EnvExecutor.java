/* Stand-in for Architectury (not served here): runs code only on the side the game runs as. */
package dev.architectury.utils;

import java.util.function.Supplier;

import dev.architectury.platform.Platform;

public final class EnvExecutor {
    private EnvExecutor() {
    }

    public static void runInEnv(Env type, Supplier<Runnable> runnableSupplier) {
        if (Platform.getEnvironment() == type) {
            runnableSupplier.get().run();
        }
    }
}
