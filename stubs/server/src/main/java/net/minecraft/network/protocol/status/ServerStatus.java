// Stand-in server: what a server-list ping shows
package net.minecraft.network.protocol.status;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.Component;

public record ServerStatus(Component description, Optional<Players> players) {
    public record Players(int max, int online, List<GameProfile> sample) {
        public Players { sample = List.copyOf(sample); }
    }
}
