/*
 * Registers the client-side /tk command tree with the subcommands wand, wsave, import, export, tp
 * and list. Each subcommand delegates to the PreviewStateManager passed to register and reports
 * through the command source's feedback or error message. Each one returns 1 on success or 0 on
 * failure, following Brigadier's result convention. Subcommands that need the client fetch it
 * through class_310.method_1551 inside the handler, at run time rather than at registration.
 */
package com.mivolia.mapmakertoolkit.client.command;

import com.mivolia.mapmakertoolkit.client.state.PreviewArea;
import com.mivolia.mapmakertoolkit.client.state.PreviewStateManager;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class ToolkitClientCommands {
    private ToolkitClientCommands() {
    }

    public static void register(PreviewStateManager stateManager) {
        // The tree is built each time the registration event fires, and every handler closes over
        // the same stateManager.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("tk")
                    .then(ClientCommandManager.literal("wand")
                            .executes(ctx -> {
                                class_310 client = class_310.method_1551();
                                // The handler needs field_1724 to insert the stack, so a null
                                // value ends it with an error and result 0.
                                if (client.field_1724 == null) {
                                    ctx.getSource().sendError(class_2561.method_43470("No player available."));
                                    return 0;
                                }
                                // Fallback mode is switched on at every run, before the wand stack
                                // is created, which matches the feedback text saying that any
                                // Blaze Rod in the main hand works.
                                stateManager.enableBlazeRodFallbackMode();
                                class_1799 stack = stateManager.createToolkitWand();
                                boolean inserted = client.field_1724.method_31548().method_7394(stack);
                                // If method_7394 reports false, the same stack goes to method_7328
                                // as the fallback, and the command still succeeds.
                                if (!inserted) {
                                    client.field_1724.method_7328(stack, false);
                                }
                                ctx.getSource().sendFeedback(class_2561.method_43470("Toolkit Area Select granted. If name/tag fails on this MC version, any Blaze Rod in main hand works as wand."));
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("wsave")
                            .executes(ctx -> {
                                // An empty result means there is no wand preview yet, for example
                                // before two corners have been picked.
                                Optional<PreviewArea> saved = stateManager.saveWandPreviewToLibrary();
                                if (saved.isEmpty()) {
                                    ctx.getSource().sendError(class_2561.method_43470("No wand preview to save. Select two corners first."));
                                    return 0;
                                }
                                ctx.getSource().sendFeedback(class_2561.method_43470("Saved to library: " + saved.get().name()));
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("import")
                            .then(ClientCommandManager.argument("input", StringArgumentType.greedyString())
                                    .executes(ctx -> {
                                        // greedyString takes the rest of the line, spaces and
                                        // brackets included, so "[x=1,y=2,z=3]" or "10 20 30"
                                        // reaches importAreaFromText as one string.
                                        String input = StringArgumentType.getString(ctx, "input");
                                        Optional<PreviewArea> imported = stateManager.importAreaFromText(input);
                                        if (imported.isEmpty()) {
                                            ctx.getSource().sendError(class_2561.method_43470("Import failed. Use either: \"x y z [dx dy dz]\" or \"[x=...,y=...,z=...,dx=...,dy=...,dz=...]\""));
                                            return 0;
                                        }
                                        // The echoed text is the area's exportFormat, so the
                                        // player sees how the input was read.
                                        ctx.getSource().sendFeedback(class_2561.method_43470("Imported area: " + imported.get().exportFormat()));
                                        return 1;
                                    })))
                    .then(ClientCommandManager.literal("export")
                            .executes(ctx -> {
                                class_310 client = class_310.method_1551();
                                Optional<String> export = stateManager.exportSelectedArea();
                                if (export.isEmpty()) {
                                    ctx.getSource().sendError(class_2561.method_43470("No selected area to export."));
                                    return 0;
                                }
                                // The export string is passed to field_1774.method_1455 and then
                                // also sent as feedback, so it stays visible in the output.
                                client.field_1774.method_1455(export.get());
                                ctx.getSource().sendFeedback(class_2561.method_43470("Copied selected area to clipboard."));
                                ctx.getSource().sendFeedback(class_2561.method_43470(export.get()));
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("tp")
                            .then(ClientCommandManager.argument("index", IntegerArgumentType.integer(1))
                                    .executes(ctx -> {
                                        class_310 client = class_310.method_1551();
                                        if (client.field_1724 == null) {
                                            ctx.getSource().sendError(class_2561.method_43470("No player available."));
                                            return 0;
                                        }
                                        // integer(1) makes Brigadier reject 0 and negative values
                                        // before this handler runs; the list command also numbers
                                        // its entries from 1.
                                        int index = IntegerArgumentType.getInteger(ctx, "index");
                                        Optional<PreviewArea> area = stateManager.getAreaByIndex(index);
                                        if (area.isEmpty()) {
                                            ctx.getSource().sendError(class_2561.method_43470("Invalid area index."));
                                            return 0;
                                        }
                                        // The center comes from PreviewArea and is passed to
                                        // method_33574, and the feedback reports the index as it
                                        // was typed.
                                        class_243 center = area.get().center();
                                        client.field_1724.method_33574(center);
                                        ctx.getSource().sendFeedback(class_2561.method_43470(String.format(Locale.ROOT, "Teleported to area #%d center.", index)));
                                        return 1;
                                    })))
                    .then(ClientCommandManager.literal("list")
                            .executes(ctx -> {
                                List<PreviewArea> areas = stateManager.getAllAreas();
                                ctx.getSource().sendFeedback(class_2561.method_43470("Toolkit library areas: " + areas.size()));
                                // At most 20 entries are printed while the header shows the full
                                // count, so with 25 areas the last five are counted but not
                                // listed.
                                for (int i = 0; i < Math.min(areas.size(), 20); i++) {
                                    PreviewArea area = areas.get(i);
                                    ctx.getSource().sendFeedback(class_2561.method_43470((i + 1) + ". " + area.name() + " " + area.exportFormat()));
                                }
                                // Always returns 1, even when the library is empty and only the
                                // header is sent.
                                return 1;
                            })));
        });
    }
}
