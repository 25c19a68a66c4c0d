// Stand-in server.
package net.minecraft.core;
public interface Holder<T> {
  String getRegisteredName();
  record Reference<T>(String getRegisteredName) implements Holder<T> {}
}
