/*
 * Draws a text centred in the actor with nine-patch decorations filling the space on each side,
 * and animates text changes: the old text squeezes horizontally, then the new one widens back.
 * setText starts the transition, act advances it, and drawContent rebuilds the font scale and
 * layout each frame from the progress. setSize derives the scale that makes the text fill the
 * actor's height.
 */
package ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import com.badlogic.gdx.math.Interpolation;
import anim.Interpolations;
import com.badlogic.gdx.graphics.Texture;

public class FadingLabel extends TransformedActor {

	private float scale;
	private float fadeProgress;

	private final BitmapFont font;
	private final NinePatch sideRenderer;

	private String oldText;
	private String text;
	private final Interpolation fadeOut;
	private final Interpolation fadeIn;

	private Color tint;
	private final GlyphLayout layout;

	public FadingLabel(NinePatch sideRenderer, BitmapFont font, String text) {
		scale = 1;
		fadeProgress = 1;
		this.font = font;
		this.sideRenderer = sideRenderer;
		oldText = text;
		this.text = text;
		fadeOut = Interpolations.fadeOut();
		fadeIn = Interpolations.fadeIn();

		// tint starts as the actor's own Color object, so the text follows the actor colour until
		// setTint supplies another.
		tint = getColor();

		layout = new GlyphLayout();
		layout.setText(font, text);

		// linear filtering and fractional positions for scaled text
		Texture fontTexture = font.getRegion().getTexture();
		fontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setUseIntegerPositions(false);
	}

	@Override
	public void act(float delta) {
		if (fadeProgress < 1) {
			// Progress runs from 0 to 1 at twice the frame delta, so a full change takes half a
			// second.
			fadeProgress += 2 * delta;
			if (fadeProgress > 1) {
				fadeProgress = 1;
			}
		}
	}

	@Override
	public void drawContent(Batch batch, float alpha) {
		// save batch color
		Color batchColor = batch.getColor().cpy();
		// save font color
		Color fontColor = font.getColor().cpy();
		batch.setColor(getColor());

		String text = this.text;
		float scaleX = scale;
		if (fadeProgress <= 1) {
			// The first half shows the old text and the second the new: at progress 0.25 the width
			// factor is fadeOut.apply(0.5), at 0.75 it is fadeIn.apply(0.5).
			if (fadeProgress < 0.5f) {
				text = oldText;
				scaleX *= fadeOut.apply(1 - 2 * fadeProgress);
				font.getData().setScale(scaleX, scale);
				layout.setText(font, text);
			} else {
				// At 0.5 the curve gives the new text no width, which BitmapFont refuses as a
				// scale, so the text starts from a hundredth of its width.
				scaleX *= Math.max(fadeIn.apply(2 * (fadeProgress - 0.5f)), 0.01f);
				font.getData().setScale(scaleX, scale);
				layout.setText(font, text);
			}
		}
		// spacing is the free width on each side of the text; with width 200 and text width 80 it
		// is 60, giving two 50-wide decorations with 5 units of gap at both ends.
		float spacing = getWidth() / 2 - layout.width / 2;
		// draw decorations
		sideRenderer.draw(batch, getX() + 5, getY() + getHeight() / 2 - sideRenderer.getTotalHeight() / 2,
										spacing - 10, sideRenderer.getTotalHeight());
		sideRenderer.draw(batch, getX() + getWidth() - spacing + 5, getY() + getHeight() / 2 - sideRenderer.getTotalHeight() / 2,
										spacing - 10, sideRenderer.getTotalHeight());
		font.setColor(tint);
		font.getData().setScale(scaleX, scale);
		font.draw(batch, text,
										getX() + spacing, getY() + getHeight());

		// reset batch and font color
		font.setColor(fontColor);
		batch.setColor(batchColor);
	}

	public void setTint(Color tint) {
		this.tint = tint;
	}

	public void setText(String text) {
		if (text.equals(this.text)) {
			return; // do nothing if text is the same
		}
		oldText = this.text;
		this.text = text;
		fadeProgress = 0;
		layout.setText(font, text);
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		font.getData().setScale(1);
		layout.setText(font, text);
		// Measured at scale 1 first, so with height 48 and an unscaled text height of 24 the scale
		// becomes 2.
		scale = height / layout.height;
		font.getData().setScale(scale);
		layout.setText(font, text);
	}
}
