/*
 * Declares a handle that reports whether it is open and opens named queries.
 */
package app.database;

public interface Database {

        boolean isOpen();

        Query open(String name);

}
