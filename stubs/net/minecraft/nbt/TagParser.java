/*
 * Unlike the game's parser, typed arrays such as [I;1,2] fail here at the semicolon, and a list
 * may mix element types, which the game rejects.
 */
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the host: reads an SNBT compound such as {display:{Name:'{"text":"x"}'}} with
 * quoted and bare strings, typed numbers, true/false and lists.
 */
public class TagParser {
    private static final Pattern NUMBER = Pattern.compile("([-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:e[-+]?\\d+)?)([bslfd]?)",
            Pattern.CASE_INSENSITIVE);

    private final StringReader reader;

    private TagParser(String text) {
        this.reader = new StringReader(text);
    }

    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(text);
        parser.skipSpaces();
        CompoundTag tag = parser.readCompound();
        parser.skipSpaces();
        if (parser.reader.canRead()) {
            throw parser.error("Unexpected trailing data");
        }
        return tag;
    }

    private CompoundTag readCompound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipSpaces();
        while (reader.canRead() && reader.peek() != '}') {
            String key = isQuote() ? reader.readString() : readBare();
            if (key.isEmpty()) {
                throw error("Expected key");
            }
            skipSpaces();
            expect(':');
            tag.values.put(key, readValue());
            if (!readSeparator('}')) {
                break;
            }
        }
        expect('}');
        return tag;
    }

    private Object readValue() throws CommandSyntaxException {
        skipSpaces();
        if (!reader.canRead()) {
            throw error("Expected value");
        }
        if (reader.peek() == '{') {
            return readCompound();
        }
        if (reader.peek() == '[') {
            reader.skip();
            List<Object> list = new ArrayList<>();
            skipSpaces();
            while (reader.canRead() && reader.peek() != ']') {
                list.add(readValue());
                if (!readSeparator(']')) {
                    break;
                }
            }
            expect(']');
            return list;
        }
        if (isQuote()) {
            return reader.readString();
        }
        return typed(readBare());
    }

    private Object typed(String bare) throws CommandSyntaxException {
        if (bare.isEmpty()) {
            throw error("Expected value");
        }
        // Only lowercase true and false become bytes here; the game ignores case, so TRUE stays a
        // string in this stub alone.
        if (bare.equals("true") || bare.equals("false")) {
            return (byte) (bare.equals("true") ? 1 : 0);
        }
        Matcher number = NUMBER.matcher(bare);
        if (number.matches()) {
            String digits = number.group(1);
            try {
                switch (number.group(2).toLowerCase()) {
                    case "b": return Byte.parseByte(digits);
                    case "s": return Short.parseShort(digits);
                    case "l": return Long.parseLong(digits);
                    case "f": return Float.parseFloat(digits);
                    case "d": return Double.parseDouble(digits);
                    // Leading zeros are accepted here, so 007 gives the int 7, and an exponent
                    // without a dot gives a double, so 1e5 gives 100000.0; the game keeps both as
                    // strings.
                    default: return digits.matches("[-+]?\\d+") ? Integer.parseInt(digits) : Double.parseDouble(digits);
                }
            } catch (NumberFormatException e) {
                return bare;
            }
        }
        return bare;
    }

    /** After a value: true when a comma follows, false when the closing character does. */
    private boolean readSeparator(char close) throws CommandSyntaxException {
        skipSpaces();
        if (reader.canRead() && reader.peek() == ',') {
            reader.skip();
            skipSpaces();
            return true;
        }
        if (reader.canRead() && reader.peek() == close) {
            return false;
        }
        throw error("Expected ',' or '" + close + "'");
    }

    private String readBare() {
        int start = reader.getCursor();
        while (reader.canRead() && (Character.isLetterOrDigit(reader.peek()) || "_-.+".indexOf(reader.peek()) >= 0)) {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    }

    private boolean isQuote() {
        return reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'');
    }

    private void expect(char c) throws CommandSyntaxException {
        skipSpaces();
        if (!reader.canRead() || reader.peek() != c) {
            throw error("Expected '" + c + "'");
        }
        reader.skip();
    }

    private void skipSpaces() {
        while (reader.canRead() && Character.isWhitespace(reader.peek())) {
            reader.skip();
        }
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + reader.getCursor() + ": " + reader.getString());
    }
}
