/*
 * Callback that receives an action, area id and destination id to exclude.
 */
package notifications;

public interface ExcludeCallback {

    void onExclude(int action, String areaId, String destinationId);

}
