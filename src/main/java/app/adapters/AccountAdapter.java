/*
 * Lists account entries in a list view, one row per ResponseLogin, showing full name, company name
 * and an avatar bordered in the company colour. The row whose account id equals selectedId gets a
 * neutral tint, and every other row is reset to white. Every row's click area shares one listener
 * and carries its entry as the view tag, so the listener can tell which account was tapped.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import app.image.ActivityImageRequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw list whose elements are all cast to ResponseLogin in getItemId and getView, so any other
     * element type throws ClassCastException there.
     */
    private final ArrayList items;
    private final View.OnClickListener listener;
    private final ActivityImageRequestBuilder imageLoader;
    private final String selectedId;

    public AccountAdapter(Context context,
                          ArrayList items,
                          View.OnClickListener onClickListener,
                          ActivityImageRequestBuilder activityImageRequest,
                          String selectedId) {
        this.context         = context;
        this.items           = items;
        this.listener        = onClickListener;
        this.imageLoader     = activityImageRequest;
        this.selectedId      = selectedId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the entry's hashCode rather than from its position.
        return ((ResponseLogin) items.get(position)).hashCode();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is, and only a missing one is inflated; inflating with a
        // null parent means the layout root's own layout params are not applied.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.option_account,
                    null);
        }
        CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.icon);
        TextViewCF textViewCF = (TextViewCF) view.findViewById(R.id.name);
        TextViewCF textViewCF2 = (TextViewCF) view.findViewById(R.id.company);
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.layout);
        textViewCF.setText(((ResponseLogin) items.get(position)).getFullName());
        textViewCF2.setText(((ResponseLogin) items.get(position)).getCompany().getName());
        // The tag is the only link from a click back to its entry, because the listener is shared
        // by all rows.
        constraintLayout.setTag(items.get(position));
        constraintLayout.setOnClickListener(listener);
        ((ActivityImageRequestBuilder) imageLoader.into(circleImageView)).load(ImageUrlUtils.buildImageUrl(((ResponseLogin) items.get(position)).getImage(), "200x200"), true, true);
        circleImageView.setBorderWidth(2);

        // Color.parseColor throws IllegalArgumentException when the company colour string is not a
        // parsable colour, so each company needs a valid colour value.
        circleImageView.setBorderColor(Color.parseColor(((ResponseLogin) items.get(position)).getCompany().getColor()));
        circleImageView.setVisibility(View.VISIBLE);
        // Both branches set a tint, so a recycled row that was once selected loses its highlight.
        // Entry ids must be non-null because equals is called on them.
        if (((ResponseLogin) items.get(position)).getId().equals(selectedId)) {
            constraintLayout.getBackground().setTint(context.getResources()
                    .getColor(R.color.neutral_light));
        } else {
            constraintLayout.getBackground().setTint(context.getResources()
                    .getColor(R.color.white_100));
        }
        return view;
    }
}
