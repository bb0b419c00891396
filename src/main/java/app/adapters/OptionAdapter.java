/*
 * Renders a mixed list of CompanyArea, ExternalContent, StoryOption and PopupOption items into one
 * shared row layout, with a ViewHolder cached in each row's tag. getView picks a branch by the
 * item's runtime type to set the title, avatar, icons and colours, and only company areas go
 * through updateSelection against selectedId. Items live in this adapter's own list rather than
 * ArrayAdapter's storage, so getCount and getItem read that list. Icon strings that parse as
 * integers are used as drawable resource ids, and other strings become 72x72 image URLs loaded
 * through one shared image builder.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.CompanyArea;
import com.valtevel.brasarex.beans.ExternalContent;
import com.valtevel.brasarex.beans.PopupOption;
import com.valtevel.brasarex.beans.StoryOption;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.ContextUtils;

import app.binding.PopupWindowBinding;
import app.image.ActivityImageRequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OptionAdapter extends ArrayAdapter {
    /**
     * May be null, which getCount reports as zero rows, but getItem reads it without a check.
     */
    private final ArrayList items;
    private final String selectedId;
    /**
     * Controls whether PopupOption rows show their left and right icons.
     */
    private final boolean showIcons;
    private final LayoutInflater inflater;
    private final ActivityImageRequestBuilder imageLoader;

    public OptionAdapter(Context context, int resource, ArrayList items, String selectedId, boolean showIcons) {
        super(context, resource);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ActivityImageRequestBuilder(context);
        this.selectedId = selectedId;
        this.showIcons = showIcons;
    }

    /**
     * Bolds the title and shows the accent-tinted check only for the selected id. Other rows hide
     * the check and drop the bold style. selectedId must not be null, since equals is called on it.
     */
    private void updateSelection(String id, ViewHolder viewHolder) {
        if (!this.selectedId.equals(id)) {
            viewHolder.rightIcon.setVisibility(View.GONE);
            // Resets the bold style a recycled row may still carry from being the selected one.
            viewHolder.title.setTypeface(Typeface.create(viewHolder.title.getTypeface(), Typeface.NORMAL));
            return;
        }
        TextViewCF textViewCF = viewHolder.title;
        textViewCF.setTypeface(textViewCF.getTypeface(), Typeface.BOLD);
        viewHolder.rightIcon.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
        viewHolder.rightIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The value is first treated as a colour resource id. If no resource matches, the
     * NotFoundException path returns it unchanged as a literal colour, so a raw value such as
     * 0xFF000000 comes back as itself.
     */
    private int resolveColor(int color) {
        try {
            return getContext().getResources().getColor(color);
        } catch (Resources.NotFoundException ignored) {
            return color;
        }
    }

    /**
     * The item must be a PopupOption, and its info text is shown in a long toast.
     */
    private void showPopupInfo(Object item, View view) {
        PopupOption popupOption = (PopupOption) item;
        Toast.makeText(getContext(), popupOption.getInfo(), Toast.LENGTH_LONG).show();
    }

    /**
     * A null or empty icon hides the view. A numeric icon such as "123" is set as a drawable
     * resource, while a non-numeric one fails parseInt and goes to the image loader as a 72x72
     * URL. Both paths then apply the tint. A size of -1 keeps the current layout size, and any
     * other value sets width and height to that many dp.
     */
    private void loadIcon(ImageView imageView, String icon, int size, int color) {
        if (!TextUtils.isEmpty(icon)) {
            imageView.setVisibility(View.VISIBLE);
            try {
                imageView.setImageDrawable(getContext().getResources().getDrawable(Integer.parseInt(icon)));
            } catch (NumberFormatException ignored) {
                ((ActivityImageRequestBuilder) this.imageLoader.into(imageView)).load(ImageUrlUtils.buildImageUrl(icon, "72x72"));
            }
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            imageView.setVisibility(View.VISIBLE);
            if (size != -1) {
                imageView.getLayoutParams().width = ContextUtils.dpToPx(size);
                imageView.getLayoutParams().height = ContextUtils.dpToPx(size);
                imageView.requestLayout();
                return;
            }
            return;
        }
        imageView.setVisibility(View.GONE);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public int getCount() {
        // A null list counts as zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across changes to the list.
        return position;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        final Object item = getItem(position);
        View view;
        ViewHolder viewHolder;
        String title = "";
        // New rows are inflated against the parent but not attached, and their holder is stored in
        // the tag so recycled rows skip the view lookups.
        if (convertView == null) {
            PopupWindowBinding inflate = PopupWindowBinding.inflate(this.inflater, parent, false);
            view = inflate.getRoot();

            viewHolder = new ViewHolder(inflate);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Items of any other type keep whatever the recycled row showed, apart from an empty title
        // and the divider rule below.
        if (item instanceof CompanyArea) {
            CompanyArea companyArea = (CompanyArea) getItem(position);
            title = companyArea.getName();
            // Reserved area ids may carry a drawable resource id as their icon.
            if (!String.valueOf(-7).equals(companyArea.getId()) && !String.valueOf(-2).equals(companyArea.getId()) && !String.valueOf(-5).equals(companyArea.getId()) && !String.valueOf(-8).equals(companyArea.getId()) && !String.valueOf(-9).equals(companyArea.getId()) && !String.valueOf(-10).equals(companyArea.getId())) {
                ((ActivityImageRequestBuilder) this.imageLoader.into(viewHolder.avatar)).load(ImageUrlUtils.buildImageUrl(companyArea.getIcon(), "72x72"));
                // Ordinary areas load their icon as an image path, and clearing the filter removes
                // any accent tint left by a recycled reserved-area row.
                viewHolder.avatar.setColorFilter(null);
            } else {
                // Reserved areas use their icon as a resource id tinted in the accent colour. A
                // non-numeric icon falls back to loading it as an image URL instead.
                try {
                    ((ActivityImageRequestBuilder) this.imageLoader.into(viewHolder.avatar)).setImageResource(Integer.parseInt(companyArea.getIcon()));
                    viewHolder.avatar.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                } catch (NumberFormatException ignored) {
                    ((ActivityImageRequestBuilder) this.imageLoader.into(viewHolder.avatar)).load(ImageUrlUtils.buildImageUrl(companyArea.getIcon(), "72x72"), true, true);
                }
            }
            // Only company areas get selection styling, so the check icon and bold title depend on
            // selectedId only here.
            updateSelection(companyArea.getId(), viewHolder);
        } else if (item instanceof ExternalContent) {
            ExternalContent externalContent = (ExternalContent) getItem(position);
            title = externalContent.getName();
            ((ActivityImageRequestBuilder) this.imageLoader.into(viewHolder.avatar)).load(ImageUrlUtils.buildImageUrl(externalContent.getIcon(), "72x72"));
            viewHolder.avatar.setColorFilter(null);
            // External content never shows the check icon.
            viewHolder.rightIcon.setVisibility(View.GONE);
        } else if (item instanceof StoryOption) {
            title = ((StoryOption) getItem(position)).getTitle();
            viewHolder.title.setTextSize(14.0f);
            viewHolder.title.setTextColor(getContext().getResources().getColor(R.color.neutral_primary));
            // Story options are plain text rows with both the avatar and the check hidden.
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.rightIcon.setVisibility(View.GONE);
        } else if (item instanceof PopupOption) {
            PopupOption popupOption = (PopupOption) getItem(position);
            title = popupOption.getTitle();
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.title.setTextSize(14.0f);
            // Both colours pass through resolveColor, so a PopupOption may give either a colour
            // resource id or a literal colour.
            int resolveColor = resolveColor(popupOption.getTextColor());
            int resolveColor2 = resolveColor(popupOption.getIconColor());
            viewHolder.title.setTextColor(resolveColor);
            // When info text is present, the right icon becomes a 40dp info button with 10dp
            // padding that shows the text as a toast. For that reason the right icon is loaded
            // only when the info is empty.
            if (!TextUtils.isEmpty(((PopupOption) item).getInfo())) {
                viewHolder.rightIcon.setVisibility(View.VISIBLE);
                viewHolder.rightIcon.setLayoutParams(new LinearLayout.LayoutParams(ContextUtils.dpToPx(40), ContextUtils.dpToPx(40)));
                viewHolder.rightIcon.setPadding(ContextUtils.dpToPx(10), ContextUtils.dpToPx(10), ContextUtils.dpToPx(10), ContextUtils.dpToPx(10));
                viewHolder.rightIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.share_info));
                viewHolder.rightIcon.setColorFilter(getContext().getResources().getColor(R.color.neutral_secondary), PorterDuff.Mode.SRC_ATOP);
                // The lambda captures the final item, so a tap always reports this row's option.
                viewHolder.rightIcon.setOnClickListener(v -> {
                    showPopupInfo(item, v);
                });
            } else {
                viewHolder.rightIcon.setVisibility(View.GONE);
            }
            // The icons take the resolved icon colour and the option's size, where -1 keeps the
            // default size.
            if (this.showIcons) {
                loadIcon(viewHolder.leftIcon, popupOption.getLeftIcon(), popupOption.getSize(), resolveColor2);
                if (TextUtils.isEmpty(popupOption.getInfo())) {
                    loadIcon(viewHolder.rightIcon, popupOption.getRightIcon(), popupOption.getSize(), resolveColor2);
                }
            } else {
                viewHolder.leftIcon.setVisibility(View.GONE);
                if (TextUtils.isEmpty(popupOption.getInfo())) {
                    viewHolder.leftIcon.setVisibility(View.GONE);
                }
            }
        }
        viewHolder.title.setText(title);
        // The holder's root is the binding's divider, so hiding it at position 0 leaves only the
        // first row without a divider.
        if (position == 0) {
            viewHolder.root.setVisibility(View.GONE);
        } else {
            viewHolder.root.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public boolean isEmpty() {
        // Reports non-empty even when getCount returns zero.
        return false;
    }

    /**
     * Maps the binding's views to row roles; root refers to the divider view, and rightIcon
     * doubles as both the check and the info button.
     */
    public static class ViewHolder {
        View root;
        CircleImageView avatar;
        ImageView leftIcon;
        TextViewCF title;
        ImageView rightIcon;

        public ViewHolder(PopupWindowBinding binding) {
            root = binding.divider;
            avatar = binding.logoCircle;
            leftIcon = binding.logo;
            title = binding.title;
            rightIcon = binding.check;
        }
    }
}
