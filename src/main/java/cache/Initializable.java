/*
 * Declares a single no-argument setup hook for implementing types.
 */
package cache;

public interface Initializable {
    void initialize();
}
