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
	private boolean hs=false;
	private boolean up=true;
	private int m=0;
	private int p=0;
	private int rotation=0;
	private int r=0;
	private int t=0;
	private int c=60;
	private GameMode[][] m1;
	private final HiscoreManager manager;
	public BrickMenu(GameHud w,EffectPlayer ps, GameControl s,Assets gameAssets, GameMode [][] m1,KeyStates k) {
		super(w,ps,s,gameAssets,k);
		setRepeat(20,10);
		this.m1 = m1;
		manager = new HiscoreManager();
		// reset() reads both manager and m1, so both must be assigned before this call.
		reset();
		// reset() starts the clear animation; setting hs back to false here makes the first tick
		// go straight to input instead.
		this.hs = false;
		context.nextPreview.clearCells();
		context.speedDigits.setValue(0);
		context.levelDigits.setValue(0);
		
	}
	
	// Fills the board row by row from the bottom up, then uncovers the preview from the top down.
	private void animateClear() {
		// The counter advances on every call, but the animation only moves on even calls, so it
		// runs at half the tick rate.
		m++;
		if(m%2 != 0)
			return;
		
		if(r<0 || r >= context.board.getRows()) {
			// The bottom-up pass ends when r drops below 0; the top-down pass then starts at row
			// 0.
			if(up) {
				r=0;
				up=false;
				return;
			}
			// The top-down pass is finished, so input handling resumes on the next tick.
			hs=false;
			return;
		}
		
		if(up) {
			context.board.stamp(0,r,MenuSprites.row);
			r--;
			return;
		}
		drawPreview();
		for(int y =r;y<context.board.getRows();y++) {
			context.board.stamp(0,y,MenuSprites.row);
		}
		r++;
	
	}
	
	/**
	 * p and rotation both wrap around in either direction. Every m1[p] must be non-empty, because
	 * rotation is used as an index into it.
	 */
	private void handleInput() {
		boolean moved = false;
		if(this.canMove(GameKey.LEFT)) {
			p--;rotation=0;
			moved = true;
			if(p<0)
				p=m1.length-1;
		} else if(this.canMove(GameKey.RIGHT)) {
			moved = true;
			p++;rotation=0;
			if(p>=m1.length)
				p=0;
			
		}
		
		if(this.canMove(GameKey.DOWN)) {
			moved = true;
			rotation++;
			if(rotation >= m1[p].length) {
				rotation=0;
			}
			
		}
		
		// Shows the stored hiscore for the new selection and zeroes the other counters.
		if(moved) {
			this.playMelody(SoundId.SHARED_SFX_NEXT);
			HiscoreState highScore = manager.getHiscore(m1[p][rotation]);
			context.hiScoreDigits.setValue(highScore.getScore());
			context.scoreDigits.setValue(0);
			context.levelDigits.setValue(0);
			context.speedDigits.setValue(0);
		}
		if(this.isPressedOnce(GameKey.ACTION_UP)) {
			this.playMelody(SoundId.SHARED_SFX_ROTATE);
			controller.select(p,rotation);
		}
		
		// t keeps growing in tick, and the new selection may have fewer sprites, so it wraps here
		// before drawPreview indexes with it.
		if(t>=m1[p][rotation].getSprites().length)
			t=0;
		drawPreview();
	}
	private void drawPreview() {

		
		context.board.clearCells();
		
		if(m1[p].length > 1) {
			context.board.stamp(1,2,MenuSprites.gameIcons[p]);
			// Shows rotation+1, wrapped: rotation 0 stamps variantNumbers[1].
			context.board.stamp(6,2,MenuSprites.variantNumbers[(rotation+1)%MenuSprites.variantNumbers.length]);
		} else {

			context.board.stamp(3,2,MenuSprites.gameIcons[p]);
		}
		context.board.stamp(0,10,m1[p][rotation].getSprites()[t]);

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
		
		if(hs) {
			animateClear();
		} else {
			// c counts from 60 down to -1, so t advances once every 61 ticks.
			c--;
			
			if(c<  0) {
				c=60;
				t++;
			}
			handleInput();
			
		}
	
		
	}

	@Override
	public void reset() {
		// The score for the current selection is submitted before its hiscore is read back below.
		manager.submitScore(m1[p][rotation]);
		context.board.setWrap(false);
		context.nextPreview.setWrap(false);
		context.nextPreview.clearCells();
		context.setBorderVisible(true);
		context.setHiScoreVisible(true);
		context.setScoreVisible(true);
		context.setNextVisible(true);
		context.setSpeedVisible(true);
		context.setLevelVisible(true);
		
	
		r=context.board.getRows()-1;
		up=true;
		hs=true;
		m=0;
		
		HiscoreState highScore = manager.getHiscore(m1[p][rotation]);
		context.hiScoreDigits.setValue(highScore.getScore());
	}
	
	
}
