// Stand-in for Brigadier's CommandNode: one node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CommandNode<S> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    private final Command<S> command;

    protected CommandNode(Command<S> command) {
        this.command = command;
    }

    public Command<S> getCommand() {
        return command;
    }

    public abstract String getName();

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public void addChild(CommandNode<S> node) {
        children.add(node);
    }

    /** Reads this node's word; false when it does not match, leaving the reader where it was. */
    protected abstract boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;

    /** Finds the child whose word comes next: literals are tried first, then arguments. */
    public CommandNode<S> parseChild(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException argumentError = null;
        for (boolean literals : new boolean[]{true, false}) {
            for (CommandNode<S> child : children) {
                if ((child instanceof LiteralCommandNode) != literals) {
                    continue;
                }
                try {
                    if (child.parse(reader, arguments)) {
                        return child;
                    }
                } catch (CommandSyntaxException exception) {
                    argumentError = exception;
                }
            }
        }
        throw argumentError != null ? argumentError : new CommandSyntaxException("Unknown or incomplete command, see below for error at: " + reader.getRemaining());
    }
}
