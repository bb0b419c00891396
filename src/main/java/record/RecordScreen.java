/*
 * The screen contract the presenter drives. getContext, getActivity and finishLoading, which the
 * presenter also calls, come from BaseView.
 */
package record;

import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.base.BaseView;

public interface RecordScreen extends BaseView
{
    void showName( String name );

    void showCategory( String cat );

    void errorService( HappyException e );

    void showLoading();
}
