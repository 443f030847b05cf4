/*
 * Unchecked wrapper that carries the underlying failure as its cause.
 */
package startup;

/**
 * Any failure while AppInitializer discovers or runs initializers.
 */
public final class StartupException extends RuntimeException
{
	public StartupException(Throwable cause)
	{
		super(cause);
	}
}
