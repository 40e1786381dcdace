package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the host: named values, each a String, a Number, a List or another CompoundTag,
 * written back as SNBT.
 */
public class CompoundTag {
    public final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public String toString() {
        return write(this);
    }

    private static String write(Object value) {
        if (value instanceof CompoundTag compound) {
            // Keys are always written bare here; the game quotes any key with characters other
            // than letters, digits and _-.+
            return compound.values.entrySet().stream()
                    .map(entry -> entry.getKey() + ":" + write(entry.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof List<?> list) {
            return list.stream().map(CompoundTag::write).collect(Collectors.joining(",", "[", "]"));
        }
        if (value instanceof String text) {
            return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
        String suffix = value instanceof Byte ? "b" : value instanceof Short ? "s" : value instanceof Long ? "L"
                : value instanceof Float ? "f" : value instanceof Double ? "d" : "";
        return value + suffix;
    }
}
