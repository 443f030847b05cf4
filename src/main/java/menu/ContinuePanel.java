/*
 * Shows one large Continue button that returns to the in-game screen.
 */
package menu;

import app.assets.ColorSchemes;
import app.assets.UiStyle;
import app.settings.Settings;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import screens.GameStage;
import screens.ScreenListener;
import screens.ScreenType;

public class ContinuePanel implements MenuPanel
{
	private final Settings settings;
	private final ScreenListener navigator;
	private TextButton continueButton;
	
	public ContinuePanel(Settings settings, ScreenListener navigator)
	{
		this.settings = settings;
		this.navigator = navigator;
	}

	private void addListeners()
	{
        continueButton.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                navigator.onScreenChanged(ScreenType.INGAME);
            }
        });
    }
	
	public void build(GameStage stage, Table layout, Skin skin)
	{
		var buttonTable = new Table();
		
		continueButton = new TextButton("Continue", skin, UiStyle.TEXT_BUTTON_DEFAULT.getStyleName());
		continueButton.getLabel().setFontScale(1f);
        stage.addFocusable(continueButton);
		
		// The row spans two columns of the parent layout, with 10 pixels above and below.
		layout.row().padTop(10).padBottom(10).colspan(2);
		buttonTable.add(continueButton).size(300, 100).pad(0, 5, 0, 5);
		
		layout.add(buttonTable);
		// Must run after continueButton is created, since addListeners dereferences it.
		addListeners();
	}
	
	public void syncState() 
	{
        // Resets the check state without firing the listener, so syncing never navigates.
        continueButton.setProgrammaticChangeEvents(false);
        continueButton.setChecked(false);
	}
	
	public void applyColors()
	{
		continueButton.setColor(ColorSchemes.buttonColor);
	}
	
	public void refresh()
	{
		// Restarts every action on the button so any animation replays from its start; with no
		// actions nothing happens.
		for (Action action : continueButton.getActions())
		{
			action.restart();
		}
	}
}
