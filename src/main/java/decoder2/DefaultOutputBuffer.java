/*
 * Abstract OutputBuffer subclass that adds no members of its own.
 */
package decoder2;

public abstract class DefaultOutputBuffer extends OutputBuffer {


}
