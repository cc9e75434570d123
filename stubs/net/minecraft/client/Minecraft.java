// Stand-in for the game's client, not the real class: holds the window, font and open screen, runs the
// tasks handed to execute, and ticks and draws frames when the stand-in launcher asks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The world is not drawn; a plain background stands in for it. */
    private static final int COLOR_BACKGROUND = 0xFF4A6E3A;

    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final Window window = new Window(480, 270);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return this.window;
    }

    /** Queues the task for the game thread; it runs at the start of the next tick or frame. */
    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    /** Replaces the open screen: the old one is removed, the new one laid out; null closes it. */
    public void setScreenAndShow(Screen screen) {
        Screen old = this.gui.screen();
        if (old != null) {
            old.removed();
        }
        this.gui.setScreen(screen);
        if (screen != null) {
            screen.init(this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight());
        }
    }

    /** Resizes the GUI-scaled window; an open screen is laid out again. */
    public void resize(int width, int height) {
        this.window.setGuiScaledSize(width, height);
        Screen screen = this.gui.screen();
        if (screen != null) {
            screen.init(width, height);
        }
    }

    /** One client tick: queued tasks run, then END_CLIENT_TICK fires. */
    public void tick() {
        runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: queued tasks run, then the background, every HUD element in order and the open screen draw. */
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        runTasks();
        graphics.fill(0, 0, this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight(), COLOR_BACKGROUND);
        HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        Screen screen = this.gui.screen();
        if (screen != null) {
            screen.extractRenderState(graphics, mouseX, mouseY, 0.0F);
        }
    }

    private void runTasks() {
        for (Runnable task; (task = this.tasks.poll()) != null; ) {
            task.run();
        }
    }
}
