// Stand-in server: a projectile (an arrow or a thrown potion) and its shooter
package org.bukkit.craftbukkit.entity;

import java.util.UUID;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.Arrow;
import org.bukkit.projectiles.ProjectileSource;

public final class CraftProjectile extends CraftEntity implements Arrow {
    private ProjectileSource shooter;

    public CraftProjectile(CraftServer server, String name, CraftLivingEntity shooter) { super(server, name, shooter.getLocation(), UUID.randomUUID()); this.shooter = shooter; }

    public ProjectileSource getShooter() { return shooter; }
    public void setShooter(ProjectileSource source) { shooter = source; }
}
