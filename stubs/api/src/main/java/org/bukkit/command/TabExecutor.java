// Stand-in for the Paper API (compile only): runs and completes a command
package org.bukkit.command;
public interface TabExecutor extends TabCompleter, CommandExecutor {
}
