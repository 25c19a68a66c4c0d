// Stand-in for the Paper API (compile only): a living entity dies
package org.bukkit.event.entity;
import java.util.List;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;
public class EntityDeathEvent extends EntityEvent implements Cancellable {
  private final DamageSource damageSource;
  private final List<ItemStack> drops;
  private final int dropExp;
  private boolean cancelled;
  public EntityDeathEvent(LivingEntity entity, DamageSource damageSource, List<ItemStack> drops, int droppedExp) {
    super(entity);
    this.damageSource = damageSource;
    this.drops = drops;
    this.dropExp = droppedExp;
  }
  @Override public LivingEntity getEntity() { return (LivingEntity) entity; }
  public DamageSource getDamageSource() { return damageSource; }
  public List<ItemStack> getDrops() { return drops; }
  public int getDroppedExp() { return dropExp; }
  @Override public boolean isCancelled() { return cancelled; }
  @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
