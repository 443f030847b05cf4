/*
 * Static wrappers over android.os.Trace: isEnabled answers false below Android 10 without calling
 * the platform, while beginSection and endSection always call through.
 */
package trace;

import android.os.Build;

/**
 * Sections of start-up work in the platform's system trace.
 */
public final class Trace
{
	public static boolean isEnabled()
	{
		// The platform tells only from Android 10 on.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && android.os.Trace.isEnabled();
	}
	
	public static void beginSection(String sectionName)
	{
		android.os.Trace.beginSection(sectionName);
	}
	
	public static void endSection()
	{
		android.os.Trace.endSection();
	}
}
