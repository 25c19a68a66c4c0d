// Stand-in: Paper API.
package org.bukkit;
public final class Bukkit {
  private static volatile Server server;
  private Bukkit() {}
  public static Server getServer() { return server; }
  public static void setServer(Server s) { if (server != null) throw new UnsupportedOperationException(); server = s; }
  public static void resetServer() { server = null; } // stand-in hook
  public static String getVersion() { return server.getVersion(); }
  public static boolean isPrimaryThread() { return server.isPrimaryThread(); }
}
