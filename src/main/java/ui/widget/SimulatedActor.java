/*
 * Hosts a GameManager simulation as a scene actor: act feeds the frame delta to a Ticker and runs
 * one update per reported tick, and drawContent renders the simulation into the actor's bounds.
 */
package ui.widget;

import app.input.KeyStates;
import com.badlogic.gdx.graphics.g2d.Batch;
import game.control.GameManager;
import game.control.Ticker;

public class SimulatedActor extends TransformedActor {
	private GameManager simulation;
	private KeyStates keyStates;

	private Ticker ticker;

	public SimulatedActor(GameManager simulation, KeyStates keyStates) {
		this.simulation = simulation;
		this.keyStates = keyStates;

		ticker = new Ticker(0.016666668f, 5);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		ticker.advance(delta);

		for (int i = 0; i < ticker.getTicks(); i++) {
			// Key states refresh before each update so every step reads input for that step.
			keyStates.update();
			simulation.update();
			simulation.invalidate();
		}
	}

	@Override
	public void drawContent(Batch batch, float alpha) {
		simulation.render(batch, getX(), getY(), getWidth(), getHeight());
	}
}
