/*
 * ContentFactory that builds a MeetingRoomWallFragment from the category and area and attaches the
 * given listener to it.
 */
package app.request.factory;

import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.CompanyArea;

import app.base.BaseFragment;
import app.home.CategoryListener;
import app.home.StoryPresenter;
import app.meetingroom.wall.MeetingRoomWallFragment;

public class AreaPreviewFactory implements ContentFactory {

    private CompanyArea area;
    private Category category;

    public AreaPreviewFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        BaseFragment fragment;
        // The listener is attached through a cast to StoryPresenter, so the fragment that
        // newInstance returns must implement that interface or a ClassCastException is thrown.
        fragment = MeetingRoomWallFragment.newInstance(category, area);
        ((StoryPresenter) fragment).setCategoryListener(listener);
        return fragment;
    }
}
