/*
 * Registers BrivoZo's sound rules with the AmbiAPI extension builder, then drives them by path.
 * register builds the extension once, with eleven sound rules and one music-suppression rule.
 * After that, publish, publishAmbientLayers, clear and publishMusicSuppression only change the
 * volume and enabled state of those registered paths. The three path arrays hold the same eleven
 * paths that are passed to addSoundRule, split by role, and clear walks all of them.
 */
package com.brivozo;

import com.brivozo.config.BrivoZoConfigScreen;
import com.brivozo.core.api.AmbiAPI;

import net.minecraft.client.gui.screens.Screen;

/**
 * Bridges BrivoZo to the AmbiAPI extension. It registers one rule per sound and pushes each rule's
 * volume and enabled state by path.
 */
public final class AmbiCoreIntegration {
    /**
     * These are the paths the ambient layers pick from. publishAmbientLayers writes each of them
     * on every call, so a path left out of this array is never silenced by it.
     */
    private static final String[] AMBIENT_RULES = {
        "birds_day", "birds_night", "savanna_day", "savanna_night",
        "jungles_day", "wind", "cave_ambience"
    };
    private static final String[] WEATHER_RULES = {"rain_storm", "desert_storm"};
    private static final String[] OVERLAY_RULES = {"ocean_waves", "village"};

    private AmbiCoreIntegration() {}

    public static void register() {
        AmbiAPI.ExtensionBuilder extension = AmbiAPI.extension(BrivoZo.MOD_ID)
            .displayName("BrivoZo")
            .configScreen(AmbiCoreIntegration::createConfigScreen)
            .requiresApi(2);
        addSoundRule(extension, "birds_day", "brivozo:birds_day", null);
        addSoundRule(extension, "birds_night", "brivozo:birds_night", "brivozo:environment");
        addSoundRule(extension, "savanna_day", "brivozo:savanna_day", "brivozo:environment");
        addSoundRule(extension, "savanna_night", "brivozo:savanna_night", "brivozo:environment");
        addSoundRule(extension, "jungles_day", "brivozo:jungles_day", "brivozo:environment");
        addSoundRule(extension, "wind", "brivozo:wind", null);
        addSoundRule(extension, "cave_ambience", "brivozo:cave_ambience", "brivozo:environment");
        addSoundRule(extension, "rain_storm", "brivozo:rain_storm", "brivozo:weather");
        addSoundRule(extension, "desert_storm", "brivozo:desert_storm", "brivozo:weather");
        addSoundRule(extension, "ocean_waves", "brivozo:ocean_waves", null);
        addSoundRule(extension, "village", "brivozo:village", null);
        // Unlike the sound rules, this rule is built directly with the id
        // brivozo:music_suppression. publishMusicSuppression addresses it by the bare path
        // music_suppression, the same form publish uses for sound rules.
        extension.rule(AmbiAPI.rule("brivozo:music_suppression")
            .stabilityTicks(1)
            .muteMusic()
            .when(context -> true)
            .build());
        extension.register();
    }

    public static Screen createConfigScreen(Screen parent) {
        return BrivoZoConfigScreen.create(parent);
    }

    public static void publish(String path, float volume) {
        float target = clamp(volume);
        AmbiAPI.setExtensionRuleVolume(BrivoZo.MOD_ID, path, target);
        // A rule is enabled only above 0.0001, so publishing 0 also switches it off. For example,
        // publish("wind", 5f) sets 3.0 and enables it, while -1f sets 0.0 and disables it.
        AmbiAPI.setExtensionRuleEnabled(BrivoZo.MOD_ID, path, target > 0.0001F);
    }

    public static void publishAmbientLayers(
        String primary,
        float primaryVolume,
        String secondary,
        float secondaryVolume
    ) {
        for (String path : AMBIENT_RULES) {
            // Primary is checked first, so if both names are equal the primary volume wins. Every
            // other ambient path is published at 0.
            float volume = path.equals(primary) ? primaryVolume : path.equals(secondary) ? secondaryVolume : 0.0F;
            publish(path, volume);
        }
    }

    public static void clear() {
        for (String path : AMBIENT_RULES) publish(path, 0.0F);
        for (String path : WEATHER_RULES) publish(path, 0.0F);
        for (String path : OVERLAY_RULES) publish(path, 0.0F);
        publishMusicSuppression(false);
    }

    public static void publishMusicSuppression(boolean enabled) {
        AmbiAPI.setExtensionRuleEnabled(BrivoZo.MOD_ID, "music_suppression", enabled);
    }

    private static void addSoundRule(
        AmbiAPI.ExtensionBuilder extension,
        String path,
        String sound,
        String group
    ) {
        extension.rule(rule(path, sound, group).build());
    }

    private static AmbiAPI.RuleBuilder rule(String path, String sound, String group) {
        AmbiAPI.RuleBuilder builder = AmbiAPI.rule(BrivoZo.MOD_ID + ":" + path)
            .sound(sound)
            .stabilityTicks(1)
            .fadePerTick(0.008F, 0.01F)
            .when(context -> true);
        return group == null ? builder : builder.group(group);
    }

    /**
     * NaN and infinities throw before any clamping, because Math.max and Math.min would pass NaN
     * straight through. Finite values are pinned to the range 0..3.
     */
    private static float clamp(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            throw new IllegalArgumentException("BrivoZo target volume must be finite");
        }
        return Math.max(0.0F, Math.min(3.0F, value));
    }
}
