// Stand-in for the Paper API (compile only): static access to the running server
package org.bukkit;
public final class Bukkit {
  private static volatile Server server;
  private Bukkit() {}
  public static Server getServer() { return server; }
  public static void setServer(Server s) { if (server != null) throw new UnsupportedOperationException("Cannot redefine singleton Server"); server = s; }
  public static void resetServer() { server = null; } // stand-in hook
  public static String getVersion() { return server.getVersion(); }
  public static boolean isPrimaryThread() { return server.isPrimaryThread(); }
}
