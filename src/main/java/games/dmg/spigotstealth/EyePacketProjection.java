/*
 * Builds modified copies of native server packets by reflection on their class and member names.
 * It handles team packets, entity-metadata packets and team parameter records. Each entry point
 * checks the runtime class name first and throws IllegalArgumentException for any other shape.
 * Reflective failures are wrapped in IllegalStateException, both of which EyePacketListener
 * catches to keep the original packet. Copies are made by calling native constructors with the
 * original's values plus the replaced parts; the originals are only read.
 */
package games.dmg.spigotstealth;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public final class EyePacketProjection {

  /**
   * Class name that copyParameters requires before it treats an object as a record of team
   * parameters.
   */
  private static final String TEAM_PARAMETERS = "net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket$Parameters";

  private EyePacketProjection() {
  }

  /**
   * Return a native team packet adjusted for a viewer projection: private teams
   * lose their player prefix, other teams drop the projected players.
   */
  public static Object teamPacket(
      Object original, Set<String> privateTeams, Set<String> projectedPlayers) {
    Objects.requireNonNull(original, "original");
    Class<?> type = original.getClass();
    if (!type.getName().equals(
        "net.minecraft.network.protocol.game.ClientboundSetPlayerTeamPacket")) {
      throw new IllegalArgumentException("Unsupported native team packet");
    }
    try {
      String name = (String) type.getMethod("getName").invoke(original);
      @SuppressWarnings("unchecked")
      Collection<Object> players =
          (Collection<Object>) type.getMethod("getPlayers").invoke(original);
      @SuppressWarnings("unchecked")
      Optional<Object> originalParameters =
          (Optional<Object>) type.getMethod("getParameters").invoke(original);
      // Private team: parameters lose their prefix and members stay. Other team: parameters stay
      // and projected players are dropped. For example, members [Alice, Bob] with projected {Bob}
      // become [Alice].
      boolean privateTeam = privateTeams.contains(name);
      Optional<?> projectedParameters = privateTeam
          ? originalParameters.map(EyePacketProjection::teamParameters)
          : originalParameters;
      Collection<?> projectedMembers = privateTeam
          ? players
          : players.stream().filter(player -> !projectedPlayers.contains(player)).toList();
      // Reference comparison: a non-private team keeps the same Optional instance. An empty
      // Optional mapped for a private team stays the shared empty instance, so an unchanged packet
      // is returned as is.
      if (projectedParameters == originalParameters
          && projectedMembers.size() == players.size()) {
        return original;
      }

      // The private method field is read as an int and passed through unchanged to the rebuilt
      // packet.
      Field method = type.getDeclaredField("method");
      method.setAccessible(true);
      // The four-argument constructor is not public, so it is opened with setAccessible before
      // use.
      Constructor<?> constructor = type.getDeclaredConstructor(
          String.class,
          int.class,
          Optional.class,
          Collection.class);
      constructor.setAccessible(true);
      return constructor.newInstance(
          name,
          method.getInt(original),
          projectedParameters,
          projectedMembers);
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException(
          "Could not project native team membership", exception);
    }
  }

  /**
   * Clear only the entity-shared invisibility flag in a metadata packet.
   */
  public static Object metadataPacket(Object original) {
    Objects.requireNonNull(original, "original");
    Class<?> type = original.getClass();
    if (!type.getName().equals(
        "net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket")) {
      throw new IllegalArgumentException("Unsupported native metadata packet");
    }
    try {
      @SuppressWarnings("unchecked")
      List<Object> values = (List<Object>) type.getMethod("packedItems").invoke(original);
      var projected = new ArrayList<Object>(values.size());
      for (Object value : values) {
        Class<?> valueType = value.getClass();
        if (!valueType.getName().equals(
            "net.minecraft.network.syncher.SynchedEntityData$DataValue")) {
          throw new IllegalArgumentException("Unsupported native metadata value");
        }
        int index = (Integer) valueType.getMethod("id").invoke(value);
        // Entry 0 is the shared-flags byte; every other entry is copied untouched.
        if (index != 0) {
          projected.add(value);
          continue;
        }
        Object raw = valueType.getMethod("value").invoke(value);
        // A non-byte value aborts the whole projection instead of sending a partly changed packet.
        if (!(raw instanceof Byte flags)) {
          throw new IllegalArgumentException("Shared entity flags must be a byte");
        }
        Object serializer = valueType.getMethod("serializer").invoke(value);
        // A new DataValue with the same id and serializer is built, and flags & ~0x20 clears one
        // bit while keeping the others; for example 0x22 becomes 0x02.
        projected.add(valueType.getConstructor(
            int.class, Class.forName("net.minecraft.network.syncher.EntityDataSerializer"), Object.class)
            .newInstance(index, serializer, (byte) (flags & ~0x20)));
      }
      // The rebuilt packet keeps the original entity id and holds an immutable copy of the values.
      return type.getConstructor(int.class, List.class)
          .newInstance(
              type.getMethod("id").invoke(original),
              List.copyOf(projected));
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException(
          "Could not project native entity metadata", exception);
    }
  }

  /** Return a copy with only the public player prefix replaced by an empty component. */
  public static Object teamParameters(Object original) {
    try {
      // Component.empty() is static, so it is invoked with a null receiver.
      Object empty = Class.forName("net.minecraft.network.chat.Component")
          .getMethod("empty").invoke(null);
      return copyParameters(original, Map.of("playerPrefix", empty));
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException(
          "Could not project the native team prefix", exception);
    }
  }

  /** Return a copy of the native team parameters with only name-tag visibility changed. */
  public static Object teamVisibility(Object original, boolean visible) {
    try {
      // Looks up the enum constant ALWAYS or NEVER by name with getField, then replaces only
      // nameTagVisibility.
      Object visibility = Class.forName("net.minecraft.world.scores.Team$Visibility")
          .getField(visible ? "ALWAYS" : "NEVER").get(null);
      return copyParameters(original, Map.of("nameTagVisibility", visibility));
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException(
          "Could not preserve effective team visibility", exception);
    }
  }

  /**
   * Walks the record components in declaration order, filling parallel type and value arrays, then
   * calls the record's canonical constructor with them. Named replacements take the place of the
   * original values; every other component is read from the original's private field. If a
   * replacement key matches no component, replaced ends up below replacements.size() and the copy
   * is refused. For example, a renamed playerPrefix component would give 0 against 1.
   */
  private static Object copyParameters(
      Object original, Map<String, Object> replacements) {
    Objects.requireNonNull(original, "original");
    Class<?> type = original.getClass();
    // Both the class name and the record shape are required, since the copy depends on
    // getRecordComponents.
    if (!TEAM_PARAMETERS.equals(type.getName()) || !type.isRecord()) {
      throw new IllegalArgumentException(
          "Unsupported native team parameter layout");
    }
    try {
      var components = type.getRecordComponents();
      Class<?>[] types = new Class<?>[components.length];
      Object[] values = new Object[components.length];
      int replaced = 0;
      for (int index = 0; index < components.length; index++) {
        var component = components[index];
        types[index] = component.getType();
        if (replacements.containsKey(component.getName())) {
          values[index] = replacements.get(component.getName());
          replaced++;
        } else {
          var field = type.getDeclaredField(component.getName());
          field.setAccessible(true);
          values[index] = field.get(original);
        }
      }
      if (replaced != replacements.size()) {
        throw new IllegalArgumentException(
            "Required native team fields are unavailable");
      }
      // The component types in declaration order form the canonical constructor's signature.
      return type.getDeclaredConstructor(types).newInstance(values);
    } catch (ReflectiveOperationException exception) {
      throw new IllegalStateException(
          "Could not project the native team prefix", exception);
    }
  }
}
