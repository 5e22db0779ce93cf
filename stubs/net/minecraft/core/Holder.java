/* Stand-in for Minecraft 1.18.2, the game (not rebuilt here): a registry entry with its key and tags. */
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;
    private final Set<TagKey<T>> tags;

    /** A null key makes an entry with no key, which the game has for entries made in code. */
    public Holder(ResourceKey<T> key, T value, Set<TagKey<T>> tags) {
        this.key = key;
        this.value = value;
        this.tags = Set.copyOf(tags);
    }

    public T m_203334_() {
        return value;
    }

    public Optional<ResourceKey<T>> m_203543_() {
        return Optional.ofNullable(key);
    }

    public boolean m_203565_(ResourceKey<T> other) {
        return key == other;
    }

    public boolean m_203656_(TagKey<T> tag) {
        return tags.contains(tag);
    }
}
