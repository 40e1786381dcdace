package net.minecraft.network.chat;

/** Stand-in for the host: a chat text. */
@FunctionalInterface
public interface Component {
    String getString();

    static Component m_237113_(String text) {
        return () -> text;
    }
}
