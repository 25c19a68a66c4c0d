// Stand-in: Paper API.
package org.bukkit.permissions;
public interface ServerOperator {
  boolean isOp();
  void setOp(boolean value);
}
