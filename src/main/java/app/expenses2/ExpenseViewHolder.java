/*
 * Fills one expense card: a header with category icon, title and status badge, a container of
 * extra views, and a detail text. bind clears the container first, then adds banners, one image
 * gallery and document views in that order. The simpleView flag chooses a short summary or the
 * full field list, and is also passed on to the image and document views. Labels come from
 * SessionStore texts.
 */
package app.expenses2;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.banners.BannerView;
import app.binding.ExpenseViewBinding;
import app.binding.ItemExpensesBinding;
import document.DocumentView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.BannerExpense;
import com.valtevel.brasarex.beans.DocumentExpense;
import com.valtevel.brasarex.beans.Expense;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.customviews.SeverityUtils;
import com.valtevel.brasarex.customviews.wall.items.HeaderItemWall;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ExpenseViewHolder extends RecyclerView.ViewHolder {

    private final ItemExpensesBinding binding;

    /**
     * For adapter rows, itemView is the outer root while bind works on the nested itemExpenses
     * layout.
     */
    public ExpenseViewHolder(ExpenseViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding.itemExpenses;
    }

    public ExpenseViewHolder(ItemExpensesBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Expense expense, boolean simpleView) {
        bindHeader(expense);

        // Without this, each rebind of a recycled holder would stack new extras on top of the
        // previous expense's ones.
        binding.containerExtras.removeAllViews();

        addBanners(expense.getBanners());

        addImages(expense.getImages(), simpleView);

        addDocuments(expense.getDocuments(), simpleView);

        if (simpleView) {
            binding.detail.setText(buildSummary(expense));
        } else {
            binding.detail.setText(buildFullDetails(expense));
        }
    }

    private void bindHeader(Expense expense) {
        final HeaderItemWall.HeaderItem headerItem = new HeaderItemWall.HeaderItem(
                categoryIcon(expense),
                buildTitle(expense),
                statusInitial(expense),
                statusColor(expense));

        binding.headerItemWall.bind(headerItem);
    }


    /**
     * One BannerView per banner in list order, with foreground and background colors chosen from
     * its severity; an empty list adds nothing.
     */
    private void addBanners(ArrayList<BannerExpense> banners) {
        for (BannerExpense bannerExpense : banners) {
            BannerView bannerView = new BannerView(binding.getRoot().getContext());

            int colorByType = SeverityUtils.getSeverityColor(bannerExpense.getSeverity());
            int background = SeverityUtils.getSeverityBackground(bannerExpense.getSeverity());

            bannerView.setContent(bannerExpense.getText(), colorByType, background);

            binding.containerExtras.addView(bannerView);
        }
    }


    private void addImages(ArrayList images, boolean simpleView) {
        if (!images.isEmpty()) {
            // All images share a single MediaPost. The root view's context must be an Activity, as
            // this cast throws otherwise.
            MediaPost mediaPost = new MediaPost((Activity) binding.getRoot().getContext());
            mediaPost.showImages(images, simpleView);

            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An 8 dp top margin separates each extra from the view above; document views use the
            // same margin.
            params.setMargins(0, ContextUtils.dpToPx(8), 0, 0);
            mediaPost.setLayoutParams(params);

            this.binding.containerExtras.addView(mediaPost);
        }
    }

    private void addDocuments(ArrayList<DocumentExpense> documents, boolean simpleView) {
        for (DocumentExpense documentExpense : documents) {
            DocumentView documentView = new DocumentView(itemView.getContext());

            // The text after the last dot, lowercased: a URL ending in report.PDF gives pdf. With
            // no dot, lastIndexOf gives -1, so the whole URL is lowercased and used.
            String extension = documentExpense.getUrl().substring(documentExpense.getUrl().lastIndexOf(".") + 1).toLowerCase();
            // The template and the extension go to CommonUtils.replacePlaceholderX to build the
            // icon address for this file type.
            String icon = CommonUtils.replacePlaceholderX("https://assets.example/storage/resources/ext_XXX.png", extension);

            // The last argument is the inverse of simpleView.
            documentView.setDocument(documentExpense.getUrl(), icon, documentExpense.getTitle(), !simpleView);

            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ContextUtils.dpToPx(8), 0, 0);
            documentView.setLayoutParams(params);
            this.binding.containerExtras.addView(documentView);
        }
    }

    /**
     * Returns an empty string when there is no category, so the header still gets a non-null icon.
     */
    private String categoryIcon(Expense expense) {
        if (expense.getCategory() != null) {
            return expense.getCategory().getIcon();
        }

        return "";
    }

    private String statusInitial(Expense expense) {
        // Looks up the text for EXPENSE_STATUS_ plus the status, e.g. EXPENSE_STATUS_2, and keeps
        // its first character upper-cased; the text must be non-empty, as substring(0, 1) throws
        // otherwise.
        return SessionStore.getText("EXPENSE_STATUS_" + expense.getStatus()).substring(0, 1).toUpperCase();
    }

    private int statusColor(Expense expense) {
        // Resolves a color resource named expense_status_ plus the status, so each status value
        // needs a matching color entry.
        return ContextUtils.getColorByName(binding.getRoot().getContext(), "expense_status_" + expense.getStatus());
    }

    /**
     * First line is cost center code / category name, with localized fallbacks when either is
     * missing; second line is the date.
     */
    private SpannableString buildTitle(Expense expense) {
        StringBuilder stringBuilder = new StringBuilder();

        if (expense.getCostcenter() != null) {
            stringBuilder.append(expense.getCostcenter().getCode());
        } else {
            stringBuilder.append(SessionStore.getText("WITHOUT_COST_CENTER"));
        }

        stringBuilder.append(" / ");

        if (expense.getCategory() != null) {
            stringBuilder.append(expense.getCategory().getName());
        } else {
            stringBuilder.append(SessionStore.getText("WITHOUT_CATEGORY"));
        }

        String date;

        if (TextUtils.isEmpty(expense.getDate())) {
            date = SessionStore.getText("WITHOUT_DATE");
        } else {
            // The OF text is wrapped in single quotes so the date pattern treats it as literal
            // text between day and month.
            date = DateUtils.reformatDate(expense.getDate(), "dd '" + SessionStore.getText("OF") + "' MMM");
        }

        SpannableString ss = new SpannableString(stringBuilder + "\n" + date);

        // Spans split at stringBuilder.length(): for CC01 / Travel, chars 0 to 13 get the color
        // and bold, and from 13, the newline, to the end get the small size.
        ss.setSpan(new ForegroundColorSpan(binding.getRoot().getContext().getResources().getColor(R.color.profile_expenses_p)), 0, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(binding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.text_mini)), stringBuilder.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }


    private SpannableString buildSummary(Expense expense) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(SessionStore.getText("USER"));
        stringBuilder.append(": ");
        stringBuilder.append(expense.getUser().getName());
        stringBuilder.append("\n");

        stringBuilder.append(SessionStore.getText("AMOUNT"));
        stringBuilder.append(": ");

        // Exactly zero shows a dash; otherwise the raw value is appended without the rounding
        // buildFullDetails applies, then the symbol only when a currency is set.
        if (expense.getTotalCurrency() == 0) {
            stringBuilder.append("-");
        } else {
            stringBuilder.append(expense.getTotalCurrency());

            if (expense.getCurrency() != null) {
                stringBuilder.append(" ");
                stringBuilder.append(expense.getCurrency().getSymbol());
            }
        }


        return CommonUtils.boldLabels(stringBuilder);
    }

    /**
     * One LABEL: value line each for user, state, amount, settlement, country, city and
     * observations, joined by newlines with none after the last.
     */
    private SpannableString buildFullDetails(Expense expense) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(SessionStore.getText("USER"));
        stringBuilder.append(": ");
        stringBuilder.append(expense.getUser().getName());
        stringBuilder.append("\n");

        stringBuilder.append(SessionStore.getText("STATE"));
        stringBuilder.append(": ");
        stringBuilder.append(SessionStore.getText("EXPENSE_STATUS_" + expense.getStatus()));
        stringBuilder.append("\n");

        stringBuilder.append(SessionStore.getText("AMOUNT"));
        stringBuilder.append(": ");

        if (expense.getTotalCurrency() == 0) {
            stringBuilder.append("-");
        } else {
            // At most two decimals with trailing zeros dropped: 12.5 stays 12.5 and 3.456 becomes
            // 3.46.
            stringBuilder.append(new DecimalFormat("#.##").format(expense.getTotalCurrency()));

            if (expense.getCurrency() != null) {
                stringBuilder.append(" ");
                stringBuilder.append(expense.getCurrency().getSymbol());
            }
        }

        stringBuilder.append("\n");

        stringBuilder.append(SessionStore.getText("SETTLEMENT"));
        stringBuilder.append(": ");

        if (expense.getSettlement() == null) {
            stringBuilder.append("-");
        } else {
            stringBuilder.append(expense.getSettlement().getName());
        }

        stringBuilder.append("\n");

        stringBuilder.append(SessionStore.getText("COUNTRY"));
        stringBuilder.append(": ");

        if (expense.getCountry() == null) {
            stringBuilder.append("-");
        } else {
            stringBuilder.append(expense.getCountry().getName());
        }

        stringBuilder.append("\n");

        stringBuilder.append(SessionStore.getText("CITY"));
        stringBuilder.append(": ");

        // City comes from getLocation and shows a dash when null or empty.
        if (TextUtils.isEmpty(expense.getLocation())) {
            stringBuilder.append("-");
        } else {
            stringBuilder.append(expense.getLocation());
        }

        stringBuilder.append("\n");

        stringBuilder.append(SessionStore.getText("OBSERVATIONS"));
        stringBuilder.append(": ");

        // Only null gives a dash here; an empty observations string leaves the value blank.
        if (expense.getObservations() == null) {
            stringBuilder.append("-");
        } else {
            stringBuilder.append(expense.getObservations());
        }

        return CommonUtils.boldLabels(stringBuilder);
    }

}
