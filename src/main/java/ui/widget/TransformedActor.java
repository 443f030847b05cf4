/*
 * Base for actors drawn with their own rotation and scale: draw wraps the subclass's drawContent
 * between applying and restoring that transform on the batch.
 */
package ui.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class TransformedActor extends Actor {

	private TransformHelper transformer;

	public TransformedActor() {
		transformer = new TransformHelper(this);
	}

	@Override
	public void draw(Batch batch, float alpha) {
		transformer.applyTransform(batch);
		drawContent(batch, alpha);
		transformer.restoreTransform(batch);
	}

	public abstract void drawContent(Batch batch, float alpha);
}
