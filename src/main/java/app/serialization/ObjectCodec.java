package app.serialization;

/**
 * Joins two inherited contracts and also exposes the format and an element.
 */
public interface ObjectCodec extends hm0.e_2, hm0.c_2 {
    jm0.c_2 getFormat();

    jm0.j_2 decodeElement();
}
