/*
 * Starts the mod as a dedicated server and checks that it writes no config file, registers no
 * events in the registry that ModSounds uses, and adds no AmbiCore extension.
 */
package com.brivozo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brivozo.core.api.AmbiAPI;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.Registry;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

class ServerStartTest {
    @Test
    void serverStartDoesNothing() throws Exception {
        // There is no shared start here, so this test sets up its own game folder on the server
        // side.
        Path config = Game.start(Dist.DEDICATED_SERVER, "server");

        assertFalse(Files.exists(config));
        assertEquals(0, Registry.byKey(Registry.f_122898_).size());
        assertNull(AmbiAPI.getExtension("brivozo"));
    }
}
