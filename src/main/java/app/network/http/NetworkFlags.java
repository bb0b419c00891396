/*
 * Holds one mutable static switch for network logging, off by default.
 */
package app.network.http;

public abstract class NetworkFlags {

    public static boolean loggingEnabled = false;
}
