package ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class InsetActor extends TransformedActor {

	private final com.badlogic.gdx.graphics.g2d.d_2 renderer;

	public InsetActor(com.badlogic.gdx.graphics.g2d.d_2 renderer) {
		this.renderer = renderer;
	}

	/**
	 * The content area is the bounds shrunk by the renderer's edge values. Each offset used here
	 * must match one subtracted in the size getters.
	 */
	public float getContentY() {
		return this.getY() + renderer.f();
	}

	@Override
	public void drawContent(Batch batch, float alpha) {
		Color batchColor = batch.getColor();
		batch.setColor(getColor());
		renderer.b(batch, getX(), getY(), getWidth(), getHeight());
		batch.setColor(batchColor);
	}

	public float getContentHeight() {
		return this.getHeight() - renderer.i() - renderer.f();
	}

	public float getContentWidth() {
		return this.getWidth() - renderer.g() - renderer.h();
	}

	public float getContentX() {
		return getX() + renderer.g();
	}
}
