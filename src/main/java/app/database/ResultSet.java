/*
 * Declares a closeable cursor over query results: next advances rows, getters read columns by
 * index, and bind methods set values by index.
 */
package app.database;

public interface ResultSet extends AutoCloseable {

        boolean     next();

        String      getString(int index);

        void        bindString(int index, String value);

        @Override
        void        close();

        int         getColumnCount();

        String      getColumnName(int index);

        long        getLong(int index);

        boolean     isNull(int index);

        void        bindLong(int index, long value);

        void        bindNull(int index);

        void        reset();

        default int getInt(int index) {
                // Narrows the long value, so values outside int range keep only their low 32 bits.
                return (int) getLong(index);
        }

        default boolean getBoolean(int index) {
                // Any nonzero stored value reads as true, and zero reads as false.
                return getLong(index) != 0L;
        }

}
