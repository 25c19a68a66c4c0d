// Stand-in: Paper API.
package org.bukkit.command;
public abstract class Command {
  private String permission;
  public String getPermission() { return permission; }
  public void setPermission(String permission) { this.permission = permission; }
}
