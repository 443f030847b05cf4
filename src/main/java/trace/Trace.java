package trace;

/**
 * Sections of start-up work in the platform's system trace.
 */
public final class Trace
{
	public static boolean isEnabled()
	{
		return android.os.Trace.isEnabled();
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
