// Stand-in for PhotoView's listener (an outside library no registry here serves): told the
// displayed rectangle of the drawable each time the zoom changes.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
