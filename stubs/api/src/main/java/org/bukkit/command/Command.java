// Stand-in for the Paper API (compile only): a command
package org.bukkit.command;
import java.util.List;
public abstract class Command {
  private final String name;
  private String permission;
  private String usageMessage = "";
  private String description = "";
  protected Command(String name) { this.name = name; }
  public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
  public List<String> tabComplete(CommandSender sender, String alias, String[] args) { return List.of(); }
  public String getName() { return name; }
  public String getPermission() { return permission; }
  public void setPermission(String permission) { this.permission = permission; }
  public String getUsage() { return usageMessage; }
  public Command setUsage(String usage) { this.usageMessage = usage == null ? "" : usage; return this; }
  public String getDescription() { return description; }
  public Command setDescription(String description) { this.description = description == null ? "" : description; return this; }
  public boolean testPermissionSilent(CommandSender target) { return permission == null || permission.isEmpty() || target.hasPermission(permission); }
}
