/*
 * Builds a fixed set of eight color schemes once, in a single eagerly created instance, and serves
 * them by key. The constructor calls each private factory, which fills a ColorScheme builder with
 * one color per slot, and register() adds the result to a list, a key map and a key list together;
 * the first registered scheme becomes the fallback. getScheme looks schemes up by key and getKeys
 * exposes the keys in registration order.
 */
package app.assets;

import app.settings.ColorSlot;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorSchemes {

    /**
     * Color(int) reads the value as RGBA8888, one byte per channel: 0x60dfffff gives red 0x60,
     * green 0xdf, blue 0xff and alpha 0xff, fully opaque.
     */
    private static final Color keyboardFocusColor = new Color(0x60dfffff);
    private static final Color screenBackgroundColor = new Color(0xeefbf0ff);
    /**
     * Public and passed by reference into several schemes; Color is mutable, so changing it in
     * place changes every scheme that uses it.
     */
    public static final Color buttonColor = new Color(0xedc317ff);

    /**
     * Must stay below the colors above: static fields initialize in textual order and the
     * constructor reads them, so moving this line up would build schemes while they are still
     * null.
     */
    private static final ColorSchemes instance = new ColorSchemes();

    /**
     * Kept in step with schemesByKey and keys by register().
     */
    private List<ColorScheme> schemes = new ArrayList<ColorScheme>();
    private Map<String, ColorScheme> schemesByKey = new HashMap<String, ColorScheme>();
    private List<String> keys = new ArrayList<>();
    /**
     * The first registered scheme, returned for unknown keys.
     */
    private ColorScheme defaultScheme;

    private ColorSchemes() {
        // This order fixes the order of getKeys() and makes Light the default.
        register(lightScheme());
        register(darkScheme());
        register(retroScheme());
        register(redScheme());
        register(greenScheme());
        register(blueScheme());
        register(yellowScheme());
        register(neonScheme());
        defaultScheme = schemes.get(0);
    }

    /**
     * Blue is the one scheme with its own focus color instead of the shared keyboardFocusColor.
     */
    private ColorScheme blueScheme() {
        ColorScheme.ColorSchemeBuilder builder = ColorScheme.builder()
                .setName("Blue")
                .setKey("blue")
                .setColor(ColorSlot.BACKGROUND, new Color(0x3A9CDEFF))
                .setColor(ColorSlot.SCREEN_BACKGROUND, screenBackgroundColor)
                .setColor(ColorSlot.TEXT, Color.BLACK)
                .setColor(ColorSlot.LOGO_LINES, new Color(0x15415EFF))
                .setColor(ColorSlot.BUTTONS_DPAD, buttonColor)
                .setColor(ColorSlot.BUTTONS_ACTION, buttonColor)
                .setColor(ColorSlot.BUTTONS_MENU, buttonColor)
                .setColor(ColorSlot.KEYBOARD_FOCUS, new Color(0xeb3d3dff));
        return builder.build();
    }

    /**
     * Dark uses libGDX's shared named colors for background, text and logo lines, with white text
     * on the dark background.
     */
    private ColorScheme darkScheme() {
        ColorScheme.ColorSchemeBuilder builder = ColorScheme.builder()
                .setName("Dark")
                .setKey("dark")
                .setColor(ColorSlot.BACKGROUND, Color.DARK_GRAY)
                .setColor(ColorSlot.SCREEN_BACKGROUND, new Color(0xDBE8DCFF))
                .setColor(ColorSlot.TEXT, Color.WHITE)
                .setColor(ColorSlot.LOGO_LINES, Color.LIGHT_GRAY)
                .setColor(ColorSlot.BUTTONS_DPAD, buttonColor)
                .setColor(ColorSlot.BUTTONS_ACTION, buttonColor)
                .setColor(ColorSlot.BUTTONS_MENU, buttonColor)
                .setColor(ColorSlot.KEYBOARD_FOCUS, keyboardFocusColor);
        return builder.build();
    }

    /**
     * All eight slots are set in each factory; any slot left out would show as pink through
     * ColorScheme.getColor.
     */
    private ColorScheme lightScheme() {
        ColorScheme.ColorSchemeBuilder builder = ColorScheme.builder()
                .setName("Light")
                .setKey("light")
                .setColor(ColorSlot.BACKGROUND, new Color(0x949494FF))
                .setColor(ColorSlot.SCREEN_BACKGROUND, screenBackgroundColor)
                .setColor(ColorSlot.TEXT, Color.BLACK)
                .setColor(ColorSlot.LOGO_LINES, Color.DARK_GRAY)
                .setColor(ColorSlot.BUTTONS_DPAD, buttonColor)
                .setColor(ColorSlot.BUTTONS_ACTION, buttonColor)
                .setColor(ColorSlot.BUTTONS_MENU, buttonColor)
                .setColor(ColorSlot.KEYBOARD_FOCUS, keyboardFocusColor);

        return builder.build();
    }

    private ColorScheme greenScheme() {
        ColorScheme.ColorSchemeBuilder builder = ColorScheme.builder()
                .setName("Green")
                .setKey("green")
                .setColor(ColorSlot.BACKGROUND, new Color(0x41A039FF))
                .setColor(ColorSlot.SCREEN_BACKGROUND, screenBackgroundColor)
                .setColor(ColorSlot.TEXT, Color.BLACK)
                .setColor(ColorSlot.LOGO_LINES, new Color(0x174D14FF))
                .setColor(ColorSlot.BUTTONS_DPAD, buttonColor)
                .setColor(ColorSlot.BUTTONS_ACTION, buttonColor)
                .setColor(ColorSlot.BUTTONS_MENU, buttonColor)
                .setColor(ColorSlot.KEYBOARD_FOCUS, keyboardFocusColor);
        return builder.build();
    }

    public static ColorSchemes getInstance() {
        return instance;
    }

    /**
     * Neon gives each button group its own color, and its text is Color.PINK, the same color
     * getColor falls back to, so a missing slot and the text look alike.
     */
    private ColorScheme neonScheme() {
        ColorScheme.ColorSchemeBuilder builder = ColorScheme.builder()
                .setName("Neon")
                .setKey("neon")
                .setColor(ColorSlot.BACKGROUND, new Color(0xD556D5FF))
                .setColor(ColorSlot.SCREEN_BACKGROUND, new Color(0xEEDDEEFF))
                .setColor(ColorSlot.TEXT, Color.PINK)
                .setColor(ColorSlot.LOGO_LINES, new Color(0x7FA8E0FF))
                .setColor(ColorSlot.BUTTONS_DPAD, Color.GREEN)
                .setColor(ColorSlot.BUTTONS_ACTION, new Color(0xFFD62CFF))
                .setColor(ColorSlot.BUTTONS_MENU, Color.PINK)
                .setColor(ColorSlot.KEYBOARD_FOCUS, keyboardFocusColor);
        return builder.build();
    }

    private ColorScheme redScheme() {
        ColorScheme.ColorSchemeBuilder builder = ColorScheme.builder()
                .setName("Red")
                .setKey("red")
                .setColor(ColorSlot.BACKGROUND, new Color(0xd23535ff))
                .setColor(ColorSlot.SCREEN_BACKGROUND, screenBackgroundColor)
                .setColor(ColorSlot.TEXT, Color.BLACK)
                .setColor(ColorSlot.LOGO_LINES, new Color(0x4D1414FF))
                .setColor(ColorSlot.BUTTONS_DPAD, buttonColor)
                .setColor(ColorSlot.BUTTONS_ACTION, buttonColor)
                .setColor(ColorSlot.BUTTONS_MENU, buttonColor)
                .setColor(ColorSlot.KEYBOARD_FOCUS, keyboardFocusColor);

        return builder.build();
    }

    /**
     * Retro sets its own value for every slot except keyboard focus.
     */
    private ColorScheme retroScheme() {
        ColorScheme.ColorSchemeBuilder builder = ColorScheme.builder()
                .setName("Retro")
                .setKey("retro")
                .setColor(ColorSlot.BACKGROUND, new Color(0xdbd4c8ff))
                .setColor(ColorSlot.SCREEN_BACKGROUND, new Color(0xcedf97ff))
                .setColor(ColorSlot.TEXT, new Color(0x14217fff))
                .setColor(ColorSlot.LOGO_LINES, new Color(0x750f50ff))
                .setColor(ColorSlot.BUTTONS_DPAD, new Color(0x3E3E3Eff))
                .setColor(ColorSlot.BUTTONS_ACTION, new Color(0xCA0F67ff))
                .setColor(ColorSlot.BUTTONS_MENU, new Color(0x8C8D94ff))
                .setColor(ColorSlot.KEYBOARD_FOCUS, keyboardFocusColor);
        return builder.build();
    }

    private ColorScheme yellowScheme() {
        ColorScheme.ColorSchemeBuilder builder = ColorScheme.builder()
                .setName("Yellow")
                .setKey("yellow")
                .setColor(ColorSlot.BACKGROUND, new Color(0xffd62cff))
                .setColor(ColorSlot.SCREEN_BACKGROUND, screenBackgroundColor)
                .setColor(ColorSlot.TEXT, Color.BLACK)
                .setColor(ColorSlot.LOGO_LINES, new Color(0x7D670CFF))
                .setColor(ColorSlot.BUTTONS_DPAD, buttonColor)
                .setColor(ColorSlot.BUTTONS_ACTION, buttonColor)
                .setColor(ColorSlot.BUTTONS_MENU, buttonColor)
                .setColor(ColorSlot.KEYBOARD_FOCUS, keyboardFocusColor);
        return builder.build();
    }

    /**
     * A repeated key would replace the map entry but add a second entry to schemes and keys.
     */
    private void register(ColorScheme colorScheme) {
        schemes.add(colorScheme);
        schemesByKey.put(colorScheme.getKey(), colorScheme);
        keys.add(colorScheme.getKey());
    }

    /**
     * Unknown or null keys return the default Light scheme, never null.
     */
    public ColorScheme getScheme(String key) {
        return schemesByKey.getOrDefault(key, defaultScheme);
    }

    /**
     * Returns the internal list itself, so callers that modify it change it for everyone.
     */
    public List<String> getKeys() {
        return keys;
    }
}
