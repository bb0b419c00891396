/*
 * A labelled text block whose layout is inflated at construction. setObservations then writes the
 * localized OBSERVATIONS heading in the accent colour along with the given text. Because the
 * heading and colour are applied on each call rather than in the constructor, the heading stays
 * blank until setObservations runs.
 */
package app.schedule2;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.binding.ViewObservationsBinding;

import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.Localizer;

public class ObservationsView extends LinearLayout {

    private ViewObservationsBinding binding;


    public ObservationsView(Context context) {
        super(context);
        initBinding();
    }


    private void initBinding() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewObservationsBinding.inflate(inflater, this, true);
    }


    public void setObservations(String observations) {
        binding.title.setText(Localizer.getText("OBSERVATIONS"));
        binding.title.setTextColor(CommonUtils.accentColor);
        binding.text.setText(observations);

    }


}
