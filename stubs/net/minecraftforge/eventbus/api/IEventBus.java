/* Stand-in for Forge (not served here): a mod's event bus, handed from the loader to the mod. */
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
