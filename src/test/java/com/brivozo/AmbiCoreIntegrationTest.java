/*
 * Drives AmbiCoreIntegration directly, without ticking the game, and uses Game.assertPlaying to
 * check which rules play, and how loudly, after publish and publishAmbientLayers calls.
 */
package com.brivozo;

import static com.brivozo.Game.assertPlaying;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AmbiCoreIntegrationTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start(Dist.CLIENT, "integration");
    }

    @Test
    void publishBoundsTheVolumeAndTurnsNearSilenceOff() {
        // Both tests share one started game, so clearing first keeps rules left playing by the
        // other test out of the checks.
        AmbiCoreIntegration.clear();
        AmbiCoreIntegration.publish("wind", 4.2F);
        AmbiCoreIntegration.publish("village", 0.0002F);
        // The 4.2 comes back as 3.0, so publish caps the volume at 3, while a volume as small as
        // 0.0002 still plays.
        assertPlaying("wind", 3.0, "village", 0.0002);

        AmbiCoreIntegration.publish("wind", -0.5F);
        AmbiCoreIntegration.publish("village", 0.0001F);
        // A negative volume and 0.0001 both leave their rule silent, so the cutoff for near
        // silence lies between 0.0001 and 0.0002.
        assertPlaying();
        assertThrows(IllegalArgumentException.class, () -> AmbiCoreIntegration.publish("wind", Float.NaN));
    }

    @Test
    void publishAmbientLayersWritesEveryAmbientRule() {
        AmbiCoreIntegration.clear();
        AmbiCoreIntegration.publish("birds_night", 0.5F);
        AmbiCoreIntegration.publish("ocean_waves", 0.5F);
        // The layers silence birds_night, another ambient rule, while ocean_waves keeps its 0.5
        // beside the two new layers.
        AmbiCoreIntegration.publishAmbientLayers("wind", 0.3F, "savanna_day", 0.6F);
        assertPlaying("wind", 0.3, "savanna_day", 0.6, "ocean_waves", 0.5);

        // When the same rule is named twice, the first pair's volume is the one kept: wind stays
        // at 0.3, not 0.9.
        AmbiCoreIntegration.publishAmbientLayers("wind", 0.3F, "wind", 0.9F);
        assertPlaying("wind", 0.3, "ocean_waves", 0.5);
        // A null second rule is skipped, so jungles_day is the only layer left playing.
        AmbiCoreIntegration.publishAmbientLayers("jungles_day", 0.7F, null, 0.9F);
        assertPlaying("jungles_day", 0.7, "ocean_waves", 0.5);
    }
}
