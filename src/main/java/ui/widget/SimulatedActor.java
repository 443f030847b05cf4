package ui.widget;

import app.input.KeyStates;
import com.badlogic.gdx.graphics.g2d.Batch;
import game.control.GameManager;
import game.control.Ticker;

public class SimulatedActor extends TransformedActor {
	private GameManager simulation;
	private KeyStates controller;

	private Ticker timer;

	public SimulatedActor(GameManager simulation, KeyStates controller) {
		this.simulation = simulation;
		this.controller = controller;

		// The step is 0.016666668 s (1/60 s). The tick count comes from the Ticker, so simulation
		// speed does not follow the frame rate.
		timer = new Ticker(0.016666668f, 5);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		timer.advance(delta);

		for (int i = 0; i < timer.getTicks(); i++) {
			// Input is updated before every step so each step sees the current keys.
			controller.update();
			simulation.update();
			simulation.resume();
		}
	}

	@Override
	public void drawContent(Batch batch, float alpha) {
		simulation.render(batch, getX(), getY(), getWidth(), getHeight());
	}
}
