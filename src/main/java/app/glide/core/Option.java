/*
 * Names one option by a non-empty string key, with an optional default value and an OptionUpdater
 * that writes a value for the option into a MessageDigest. Identity rests on the key alone.
 * Options uses each Option as a map key and calls update while building its digest.
 */
package app.glide.core;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class Option
{
    /**
     * A shared no-op updater, so options built through disk add nothing to a digest.
     */
    private static final OptionUpdater DEFAULT_UPDATER =
            new OptionUpdater() {
                @Override
                public void update( byte[] keyBytes, Object value, MessageDigest messageDigest)
                {
                    // Do nothing.
                }
            };

    private final String key;
    private final Object value;
    private final OptionUpdater updater;

    /**
     * Filled on first use by getKeyBytes. It is volatile so other threads see the finished array,
     * and a race only recomputes the same bytes.
     */
    private volatile byte[] keyBytes;

    public static Option memory(String key, Object value, OptionUpdater updater)
    {
        return new Option(key, value, updater);
    }

    public static Option disk( String key, Object value )
    {
        return new Option( key, value, emptyUpdater() );
    }

    public static Option disk( String key )
    {
        return new Option( key, null, emptyUpdater() );
    }

    private static OptionUpdater emptyUpdater()
    {
        return DEFAULT_UPDATER;
    }

    private Option( String key, Object value, OptionUpdater updater )
    {
        // Empty keys are rejected here, and a null updater is rejected on the next line.
        this.key = Preconditions.checkNotEmpty( key );
        this.value = value;
        this.updater = Preconditions.checkNotNull( updater );
    }

    /**
     * The updater sees the value passed in here, not the stored default.
     */
    public void update( Object value, MessageDigest messageDigest )
    {
        updater.update( getKeyBytes(), value, messageDigest );
    }

    @Override
    public String toString()
    {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    private byte[] getKeyBytes()
    {
        if ( keyBytes == null )
        {
            keyBytes = key.getBytes(Key.CHARSET );
        }

        return keyBytes;
    }

    public Object getValue()
    {
        return value;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( o instanceof Option )
        {
            Option other = (Option) o;
            // Two options with the same key are equal even when their values or updaters differ.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return key.hashCode();
    }

    // interfaces

    public interface OptionUpdater
    {
        void update( byte[] keyBytes, Object value, MessageDigest messageDigest );
    }
}
