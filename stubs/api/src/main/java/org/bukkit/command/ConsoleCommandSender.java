// Stand-in for the Paper API (compile only): the console
package org.bukkit.command;
public interface ConsoleCommandSender extends CommandSender {
}
