/*
 * Single-method callback that receives a ResultData through onResult.
 */
package app.wall.callback;

import app.data.ResultData;

public interface ResultCallback {
  void onResult(ResultData result);
}
