/*
 * Feeds a RecyclerView with four kinds of row: a filter spinner at position 0, a month calendar at
 * 1, one row per story from 2 onward and a footer last. Rows do not read the held list directly.
 * They ask StoryGrouper for the list matching filterIndex, so the row count, view types and every
 * position lookup all shift together when the filter changes. Each story row works out its date
 * badge and section header by comparing its story with the one before it in that filtered list.
 * Taps on rows, favourites, calendar cells and month arrows are forwarded to the presenter.
 */
package events;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.beans.Story;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.DateUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.ListTagHandler;
import com.valtevel.brasarex.utils.SessionStore;

import app.image.ActivityImageRequestBuilder;
import app.res.attrs.DrawableLoader;
import app.binding.CalendarEventItemBinding;
import databinding.FilterBinding;
import app.binding.FooterBinding;
import databinding.StoryItemBinding;

import java.util.ArrayList;
import java.util.Calendar;

import calendar.CalendarClickData;

public class StoryAdapter extends RecyclerView.Adapter {

    /**
     * Loads the type and state icons; cover images go through Glide instead.
     */
    private final ActivityImageRequestBuilder imageLoader;

    private final Activity activity;
    private final Category category;
    /**
     * The unfiltered list. indexOfStory and toggleFavourite index into it, while row positions
     * refer to the grouper's filtered lists.
     */
    private final ArrayList stories;

    private final LayoutInflater inflater;

    private final EventsPresenter presenter;

    /**
     * Built from the initial stories, the presenter's area id and the given day; it supplies the
     * filtered lists and the unconfirmed count shown in the spinner.
     */
    private final StoryGrouper storyGrouper;

    /**
     * Spinner position 0 to 2 (my events, unconfirmed, rejected), passed to
     * storyGrouper.getStories. It starts at 0 and changes only through the spinner listener.
     */
    private int filterIndex;

    public StoryAdapter(Activity activity, Category category, ArrayList stories, EventsPresenter presenter, Calendar calendar) {
        this.filterIndex = 0;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.category = category;
        this.stories = stories;
        this.storyGrouper = new StoryGrouper(stories, presenter.getAreaId(), calendar);
        this.imageLoader = new ActivityImageRequestBuilder(activity);
        this.presenter = presenter;
    }

    /**
     * Story rows start at position 2 and map to filtered index position - 2, so the previous story
     * sits at position - 3. The first story always shows its date. Later ones hide it, using
     * INVISIBLE so the space is kept, when their display date falls on the same day as the
     * previous story's. Example: display dates on the 3rd, 3rd and 5th at positions 2 to 4 hide
     * only the badge at position 3.
     */
    private void bindDate(int position, Story story, StoryViewHolder storyViewHolder) {
        String date = getDisplayDate(story);

        boolean sameDate = position - 2 != 0 &&
                DateUtils.isSameDayOfYearString(date, getDisplayDate((Story) storyGrouper.getStories(filterIndex).get(position - 3)));

        if (sameDate) {
            storyViewHolder.dateText.setVisibility(View.INVISIBLE);

        } else {
            storyViewHolder.dateText.setVisibility(View.VISIBLE);

            SpannableString text;

            // Today's badge gets the accent tint. Other days get a white tint, and timeline value
            // 3 uses the header format instead of the plain badge.
            if (DateUtils.isSameDayAsTodayString(date)) {
                text = CommonUtils.buildDayBadge(date, true);
                storyViewHolder.dateText.setText(text);
                storyViewHolder.dateText.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);

            } else {
                if (story.getEventTimeLine() == 3) {
                    text = CommonUtils.buildDateHeader(date);

                } else {
                    text = CommonUtils.buildDayBadge(date, false);
                }

                storyViewHolder.dateText.setText(text);
                storyViewHolder.dateText.getBackground().setColorFilter(ContextCompat.getColor(storyViewHolder.dateText.getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Uses the event start when the story has no today date or starts today; otherwise it uses the
     * today date.
     */
    private String getDisplayDate(Story story) {
        if (TextUtils.isEmpty(story.getTodayDate()) || DateUtils.isSameDayAsTodayString(story.getEventDateStart())) {
            return story.getEventDateStart();
        }
        return story.getTodayDate();
    }

    /**
     * The container is emptied first because holders are recycled, and without this, headers from
     * an earlier binding would pile up. A PAST_DAYS header opens the first story with timeline 1
     * and a FOLLOWING_MONTHS header opens the first with timeline 3. Each header is bold accent
     * text followed by a 1dp accent line indented 10dp.
     */
    private void bindSectionHeader(int position, Story story, StoryViewHolder storyViewHolder) {
        storyViewHolder.sectionContainer.removeAllViews();

        if (isSectionStart(position, story, 1)) {
            storyViewHolder.sectionContainer.setVisibility(View.VISIBLE);

            TextView newTitle = new TextView(activity);
            newTitle.setText(SessionStore.getText("PAST_DAYS").toUpperCase());
            newTitle.setTextColor(CommonUtils.accentColor);
            newTitle.setTypeface(null, Typeface.BOLD);

            View view = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    ContextUtils.dpToPx(1));

            view.setLayoutParams(params);
            params.setMargins(ContextUtils.dpToPx(10), 0, 0, 0);
            view.setBackgroundColor(CommonUtils.accentColor);

            storyViewHolder.sectionContainer.addView(newTitle);
            storyViewHolder.sectionContainer.addView(view);

        } else if (isSectionStart(position, story, 3)) {
            storyViewHolder.sectionContainer.setVisibility(View.VISIBLE);

            TextView newTitle = new TextView(activity);
            newTitle.setText(SessionStore.getText("FOLLOWING_MONTHS").toUpperCase());
            newTitle.setTextColor(CommonUtils.accentColor);
            newTitle.setTypeface(null, Typeface.BOLD);

            View view = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    ContextUtils.dpToPx(1));

            view.setLayoutParams(params);
            params.setMargins(ContextUtils.dpToPx(10), 0, 0, 0);
            view.setBackgroundColor(CommonUtils.accentColor);

            storyViewHolder.sectionContainer.addView(newTitle);
            storyViewHolder.sectionContainer.addView(view);

        } else {
            storyViewHolder.sectionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the month and year the calendar now shows and asks the presenter to load them, flagged
     * as a user action.
     */
    private void onMonthChanged(CalendarViewHolder calendarViewHolder, View view) {
        int month = calendarViewHolder.calendar.getMonth();
        int year = calendarViewHolder.calendar.getYear();
        presenter.loadMonthEvents(month, year, true);
    }

    /**
     * The date arguments go unused; the click data already carries the day's stories.
     */
    private void onDayClicked(int year, int month, int day, CalendarClickData calendarClickData) {
        presenter.showDayEvents(calendarClickData);
    }

    private void onFavouriteClicked(Story story, View view) {
        presenter.toggleFavourite(story);
    }

    /**
     * The story comes from the tag set on the row root during binding, because this listener is
     * attached once at creation and outlives any single binding.
     */
    private void onStoryClicked(View view) {
        Story story = (Story) view.getTag();
        presenter.openStory(story);
    }

    /**
     * True when the story has the given timeline value and either is the first story row or
     * follows a story with a different value. Example: timelines 1, 1, 2, 3 at positions 2 to 5
     * give true for value 1 only at position 2, and for value 3 only at position 5.
     */
    private boolean isSectionStart(int position, Story story, int eventTimeLine) {
        return story.getEventTimeLine() == eventTimeLine && (position - 2 == 0 ||
                ((Story) storyGrouper.getStories(filterIndex).get(position - 3)).getEventTimeLine() != eventTimeLine);
    }

    /**
     * Builds one spannable from the title, a newline, the date text and an optional cancelled
     * line. A title containing <p> or <br> is parsed as HTML and trimmed, and its rendered length,
     * not the raw length, sets the span bounds.
     */
    private void bindStoryText(Story story, StoryViewHolder storyViewHolder) {
        String throwaway = story.getTitle();
        String dateFull = SessionStore.getText("START") + ": " + DateUtils.reformatDate(story.getEventDateStart(), "dd MMM HH:mm");

        // A finish on the same day turns the date into a single range. A finish on another day
        // appends an END line, and no finish leaves only the START line.
        if (!TextUtils.isEmpty(story.getEventDateFinish())) {
            if (DateUtils.isSameDayOfYearString(story.getEventDateStart(), story.getEventDateFinish())) {
                dateFull = DateUtils.reformatDate(story.getEventDateStart(), "dd MMM HH:mm") + " " + DateUtils.reformatDate(story.getEventDateFinish(), " - HH:mm");
            } else {
                dateFull += "\n" + SessionStore.getText("END") + ": " + DateUtils.reformatDate(story.getEventDateFinish(), "EEE dd MMM HH:mm");
            }
        }

        String cancelled = "";
        if (story.getCancelled() == 1) {
            cancelled = "\n" + SessionStore.getText("CANCELLED").toUpperCase();
        }

        SpannableString spannable;

        int titleLength;

        if (throwaway.contains("<p>") || throwaway.contains("<br>")) {
            CharSequence html = CommonUtils.trimEnd(Html.fromHtml(throwaway, null, new ListTagHandler()));
            spannable = new SpannableString(html + "\n" + dateFull + cancelled);
            titleLength = html.length();
        } else {
            spannable = new SpannableString(throwaway + "\n" + dateFull + cancelled);
            titleLength = throwaway.length();
        }

        // Offsets come from titleLength and dateFull. Example: a 4-character title, 19-character
        // date text and a 10-character cancelled suffix make a 34-character string. The title
        // spans cover [0,4), the small date span covers [4,24) including the newline, and the
        // cancelled spans cover [24,34). An empty suffix makes the last spans zero length.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), titleLength + 1 + dateFull.length(),
                titleLength + 1 + dateFull.length() + cancelled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Relative size
        spannable.setSpan(new RelativeSizeSpan(0.7f), 0, titleLength, 0);
        spannable.setSpan(new RelativeSizeSpan(0.3f), titleLength, titleLength + 1 + dateFull.length(), 0);
        spannable.setSpan(new RelativeSizeSpan(0.8f), titleLength + 1 + dateFull.length()
                , titleLength + 1 + dateFull.length() + cancelled.length(), 0);

        storyViewHolder.titleText.setText(spannable);
    }

    /**
     * Linear search of the unfiltered list by id; it returns 0 when nothing matches.
     */
    public int indexOfStory(String id) {
        for (int i = 0; i < stories.size(); i++) {
            if (((Story) stories.get(i)).getId().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Refills the held list in place, regroups it for the given day, then redraws every row, since
     * the count and positions may all change.
     */
    public void updateStories(ArrayList stories, Calendar today) {
        this.stories.clear();
        this.stories.addAll(stories);

        storyGrouper.update(this.stories, today);
        this.notifyDataSetChanged();
    }

    /**
     * index points into the unfiltered list. The flag is flipped on the Story object itself, and
     * then only the row showing it is redrawn. That row is found in the current filtered list and
     * offset by 2 for the spinner and calendar rows. A story outside the current filter redraws
     * nothing.
     */
    public void toggleFavourite(int index) {
        Story story = (Story) stories.get(index);
        story.setIsFavourite(!story.isFavourite());
        int filteredIndex = storyGrouper.getStories(filterIndex).indexOf(story);
        if (filteredIndex >= 0) {
            this.notifyItemChanged(filteredIndex + 2);
        }
    }

    @Override
    public int getItemCount() {
        // Three fixed rows (spinner, calendar, footer) plus the filtered stories. With 4 stories
        // that makes 7 rows, with stories at 2 to 5 and the footer at 6.
        return storyGrouper.getStories(filterIndex).size() + 3;
    }

    // 0: filter header, 1: calendar, 2: story, 3: footer
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        if (position == 1) {
            return 1;
        }

        // The footer is the row just after the last story; with no stories it sits at position 2.
        if (position == storyGrouper.getStories(filterIndex).size() + 2) {
            return 3;
        }

        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterViewHolder) {
            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;

            // Informative categories collapse the filter row to zero size and skip the spinner
            // setup.
            if (category.getCategoryInformative() == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                params.setMargins(0, 0, 0, 0);
                filterViewHolder.container.setLayoutParams(params);
                filterViewHolder.container.requestLayout();
                return;
            }

            // The labels include the grouper's unconfirmed count, so they are rebuilt on every
            // bind.
            String[] filters = {SessionStore.getText("MY_EVENTS"), storyGrouper.getUnconfirmedCount() + " " +
                    SessionStore.getText("UNCONFIRMED"), SessionStore.getText("REJECTED")};

            // Adapter
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line, filters);
            filterViewHolder.spinner.setAdapter(spinnerArrayAdapter);

            // Background
            filterViewHolder.spinner.getBackground().setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
            filterViewHolder.spinnerBackground.getBackground().setColorFilter(CommonUtils.withAlpha(CommonUtils.accentColor, 1F), PorterDuff.Mode.SRC_ATOP);

            // Selection
            filterViewHolder.spinner.setSelection(filterIndex);
            filterViewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int newFilterIndex, long id) {
                    // The spinner also reports selections it receives from setSelection, so the
                    // list is refreshed only on a real change; otherwise every rebind would
                    // trigger another full redraw.
                    if (filterIndex != newFilterIndex) {
                        filterIndex = newFilterIndex;
                        StoryAdapter.this.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } else if (holder instanceof CalendarViewHolder) {
            CalendarViewHolder calendarViewHolder = (CalendarViewHolder) holder;
            // The calendar is as wide as the screen less 24dp. It gets the same filtered stories
            // as the rows below and is re-rendered on every bind.
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x - ContextUtils.dpToPx(24);
            calendarViewHolder.calendar.setClickChangeMonth(view -> onMonthChanged(calendarViewHolder, view));
            calendarViewHolder.calendar.setClickCell((year, month, day, calendarClickData) -> onDayClicked(year, month, day, calendarClickData));
            calendarViewHolder.calendar.setWidth(width);
            calendarViewHolder.calendar.setData(storyGrouper.getStories(filterIndex));
            calendarViewHolder.calendar.renderCalendar();
            return;

        } else if (holder instanceof StoryViewHolder) {
            // The filtered index is position - 2 because two fixed rows come first.
            Story story = (Story) storyGrouper.getStories(filterIndex).get(position - 2);
            StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
            storyViewHolder.setTag(story);

            // Date
            bindDate(position, story, storyViewHolder);

            // Type
            if (DateUtils.isBeforeTodayString(story.getEventDateStart()) &&
                    (TextUtils.isEmpty(story.getEventDateFinish()) ||
                            DateUtils.isBeforeTodayString(story.getEventDateFinish()))) {
                // Events wholly in the past, meaning a start before today and no finish or a
                // finish before today, get the type colour with a "99" alpha suffix. Current and
                // future events use the colour as given.
                storyViewHolder.typeBar.getBackground().setColorFilter(CommonUtils.parseColorWithAlpha(story.getEventType().getColor(), "99"), PorterDuff.Mode.SRC_ATOP);
            } else {
                storyViewHolder.typeBar.getBackground().setColorFilter(Color.parseColor(story.getEventType().getColor()), PorterDuff.Mode.SRC_ATOP);
            }

            // Cover image
            if (!story.getImages().isEmpty()) {
                // Only the first image is used, requested at 800x450 and center-cropped. With no
                // images the cover is hidden, so a recycled row does not keep an old picture.
                com.bumptech.glide.RequestBuilder thumbnailRequest = GlideUtils.getRequestManager(activity)
                        .load(ImageUrlUtils.buildImageUrl(story.getImages().get(0), "800x450"))
                        .centerCrop();

                thumbnailRequest.into(storyViewHolder.coverImage);
                storyViewHolder.coverImage.setVisibility(View.VISIBLE);
            } else {
                storyViewHolder.coverImage.setVisibility(View.GONE);
            }

            // Type icon
            imageLoader.into(storyViewHolder.typeIcon)
                    .load(ImageUrlUtils.buildImageUrlWithSize(story.getEventType().getIconUrl(), "88x88",
                            CommonUtils.toHexColor(ContextCompat.getColor(storyViewHolder.typeIcon.getContext(), R.color.white_100))), true, true);

            // State icon
            if (story.isEventInformative()) {
                // Informative events take priority over state. The states "0", "1" and "2",
                // compared as strings, pick the undefined, confirmed and rejected icons.
                imageLoader.into(storyViewHolder.stateIcon).setImageDrawable(DrawableLoader.getDrawable(activity.getResources(), R.drawable.events_icon_informative, null));
            } else if (String.valueOf(0).equals(story.getState())) {
                imageLoader.into(storyViewHolder.stateIcon).setImageDrawable(DrawableLoader.getDrawable(activity.getResources(), R.drawable.events_icon_undefined, null));
            } else if (String.valueOf(1).equals(story.getState())) {
                imageLoader.into(storyViewHolder.stateIcon).setImageDrawable(DrawableLoader.getDrawable(activity.getResources(), R.drawable.events_icon_confirmed, null));
            } else if (String.valueOf(2).equals(story.getState())) {
                imageLoader.into(storyViewHolder.stateIcon).setImageDrawable(DrawableLoader.getDrawable(activity.getResources(), R.drawable.events_icon_rejected, null));
            }

            // Section headers
            bindSectionHeader(position, story, storyViewHolder);

            // Title / Date / Cancelled
            bindStoryText(story, storyViewHolder);

            // Favourite
            if (story.isFavourite() || story.getId().equals("1010")) {
                // The icon is shown for favourites and for id "1010" whatever its flag. The click
                // listener is set on every bind so it targets the story bound now.
                storyViewHolder.favouriteIcon.setVisibility(View.VISIBLE);
                storyViewHolder.favouriteIcon.setColorFilter(ContextCompat.getColor(storyViewHolder.favouriteIcon.getContext(), R.color.white_100), PorterDuff.Mode.SRC_ATOP);
            } else {
                storyViewHolder.favouriteIcon.setVisibility(View.GONE);
            }
            storyViewHolder.favouriteIcon.setOnClickListener(view -> onFavouriteClicked(story, view));

            // Hidden
            if (story.isHidden()) {
                storyViewHolder.hiddenIcon.setVisibility(View.VISIBLE);
            } else {
                storyViewHolder.hiddenIcon.setVisibility(View.GONE);
            }

        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;

            // The footer row is always bound with empty text.
            emptyViewHolder.emptyText.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 0) {
            FilterBinding binding = FilterBinding.inflate(inflater, parent, false);
            viewHolder = new FilterViewHolder(binding);

        } else if (viewType == 1) {
            CalendarEventItemBinding binding = CalendarEventItemBinding.inflate(inflater, parent, false);
            viewHolder = new CalendarViewHolder(binding);

        } else if (viewType == 3) {
            FooterBinding binding = FooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new EmptyViewHolder(binding);

        } else {
            StoryItemBinding binding = StoryItemBinding.inflate(inflater, parent, false);
            // Attached once per holder; the story is taken from the row's tag, not from a captured
            // position.
            binding.getRoot().setOnClickListener(view -> onStoryClicked(view));
            viewHolder = new StoryViewHolder(binding);
        }

        return viewHolder;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        LinearLayout container;
        AppCompatSpinner spinner;
        View spinnerBackground;

        public FilterViewHolder(FilterBinding binding) {
            super(binding.getRoot());

            rootView = binding.getRoot();
            container = binding.container;
            spinner = binding.spinner;
            spinnerBackground = binding.spinnerBackground;
        }
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        CalendarEvents calendar;

        public CalendarViewHolder(CalendarEventItemBinding binding) {
            super(binding.getRoot());

            rootView = binding.getRoot();
            calendar = binding.calendarEvents;
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        TextViewCF emptyText;

        public EmptyViewHolder(FooterBinding binding) {
            super(binding.getRoot());

            rootView = binding.getRoot();
            emptyText = binding.footerText;
        }
    }

    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;

        TextView dateText;
        ImageView coverImage;
        View typeBar;
        ImageView typeIcon;
        ImageView stateIcon;
        LinearLayout sectionContainer;
        TextView titleText;
        ImageView favouriteIcon;
        ImageView hiddenIcon;

        public StoryViewHolder(StoryItemBinding binding) {
            super(binding.getRoot());

            rootView = binding.getRoot();
            dateText = binding.dateText;
            coverImage = binding.coverImage;
            typeBar = binding.typeBar;
            typeIcon = binding.typeIcon;
            titleText = binding.titleText;
            stateIcon = binding.stateIcon;
            sectionContainer = binding.sectionContainer;
            favouriteIcon = binding.favouriteIcon;
            hiddenIcon = binding.hiddenIcon;
        }

        /**
         * Stores the bound story on the root view, where onStoryClicked reads it back.
         */
        public void setTag(Object tag) {
            rootView.setTag(tag);
        }
    }
}
