/*
 * Chains several Transformations into one. transform feeds each step's output to the next and
 * recycles intermediate resources along the way. updateDigest, equals and hashCode combine the
 * members in their given order, so the whole chain acts as a single key.
 */
package app.glide.core;

import android.content.Context;

import cache.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class MultiTransformation  implements Transformation
{
    private final Collection transformations;

    /**
     * An empty chain is rejected. The varargs order is kept and fixes the order of both
     * transforming and digesting.
     */
    public MultiTransformation( Transformation... transformations )
    {
        if ( transformations.length == 0 )
        {
            throw new IllegalArgumentException("MultiTransformation must contain at least one "
                    + "Transformation");
        }

        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public void updateDigest( MessageDigest messageDigest )
    {
        // Digest order follows list order, so the same members in another order feed the digest
        // differently.
        for ( Iterator it = transformations.iterator(); it.hasNext() ; )
        {
            Transformation transformation = (Transformation) it.next();
            transformation.updateDigest( messageDigest );
        }
    }

    @Override
    public Resource transform( Context context, Resource current, int width, int height )
    {
        Resource previous = current;

        for ( Iterator it = transformations.iterator(); it.hasNext() ; )
        {
            Transformation transformation = (Transformation) it.next();
            // For example, with input A and steps returning B and then C: at the first step
            // previous is A, the input, so it is kept. At the second step previous is B, which is
            // neither the input nor the new output, so B is recycled and C is returned. A step
            // that returns its input unchanged recycles nothing.
            Resource transformed = transformation.transform( context, previous, width, height );

            // Intermediate results are released once they have been replaced
            if (previous != null && !previous.equals(current) && !previous.equals(transformed) ) {
                previous.recycle();
            }

            previous = transformed;
        }

        return previous;
    }

    @Override
    public boolean equals( Object o )
    {
        if (o instanceof MultiTransformation)
        {
            MultiTransformation other = (MultiTransformation) o;
            // Lists are compared element by element, so order matters, and hashCode agrees with
            // this.
            return transformations.equals(other.transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }
}
