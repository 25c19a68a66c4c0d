// Stand-in server: a lingering potion's effect cloud and its source
package org.bukkit.craftbukkit.entity;

import java.util.UUID;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.projectiles.ProjectileSource;

public final class CraftAreaEffectCloud extends CraftEntity implements AreaEffectCloud {
    private ProjectileSource source;

    public CraftAreaEffectCloud(CraftServer server, CraftLivingEntity source) { super(server, "Area Effect Cloud", source.getLocation(), UUID.randomUUID()); this.source = source; }

    public ProjectileSource getSource() { return source; }
    public void setSource(ProjectileSource source) { this.source = source; }
}
