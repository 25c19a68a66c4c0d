// Stand-in: Paper API (public constructor: stand-in hook).
package org.bukkit.command;
public final class PluginCommand extends Command {
  private CommandExecutor executor;
  private TabCompleter completer;
  public CommandExecutor getExecutor() { return executor; }
  /**
   * Null stays null; Bukkit falls back to the owning plugin.
   */
  public void setExecutor(CommandExecutor executor) { this.executor = executor; }
  public TabCompleter getTabCompleter() { return completer; }
  public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
