/*
 * Renders a coworker search result as a list row and opens that coworker's profile when the row is
 * chosen. bind titles the row with the first name plus any last name, hides the date and thumbnail
 * views, and loads the avatar. open starts ProfileActivity with a new Coworker that carries only
 * the id, name and last name.
 */
package app.search.results;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.ui.profile.ProfileActivity;
import com.valtevel.brasarex.utils.ImageUrlUtils;

import app.image.ActivityImageRequestBuilder;

import java.util.ArrayList;

import search.SearchAdapter;

public class CoworkerResultHandler implements SearchResultHandler {

    private final Activity activity;

    public CoworkerResultHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Puts ", " between names but not after the last one, so ["Sales", "HR"] gives "Sales, HR"; a
     * null or empty list gives "".
     */
    private String joinNames(ArrayList<String> names) {
        StringBuilder result = new StringBuilder();

        if (names != null) {
            for (int i = 0; i < names.size(); i++) {
                result.append(names.get(i));

                if (i < names.size() - 1) {
                    result.append(", ");
                }
            }
        }
        return result.toString();
    }

    @Override
    public void bind(Object item, SearchAdapter.ViewHolder holder, ActivityImageRequestBuilder req) {
        Coworker worker = (Coworker) item;

        String name = worker.getName();

        // A null or empty last name adds nothing, so the title never ends with a stray space.
        if (!TextUtils.isEmpty(worker.getLastName())) {
            name += " " + worker.getLastName();
        }

        holder.titleView.setText(name);
        holder.dateView.setVisibility(View.GONE);

        ResponseLogin responseLogin = ResponseLogin.getInstance(activity);

        // The area list shows only when a login exists, the viewer is not a guest and the coworker
        // is not a guest. Any other case hides the detail view.
        if (responseLogin != null && !responseLogin.isGuest() && !worker.isGuest()) {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(joinNames(worker.getAreas()));
        } else {
            holder.detailView.setVisibility(View.GONE);
        }

        req.into(holder.avatarView)
                .load(ImageUrlUtils.buildImageUrl(worker.getImage(), "88x88"));

        holder.thumbnailView.setVisibility(View.GONE);
    }

    @Override
    public void open(Object item) {
        Coworker worker = (Coworker) item;

        Intent i = new Intent(activity, ProfileActivity.class);

        // copy holding only id and names
        Coworker w = new Coworker();
        w.setId(worker.getId());
        w.setName(worker.getName());
        w.setLastName(worker.getLastName());

        // Areas, image and guest flag are never set on the copy, so ProfileActivity gets only
        // identity data under "coworker".
        i.putExtra("coworker", w);

        activity.startActivity(i);
    }
}
