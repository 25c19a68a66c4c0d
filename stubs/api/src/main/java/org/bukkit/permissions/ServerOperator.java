// Stand-in for the Paper API (compile only): something that can be an operator
package org.bukkit.permissions;
public interface ServerOperator {
  boolean isOp();
  void setOp(boolean value);
}
