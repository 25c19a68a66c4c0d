// Stand-in server.
package com.mojang.authlib;
import java.util.*;
public class GameProfile {
  private final UUID id;
  private final String name;
  public GameProfile(UUID i, String n) { id = i; name = n; }
  public UUID getId() { return id; }
  public String getName() { return name; }
}
