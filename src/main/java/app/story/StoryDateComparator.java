/*
 * Raw Comparator that orders Story objects by month and then day of their start date, parsed from
 * the text on every comparison. The year and time are ignored, so the same day in different years
 * compares equal.
 */
package app.story;

import com.valtevel.brasarex.beans.Story;

import java.util.Comparator;

public class StoryDateComparator implements Comparator {

    // Returns {day, month} taken from a "yyyy-MM-dd HH:mm" style start date
    private Integer[] parseEventDate(Object item) {
        Integer[] fourthDate;
        final Story object = (Story) item;
        fourthDate = new Integer[2];


        // For text shaped "yyyy-MM-dd HH:mm": fistPos=5, SecondPos=7, startPos=8, endPos=10, so
        // the day comes from substring(8,10) and the month from substring(5,7); without a space
        // after the day, substring throws.
        final int fistPos = object.getEventDateStart().indexOf("-") + 1;
        final int SecondPos = object.getEventDateStart().indexOf("-", fistPos);
        final int startPos = SecondPos + 1;
        final int endPos = object.getEventDateStart().indexOf(" ", startPos);
        fourthDate[0] = Integer.parseInt(object.getEventDateStart().substring(startPos, endPos));
        fourthDate[1] = Integer.parseInt(object.getEventDateStart().substring(fistPos, SecondPos));


        return fourthDate;
    }

    @Override
    public int compare(Object o1, Object o2) {
        final Integer[] firstDate = parseEventDate(o1);
        final Integer[] secondDate = parseEventDate(o2);
        // Returns -1 when the month is earlier, or when the month is the same and the day is
        // earlier; returns 1 when either part differs otherwise, and 0 only when both match.
        if (firstDate[1] < secondDate[1] || (firstDate[1].equals(secondDate[1]) && firstDate[0] < secondDate[0])) {
            return -1;
        } else if (!firstDate[0].equals(secondDate[0]) || !firstDate[1].equals(secondDate[1])) {
            return 1;
        } else {
            return 0;
        }
    }
}
