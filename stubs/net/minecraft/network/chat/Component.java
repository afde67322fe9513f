// Stand-in for the game's text component: literal text, or a translation key with arguments.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.client.Minecraft;

public class Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    /** A key with no loaded string shows as the key itself. */
    public String getString() {
        if (!translatable) return text;
        String format = Minecraft.getInstance().strings.get(text);
        if (format == null) return text;
        return String.format(format, Arrays.stream(args)
                .map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
    }
}
