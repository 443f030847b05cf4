/*
 * Five pixel types whose value equals their ordinal; Settings persists them by name.
 */
package app.settings;

public enum PixelType {
	TYPE0(0), TYPE1(1), TYPE2(2), TYPE3(3), TYPE4(4);

	private final int value;

	PixelType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
