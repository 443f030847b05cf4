package startup;

import app.handheld.R;

/**
 * Resource ids AppInitializer reads.
 */
public final class ResourceKeys
{
	/** The string a manifest meta-data entry holds as its value to name an initializer. */
	public static final int METADATA_KEY = R.string.androidx_startup;
}
