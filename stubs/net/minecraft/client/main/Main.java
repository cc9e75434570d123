// Stand-in launcher for the game, not the real one: loads the mods from fabric.mod.json as the game does,
// then plays the player, the game and the server from commands on standard input, one a line.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.resources.Identifier;

public final class Main {
    private static final String COMMANDS = "commands: update KIND SECONDS NAME..., clear [NAME...], disconnect,"
            + " press KEYNAME, tick, click X Y, drag X Y, release X Y, escape, wait SECONDS, size W H, frame FILE.png";
    /** Image pixels a side for one GUI-scaled pixel in a frame's PNG. */
    private static final int FRAME_PIXEL_SCALE = 2;

    private static int mouseX;
    private static int mouseY;

    private Main() {
    }

    /**
     * Unlike the game's launcher, which reads its settings from the program arguments, this main
     * ignores args.
     */
    public static void main(String[] args) throws Exception {
        loadMods();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            System.out.println(run(line));
        }
    }

    /** Creates each client entrypoint that fabric.mod.json names and calls onInitializeClient. */
    public static void loadMods() throws Exception {
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonElement entrypoints = JsonParser.parseReader(reader).getAsJsonObject().get("entrypoints");
            // Only plain class-name strings under "client" are read here, whereas Fabric Loader
            // also accepts an entry given as an object with an adapter and a value, and runs
            // "main" entrypoints before the "client" ones.
            for (JsonElement entrypoint : entrypoints.getAsJsonObject().getAsJsonArray("client")) {
                Object mod = Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
                ((ClientModInitializer) mod).onInitializeClient();
            }
        }
    }

    /** Carries out one command line; the answer has a line at least. */
    public static String run(String line) {
        String command = line.trim().split("\\s+")[0];
        // The name is the rest of the line, spaces kept.
        int limit = switch (command) {
            case "update" -> 4;
            case "clear" -> 2;
            default -> 0;
        };
        String[] words = line.trim().split("\\s+", limit);
        Minecraft client = Minecraft.getInstance();
        try {
            return switch (command) {
                case "update" -> {
                    int kind = integer(words, 1, "KIND");
                    if (kind < 0 || kind > 255) {
                        throw new IllegalArgumentException("KIND is one byte, 0 to 255: " + kind);
                    }
                    int seconds = integer(words, 2, "SECONDS");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(bytes);
                    out.writeByte(kind);
                    out.writeInt(seconds);
                    writeName(out, word(words, 3, "NAME"));
                    yield send("update", bytes.toByteArray());
                }
                case "clear" -> {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    writeName(new DataOutputStream(bytes), words.length > 1 ? words[1] : "");
                    yield send("clear", bytes.toByteArray());
                }
                case "disconnect" -> {
                    // On the game thread, after the tasks of the packets that came before it.
                    client.execute(() -> ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client));
                    yield "disconnected";
                }
                case "press" -> {
                    KeyMapping key = KeyMappingHelper.find(word(words, 1, "KEYNAME"));
                    if (key == null) {
                        throw new IllegalArgumentException("no key mapping named " + words[1]);
                    }
                    key.click();
                    yield "pressed " + words[1];
                }
                case "tick" -> {
                    client.tick();
                    yield "ticked; " + screen(client);
                }
                case "click", "drag", "release" -> mouse(client, command, integer(words, 1, "X"), integer(words, 2, "Y"));
                case "escape" -> {
                    Screen screen = client.gui.screen();
                    if (screen == null) {
                        yield "no screen is open";
                    }
                    screen.onClose();
                    yield "closed " + screen.getClass().getSimpleName();
                }
                case "wait" -> {
                    double seconds = number(words, 1, "SECONDS");
                    Thread.sleep(Math.round(Math.max(0, seconds) * 1000));
                    yield "waited " + seconds + " s";
                }
                case "size" -> {
                    client.resize(integer(words, 1, "W"), integer(words, 2, "H"));
                    yield "size " + words[1] + " x " + words[2];
                }
                case "frame" -> frame(client, word(words, 1, "FILE.png"));
                default -> "error: unknown command '" + command + "'; " + COMMANDS;
            };
        } catch (IllegalArgumentException e) {
            return "error: " + e.getMessage();
        } catch (Exception e) {
            return "error: " + e;
        }
    }

    private static String mouse(Minecraft client, String action, int x, int y) {
        Screen screen = client.gui.screen();
        if (screen == null) {
            return "error: no screen is open";
        }
        MouseButtonEvent event = new MouseButtonEvent(x, y, 0);
        int deltaX = x - mouseX;
        int deltaY = y - mouseY;
        mouseX = x;
        mouseY = y;
        boolean taken = switch (action) {
            case "click" -> screen.mouseClicked(event, false);
            case "drag" -> screen.mouseDragged(event, deltaX, deltaY);
            default -> screen.mouseReleased(event);
        };
        return action + " " + x + " " + y + (taken ? ": taken; " : ": not taken; ") + screen(client);
    }

    private static String frame(Minecraft client, String file) throws IOException {
        int width = client.getWindow().getGuiScaledWidth();
        int height = client.getWindow().getGuiScaledHeight();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(width, height, FRAME_PIXEL_SCALE);
        client.render(graphics, mouseX, mouseY);
        ImageIO.write(graphics.image(), "png", new File(file));
        StringBuilder answer = new StringBuilder("wrote " + file + " (" + width + " x " + height + ", texts below)");
        for (String text : graphics.texts()) {
            answer.append("\n  ").append(text);
        }
        return answer.toString();
    }

    private static String screen(Minecraft client) {
        Screen screen = client.gui.screen();
        if (screen == null) {
            return "no screen";
        }
        return "screen " + screen.getClass().getSimpleName() + (screen.isPauseScreen() ? ", game paused" : ", game running");
    }

    /** The stand-in server's side of a name on the wire: UTF-8 length as an unsigned short, then the bytes. */
    private static void writeName(DataOutputStream out, String name) throws IOException {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0xFFFF) {
            throw new IllegalArgumentException("NAME is longer than 65535 UTF-8 bytes");
        }
        out.writeShort(bytes.length);
        out.write(bytes);
    }

    private static String send(String path, byte[] bytes) {
        Identifier channel = Identifier.fromNamespaceAndPath("mcmmoabilityhud", path);
        ClientPlayNetworking.deliver(channel, bytes);
        return "sent " + channel + " (" + bytes.length + " bytes)";
    }

    private static String word(String[] words, int index, String what) {
        if (index >= words.length || words[index].isEmpty()) {
            throw new IllegalArgumentException("missing " + what);
        }
        return words[index];
    }

    private static double number(String[] words, int index, String what) {
        String word = word(words, index, what);
        try {
            return Double.parseDouble(word);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(what + " is not a number: " + word);
        }
    }

    private static int integer(String[] words, int index, String what) {
        double value = number(words, index, what);
        if (value != (int) value) {
            throw new IllegalArgumentException(what + " is not a whole number: " + words[index]);
        }
        return (int) value;
    }
}
