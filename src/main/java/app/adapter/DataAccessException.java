/*
 * Checked exception that only wraps another throwable as its cause.
 */
package app.adapter;

public final class DataAccessException extends Exception
{
    public DataAccessException(final Throwable t) {
        super(t);
    }
}
