/*
 * Image.createImage's IOException, for instance from a missing file, is rethrown as a
 * RuntimeException carrying the name. Sprite constructors then need no throws clause, and a
 * missing picture fails when its sprite is built.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the sprite pictures under /res/game/ for the round's sprite classes.
 */
final class Pictures {

    private Pictures() {
    }

    static Image load(String name) {
        try {
            return Image.createImage("/res/game/" + name);
        } catch (IOException e) {
            throw new RuntimeException(name + ": " + e);
        }
    }
}
