package app.widget;

// セルの状態
public enum CellState {
    /**
     * Effects turn each state into a target glow level in levelFor.
     */
    CLEAR,      //        空
    FILL,       //        塗りつぶし
    BLINK1,     // 明滅
    BLINK2      // 明滅（反転）
}
