/*
 * Holds the five optional criteria of an expense search: free text, cost center, category and a
 * date range. It turns them into request parameters, a readable summary and an emptiness check. A
 * string counts as absent when it is null or empty, and a BaseData criterion counts as absent when
 * it is null. All three outputs apply this same rule in the same field order.
 */
package app.expenses.filter;

import android.text.TextUtils;

import app.filter.BaseFilter;

import com.valtevel.brasarex.beans.BaseData;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

public class ExpenseFilter extends BaseFilter {
    private final BaseData category;
    private final BaseData costCenter;
    private final String dateFrom;
    private final String dateTo;
    private final String text;

    public ExpenseFilter(String text, BaseData costCenter, BaseData category, String dateFrom, String dateTo) {
        this.text = text;
        this.costCenter = costCenter;
        this.category = category;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    public ArrayList toParams() {
        ArrayList<BaseData> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(this.text)) {
            arrayList.add(new BaseData("text", this.text));
        }
        BaseData costCenter = this.costCenter;
        if (costCenter != null) {
            arrayList.add(new BaseData("costcenter_id", costCenter.getKey()));
        }
        BaseData category = this.category;
        if (category != null) {
            arrayList.add(new BaseData("category_id", category.getKey()));
        }
        if (!TextUtils.isEmpty(this.dateFrom)) {
            arrayList.add(new BaseData("date_from", this.dateFrom));
        }
        if (!TextUtils.isEmpty(this.dateTo)) {
            arrayList.add(new BaseData("date_to", this.dateTo));
        }
        return arrayList;
    }

    @Override
    public String getSummary() {
        String summary = TextUtils.isEmpty(this.text) ? "" : appendSummary("", SessionStore.getText("TEXT"), this.text);
        if (this.costCenter != null) {
            summary = appendSummary(summary, SessionStore.getText("COST_CENTER"), this.costCenter.getValue());
        }
        if (this.category != null) {
            summary = appendSummary(summary, SessionStore.getText("CATEGORY"), this.category.getValue());
        }
        if (!TextUtils.isEmpty(this.dateFrom)) {
            summary = appendSummary(summary, SessionStore.getText("DATE_FROM"), this.dateFrom);
        }
        if (!TextUtils.isEmpty(this.dateTo)) {
            return appendSummary(summary, SessionStore.getText("DATE_TO"), this.dateTo);
        }
        return summary;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(this.text) && this.costCenter == null && this.category == null && TextUtils.isEmpty(this.dateFrom) && TextUtils.isEmpty(this.dateTo);
    }

    public BaseData getCategory() {
        return this.category;
    }

    public BaseData getCostCenter() {
        return this.costCenter;
    }

    public String getDateFrom() {
        return this.dateFrom;
    }

    public String getDateTo() {
        return this.dateTo;
    }

    public String getText() {
        return this.text;
    }
}
