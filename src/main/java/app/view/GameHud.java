/*
 * Builds and lays out a game screen made of a 10x20 cell board inside a border, a 4x4 preview
 * board, four digit displays, text labels and icons over a glowing background. The constructor
 * nests these into horizontal and vertical boxes and collects three top-level columns: the
 * hi-score row, the score row, and a row holding game-over, pause, level, speed and the preview
 * block. Callers set boolean flags through the setters, and draw copies them onto the child
 * widgets each frame before painting. setPosition and setSize rerun layout. act, invalidate and
 * setEffect pass on to the board, the border, the background and the columns.
 */
package app.view;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import app.assets.Assets;
import app.assets.NinePatchId;
import app.assets.RegionId;
import app.assets.SkinId;
import app.assets.UiStyle;
import R.Effect;
import R.EmberEffect;
import R.FlameEffect;
import app.mapping.FillMapper;
import app.mapping.IdentityMapper;
import app.view.HorizontalBox.HorizontalAlign;
import app.view.VerticalBox.VerticalAlign;
import app.widget.CellState;
import app.widget.Widget;

public class GameHud extends Widget {
    /**
     * Public, like the preview board and the four digit displays, so callers reach them directly.
     */
    public CellBoard board;
    private StateIndicator border;
    public CellBoard nextPreview;
    public SegmentDisplay scoreDigits;
    public SegmentDisplay hiScoreDigits;
    public SegmentDisplay speedDigits;
    public SegmentDisplay levelDigits;
    private NoiseGlow background;    
    private TextLabel hiScoreLabel;
    private TextLabel scoreLabel;
    private TextLabel nextLabel;
    private TextLabel speedLabel;
    private TextLabel levelLabel;
    private TextLabel pauseLabel;
    private IconLabel pauseIcon;
    private IconLabel soundIcon;
    private TextLabel gameLabel;
    private TextLabel overLabel;

    private HorizontalBox hiScoreBox;
    private HorizontalBox scoreBox;
    private VerticalBox infoBox;
    private HorizontalBox sideBox;
    private HorizontalBox speedBox;
    private HorizontalBox levelBox;
    private HorizontalBox pauseBox;
    private HorizontalBox gameOverBox;
    private HorizontalBox rootBox;
    /**
     * The three top-level rows, in top-to-bottom order; draw, act and invalidate reach the nested
     * widgets, the preview board included, only through this list.
     */
    private List<Widget> columns;

    /**
     * Display flags are written by the setters and pushed onto the children at the start of each
     * draw, so a change shows on the next frame.
     */
    private boolean soundOn;
    private boolean pauseLabelOn;
    private boolean pauseIconOn;
    private boolean gameOver;
    private boolean borderVisible;
    private boolean hiScoreVisible;
    private boolean scoreVisible;
    private boolean nextVisible;
    private boolean speedVisible;
    private boolean levelVisible;
    
    public GameHud (Assets assets, TextureRegion blockSkin, Effect effect) {
        this.border = new StateIndicator(assets.getNinePatch(NinePatchId.PLAYFIELD_BORDER));
        board = new CellBoard(10, 20, blockSkin, effect);
        nextPreview = new CellBoard(4, 4, blockSkin, effect);
        scoreDigits = new SegmentDisplay(assets, 6);
        hiScoreDigits = new SegmentDisplay(assets, 6);
        speedDigits = new SegmentDisplay(assets, 2);
        levelDigits = new SegmentDisplay(assets, 2);
        background = new NoiseGlow();
        BitmapFont bmfont = assets.getSkin(SkinId.MAIN).getFont(UiStyle.FONT_ROBOTO_ITALIC.getStyleName());
        // One shared font at 0.6 scale for every label; TextLabel sets this scale on the font
        // before each of its draws.
        float scale = 0.6f;
        hiScoreLabel = new TextLabel("HI-SCORE", bmfont, scale);
        scoreLabel = new TextLabel("SCORE", bmfont, scale);
        nextLabel = new TextLabel("NEXT", bmfont, scale);
        speedLabel = new TextLabel("SPEED", bmfont, scale);
        levelLabel = new TextLabel("LEVEL", bmfont, scale);
        pauseLabel = new TextLabel("PAUSE", bmfont, scale);
        pauseIcon = new IconLabel(assets.getRegion(RegionId.PAUSE), 1f);
        soundIcon = new IconLabel(assets.getRegion(RegionId.SOUND), 1f);
        gameLabel = new TextLabel("GAME", bmfont, scale);
        overLabel = new TextLabel("OVER", bmfont, scale);
        // Neighbouring displays get different blink modes; invalidate later recomputes the score
        // display's mode from the score comparison.
        this.hiScoreDigits.setMode(CellState.BLINK1);
        this.scoreDigits.setMode(CellState.BLINK2);
        this.speedDigits.setMode(CellState.BLINK1);
        this.levelDigits.setMode(CellState.BLINK2);
        this.soundIcon.setBlinkMode(CellState.BLINK1);
        this.pauseIcon.setBlinkMode(CellState.BLINK1);
        float spacing = 3f;
        // Each box adds the digits or icon before the label, except the level and game-over boxes,
        // which reverse the order.
        this.hiScoreBox = new HorizontalBox();
        this.hiScoreBox.setAlignment(HorizontalAlign.RIGHT);
        this.hiScoreBox.setSpacing(spacing);
        this.hiScoreBox.add(this.hiScoreDigits);
        this.hiScoreBox.add(this.hiScoreLabel);
        this.scoreBox = new HorizontalBox();
        this.scoreBox.setAlignment(HorizontalAlign.RIGHT);
        this.scoreBox.setSpacing(spacing);
        this.scoreBox.add(this.scoreDigits);
        this.scoreBox.add(this.scoreLabel);
        this.infoBox = new VerticalBox();
        this.infoBox.setAlignment(VerticalAlign.BOTTOM);
        this.infoBox.setSpacing(10f);
        this.sideBox = new HorizontalBox();
        this.sideBox.setAlignment(HorizontalAlign.RIGHT);
        this.sideBox.setSpacing(3f);
        // The sound icon and NEXT label stack in a bottom-aligned vertical box that sits beside
        // the preview board.
        this.infoBox.add(this.soundIcon);
        this.infoBox.add(this.nextLabel);
        this.sideBox.add(this.nextPreview);
        this.sideBox.add(this.infoBox);
        this.speedBox = new HorizontalBox();
        this.speedBox.setAlignment(HorizontalAlign.CENTER);
        this.speedBox.setSpacing(3f);
        this.speedBox.add(this.speedDigits);
        this.speedBox.add(this.speedLabel);
        this.levelBox = new HorizontalBox();
        this.levelBox.setAlignment(HorizontalAlign.CENTER);
        this.levelBox.setSpacing(3f);
        this.levelBox.add(this.levelLabel);
        this.levelBox.add(this.levelDigits);
        this.pauseBox = new HorizontalBox();
        this.pauseBox.setAlignment(HorizontalAlign.CENTER);
        this.pauseBox.setSpacing(3f);
        this.pauseBox.add(this.pauseIcon);
        this.pauseBox.add(this.pauseLabel);
        this.gameOverBox = new HorizontalBox();
        this.gameOverBox.setAlignment(HorizontalAlign.CENTER);
        this.gameOverBox.setSpacing(3f);
        this.gameOverBox.add(this.overLabel);
        this.gameOverBox.add(this.gameLabel);
        this.rootBox = new HorizontalBox();
        this.rootBox.setAlignment(HorizontalAlign.CENTER);
        this.rootBox.setSpacing(10f);
        this.rootBox.add(this.gameOverBox);
        this.rootBox.add(this.pauseBox);
        this.rootBox.add(this.levelBox);
        this.rootBox.add(this.speedBox);
        this.rootBox.add(this.sideBox);
        // The order added here is the top-to-bottom order that layout uses.
        this.columns = new ArrayList<Widget>();
        this.columns.add(this.hiScoreBox);
        this.columns.add(this.scoreBox);
        this.columns.add(this.rootBox);
    }

    /**
     * Recomputes every child's position and size from this widget's bounds, reading the columns'
     * current widths and heights; it runs on every setPosition and setSize.
     */
    private void layout () {
        float x = getX(), y = getY(), width = getWidth(), height = getHeight();

        this.background.setPosition(x, y);
        this.background.setSize(width, height);

        // The playfield gets the left 70% of the width, inset 4 units on each side.
        float borderX = x + 4f, borderY = y + 4f;
        float borderW = width * 0.7f - 8f;
        float borderH = height - 8f;
        // Target width-to-height ratio of the board: 10 / 20 * 1.03 = 0.515.
        float aspectRatio = (float)board.getColumns() / board.getRows() * 1.03f;
        float ratio = borderW / borderH;

        // fit the playfield into the left 70% while keeping its aspect ratio
        if (ratio < aspectRatio) {
            // Area too narrow: keep the width, shrink the height and centre it vertically.
            borderH = borderW / aspectRatio;
            borderY += (height - borderH - 8f) / 2f;
        }
        else {
            // Area too wide: keep the height, shrink the width and centre it in the 70% strip.
            // Example: 800x600 gives 552x592, ratio 0.93 > 0.515, so the width becomes 592 * 0.515
            // = 304.88 and borderX moves right by (560 - 304.88 - 8) / 2 = 123.56.
            borderW = borderH * aspectRatio;
            borderX += (width * 0.7f - borderW - 8f) / 2f;
        }

        this.border.setPosition(borderX, borderY);
        this.border.setSize(borderW, borderH);  
        // The board fills the border's inner area, inset by the border's padding on each side.
        this.board.setPosition(borderX + this.border.getPadLeft(), borderY + this.border.getPadBottom());
        this.board.setSize(borderW - this.border.getPadLeft() - this.border.getPadRight(),
            borderH - this.border.getPadBottom() - this.border.getPadTop());

        float boxH = height - 12f;
        // This reduces to x + width - 6, so every column's right edge lines up 6 units inside the
        // right edge.
        float startX = x + borderW + (width - borderW - 6f);
        float startY = y + 6f;
        // Preview cells match the board's cell size: a 250-wide board gives 25 per cell, so the
        // 4-column preview is 100 wide.
        float nextW = this.board.getWidth() / this.board.getColumns() * this.nextPreview.getColumns();
        float nextH = this.board.getHeight() / this.board.getRows() * this.nextPreview.getRows();
        this.nextPreview.setSize(nextW, nextH);

        float totalHeight = 0f;

        for (Widget column: this.columns)
            totalHeight += column.getHeight();

        // stack the columns top-down, right-aligned, spreading the free height evenly
        float spacing = (boxH - totalHeight) / (this.columns.size() - 1);
        // Start at the top of the area and step down. With boxH 588 and column heights 30, 30 and
        // 60, spacing is (588 - 120) / 2 = 234. A negative spacing, from columns taller than the
        // area, makes them overlap.
        float currentY = startY + boxH;

        for (Widget column: this.columns) {
            float top = currentY - column.getHeight();
            // Each column's right edge sits on startX.
            column.setPosition(startX - column.getWidth(), top);
            currentY = top - spacing;
        }
    }

    @Override
    public void draw (Batch batch) {
        this.border.setActive(this.borderVisible);
        this.hiScoreLabel.setLit(this.hiScoreVisible);
        this.scoreLabel.setLit(this.scoreVisible);
        this.nextLabel.setLit(this.nextVisible);
        this.speedLabel.setLit(this.speedVisible);
        this.levelLabel.setLit(this.levelVisible);
        this.soundIcon.setOn(this.soundOn);
        this.pauseLabel.setLit(this.pauseLabelOn);
        this.pauseIcon.setOn(this.pauseIconOn);
        // GAME and OVER both follow the single gameOver flag.
        this.gameLabel.setLit(this.gameOver);
        this.overLabel.setLit(this.gameOver);
        // Paint order: background, board, border over the board, the columns, then the background
        // overlay on top of everything.
        this.background.draw(batch);
        this.board.draw(batch);
        this.border.draw(batch);

        for (Widget column: this.columns)
            column.draw(batch);

        this.background.drawOverlay(batch);
    }

    @Override
    public void act () {
        this.board.act();
        this.border.act();
        this.background.act();

        for (Widget column: this.columns)
            column.act();
    }

    @Override
    public void invalidate () {
        // BLINK1 when the score has reached or passed the hi-score, BLINK2 otherwise. It is set
        // before the columns are invalidated, so the new mode is in place when their colours
        // advance.
        this.scoreDigits.setMode((this.scoreDigits.getValue() >= this.hiScoreDigits.getValue())
            ? CellState.BLINK1: CellState.BLINK2);
        this.effect.reset();
        this.board.invalidate();
        this.border.invalidate();
        this.background.invalidate();

        for (Widget column: this.columns)
            column.invalidate();
    }

    @Override
    public void setEffect (Effect effect) {
        super.setEffect(effect);
        this.board.setEffect(effect);
        this.border.setEffect(effect);
        this.background.setEffect(effect);

        for (Widget column: this.columns)
            column.setEffect(effect);

        // Flame and ember effects give the columns FillMapper, and every other effect gives them
        // IdentityMapper. The board and preview get IdentityMapper in both branches.
        if ((effect instanceof FlameEffect) || (effect instanceof EmberEffect)) {
            for (Widget column: this.columns)
                column.setMapper(FillMapper.INSTANCE);

            // Set after the column loop, so the preview, which sits inside a column, ends on
            // IdentityMapper whatever mapper the columns pass down.
            this.board.setMapper(IdentityMapper.INSTANCE);
            this.nextPreview.setMapper(IdentityMapper.INSTANCE);
        }
        else {
            for (Widget column: this.columns)
                column.setMapper(IdentityMapper.INSTANCE);

            this.board.setMapper(IdentityMapper.INSTANCE);
            this.nextPreview.setMapper(IdentityMapper.INSTANCE);
        }
    }

    @Override
    public void setPosition (float x, float y) {
        // Both overrides rerun layout at once, so each call recomputes all child bounds.
        super.setPosition(x, y);
        layout();
    }

    @Override
    public void setSize (float w, float h) {
        super.setSize(w, h);
        layout();
    }

    public NoiseGlow getBackdrop () {
        return this.background;
    }

    public void setSkin (TextureRegion blockSkin) {
        this.board.setRegion(blockSkin);
        this.nextPreview.setRegion(blockSkin);
    }

    /**
     * Order matters: setEffect also gives the border the scoreboard effect, so the border's own
     * effect has to be applied afterwards.
     */
    public void setEffects (Effect scoreBoardEffect, Effect borderEffect) {
        setEffect(scoreBoardEffect);
        this.border.setEffect(borderEffect);
    }

    public void setGameOver (boolean flag) {
        this.gameOver = flag;
    }

    public void setHiScoreVisible (boolean flag) {
        this.hiScoreVisible = flag;
    }

    public void setLevelVisible (boolean flag) {
        this.levelVisible = flag;
    }

    public void setNextVisible (boolean flag) {
        this.nextVisible = flag;
    }

    public void setPauseIconOn (boolean flag) {
        this.pauseIconOn = flag;
    }

    public void setPauseLabelOn (boolean flag) {
        this.pauseLabelOn = flag;
    }

    public void setScoreVisible (boolean flag) {
        this.scoreVisible = flag;
    }

    public void setBorderVisible (boolean flag) {
        this.borderVisible = flag;
    }

    public void setSoundOn (boolean flag) {
        this.soundOn = flag;
    }

    public void setSpeedVisible (boolean flag) {
        this.speedVisible = flag;
    }
}
