// Stand-in for the game client's start class: loads the mods through Fabric Loader, then turns typed
// lines into the game's events (commands, keys, clicks, frames, screen input) and prints what the mods answer.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7157;
import net.minecraft.class_9779;

public final class Main {
    private static final int KEY_ENTER = 257;
    private static final int KEY_ESCAPE = 256;

    private final class_310 client = new class_310(427, 240);
    private final class_638 world = new class_638();
    private final class_746 player = new class_746(world, new class_243(0.5, 64.0, 0.5));
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            System.out.println("[chat] " + message.getString());
        }

        @Override
        public void sendError(class_2561 message) {
            System.out.println("[error] " + message.getString());
        }
    };

    /** Takes --gameDir DIR (default run/), loads the mods, then handles standard input line by line. */
    public static void main(String[] args) throws Exception {
        // Only --gameDir is read, and only when a value follows it; the game's own start class
        // also parses its other launch options such as --username and --version, which are ignored
        // here.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                FabricLoaderImpl.INSTANCE.setGameDir(Path.of(args[i + 1]));
            }
        }
        for (String entrypoint : FabricLoaderImpl.INSTANCE.loadMods()) {
            System.out.println("[loader] " + entrypoint);
        }
        Main game = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Unlike the game, which runs a timed loop, nothing happens between lines: each non-blank
        // line is one event, and end of input ends the run.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                game.handle(line.trim());
            }
        }
    }

    private Main() {
        client.field_1724 = player;
        world.addEntity(player);
        client.field_1765 = missed();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {
        });
        List<String> commands = new ArrayList<>();
        for (CommandNode<FabricClientCommandSource> node : dispatcher.getRootChildren()) {
            commands.add("/" + node.getName());
        }
        List<String> keys = new ArrayList<>();
        for (class_304 key : KeyBindingHelper.registered()) {
            keys.add(key.translationKey() + "=" + (char) key.defaultCode());
        }
        System.out.println("[host] commands: " + String.join(" ", commands));
        System.out.println("[host] keys: " + String.join(" ", keys));
        System.out.printf("[host] listeners: tick %d, attack block %d, use block %d, use item %d, world render %d, hud %d%n",
                ClientTickEvents.END_CLIENT_TICK.listenerCount(), AttackBlockCallback.EVENT.listenerCount(),
                UseBlockCallback.EVENT.listenerCount(), UseItemCallback.EVENT.listenerCount(),
                WorldRenderEvents.LAST.listenerCount(), HudRenderCallback.EVENT.listenerCount());
    }

    private void handle(String line) throws InterruptedException {
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), source);
            } catch (CommandSyntaxException exception) {
                System.out.println("[error] " + exception.getMessage());
            }
            return;
        }
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).trim();
        try {
            switch (words[0]) {
                case "key" -> pressKey(rest);
                case "attack" -> attack(words);
                case "use" -> use(words);
                case "shift" -> class_437.setShiftDown(rest.equals("on"));
                case "player" -> {
                    player.method_33574(new class_243(number(words, 1), number(words, 2) - 1.62, number(words, 3)));
                    if (words.length > 5) {
                        player.setRotation((float) number(words, 4), (float) number(words, 5));
                    }
                }
                case "entity" -> world.addEntity(new class_1297(point(words, 1), 0.0) {
                });
                case "time" -> world.setTime(Long.parseLong(rest));
                case "wait" -> Thread.sleep(Long.parseLong(rest));
                case "frame" -> frame();
                case "clipboard" -> System.out.println("[clipboard] " + client.field_1774.clipboard());
                case "screen", "click", "type", "enter", "slider", "esc" -> onScreen(words[0], rest);
                default -> System.out.println("[host] unknown line: " + line);
            }
        } catch (RuntimeException exception) {
            System.out.println("[host] cannot read line: " + line + " (" + exception + ")");
        }
    }

    private void tick() {
        // Only the end-of-tick event fires, and only when a key is pressed or air is attacked; the
        // game ticks twenty times a second and also fires the start-of-tick event.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /**
     * With a screen open the key goes to the screen; else it presses every registered binding whose
     * default key is that letter. Then one tick runs.
     */
    private void pressKey(String letter) {
        int code = Character.toUpperCase(letter.charAt(0));
        if (client.field_1755 != null) {
            client.field_1755.method_25404(code, 0, 0);
            tick();
            return;
        }
        boolean found = false;
        for (class_304 key : KeyBindingHelper.registered()) {
            if (key.defaultCode() == code) {
                key.press();
                found = true;
            }
        }
        if (!found) {
            System.out.println("[host] no key binding on " + letter);
        }
        tick();
    }

    private void attack(String[] words) {
        if (words[1].equals("air")) {
            client.field_1765 = missed();
            client.field_1690.field_1886.press();
            tick();
            return;
        }
        class_3965 hit = blockHit(words);
        client.field_1765 = hit;
        class_1269 result = AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, hit.method_17777(), class_2350.field_11036);
        // A passing result only prints a line here, where the game would begin breaking the block.
        if (result == class_1269.field_5811) {
            System.out.println("[game] breaks block " + words[1] + " " + words[2] + " " + words[3]);
        }
    }

    /** A block first gets UseBlockCallback; when that passes, the item in hand is used, as in the game. */
    private void use(String[] words) {
        if (words[1].equals("air")) {
            client.field_1765 = missed();
        } else {
            class_3965 hit = blockHit(words);
            client.field_1765 = hit;
            // Only the main hand is tried, where the game repeats the use with the off hand when
            // the main hand passes; the block's own use, which the game runs before the item, is
            // skipped too.
            if (UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, hit) != class_1269.field_5811) {
                return;
            }
        }
        if (UseItemCallback.EVENT.invoker().interact(player, world, class_1268.field_5808).method_5467() == class_1269.field_5811) {
            System.out.println("[game] uses " + player.method_6047().method_7964().getString());
        }
    }

    private void frame() {
        class_4587 matrices = new class_4587();
        class_4184 camera = new class_4184(player.method_5836(1.0f));
        // Only the last world render stage fires, with a fresh matrix stack and only when a frame
        // line is read; the game fires the earlier stages as well, every frame.
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext() {
            @Override
            public class_4587 matrixStack() {
                return matrices;
            }

            @Override
            public class_4184 camera() {
                return camera;
            }

            @Override
            public class_638 world() {
                return world;
            }
        });
        class_332 drawContext = new class_332(client.scaledWidth());
        HudRenderCallback.EVENT.invoker().onHudRender(drawContext, new class_9779() {
        });
        if (client.field_1755 != null) {
            client.field_1755.method_25394(drawContext, 0, 0, 0.0f);
        }
    }

    private void onScreen(String action, String rest) {
        class_437 screen = client.field_1755;
        if (screen == null) {
            System.out.println("[host] no screen open");
            return;
        }
        List<class_342> fields = widgets(screen, class_342.class);
        switch (action) {
            case "screen" -> {
                System.out.println("[screen] " + screen.title().getString());
                for (class_364 widget : screen.widgets()) {
                    if (widget instanceof class_342 field) {
                        System.out.println("  field " + (fields.indexOf(field) + 1) + " \"" + field.method_1882() + "\"");
                    } else if (widget instanceof class_339 clickable) {
                        String kind = widget instanceof class_357 ? "slider" : "button";
                        System.out.println("  " + kind + " \"" + clickable.message().getString() + "\"" + (clickable.field_22763 ? "" : " inactive"));
                    }
                }
            }
            case "click" -> {
                Optional<class_4185> button = widgets(screen, class_4185.class).stream()
                        .filter(candidate -> candidate.message().getString().equals(rest)).findFirst();
                if (button.isEmpty()) {
                    System.out.println("[host] no button \"" + rest + "\"");
                } else if (!button.get().field_22763) {
                    System.out.println("[host] button \"" + rest + "\" is inactive");
                } else {
                    button.get().method_25306();
                }
            }
            case "type" -> {
                String[] parts = rest.split(" ", 2);
                class_342 field = fields.get(Integer.parseInt(parts[0]) - 1);
                screen.focus(field);
                field.method_1852(parts.length > 1 ? parts[1] : "");
            }
            case "enter" -> screen.method_25404(KEY_ENTER, 0, 0);
            case "esc" -> screen.method_25404(KEY_ESCAPE, 0, 0);
            default -> widgets(screen, class_357.class).get(0).moveTo(Double.parseDouble(rest));
        }
    }

    private static <T> List<T> widgets(class_437 screen, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (class_364 widget : screen.widgets()) {
            if (type.isInstance(widget)) {
                result.add(type.cast(widget));
            }
        }
        return result;
    }

    /** The crosshair on block X Y Z, at hit point HX HY HZ when given, else the block's centre. */
    private static class_3965 blockHit(String[] words) {
        class_2338 pos = new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
        class_243 hitPoint = words.length > 6 ? point(words, 4) : class_243.method_24954(pos).method_1031(0.5, 0.5, 0.5);
        // The hit face is fixed and the hit is never marked as inside the block, whatever point is
        // given; the game takes both from its ray trace.
        return new class_3965(hitPoint, class_2350.field_11036, pos, false);
    }

    /** The crosshair on nothing. */
    private class_239 missed() {
        return new class_239(player.method_5836(1.0f)) {
            @Override
            public class_240 method_17783() {
                return class_240.field_1333;
            }
        };
    }

    private static class_243 point(String[] words, int from) {
        return new class_243(number(words, from), number(words, from + 1), number(words, from + 2));
    }

    private static double number(String[] words, int index) {
        return Double.parseDouble(words[index]);
    }
}
