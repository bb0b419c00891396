/*
 * Returns a raw List of ids for the given group count argument.
 */
package app.util5;

import java.util.List;

public interface IdListProvider {
    List fetchIds(Integer groupCount);
}
