/*
 * Skin button that paints an optional icon drawable beneath its usual background and children,
 * then a caption in its own font centred below its bottom edge. Touches count only inside a circle
 * as wide as the button.
 */
package ui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Texture;

public class IconTextButton extends Button {

	private String text;
	private Drawable iconDrawable;
	private Color iconTint;
	private BitmapFont font;
	private Color textColor;
	private float fontScale;
	private float iconPadding;
	private GlyphLayout glyphLayout;

	public IconTextButton(Skin skin, String styleName, String text, BitmapFont font) {
		super(skin, styleName);
		this.text = text;
		this.font = font;

		textColor = Color.BLACK;
		fontScale = 0.4f;
		iconPadding = 0;

		glyphLayout = new GlyphLayout();
		glyphLayout.setText(font, text);

		Texture fontTexture = font.getRegion().getTexture();
		fontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setUseIntegerPositions(false);
	}

	@Override
	public void draw(Batch batch, float alpha) {
		if (iconDrawable != null) {
			batch.setColor(iconTint == null ? getColor() : iconTint);
			// The icon is inset by iconPadding on every side: a 64-wide button with padding 8
			// draws a 48-wide icon at x+8.
			iconDrawable.draw(batch, getX() + iconPadding, getY() + iconPadding, getWidth() - 2 * iconPadding, getHeight() - 2 * iconPadding);
		}
		// reset the font color before drawing the children
		font.setColor(Color.WHITE);
		super.draw(batch, alpha);
		// draw the text on top of everything else
		font.getData().setScale(fontScale);
		font.setColor(textColor);
		// glyphLayout was measured once at construction and is scaled by fontScale here to centre
		// the caption; since draw takes the text's top edge, the caption sits a tenth of the
		// height below the button.
		font.draw(batch, text, getX() + getWidth() / 2 - glyphLayout.width * fontScale / 2,
										getY() - getHeight() / 10);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor result = super.hit(x, y, touchable);
		if (result == null) {
			return null;
		}
		// After the rectangle test, only points within half the width of the centre count, so on
		// an 80x80 button the corner (5,5), about 49.5 away, misses. Any hit, including a child's,
		// reports the button itself.
		return Vector2.dst(getWidth() / 2, getHeight() / 2, x, y) < getWidth() / 2 ? this : null;
	}

	public void setIconDrawable(Drawable drawable) {
		this.iconDrawable = drawable;
	}

	public void setIconTint(Color iconTint) {
		this.iconTint = iconTint;
	}

	public void setIconPadding(float iconPadding) {
		this.iconPadding = iconPadding;
	}

	public void setTextColor(Color textColor) {
		this.textColor = textColor;
	}
}
