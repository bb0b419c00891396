package introduction;

import android.os.Bundle;

/**
 * Drives the working hours introduction: its pages, the start button and whether it can be left.
 */
public interface WorkingHoursIntroductionPresenter {
    void setArguments(Bundle arguments);

    void init();

    boolean isBackAllowed();

    void onStartClick();

    void onPageSelected(int page);
}
