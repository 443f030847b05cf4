package app.brick;

import app.assets.Assets;
import app.assets.SoundId;
import app.grid.Grid;
import app.hiscore.HiscoreManager;
import app.hiscore.HiscoreState;
import app.input.GameKey;
import app.input.KeyStates;
import app.state.GameMode;
import app.view.GameHud;
import effects.EffectPlayer;
import game.control.GameControl;

public class BrickMenu extends GameMode{ 
	private boolean clearing=false;
	private boolean fillingUp=true;
	private int clearStep=0;
	private int gameIndex=0;
	private int variant=0;
	private int row=0;
	private int frame=0;
	private int frameDelay=60;
	private GameMode[][] modes;
	private final HiscoreManager manager;
	public BrickMenu(GameHud context,EffectPlayer soundPlayer, GameControl controller,Assets assets, GameMode [][] modes,KeyStates input) {
		super(context,soundPlayer,controller,assets,input);
		setRepeat(20,10);
		this.modes = modes;
		manager = new HiscoreManager();
		// reset() reads both manager and modes, so both must be assigned before this call.
		reset();
		// reset() starts the clear animation; setting clearing back to false here makes the first tick
		// go straight to input instead.
		this.clearing = false;
		context.nextPreview.clearCells();
		context.speedDigits.setValue(0);
		context.levelDigits.setValue(0);
		
	}
	
	// Fills the board row by row from the bottom up, then uncovers the preview from the top down.
	private void animateClear() {
		// The counter advances on every call, but the animation only moves on even calls, so it
		// runs at half the tick rate.
		clearStep++;
		if(clearStep%2 != 0)
			return;
		
		if(row<0 || row >= context.board.getRows()) {
			// The bottom-up pass ends when row drops below 0; the top-down pass then starts at row
			// 0.
			if(fillingUp) {
				row=0;
				fillingUp=false;
				return;
			}
			// The top-down pass is finished, so input handling resumes on the next tick.
			clearing=false;
			return;
		}
		
		if(fillingUp) {
			context.board.stamp(0,row,MenuSprites.row);
			row--;
			return;
		}
		drawPreview();
		for(int y =row;y<context.board.getRows();y++) {
			context.board.stamp(0,y,MenuSprites.row);
		}
		row++;
	
	}
	
	/**
	 * gameIndex and variant both wrap around in either direction. Every modes[gameIndex] must be
	 * non-empty, because variant is used as an index into it.
	 */
	private void handleInput() {
		boolean moved = false;
		if(this.canMove(GameKey.LEFT)) {
			gameIndex--;variant=0;
			moved = true;
			if(gameIndex<0)
				gameIndex=modes.length-1;
		} else if(this.canMove(GameKey.RIGHT)) {
			moved = true;
			gameIndex++;variant=0;
			if(gameIndex>=modes.length)
				gameIndex=0;
			
		}
		
		if(this.canMove(GameKey.DOWN)) {
			moved = true;
			variant++;
			if(variant >= modes[gameIndex].length) {
				variant=0;
			}
			
		}
		
		// Shows the stored hiscore for the new selection and zeroes the other counters.
		if(moved) {
			this.playMelody(SoundId.SHARED_SFX_NEXT);
			HiscoreState highScore = manager.getHiscore(modes[gameIndex][variant]);
			context.hiScoreDigits.setValue(highScore.getScore());
			context.scoreDigits.setValue(0);
			context.levelDigits.setValue(0);
			context.speedDigits.setValue(0);
		}
		if(this.isPressedOnce(GameKey.ACTION_UP)) {
			this.playMelody(SoundId.SHARED_SFX_ROTATE);
			controller.select(gameIndex,variant);
		}
		
		// frame keeps growing in tick, and the new selection may have fewer sprites, so it wraps here
		// before drawPreview indexes with it.
		if(frame>=modes[gameIndex][variant].getSprites().length)
			frame=0;
		drawPreview();
	}
	private void drawPreview() {

		
		context.board.clearCells();
		
		if(modes[gameIndex].length > 1) {
			context.board.stamp(1,2,MenuSprites.gameIcons[gameIndex]);
			// Shows variant+1, wrapped: variant 0 stamps variantNumbers[1].
			context.board.stamp(6,2,MenuSprites.variantNumbers[(variant+1)%MenuSprites.variantNumbers.length]);
		} else {

			context.board.stamp(3,2,MenuSprites.gameIcons[gameIndex]);
		}
		context.board.stamp(0,10,modes[gameIndex][variant].getSprites()[frame]);

	}
	@Override
	public Grid[] getSprites() {
		return MenuSprites.sprites;
	}
	@Override
	public String getName() {
		return "menu";
	}
	@Override
	public String getDisplayName() {
		return "Brick Game Plus";
	}

	
	@Override
	public void tick() {
		
		if(clearing) {
			animateClear();
		} else {
			// frameDelay counts from 60 down to -1, so frame advances once every 61 ticks.
			frameDelay--;
			
			if(frameDelay<  0) {
				frameDelay=60;
				frame++;
			}
			handleInput();
			
		}
	
		
	}

	@Override
	public void reset() {
		// The score for the current selection is submitted before its hiscore is read back below.
		manager.submitScore(modes[gameIndex][variant]);
		context.board.setWrap(false);
		context.nextPreview.setWrap(false);
		context.nextPreview.clearCells();
		context.setBorderVisible(true);
		context.setHiScoreVisible(true);
		context.setScoreVisible(true);
		context.setNextVisible(true);
		context.setSpeedVisible(true);
		context.setLevelVisible(true);
		
	
		row=context.board.getRows()-1;
		fillingUp=true;
		clearing=true;
		clearStep=0;
		
		HiscoreState highScore = manager.getHiscore(modes[gameIndex][variant]);
		context.hiScoreDigits.setValue(highScore.getScore());
	}
	
	
}
