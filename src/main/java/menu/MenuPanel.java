/*
 * Contract for a menu section: build adds its widgets, then syncState, applyColors and refresh
 * update them.
 */
package menu;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import screens.GameStage;

public interface MenuPanel
{
	void build(GameStage stage, Table layout, Skin skin);
	
	void syncState();
	
	void applyColors();
	
	void refresh();
}
