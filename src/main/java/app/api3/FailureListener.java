/*
 * Single-method callback through which a failed call reports its HappyException.
 */
package app.api3;

import com.valtevel.brasarex.utils.exceptions.HappyException;

public interface FailureListener {
    void failureCall(HappyException exception);
}
