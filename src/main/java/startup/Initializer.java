/*
 * create builds a start-up result from a Context; dependencies names the initializer classes that
 * must run first.
 */
package startup;

import android.content.Context;

import java.util.List;

/**
 * A piece of start-up work that AppInitializer runs once, after the initializers it depends on.
 */
public interface Initializer<T>
{
	T create(Context context);
	
	List<Class<? extends Initializer<?>>> dependencies();
}
