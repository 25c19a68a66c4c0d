// Stand-in server: a chat component carrying plain text
package net.minecraft.network.chat;

import java.util.Objects;

public interface Component {
    String getString();
    static Component empty() { return literal(""); }
    static Component literal(String text) { return new Literal(text); }

    record Literal(String getString) implements Component {
        public Literal { Objects.requireNonNull(getString); }
    }
}
