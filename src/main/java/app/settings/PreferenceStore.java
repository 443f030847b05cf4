package app.settings;

import app.App;
import app.Preferences;

/**
 * Wraps the "options" preferences. Every put flushes at once, so there is no separate save step.
 */
class PreferenceStore {
	/**
	 * App.application must be set before any PreferenceStore, and so any Settings, is created.
	 */
	private final Preferences preferences = App.application.getPreferences("options");

	public PreferenceStore() {}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.putBoolean(key, value);
		preferences.flush();
	}

	public void putString(String key, String value) {
		preferences.putString(key, value);
		preferences.flush();
	}
}
