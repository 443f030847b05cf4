/*
 * Background surface built from three repeating textures. draw paints a tinted solid layer under
 * faint black speckles, and drawOverlay lays faint black and white speckles over the batch's
 * earlier output.
 */
package app.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.Random;

import app.widget.Widget;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public class NoiseGlow extends Widget {
    /**
     * Declared before the texture fields because their initializers call generateNoise, which uses
     * it.
     */
    private Random random = new Random();
    private float scrollX = 0, scrollY = 0;
    /**
     * Equal gray bounds and equal alpha bounds make this layer one uniform opaque gray, which the
     * tint colors.
     */
    private Texture starNoise = generateNoise(100, 100, 0.75f, 0.75f, 1, 1);
    private Texture textureNoise = generateNoise(100, 100, 0.0f, 0.0f, 0, 0.08f);
    private Texture luminosityNoise = generateNoise(100, 100, 1.0f, 1.0f, 0, 0.10f);
    private Color tint = Color.WHITE;

    /**
     * Each pixel gets a gray and an alpha drawn uniformly within the given bounds. Creating the
     * texture needs a GL context, and the pixmap is disposed once the texture is made from it.
     */
    private Texture generateNoise(int width, int height, float minGray, float maxGray, float minAlpha, float maxAlpha) {
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                float gray = random.nextFloat() * (maxGray - minGray) + minGray;
                float alpha = random.nextFloat() * (maxAlpha - minAlpha) + minAlpha;
                pixmap.setColor(gray, gray, gray, alpha);
                pixmap.drawPixel(x, y);
            }
        }
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // 繰り返し指定
        texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        return texture;
    }

    @Override
    public void draw(Batch batch) {
        float groupX = getX(), groupY = getY(), groupW = getWidth(), groupH = getHeight();
        batch.setColor(tint);
        // u2 and v2 equal the widget size over the texture size, so with Repeat wrap the texture
        // tiles at one texel per unit.
        batch.draw(starNoise, groupX, groupY, groupW, groupH, 0, 0, (1f / starNoise.getWidth() * groupW), (1f / starNoise.getHeight() * groupH));
        batch.setColor(Color.WHITE);
        // The extra constant divisor stretches this layer so each texel spans many units, and a
        // quarter of scrollX and scrollY shifts its window.
        batch.draw(textureNoise, groupX, groupY, groupW, groupH, scrollX * 0.25f, scrollY * 0.25f, (1f / textureNoise.getWidth() * groupW / 73f + scrollX * 0.25f), (1f / textureNoise.getHeight() * groupH / 73f + scrollY * 0.25f));
   }

    public void drawOverlay(Batch batch) {
        batch.setColor(Color.WHITE);
        float groupX = getX(), groupY = getY(), groupW = getWidth(), groupH = getHeight();
        batch.draw(textureNoise, groupX, groupY, groupW, groupH, scrollX, scrollY, (1f / textureNoise.getWidth() * groupW / 128f + scrollX), (1f / textureNoise.getHeight() * groupH / 128f + scrollY));
        batch.draw(luminosityNoise, groupX, groupY, groupW, groupH, 0, 0, (1f / luminosityNoise.getWidth() * groupW), (1f / luminosityNoise.getHeight() * groupH));
    }

    public void setTint(Color tint) {
        this.tint = tint;
    }
}
