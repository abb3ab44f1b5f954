// Stand-in for Brigadier's LiteralCommandNode: matches one fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;

import java.util.Map;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command) {
        super(command);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    protected boolean parse(StringReader reader, Map<String, Object> arguments) {
        String rest = reader.getRemaining();
        if (!rest.equals(literal) && !rest.startsWith(literal + " ")) {
            // Brigadier throws an incorrect-literal syntax error here instead of returning false.
            return false;
        }
        for (int i = 0; i < literal.length(); i++) {
            reader.skip();
        }
        return true;
    }
}
