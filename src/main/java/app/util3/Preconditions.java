/*
 * Abstract class holding one static method that takes a boolean flag.
 */
package app.util3;

public abstract class Preconditions {

    public static final void requireFlag(boolean flag) {
    }
}
