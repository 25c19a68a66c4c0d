// Stand-in server.
package net.minecraft.network.chat;
public interface Component {
  String getString();
  static Component empty() { return literal(""); }
  static Component literal(String text) { return () -> text; }
}
