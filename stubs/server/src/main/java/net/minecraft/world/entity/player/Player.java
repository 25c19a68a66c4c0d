// Stand-in server: a native player entity with its profile
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    private final GameProfile profile;

    public Player(int id, GameProfile profile) { super(id, profile.getId()); this.profile = profile; }
    public GameProfile getGameProfile() { return profile; }
}
