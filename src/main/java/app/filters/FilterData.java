/*
 * Holds a filter of free text, a type and a subtype. It turns them into a localized summary, and
 * it counts as empty only when all three are unset.
 */
package app.filters;

import android.text.TextUtils;

import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.utils.Localizer;

import app.expenses.filter.ExpenseFilter;

public class FilterData extends ExpenseFilter {
    private String text;
    private BaseData type;
    private BaseData subtype;

    public FilterData(String text, BaseData type, BaseData subtype) {
        // Only the text reaches the parent constructor. Type and subtype live in this class's own
        // fields, which the overrides below read.
        super(text, null, null, null, null);
        this.text = text;
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    public String getSummary() {
        String description = "";
        if (!TextUtils.isEmpty(this.text)) {
            description = appendSummary(description, Localizer.getText("TEXT"), this.text);
        }
        if (this.type != null) {
            description = appendSummary(description, Localizer.getText("TYPE"), this.type.getValue());
        }
        if (this.subtype != null) {
            return appendSummary(description, Localizer.getText("SUBTYPE"), this.subtype.getValue());
        }
        return description;
    }

    @Override
    public boolean isEmpty() {
        // An empty or null text counts as unset, so a filter holding only "" is empty.
        return TextUtils.isEmpty(this.text) && this.type == null && this.subtype == null;
    }

    public BaseData getType() {
        return this.type;
    }

    public BaseData getSubtype() {
        return this.subtype;
    }

    public String getText() {
        return this.text;
    }
}
