// Stand-in server: an entity's synchronized data values
package net.minecraft.network.syncher;

import java.util.Map;
import java.util.TreeMap;

public class SynchedEntityData {
    private final Map<Integer, DataValue<?>> values = new TreeMap<>();

    public <T> void define(EntityDataAccessor<T> accessor, T value) {
        values.put(accessor.id(), new DataValue<>(accessor.id(), accessor.serializer(), value));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(EntityDataAccessor<T> accessor) {
        DataValue<?> value = values.get(accessor.id());
        if (value == null || value.serializer() != accessor.serializer()) throw new IllegalArgumentException("Unknown entity data " + accessor);
        return (T) value.value();
    }

    public synchronized <T> void set(EntityDataAccessor<T> accessor, T value) {
        get(accessor);
        values.put(accessor.id(), new DataValue<>(accessor.id(), accessor.serializer(), value));
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {}
}
