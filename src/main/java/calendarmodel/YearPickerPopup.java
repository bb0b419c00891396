package calendarmodel;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The list of years shown over a month calendar: the ten years before and after the current one,
 * as numeric strings, the current year first in view.
 */
public class YearPickerPopup extends ListView {

    static final int RANGE = 10;

    public YearPickerPopup(Context context) {
        super(context);
    }

    public void initialize() {
        int current = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int year = current - RANGE; year <= current + RANGE; year++) {
            years.add(String.valueOf(year));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, years));
        setBackgroundColor(Color.WHITE);
        setSelection(RANGE);
    }
}
