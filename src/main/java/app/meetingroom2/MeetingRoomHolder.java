/*
 * Binds one meeting-room row. The room icon is loaded at 68x68, or cleared when the room has none.
 * Name, open or closed status and occupant names are joined into one three-line text in nameText,
 * styled with spans: bold name, status color, and secondary color for the names. The lock,
 * capacity and description views are hidden on every bind.
 */
package app.meetingroom2;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Coworker;
import com.valtevel.brasarex.beans.MeetingRoom;
import com.valtevel.brasarex.customviews.TextViewCF;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.GlideUtils;
import com.valtevel.brasarex.utils.ImageUrlUtils;
import com.valtevel.brasarex.utils.SessionStore;

import java.util.ArrayList;

import app.binding.MeetingRoomRowBinding;

public class MeetingRoomHolder {
    private final View itemView;
    ImageView iconView;
    TextViewCF nameText;
    TextViewCF descriptionView;
    TextViewCF capacityView;
    ImageView lockIcon;
    ImageView avatarIcon;
    ImageView statusIcon;

    public MeetingRoomHolder(MeetingRoomRowBinding binding) {
        itemView = binding.getRoot();
        iconView = binding.iconImage;
        nameText = binding.nameText;
        descriptionView = binding.descriptionText;
        capacityView = binding.capacityText;
        lockIcon = binding.lockImage;
        avatarIcon = binding.avatarImage;
        statusIcon = binding.statusImage;
    }

    // Lists at most two names, then the count of the remaining users
    private String joinCoworkerNames(ArrayList usersList) {
        String userNames = "";

        // With users A and B the result is A y B. With A, B, C and D it is A, B y followed by the
        // NUMBER_MORE text with its placeholder set to 2. An empty list yields an empty string.
        for (int i = 0; i < usersList.size(); i++) {
            Coworker user = (Coworker) usersList.get(i);
            if ( i == 0 ) {
                userNames += user.getName();
            } else if ( i == 1) {
                // The second name is preceded by y only when it is the last one; otherwise a comma
                // is used, because the count follows.
                if ( i == usersList.size() - 1 ) {
                    userNames += " y ";
                } else {
                    userNames += ", ";
                }
                userNames += user.getName();
            } else {
                userNames += " y " + CommonUtils.replacePlaceholderX(SessionStore.getText("NUMBER_MORE"), String.valueOf(usersList.size() - 2));
                // Stops at the third user, since the count already covers everyone after the first
                // two.
                break;
            }
        }

        return userNames;
    }

    public void bind(MeetingRoom room) {
        if (!TextUtils.isEmpty(room.getIcon())) {
            GlideUtils
                    .getRequestManager(this.iconView.getContext().getApplicationContext())
                    .load(ImageUrlUtils.buildImageUrl(room.getIcon(), "68x68"))
                    .into(this.iconView);
        } else {
            // Cancels a load still running for the previous room, so its icon can't land later.
            GlideUtils.getRequestManager(this.iconView.getContext().getApplicationContext()).clear(this.iconView);
            this.iconView.setImageDrawable(null);
        }

        StringBuilder builder = new StringBuilder();

        // Holds a color resource id, resolved to an actual color only when the span is built.
        int textColor;
        String status;
        if (room.isClosed()) {
            status = SessionStore.getText("CLOSED_DOOR");
            textColor = R.color.danger_dark_base;
        } else {
            status = SessionStore.getText("OPEN_DOOR");
            textColor = R.color.success_base;
        }

        builder.append(room.getName()).append("\n").append(status).append("\n").append(joinCoworkerNames(room.getUsers()));

        SpannableString message = new SpannableString(builder);

        // Span offsets follow the builder layout name, newline, status, newline, names. For a
        // 4-char name and 4-char status: bold covers 0 to 4, the status color covers 4 to 10 (both
        // newlines and the status), and the secondary color covers 10 to the end.
        message.setSpan(new StyleSpan(Typeface.BOLD), 0, room.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        message.setSpan(new ForegroundColorSpan(this.nameText.getContext().getResources().getColor(textColor)), room.getName().length(), room.getName().length() + status.length() + 2, 0);

        message.setSpan(new ForegroundColorSpan(this.nameText.getContext().getResources().getColor(R.color.neutral_secondary)), room.getName().length() + status.length() + 2, builder.length(), 0);

        this.nameText.setText(message);

        this.lockIcon.setVisibility(View.GONE);
        this.capacityView.setVisibility(View.GONE);
        this.descriptionView.setVisibility(View.GONE);
    }
}
