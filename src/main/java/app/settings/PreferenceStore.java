/*
 * Wraps the libGDX Preferences file named options, giving Settings boolean and string reads with
 * defaults and writes.
 */
package app.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

class PreferenceStore {
	/**
	 * Gdx.app must be set before any PreferenceStore, and so any Settings, is created.
	 */
	private final Preferences preferences = Gdx.app.getPreferences("options");

	public PreferenceStore() {}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.putBoolean(key, value);
		// Flushing on each put writes every change to storage immediately instead of batching.
		preferences.flush();
	}

	public void putString(String key, String value) {
		preferences.putString(key, value);
		preferences.flush();
	}
}
