package app.convert;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import request.RequestOptions;

/**
 * Converts a resource id integer to a {@link Uri} in the
 * 'android.resource://packageName/resourceId' format.
 *
 * <p> Returns null if the id does not name a resource of the current context. </p>
 */
public final class ResourceIdToUri implements Converter {
  /**
   * Returns true if the id names a resource in the given context.
   */
  private  boolean isValidResource(int id, Context resourceContext) {
    try {
      // An unknown id throws NotFoundException, which is turned into false below.
      return resourceContext.getResources().getResourceEntryName(id) != null;
    } catch (Resources.NotFoundException exception) {
      return false;
    }
  }

  @Override
  public Object convert(Object source, RequestOptions options) {
    // Any Number is accepted, and intValue truncates long or fractional values.
    return toUri(((Number) source).intValue(), options);
  }

  public Uri toUri(int resourceId, RequestOptions options) {
    // Checked first, so an unknown id yields null instead of a URI that resolves to nothing.
    if (!isValidResource(resourceId, options.getContext())) {
      return null;
    }

    String id = options.getContext().getPackageName();
    return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
        + id
        + "/"
        + resourceId);
  }
}
