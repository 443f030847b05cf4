/*
 * Robolectric tests of the start-up runner in androidx.startup. The test initializers record their
 * class in the shared created list when create runs, and their dependencies form a chain (First
 * and Second need Shared), a self-cycle or a throwing create. One test starts the runner through
 * InitializationProvider's edited meta-data and checks run order and kept results; the other calls
 * initializeFromMetadata on fresh instances and checks the cause inside each StartupException.
 */
package androidx.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import startup.Initializer;
import startup.ResourceKeys;
import startup.StartupException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /** The classes whose create ran, in that order. */
    static final List<Class<?>> created = new ArrayList<>();

    /**
     * create records getClass(), so each subclass logs its own class rather than Shared.
     */
    public static class Shared implements Initializer<Object> {
        @Override
        public Object create(Context context) {
            created.add(getClass());
            return new Object();
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return List.of();
        }
    }

    public static class First extends Shared {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return List.of(Shared.class);
        }
    }

    /**
     * Inherits First's dependency on Shared, so Shared is needed twice but should be created once.
     */
    public static class Second extends First {
    }

    /**
     * Names itself as a dependency, the smallest possible cycle.
     */
    public static class Cycle extends Shared {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return List.of(Cycle.class);
        }
    }

    public static class Failing extends Shared {
        @Override
        public Object create(Context context) {
            throw new UnsupportedOperationException();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each key is a class name and each value the string resource METADATA_KEY names, the form the
     * runner looks for.
     */
    private Bundle naming(String... classes) {
        Bundle metadata = new Bundle();
        for (String name : classes) {
            metadata.putString(name, context.getString(ResourceKeys.METADATA_KEY));
        }
        return metadata;
    }

    @Test
    public void providerRunsTheInitializersItsMetaDataNames() throws Exception {
        // Robolectric reads the provider's meta-data from the apk aapt built from the main
        // manifest (@Config(manifest) does not reach it), so the test adds its entries here.
        PackageManager packages = context.getPackageManager();
        ProviderInfo provider = packages.getProviderInfo(new ComponentName(context, InitializationProvider.class), 0);
        // Object is no Initializer and is passed over; the last entry has another value.
        provider.metaData = naming(First.class.getName(), Second.class.getName(), Object.class.getName());
        provider.metaData.putString("startup.Missing", "other");
        // Re-registers the edited provider so setupContentProvider reads the new meta-data.
        shadowOf(packages).addOrUpdateProvider(provider);

        Robolectric.setupContentProvider(InitializationProvider.class);

        // No other test calls getInstance, so this is the instance the provider filled.
        AppInitializer initializer = AppInitializer.getInstance(context);
        // Three creates for three classes: Shared ran once, and first, although First and Second
        // both depend on it.
        assertEquals(3, created.size());
        assertEquals(Shared.class, created.get(0));
        // Object and startup.Missing leave no result: one is not an Initializer, the other lacks
        // the expected value.
        assertEquals(Set.of(Shared.class, First.class, Second.class), initializer.initializedResults.keySet());
    }

    /** The cause tells a cycle from the stack overflow an undetected one would end in. */
    @Test
    public void aCycleAFailingCreateOrAMissingClassStopsTheStart() {
        Map<String, Class<?>> causes = Map.of(
                Cycle.class.getName(), IllegalStateException.class,
                Failing.class.getName(), UnsupportedOperationException.class,
                "startup.Missing", ClassNotFoundException.class);
        causes.forEach((name, cause) -> {
            // A new instance each time, so no earlier run's classes are left in it
            AppInitializer initializer = new AppInitializer(context);
            // The name is the assertion message, so a failure shows which case broke.
            StartupException e = assertThrows(name, StartupException.class,
                    () -> initializer.initializeFromMetadata(naming(name)));
            assertEquals(name, cause, e.getCause().getClass());
        });
    }
}
