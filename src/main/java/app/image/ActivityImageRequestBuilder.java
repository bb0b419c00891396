/*
 * A concrete ImageRequestBuilder that adds nothing, passing either an Activity or a Context to the
 * matching base constructor.
 */
package app.image;

import android.app.Activity;
import android.content.Context;

public class ActivityImageRequestBuilder extends ImageRequestBuilder
{
    public ActivityImageRequestBuilder(
        final Activity activity )
    {
        super( activity );
    }

    public ActivityImageRequestBuilder(
        final Context context )
    {
        super( context );
    }
}
