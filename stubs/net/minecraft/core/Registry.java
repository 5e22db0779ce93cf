/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): the game's registries, by their keys. */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new ConcurrentHashMap<>();
    private static final ResourceLocation ROOT = new ResourceLocation("root");

    public static final ResourceKey<Registry<SoundEvent>> f_122898_ = ResourceKey.create(ROOT, new ResourceLocation("sound_event"));

    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    private Registry() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<Registry<T>> key) {
        // Any key gives a registry here, made empty on first request and shared afterwards; the
        // game's registries are fixed instances held in Registry's static fields.
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>());
    }

    /** Refuses a second entry under one id, as the game's registries do. */
    public synchronized void register(ResourceLocation id, T value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    public synchronized T get(ResourceLocation id) {
        return entries.get(id);
    }

    public synchronized int size() {
        return entries.size();
    }
}
