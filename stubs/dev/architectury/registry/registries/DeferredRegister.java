/* Stand-in for Architectury (not served here): entries that go into a game registry once their mod's event bus is known. */
package dev.architectury.registry.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import dev.architectury.platform.forge.EventBuses;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final Map<String, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    /**
     * Architectury's register(name, supplier) returns a RegistrySupplier for the entry; this stub
     * returns nothing.
     */
    public void register(String name, Supplier<? extends T> supplier) {
        entries.put(name, supplier);
    }

    public void register() {
        EventBuses.onRegistered(modId, bus -> {
            Registry<T> registry = Registry.byKey(key);
            entries.forEach((name, supplier) -> registry.register(new ResourceLocation(modId, name), supplier.get()));
        });
    }
}
