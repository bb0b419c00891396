/*
 * Adapts a list of AreaItem objects for a spinner, showing each item's label in place of the
 * adapter's default text. The raw list must hold only AreaItem entries, because getItem and both
 * view methods cast each one.
 */
package app.groups.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtevel.brasarex.utils.CommonUtils;

import java.util.ArrayList;

public class AreaSpinnerAdapter extends ArrayAdapter {

    private ArrayList items;
    private Context context;

    public AreaSpinnerAdapter(Context context, int resourceId, ArrayList items) {
        super(context, resourceId, items);
        this.context = context;
        this.items = items;
    }
    @Override
    public AreaItem getItem(int position) {
        return (AreaItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id; callers that need the area id read it from
        // AreaItem.getId instead.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // The superclass inflates or reuses the row, so the layout's root must be a TextView for
        // this cast to hold.
        TextView label = (TextView) super.getDropDownView(position, convertView,
                parent);

        label.setText(((AreaItem) items.get(position)).getLabel());
        return label;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView,
                parent);
        // Only the closed spinner gets zero left padding and the accent color; drop-down rows keep
        // the layout's own padding and color.
        label.setPadding(0, label.getPaddingTop(), label.getPaddingRight(), label.getPaddingBottom());
        label.setText(((AreaItem) items.get(position)).getLabel());
        label.setTextColor(CommonUtils.accentColor);
        return label;
    }
}
