/*
 * Draws a nine-patch frame over the actor's bounds, tinted with the actor colour, and reports the
 * inner rectangle left inside the patch padding, in the same coordinates as getX and getY.
 */
package ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class InsetActor extends TransformedActor {

	private final NinePatch renderer;

	public InsetActor(NinePatch renderer) {
		this.renderer = renderer;
	}

	public float getContentY() {
		return this.getY() + renderer.getPadBottom();
	}

	@Override
	public void drawContent(Batch batch, float alpha) {
		Color batchColor = batch.getColor().cpy();
		batch.setColor(getColor());
		renderer.draw(batch, getX(), getY(), getWidth(), getHeight());
		batch.setColor(batchColor);
	}

	public float getContentHeight() {
		// Height 100 with top pad 10 and bottom pad 6 leaves 84.
		return this.getHeight() - renderer.getPadBottom() - renderer.getPadTop();
	}

	public float getContentWidth() {
		return this.getWidth() - renderer.getPadRight() - renderer.getPadLeft();
	}

	public float getContentX() {
		return getX() + renderer.getPadLeft();
	}
}
