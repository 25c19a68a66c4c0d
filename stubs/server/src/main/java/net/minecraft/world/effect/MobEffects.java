// Stand-in server: the registered status effects the server uses
package net.minecraft.world.effect;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public final class MobEffects {
    private static final Map<String, Holder<MobEffect>> BY_NAME = new HashMap<>();
    public static final Holder<MobEffect> SPEED = register("speed");
    public static final Holder<MobEffect> INVISIBILITY = register("invisibility");
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision");
    public static final Holder<MobEffect> POISON = register("poison");
    public static final Holder<MobEffect> WITHER = register("wither");

    private MobEffects() {}

    private static Holder<MobEffect> register(String key) {
        Holder<MobEffect> holder = new Holder.Reference<>("minecraft:" + key, new MobEffect());
        BY_NAME.put(key, holder);
        return holder;
    }

    public static Holder<MobEffect> byName(String key) { return BY_NAME.get(key.replace("minecraft:", "")); }
}
