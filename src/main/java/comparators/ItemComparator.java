package comparators;

import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.ExternalContent;

import java.util.Comparator;

/**
 * Orders the side menu's areas and external contents together, highest priority first, as the
 * menu orders its external contents.
 */
public class ItemComparator implements Comparator<Object> {

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(priorityOf(second), priorityOf(first));
    }

    private static int priorityOf(Object item) {
        if (item instanceof CompanyArea)
            return ((CompanyArea) item).getPriority();
        if (item instanceof ExternalContent) {
            try {
                return Integer.parseInt(((ExternalContent) item).getPriority());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
