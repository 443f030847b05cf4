package app.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a_2;

import java.util.Random;

import app.widget.Widget;
import q.j_2;
import q.l_2;

public class NoiseGlow extends Widget {
    /**
     * Must stay above the noise fields. Initializers run in order, and generateNoise needs this
     * non-null. Each instance gets fresh noise.
     */
    private Random random = new Random();
    private float scrollX = 0, scrollY = 0;
    /**
     * The star layer is opaque gray 0.75. The texture layer is black with alpha below 0.08, and
     * the luminosity layer is white below 0.10.
     */
    private l_2 starNoise = generateNoise(100, 100, 0.75f, 0.75f, 1, 1);
    private l_2 textureNoise = generateNoise(100, 100, 0.0f, 0.0f, 0, 0.08f);
    private l_2 luminosityNoise = generateNoise(100, 100, 1.0f, 1.0f, 0, 0.10f);
    private Color tint = Color.WHITE;

    private l_2 generateNoise(int width, int height, float minGray, float maxGray, float minAlpha, float maxAlpha) {
        j_2 pixmap = new j_2(64, 64, j_2.c_2.RGBA8888);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // nextFloat lies in [0, 1), so gray and alpha fall in [min, max).
                float gray = random.nextFloat() * (maxGray - minGray) + minGray;
                float alpha = random.nextFloat() * (maxAlpha - minAlpha) + minAlpha;
                pixmap.setColor(gray, gray, gray, alpha);
                pixmap.i(x, y);
            }
        }
        l_2 texture = new l_2(pixmap);
        texture.w(l_2.a_2.Linear, l_2.a_2.Linear);
        // 繰り返し指定
        texture.A(l_2.b_2.Repeat, l_2.b_2.Repeat);
        return texture;
    }

    @Override
    public void draw(a_2 batch) {
        float groupX = getX(), groupY = getY(), groupW = getWidth(), groupH = getHeight();
        // Only the star layer is tinted; white is restored so later layers keep their colors.
        batch.setColor(tint);
        batch.x(starNoise, groupX, groupY, groupW, groupH, 0, 0, (1f / starNoise.S() * groupW), (1f / starNoise.Q() * groupH));
        batch.setColor(Color.WHITE);
        batch.x(textureNoise, groupX, groupY, groupW, groupH, scrollX * 0.25f, scrollY * 0.25f, (1f / textureNoise.S() * groupW / 73f + scrollX * 0.25f), (1f / textureNoise.Q() * groupH / 73f + scrollY * 0.25f));
   }

    public void drawOverlay(a_2 batch) {
        batch.setColor(Color.WHITE);
        float groupX = getX(), groupY = getY(), groupW = getWidth(), groupH = getHeight();
        // This offset uses scroll in full, four times the 0.25 rate used in draw.
        batch.x(textureNoise, groupX, groupY, groupW, groupH, scrollX, scrollY, (1f / textureNoise.S() * groupW / 128f + scrollX), (1f / textureNoise.Q() * groupH / 128f + scrollY));
        batch.x(luminosityNoise, groupX, groupY, groupW, groupH, 0, 0, (1f / luminosityNoise.S() * groupW), (1f / luminosityNoise.Q() * groupH));
    }

    public void setTint(Color tint) {
        this.tint = tint;
    }
}
