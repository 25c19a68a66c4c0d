// Stand-in for the Paper API (compile only): a command owned by a plugin
package org.bukkit.command;
import java.util.List;
import org.bukkit.plugin.Plugin;
public final class PluginCommand extends Command {
  private final Plugin owningPlugin;
  private CommandExecutor executor;
  private TabCompleter completer;
  // stand-in hook: public so the stand-in server can create commands from plugin.yml
  public PluginCommand(String name, Plugin owner) { super(name); this.owningPlugin = owner; }
  @Override public boolean execute(CommandSender sender, String commandLabel, String[] args) {
    if (!owningPlugin.isEnabled()) throw new IllegalStateException("Cannot execute command '" + commandLabel + "' while " + owningPlugin.getName() + " is disabled");
    if (!testPermissionSilent(sender)) { sender.sendMessage("I'm sorry, but you do not have permission to perform this command."); return true; }
    if (executor != null && executor.onCommand(sender, this, commandLabel, args)) return true;
    if (!getUsage().isEmpty()) for (String line : getUsage().replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
    return false;
  }
  @Override public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
    List<String> result = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
    return result == null ? List.of() : result;
  }
  public void setExecutor(CommandExecutor executor) { this.executor = executor; }
  public CommandExecutor getExecutor() { return executor; }
  public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
  public TabCompleter getTabCompleter() { return completer; }
  public Plugin getPlugin() { return owningPlugin; }
}
