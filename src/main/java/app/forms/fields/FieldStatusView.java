/*
 * Shows a status badge (an icon tinted with the badge's colour plus a message) and an error line
 * under a form field. setBadge and setError each hide their part when given null or empty input.
 * The field views in this package add one instance below their field row and later find it by the
 * id set here.
 */
package app.forms.fields;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.FieldStatusBinding;

import com.valtevel.brasarex.beans.GenericFormBadge;

public class FieldStatusView extends LinearLayout {
    private FieldStatusBinding binding;

    public FieldStatusView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FieldStatusBinding.inflate(inflater,this,true);
        // The generated id lets ConstraintSet reference this view once it is added to a
        // ConstraintLayout, and lets the owning field look it up again with findViewById.
        setId(View.generateViewId());
    }

    public void setBadge(GenericFormBadge status){
        if(status != null){
            binding.badgeLayout.setVisibility(VISIBLE);
            binding.badgeMessage.setText(status.getMessage());
            // Color.parseColor throws IllegalArgumentException when the badge's colour string
            // cannot be parsed, so a bad colour fails here after the message text has already been
            // set.
            binding.badgeIcon.setColorFilter(Color.parseColor(status.getColor()), PorterDuff.Mode.SRC_ATOP);
        }else{
            binding.badgeLayout.setVisibility(GONE);
        }
    }

    public void setError(String error){
        if(!TextUtils.isEmpty(error)){
            binding.errorText.setText(error);
            binding.errorText.setVisibility(VISIBLE);
        }else{
            binding.errorText.setVisibility(GONE);
        }
    }

}
