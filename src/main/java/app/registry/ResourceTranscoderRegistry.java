/*
 * Keeps transcoders by resource class in the order registered. get returns the first whose class
 * is the requested class or a supertype, or null. Only the resource class is checked; the R type
 * is cast unchecked, so callers must expect the output type it was registered with.
 */
package app.registry;

import app.glide.core.EncoderProvider;

import java.util.ArrayList;
import java.util.List;

public class ResourceTranscoderRegistry {
  private final List<Entry<?, ?>> transcoders = new ArrayList<>();

  public synchronized <Z, R> void register(Class<Z> resourceClass, EncoderProvider<Z, R> transcoder) {
    transcoders.add(new Entry<>(resourceClass, transcoder));
  }

  @SuppressWarnings("unchecked")
  public synchronized <Z, R> EncoderProvider<Z, R> get(Class<Z> resourceClass) {
    // Entries are scanned by index in registration order, so the earliest matching registration
    // wins.
    final int size = transcoders.size();
    for (int i = 0; i < size; i++) {
      final Entry<?, ?> entry = transcoders.get(i);
      if (entry.handles(resourceClass)) {
        return (EncoderProvider<Z, R>) entry.transcoder;
      }
    }

    return null;
  }

  private static final class Entry<Z, R> {
    private final Class<Z> resourceClass;
    final EncoderProvider<Z, R> transcoder;

    Entry(Class<Z> resourceClass, EncoderProvider<Z, R> transcoder) {
      this.resourceClass = resourceClass;
      this.transcoder = transcoder;
    }

    boolean handles(Class<?> resourceClass) {
      return this.resourceClass.isAssignableFrom(resourceClass);
    }
  }
}
