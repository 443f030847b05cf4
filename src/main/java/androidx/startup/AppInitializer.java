/*
 * Discovers initializer classes listed in the meta-data of this app's InitializationProvider entry
 * and runs each one once, building its dependencies first and caching every result by class.
 * getInstance lazily creates one shared instance under a static lock. discoverAndInitialize reads
 * the provider's meta-data Bundle and hands it to initializeFromMetadata, which collects the
 * matching classes and calls the recursive initialize on each. initialize shares one in-progress
 * set across the whole run to detect cycles, and wraps failures in StartupException.
 */
package androidx.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import startup.Initializer;
import startup.ResourceKeys;
import startup.StartupException;
import trace.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInitializer
{
	/**
	 * Volatile so the unsynchronized first check in getInstance never sees a partly constructed
	 * instance.
	 */
	private static volatile AppInitializer instance;
	private static final Object lock = new Object();
	final Set<Class<? extends Initializer<?>>> discoveredInitializers;
	final Context context;
	/**
	 * Cache of created results keyed by initializer class; lookups use containsKey, so a null
	 * result still counts as done.
	 */
	final Map<Class<?>, Object> initializedResults;
	
	AppInitializer(Context context)
	{
		// Keeps the application context, so the shared instance holds no reference to the caller's
		// narrower context.
		this.context = context.getApplicationContext();
		discoveredInitializers = new HashSet<Class<? extends Initializer<?>>>();
		initializedResults = new HashMap<Class<?>, Object>();
	}
	
	/**
	 * Returns the cached result if present, else builds each missing dependency depth-first, then
	 * calls create and caches it. Example: A depends on B and B on A gives in-progress {A}, then
	 * {A,B}; B's dependency A is found in the set and an IllegalStateException is thrown, which
	 * A's catch wraps in StartupException.
	 */
	private <T> T initialize(Class<? extends Initializer<?>> component, Set<Class<?>> initializing)
	{
		boolean tracing = Trace.isEnabled();
		Object result;
		try
		{
			if (tracing)
			{
				Trace.beginSection(component.getSimpleName());
			}
			
			if (initializing.contains(component))
			{
				String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
				throw new IllegalStateException(message);
			}
			
			if (!initializedResults.containsKey(component))
			{
				// Marked before dependencies are built so a path leading back here is caught by
				// the check above.
				initializing.add(component);
				try
				{
					Initializer<?> initializer = component.getDeclaredConstructor().newInstance();
					List dependencies = initializer.dependencies();
					
					// Dependencies are created before the initializer itself
					if (!dependencies.isEmpty())
					{
						for (Class dependency : (List<Class>) dependencies)
						{
							if (!initializedResults.containsKey(dependency))
							{
								initialize(dependency, initializing);
							}
						}
					}
					
					result = initializer.create(this.context);
					// Cleared only after create succeeds.
					initializing.remove(component);
					initializedResults.put(component, result);
				}
				catch (Throwable throwable)
				{
					throw new StartupException(throwable);
				}
			}
			else
			{
				result = initializedResults.get(component);
			}
		}
		finally
		{
			Trace.endSection();
		}
		
		return (T) result;
	}
	
	public static AppInitializer getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (lock)
			{
				if (instance == null)
				{
					instance = new AppInitializer(context);
				}
			}
		}
		
		return instance;
	}
	
	void discoverAndInitialize()
	{
		try
		{
			Trace.beginSection("Startup");
			ComponentName provider = new ComponentName(this.context.getPackageName(), InitializationProvider.class.getName());
			// Throws NameNotFoundException when the provider is not declared for this package.
			ProviderInfo providerInfo = this.context.getPackageManager().getProviderInfo(provider, PackageManager.GET_META_DATA);
			Bundle metadata = providerInfo.metaData;
			this.initializeFromMetadata(metadata);
		}
		catch (PackageManager.NameNotFoundException exception)
		{
			throw new StartupException(exception);
		}
		finally
		{
			Trace.endSection();
		}
	}
	
	void initializeFromMetadata(Bundle metadata)
	{
		// The marker value an entry must carry to be treated as an initializer.
		String startupValue = this.context.getString(ResourceKeys.METADATA_KEY);
		if (metadata != null)
		{
			try
			{
				HashSet<Class<?>> initializing = new HashSet<>();
				
				// Metadata entries whose value matches the startup marker name initializer classes
				for (String key : metadata.keySet())
				{
					// A non-string value yields null, so the entry is skipped.
					if (startupValue.equals(metadata.getString(key, null)))
					{
						Class<?> component = Class.forName(key);
						// Classes that do not implement Initializer are ignored without error.
						if (Initializer.class.isAssignableFrom(component))
						{
							this.discoveredInitializers.add((Class<? extends Initializer<?>>) component);
						}
					}
				}
				
				// HashSet order is unspecified; dependency order comes only from initialize's
				// recursion.
				for (Class<? extends Initializer<?>> component : this.discoveredInitializers)
				{
					this.initialize(component, initializing);
				}
			}
			catch (ClassNotFoundException exception)
			{
				throw new StartupException(exception);
			}
		}
	}
}
