/*
 * Holds option-to-value pairs and serves as a Key: equals, hashCode and updateDigest all derive
 * from the stored pairs. get falls back to each option's own default when no value was set.
 */
package app.glide.core;

import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key
{
    /**
     * CachedHashCodeArrayMap keeps its hash code between changes, so repeated hashCode calls stay
     * cheap.
     */
    private final SimpleArrayMap values = new CachedHashCodeArrayMap();

    private static void updateOption( Option option, Object value, MessageDigest digest )
    {
        option.update(value, digest );
    }

    public Options set( Option option, Object value )
    {
        values.put( option, value );
        return this;
    }

    public Object get( Option option )
    {
        // containsKey is checked so that an explicitly stored null wins over the default. For
        // example, set(opt, null) makes get(opt) return null even when opt has a default.
        return values.containsKey(option) ?
                values.get(option) : option.getValue();
    }

    public void putAll( Options other )
    {
        // Entries from other overwrite entries here that have the same key.
        values.putAll( other.values );
    }

    public Options remove( Option option )
    {
        values.remove(option);
        return this;
    }

    @Override
    public boolean equals( Object o )
    {
        if ( o instanceof Options)
        {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return values.hashCode();
    }

    @Override
    public String toString()
    {
        return "Options{" + "values=" + values + '}';
    }

    @Override
    public void updateDigest( MessageDigest messageDigest )
    {
        // Walks the entries by index and passes each stored value to its option's updater.
        for ( int i = 0 ; i < values.size() ; i++ )
        {
            Option key = (Option) values.keyAt(i );

            Object value = values.valueAt( i );

            updateOption( key, value, messageDigest );
        }
    }
}
