// Stand-in for the host (Forge): only what the mod calls, doing the plain host work.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

/**
 * Gives the open screen with each key or mouse press; key presses in this stub lack the modifiers
 * that Forge's also report.
 */
public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class KeyPressed {
        public static class Pre extends ScreenEvent {
            private final int keyCode;
            private final int scanCode;

            public Pre(Screen screen, int keyCode, int scanCode) {
                super(screen);
                this.keyCode = keyCode;
                this.scanCode = scanCode;
            }

            public int getKeyCode() {
                return keyCode;
            }

            public int getScanCode() {
                return scanCode;
            }
        }
    }

    public static class MouseButtonPressed {
        public static class Pre extends ScreenEvent {
            private final int button;

            public Pre(Screen screen, int button) {
                super(screen);
                this.button = button;
            }

            public int getButton() {
                return button;
            }
        }
    }
}
