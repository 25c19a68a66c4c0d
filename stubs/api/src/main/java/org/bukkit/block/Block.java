// Stand-in: Paper API.
package org.bukkit.block;
public interface Block {}
