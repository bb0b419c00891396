/*
 * Receives an enqueued Call's outcome: onResponse with its Response, or onFailure with an
 * IOException.
 */
package app.http2;

import java.io.IOException;

public interface Callback {
    void onResponse(Call call, Response response);

    void onFailure(Call call, IOException e);
}
