package app.serialization;

/**
 * Exposes the same format as ObjectCodec but no element accessor.
 */
public interface ValueCodec extends hm0.f_2, hm0.d_2 {
    jm0.c_2 getFormat();
}
