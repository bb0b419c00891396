/*
 * Declares a closeable query that runs SQL text into result sets and reports readiness.
 */
package app.database;

public interface Query extends AutoCloseable {

        ResultSet executeQuery(String sql);

        @Override
        void        close();

        boolean     isReady();

}
