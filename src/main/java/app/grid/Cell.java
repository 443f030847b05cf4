package app.grid;

// グリッド記述用のセル状態
public enum Cell {
    /**
     * Grid decodes bytes by ordinal, so reordering these changes every coded grid.
     */
    CLEAR,          // 消す
    FILL,           // そのまま描画
    TRANSPARENT,    // 透かし込み（重ね合わせ）
    INVERT,         // 反転
    BLINK1,         // 明滅
    BLINK2          // 明滅（反転）
}
