package ui.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.math.Vector3;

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
		batch.setTransformMatrix(savedMatrix);
	}

	// rotate around the actor's origin and scale
	public void applyTransform(Batch batch) {
		// set model matrix
		savedMatrix = savedMatrix.set(batch.getTransformMatrix());
		localMatrix.idt();
		// Position plus origin is used here and negated three calls later. Both must stay equal so
		// the pair cancels around the rotation and the scale.
		localMatrix.translate(actor.getX() + actor.getOriginX(), actor.getY() + actor.getOriginY(), 0);
		localMatrix.rotate(Vector3.Z, actor.getRotation());
		localMatrix.scale(actor.getScaleX(), actor.getScaleY(), 1);
		localMatrix.translate(-actor.getX() - actor.getOriginX(), -actor.getY() - actor.getOriginY(), 0);

		scratchMatrix.set(batch.getTransformMatrix());
		scratchMatrix.mul(localMatrix);

		batch.setTransformMatrix(scratchMatrix);
	}
}
