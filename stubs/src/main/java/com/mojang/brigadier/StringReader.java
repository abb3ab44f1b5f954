// Stand-in for Brigadier's StringReader: a cursor over the command input that argument types read from.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Reads up to the next space. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** Reads a whole number up to the next space; anything else there is a syntax error. */
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String token = readUnquotedString();
        try {
            return Integer.parseInt(token);
        } catch (NumberFormatException exception) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + token + "'");
        }
    }

    /** Takes the rest of the input. */
    public String readRemaining() {
        String rest = getRemaining();
        cursor = string.length();
        return rest;
    }
}
