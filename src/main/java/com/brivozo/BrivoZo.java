package com.brivozo;

import com.brivozo.config.BrivoZoConfig;
import com.brivozo.handler.ClientTickHandler;
import com.brivozo.init.ModSounds;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

/**
 * Common entry point for BrivoZo.
 */
public final class BrivoZo {

    public static final String MOD_ID = "brivozo";

    public static void init() {
        // Runs only on the client. Config loads before the tick handler is hooked, so the first
        // tick already sees loaded settings.
        EnvExecutor.runInEnv(Env.CLIENT, () -> () -> {
            // Load config
            BrivoZoConfig.load();

            // Register sounds
            ModSounds.SOUNDS.register();

            AmbiCoreIntegration.register();

            // Run the client tick handler after each client tick
            ClientTickEvent.CLIENT_POST.register(minecraft -> ClientTickHandler.onClientTick());
        });
    }
}
