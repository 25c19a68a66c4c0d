// Stand-in server: loads a plugin from its jar or classes dir, enables/disables it, dispatches events to @EventHandler methods
package org.bukkit.craftbukkit;

import java.io.InputStream;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;
import java.util.logging.Level;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class CraftPluginManager implements PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler spec) {}
    private final CraftServer server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    final Map<String, PluginCommand> commands = new TreeMap<>();
    final Map<String, String> permissionDefaults = new HashMap<>();

    CraftPluginManager(CraftServer server) { this.server = server; }

    void add(Plugin plugin) { plugins.put(plugin.getName(), plugin); }

    // plugin.yml is read from the jar or directory itself; the loader looks there first for resources too
    @SuppressWarnings("unchecked")
    Plugin load(Path source, Path serverDir) throws Exception {
        Map<String, Object> yml;
        try (JarFile jar = Files.isDirectory(source) ? null : new JarFile(source.toFile());
             InputStream in = jar == null ? Files.newInputStream(source.resolve("plugin.yml")) : jar.getInputStream(jar.getEntry("plugin.yml"))) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        for (Object dependency : (List<Object>) yml.getOrDefault("depend", List.of()))
            if (!isPluginEnabled(dependency.toString())) throw new IllegalStateException(name + " needs " + dependency);
        ClassLoader loader = new URLClassLoader(new URL[] {source.toUri().toURL()}, getClass().getClassLoader()) {
            @Override public URL getResource(String n) { URL u = findResource(n); return u != null ? u : super.getResource(n); }
        };
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getConstructor().newInstance();
        Map<String, PluginCommand> own = new HashMap<>();
        ((Map<String, Map<String, String>>) yml.getOrDefault("commands", Map.of())).forEach((label, spec) -> {
            PluginCommand command = new PluginCommand(label, plugin);
            command.setPermission(spec == null ? null : spec.get("permission"));
            command.setUsage(spec == null ? null : spec.get("usage"));
            own.put(label, command);
            commands.put(label, command);
        });
        ((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of())).forEach((permission, spec) ->
            permissionDefaults.put(permission, String.valueOf(spec == null ? "op" : spec.getOrDefault("default", "op"))));
        plugin.init(server, name, Files.createDirectories(serverDir.resolve("plugins").resolve(name)).toFile(), own);
        add(plugin);
        return plugin;
    }

    public Plugin getPlugin(String name) { return plugins.get(name); }
    public boolean isPluginEnabled(String name) { return plugins.containsKey(name) && plugins.get(name).isEnabled(); }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        server.getLogger().info("Enabling " + plugin.getName());
        ((JavaPlugin) plugin).setEnabled(true);
        try { plugin.onEnable(); } catch (Throwable t) { server.getLogger().log(Level.SEVERE, "Error enabling " + plugin.getName() + ": " + t, t); disablePlugin(plugin); }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        server.getLogger().info("Disabling " + plugin.getName());
        ((JavaPlugin) plugin).setEnabled(false);
        try { plugin.onDisable(); } catch (Throwable t) { server.getLogger().log(Level.SEVERE, "Error disabling " + plugin.getName() + ": " + t, t); }
        server.getScheduler().cancelTasks(plugin);
        unregister(plugin);
    }

    void disableAll() { List.copyOf(plugins.values()).reversed().forEach(this::disablePlugin); }

    // HandlerList.unregisterAll(Listener or Plugin)
    void unregister(Object owner) { handlers.removeIf(h -> h.listener == owner || h.plugin == owner); }

    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler spec = m.getAnnotation(EventHandler.class);
            if (spec == null || m.isBridge() || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            handlers.add(new Handler(plugin, listener, m, spec));
        }
    }

    // by priority, in registration order within one; a cancelled event skips ignoreCancelled handlers
    public void callEvent(Event event) {
        for (Handler h : handlers.stream().filter(h -> h.method.getParameterTypes()[0].isInstance(event)).sorted(Comparator.comparing(h -> h.spec.priority())).toList()) {
            if (!h.plugin.isEnabled() || h.spec.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try { h.method.invoke(h.listener, event); } catch (ReflectiveOperationException e) {
                Throwable cause = e instanceof InvocationTargetException i ? i.getCause() : e;
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getName() + ": " + cause, cause);
            }
        }
    }
}
