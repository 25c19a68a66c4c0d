// Stand-in for the Paper API (compile only): a command
package org.bukkit.command;
public abstract class Command {
  private String permission;
  public String getPermission() { return permission; }
  public void setPermission(String permission) { this.permission = permission; }
}
