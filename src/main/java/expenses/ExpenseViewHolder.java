/*
 * Fills one expense row of a RecyclerView with a check icon, a header, a container of images and
 * documents, and an amount line. bind runs the full sequence and clears the container before
 * refilling it. bindCheckState redraws only the check icon. Labels and fallback texts are looked
 * up in SessionStore at bind time.
 */
package expenses;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ExpenseItemBinding;
import app.res.attrs.DrawableLoader;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.DocumentExpense;
import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.customviews.media_view.SquareMediaGridLayout;
import com.valtevel.brasarex.customviews.wall.items.HeaderItemWall;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

import document.DocumentView;

public class ExpenseViewHolder extends RecyclerView.ViewHolder {

    private final ExpenseItemBinding binding;

    public ExpenseViewHolder(ExpenseItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.binding.content.getRoot()
                .setPadding(0,
                        ContextUtils.dpToPx(12),
                        ContextUtils.dpToPx(12),
                        ContextUtils.dpToPx(12)
                );
    }

    /**
     * Picks the enabled or disabled drawable from the expense's check flag; bindCheckState also
     * uses it alone after a toggle.
     */
    private void bindCheck(Expense expense) {
        if (expense.isCheck()) {
            binding.checkIcon.setImageDrawable(DrawableLoader.getDrawable(binding.getRoot().getResources(), R.drawable.exp_icon_check_enabled, null));
        } else {
            binding.checkIcon.setImageDrawable(DrawableLoader.getDrawable(binding.getRoot().getResources(), R.drawable.exp_icon_check_disabled, null));
        }
    }

    /**
     * Builds the AMOUNT text, a colon and the value. A total of 12.5 with symbol € gives "…:
     * 12.5€". A zero total shows "-", and a null currency drops the symbol.
     */
    private String buildAmountText(Expense expense) {
        StringBuilder subtitle = new StringBuilder();
        subtitle.append(SessionStore.getText("AMOUNT"));
        subtitle.append(": ");
        if (expense.getTotalCurrency() == 0.0) {
            subtitle.append("-");
        } else {
            subtitle.append(expense.getTotalCurrency());
            if (expense.getCurrency() != null) {
                subtitle.append(expense.getCurrency().getSymbol());
            }
        }
        return subtitle.toString();
    }

    private void addDocuments(ArrayList<DocumentExpense> documents) {
        for (DocumentExpense documentExpense : documents) {
            DocumentView documentView = new DocumentView(itemView.getContext());
            // The extension is the text after the last dot, lowercased, so ".../Receipt.PDF" gives
            // "pdf". With no dot, lastIndexOf returns -1 and the whole URL is used.
            String type = documentExpense.getUrl()
                    .substring(documentExpense.getUrl()
                            .lastIndexOf(".") + 1)
                    .toLowerCase();
            final String FILE_ICON = "https://admin.example/storage/resources/ext_XXX.png";
            final String iconFormat = CommonUtils.replacePlaceholderX(FILE_ICON, type);
            documentView.setDocument(documentExpense.getUrl(), iconFormat, documentExpense.getTitle(), false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ContextUtils.dpToPx(8), 0, 0);
            documentView.setLayoutParams(layoutParams);
            binding.content.container.addView(documentView);
        }
    }

    /**
     * The header receives four values derived from the expense: category icon, two-line subtitle,
     * status initial and status color.
     */
    private void bindHeader(Expense expense) {
        binding.content.header
                .bind(
                        new HeaderItemWall.HeaderItem(
                                getCategoryIcon(expense),
                                buildSubtitle(expense),
                                getStatusLetter(expense),
                                getStatusColorRes(expense)
                        )
                );
    }

    private String getCategoryIcon(Expense expense) {
        if (expense.getCategory() != null) {
            return expense.getCategory().getIcon();
        }
        return "";
    }

    /**
     * The media grid is added only when there are images, so an expense without images gets
     * documents alone in the container.
     */
    private void addImages(ArrayList images) {
        if (!images.isEmpty()) {
            SquareMediaGridLayout grid = new SquareMediaGridLayout(itemView.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ContextUtils.dpToPx(8), 0, 0);
            grid.setLayoutParams(layoutParams);
            grid.setMedias(images);
            binding.content.container.addView(grid);
        }
    }

    /**
     * Looks up a color by a name built from the status; status 2 looks up "expense_status_2".
     */
    private int getStatusColorRes(Expense expense) {
        return ContextUtils.getColorByName(binding.getRoot().getContext(), "expense_status_" + expense.getStatus());
    }

    /**
     * Uses the uppercased first character of the localized status text, so that text must not be
     * empty for substring(0, 1).
     */
    private String getStatusLetter(Expense expense) {
        return SessionStore.getText("EXPENSE_STATUS_" + expense.getStatus())
                .substring(0, 1)
                .toUpperCase();
    }

    /**
     * The first line is the cost center code and the category name joined by " / ", each replaced
     * by its WITHOUT text when null. The second line is the formatted date or the WITHOUT_DATE
     * text.
     */
    private SpannableString buildSubtitle(Expense expense) {
        StringBuilder costCenter = new StringBuilder();

        if (expense.getCostcenter() != null) {
            costCenter.append(expense.getCostcenter().getCode());
        } else {
            costCenter.append(SessionStore.getText("WITHOUT_COST_CENTER"));
        }
        costCenter.append(" / ");
        if (expense.getCategory() != null) {
            costCenter.append(expense.getCategory().getName());
        } else {
            costCenter.append(SessionStore.getText("WITHOUT_CATEGORY"));
        }

        String date;

        if (TextUtils.isEmpty(expense.getDate())) {
            date = SessionStore.getText("WITHOUT_DATE");
        } else {
            // The localized OF word is wrapped in single quotes so the date pattern keeps it as
            // literal text between day and short month.
            String format = DateUtils.reformatDate(expense.getDate(), "dd '" + SessionStore.getText("OF") + "' MMM");
            date = format;
        }
        SpannableString subtitle = new SpannableString(costCenter + "\n" + date);
        // Color and bold cover only the first line; for "A1 / Travel" that is indices 0 to 11.
        subtitle.setSpan(new ForegroundColorSpan(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_p)), 0, costCenter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subtitle.setSpan(new StyleSpan(Typeface.BOLD), 0, costCenter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Everything from the newline onward, that is the date line, is drawn at 80% size.
        subtitle.setSpan(new RelativeSizeSpan(0.8f), costCenter.length(), subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subtitle;
    }

    /**
     * Clears the container before adding attachments, because a recycled holder still holds the
     * previous expense's views, which would otherwise pile up.
     */
    public void bind(Expense expense) {
        bindCheck(expense);
        bindHeader(expense);
        binding.content.container.removeAllViews();
        addImages(expense.getImages());
        addDocuments(expense.getDocuments());
        binding.content.amount.setText(buildAmountText(expense));
    }

    /**
     * Leaves the header, attachments and amount untouched.
     */
    public void bindCheckState(Expense expense) {
        bindCheck(expense);
    }
}
