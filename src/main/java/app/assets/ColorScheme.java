/*
 * Immutable scheme holding a key, a name and a slot-to-color map, built through Lombok where each
 * setColor call adds one slot.
 */
package app.assets;

import app.settings.ColorSlot;
import com.badlogic.gdx.graphics.Color;
import lombok.Builder;
import lombok.Singular;
import lombok.Value;

import java.util.Map;

@Builder(setterPrefix = "set")
@Value
public class ColorScheme {

    String key;
    String name;
    @Singular
    Map<ColorSlot, Color> colors;

    /**
     * Slots never set fall back to Color.PINK.
     */
    public Color getColor(ColorSlot colorSlot) {
        return colors.getOrDefault(colorSlot, Color.PINK);
    }

    public static ColorSchemeBuilder builder() {
        return new ColorSchemeBuilder();
    }
}
