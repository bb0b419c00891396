/*
 * Adapter view-type descriptor that always reports item view type 6.
 */
package app.publish;

import adapter.BaseViewType;

public class StoryViewType extends BaseViewType {
    @Override
    public int getItemViewType() {
        return 6;
    }
}
