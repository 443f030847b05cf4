/*
 * Android creates this provider before the application's own code runs. Its onCreate has the
 * AppInitializer for this context find and run the initializers, and every data call throws
 * IllegalStateException, so the provider answers no queries.
 */
package androidx.startup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Declared in the manifest so that Android creates it at start: it runs the initializers named in
 * its meta-data. It serves no data.
 */
public final class InitializationProvider extends ContentProvider
{
	@Override
	public boolean onCreate()
	{
		AppInitializer.getInstance(getContext()).discoverAndInitialize();
		// Returning true tells the platform the provider loaded; it keeps no state for later
		// calls.
		return true;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		throw new IllegalStateException("Not allowed.");
	}
	
	@Override
	public String getType(Uri uri)
	{
		throw new IllegalStateException("Not allowed.");
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		throw new IllegalStateException("Not allowed.");
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		throw new IllegalStateException("Not allowed.");
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		throw new IllegalStateException("Not allowed.");
	}
}
