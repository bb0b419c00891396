/*
 * Data source contract: attach the presenter for callbacks, load a cached wall and request one
 * process.
 */
package app.wall.process;

import com.valtevel.brasarex.beans.Process;
import com.valtevel.brasarex.dto.response.ResponseWallProcess;

public interface ProcessDataSource {

    void attachView(ProcessPresenter presenter);

    ResponseWallProcess loadCachedWall(String categoryId);

    void requestProcess(Process process);
}
