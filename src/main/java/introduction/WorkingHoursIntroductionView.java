package introduction;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

/**
 * The working hours introduction screen as its presenter drives it.
 */
public interface WorkingHoursIntroductionView extends BaseView {
    void showLoading(String message);

    void errorService(HappyException error);

    void closeScreen();

    void setPagerAdapter(WorkingHoursIntroductionAdapter adapter);

    void showPage(int pageIndex);

    void showTitle(String title);
}
