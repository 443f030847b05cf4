/*
 * Shows Reset, Sound and Pause buttons; each writes a flag in Settings and returns to the in-game
 * screen. refresh relabels Sound and Pause from the current flags. build must run before the other
 * methods, because it creates the buttons they use.
 */
package menu;

import app.assets.ColorSchemes;
import app.assets.UiStyle;
import app.settings.Settings;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import screens.GameStage;
import screens.ScreenListener;
import screens.ScreenType;

public class GameOptionsPanel implements MenuPanel
{
	private final Settings settings;
	private final ScreenListener navigator;
	private TextButton resetButton;
	private TextButton soundButton;
	private TextButton pauseButton;
	
	public GameOptionsPanel(Settings settings, ScreenListener navigator)
	{
		this.settings = settings;
		this.navigator = navigator;
	}
	
	private void addListeners()
	{
		resetButton.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent event, Actor actor)
			{
				// Only raises a request flag in Settings; this panel performs no reset itself.
				settings.setResetRequested(true);
				navigator.onScreenChanged(ScreenType.INGAME);
			}
		});
		
		pauseButton.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent event, Actor actor)
			{
				// Flips the pause flag. refresh labels this button "Unpause" while the flag is set.
				settings.setPaused(!settings.isPaused());
				navigator.onScreenChanged(ScreenType.INGAME);
			}
		});
		
		soundButton.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent event, Actor actor)
			{
				// Toggles the stored sound flag; the label is updated by refresh.
				settings.setSoundEnabled(!settings.isSoundEnabled());
				navigator.onScreenChanged(ScreenType.INGAME);
			}
		});
	}
	
	public void build(GameStage stage, Table layout, Skin skin)
	{
		var buttonTable = new Table();
		
		layout.row().padBottom(20).colspan(2);
		
		resetButton = new TextButton("Reset", skin, UiStyle.TEXT_BUTTON_DEFAULT.getStyleName());
		resetButton.getLabel().setFontScale(0.5f);
		stage.addFocusable(resetButton);
		
		soundButton = new TextButton("Sound", skin, UiStyle.TEXT_BUTTON_DEFAULT.getStyleName());
		soundButton.getLabel().setFontScale(0.5f);
		stage.addFocusable(soundButton);
		
		pauseButton = new TextButton("Pause", skin, UiStyle.TEXT_BUTTON_DEFAULT.getStyleName());
		pauseButton.getLabel().setFontScale(0.5f);
		stage.addFocusable(pauseButton);
		
		// Three 100 pixel buttons with 5 pixel gaps between them and no outer padding.
		buttonTable.add(resetButton).size(100).pad(0, 0, 0, 5);
		buttonTable.add(soundButton).size(100).pad(0, 5, 0, 5);
		buttonTable.add(pauseButton).size(100).pad(0, 5, 0, 0);
		
		layout.add(buttonTable);
		
		addListeners();
	}
	
	public void syncState()
	{
		// Events are off while unchecking, because the sound and pause listeners toggle flags and
		// would flip them back.
		resetButton.setProgrammaticChangeEvents(false);
		resetButton.setChecked(false);
		
		soundButton.setProgrammaticChangeEvents(false);
		soundButton.setChecked(false);
		
		pauseButton.setProgrammaticChangeEvents(false);
		pauseButton.setChecked(false);
	}
	
	public void applyColors()
	{
		resetButton.setColor(ColorSchemes.buttonColor);
		soundButton.setColor(ColorSchemes.buttonColor);
		pauseButton.setColor(ColorSchemes.buttonColor);
	}
	
	public void refresh()
	{
		// Labels show the action a press takes: with sound enabled the button reads "Sound Off".
		soundButton.setText(settings.isSoundEnabled() ? "Sound Off" : "Sound On");
		pauseButton.setText(settings.isPaused() ? "Unpause" : "Pause");
    }
}
