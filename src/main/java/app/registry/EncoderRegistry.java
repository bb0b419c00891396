/*
 * Keeps encoders by data class in the order they were appended. getEncoder returns the first whose
 * class is the requested class or a supertype of it, or null. An earlier general entry, such as
 * one for Object, therefore wins over a later, more specific one.
 */
package app.registry;

import androidx.annotation.Nullable;

import app.glide.core.FileEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
  private final List<Entry<?>> encoders = new ArrayList<>();

  public synchronized <T> void append(Class<T> dataClass, FileEncoder<T> encoder) {
    encoders.add(new Entry<>(dataClass, encoder));
  }

  @Nullable
  public synchronized <T> FileEncoder<T> getEncoder(Class<T> dataClass) {
    for (Entry<?> entry : encoders) {
      if (entry.handles(dataClass)) {
        @SuppressWarnings("unchecked")
        Entry<T> castedEntry = (Entry<T>) entry;
        return castedEntry.encoder;
      }
    }

    return null;
  }

  private static final class Entry<T> {
    private final Class<T> dataClass;
    final FileEncoder<T> encoder;

    Entry(Class<T> dataClass, FileEncoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    boolean handles(Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
