// Stand-in server: a player's profile (id and name)
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) { this.id = Objects.requireNonNull(id); this.name = Objects.requireNonNull(name); }
    public UUID getId() { return id; }
    public String getName() { return name; }
}
