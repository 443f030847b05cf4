package ui.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

import t.k_2;

/**
 * Holds one saved matrix that only applyTransform fills. Call apply and restore in pairs, since a
 * second apply overwrites the saved one.
 */
public class TransformHelper {
	private final Actor actor;

	private Matrix4 localMatrix;
	private Matrix4 scratchMatrix;
	private Matrix4 savedMatrix;

	public TransformHelper(Actor actor) {
		localMatrix = new Matrix4();
		scratchMatrix = new Matrix4();
		savedMatrix = new Matrix4();
		this.actor = actor;
	}

	public void restoreTransform(Batch batch) {
		batch.e(savedMatrix);
	}

	// rotate around the actor's origin and scale
	public void applyTransform(Batch batch) {
		// set model matrix
		savedMatrix = savedMatrix.i(batch.k());
		localMatrix.b();
		// Position plus origin is used here and negated two calls later. Both must stay equal so
		// the pair cancels around the rotation.
		localMatrix.p(actor.getX() + actor.getOriginX(), actor.getY() + actor.getOriginY(), 0);
		localMatrix.g(k_2.f, actor.getRotation());
		localMatrix.p(-actor.getX() - actor.getOriginX(), -actor.getY() - actor.getOriginY(), 0);
		localMatrix.h(actor.getScaleX(), actor.getScaleY(), 1);

		scratchMatrix.i(batch.k());
		scratchMatrix.d(localMatrix);

		batch.e(localMatrix);
	}
}
