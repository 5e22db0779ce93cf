package com.brivozo.forge;

import com.brivozo.BrivoZo;

import dev.architectury.platform.forge.EventBuses;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Forge entry point: hands the mod event bus to Architectury, then runs the common init.
 */
@Mod(BrivoZo.MOD_ID)
public final class BrivoZoForge {

    public BrivoZoForge() {
        EventBuses.registerModEventBus(BrivoZo.MOD_ID, FMLJavaModLoadingContext.get().getModEventBus());
        BrivoZo.init();
    }
}
