/*
 * Immutable set of the actors that a Layout positions, built through the Lombok builder. Because
 * @Value makes every field private and final, a layout can move and resize these actors but cannot
 * replace them.
 */
package layout;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

import app.ui.buttons.ControlButtonPanel;

import lombok.Builder;
import lombok.Getter;
import lombok.Value;

import ui.widget.FadingLabel;
import ui.widget.InsetActor;
import ui.widget.SimulatedActor;

@Value
@Builder
public class GameActors {

  @Getter
  SimulatedActor screen;
  @Getter
  ControlButtonPanel brickGameButtons;
  @Getter
  Button soundButton;
  @Getter
  Button pauseButton;
  @Getter
  Button resetButton;
  @Getter
  Button menuButton;

  @Getter
  InsetActor backgroundActor;
  @Getter
  InsetActor screenBezelActor;

  @Getter
  FadingLabel logoActor;
}
