/*
 * Checks how the game screen's actors draw on a headless batch: that drawing leaves the batch and
 * font colours as found, that TransformHelper composes an actor's scale with the batch's transform
 * and then restores it, and that framed widgets place their content inside a nine-patch's padding.
 */
package app;

import app.widget.Widget;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import ui.widget.InsetActor;
import ui.widget.TransformHelper;

import static org.junit.Assert.*;

/** How the game screen's actors draw: colours, transforms and frames. */
public class DrawingTest {
    @Test
    public void logoFramesAndButtonsGiveBackTheBatchAndFontColours() {
        HeadlessGame g = HeadlessGame.fresh();
        Batch batch = g.screen().getBatch();
        BitmapFont font = HeadlessGame.field(HeadlessGame.field(g.screen(), "logo"), "font");
        batch.begin();
        for (String name : new String[] {"logo", "background", "bezel", "dpad"}) {
            // Both colours are reset before each actor, so a colour left changed is blamed on the
            // actor that changed it.
            batch.setColor(Color.WHITE);
            font.setColor(Color.WHITE);
            // draw is called directly with parent alpha 1, outside the stage's own draw pass.
            HeadlessGame.<Actor>field(g.screen(), name).draw(batch, 1);
            assertEquals(name, Color.WHITE, batch.getColor());
            assertEquals(name, Color.WHITE, font.getColor());
        }
        batch.end();
    }

    @Test
    public void aTransformedActorScalesAboutItselfInsideItsParentsTransform() {
        HeadlessGame g = HeadlessGame.fresh();
        Batch batch = g.screen().getBatch();
        Actor actor = new Actor();
        actor.setPosition(10, 20);
        actor.setScale(2);
        TransformHelper helper = new TransformHelper(actor);
        Matrix4 parent = new Matrix4().translate(100, 0, 0);
        batch.setTransformMatrix(parent);
        helper.applyTransform(batch);
        // (10, 20), the actor's position, stays put under the scale and only takes the parent's
        // +100 shift to 110; (11, 20), one unit right of it, lands two units right, at 112.
        assertEquals(new Vector3(110, 20, 0), new Vector3(10, 20, 0).mul(batch.getTransformMatrix()));
        assertEquals(new Vector3(112, 20, 0), new Vector3(11, 20, 0).mul(batch.getTransformMatrix()));
        helper.restoreTransform(batch);
        assertEquals(parent.toString(), batch.getTransformMatrix().toString());
    }

    /** Nine-patches padded 1 left, 2 right, 3 top and 4 bottom. */
    @Test
    public void framesHoldTheBoardAndTheScreenInsideTheirPaddings() {
        HeadlessGame g = HeadlessGame.fresh();
        Widget border = HeadlessGame.field(g.hud, "border");
        // Left 1, right 2, top 3, bottom 4: the board should start 1 right of and 4 up from the
        // border and be 1 + 2 = 3 narrower and 3 + 4 = 7 shorter.
        HeadlessGame.<NinePatch>field(border, "panel").setPadding(1, 2, 3, 4);
        g.hud.setSize(300, 400);
        assertEquals(border.getX() + 1, g.hud.board.getX(), 1e-3f);
        assertEquals(border.getY() + 4, g.hud.board.getY(), 1e-3f);
        assertEquals(border.getWidth() - 3, g.hud.board.getWidth(), 1e-3f);
        assertEquals(border.getHeight() - 7, g.hud.board.getHeight(), 1e-3f);

        InsetActor bezel = HeadlessGame.field(g.screen(), "bezel");
        HeadlessGame.<NinePatch>field(bezel, "renderer").setPadding(1, 2, 3, 4);
        assertEquals(bezel.getX() + 1, bezel.getContentX(), 1e-3f);
        assertEquals(bezel.getY() + 4, bezel.getContentY(), 1e-3f);
        assertEquals(bezel.getWidth() - 3, bezel.getContentWidth(), 1e-3f);
        assertEquals(bezel.getHeight() - 7, bezel.getContentHeight(), 1e-3f);
    }
}
