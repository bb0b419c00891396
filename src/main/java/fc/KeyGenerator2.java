package fc;

import jc.KeyOptions;

/** Generates keys for data. */
public interface KeyGenerator2 {

    /** Generates a key based on the {@code data}. */
    String generate(Object data, KeyOptions stats);
}
