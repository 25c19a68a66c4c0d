// Stand-in server: how one kind of entity data value is carried
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T copy(T value);
}
