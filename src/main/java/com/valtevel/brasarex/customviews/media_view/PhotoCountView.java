/*
 * Inflates a fixed layout into this RelativeLayout and keeps its picture and label children. The
 * media grids create one for their last slot when given more than three URLs, set its text (four
 * URLs give "+2"), and load that slot's image through getImageView.
 */
package com.valtevel.brasarex.customviews.media_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.TextViewCF;

/**
 * <p>
 * View custom para mostrar la foto con el texto count encima
 */
public class PhotoCountView extends RelativeLayout {

    //==============================================================================================
    // Properties
    //==============================================================================================

    /**
     * View de la foto
     */
    private OverlayImageView imageView;
    /**
     * View de texto
     */
    private TextViewCF textView;

    //==============================================================================================
    // Constructors
    //==============================================================================================

    public PhotoCountView(Context context) {
        super(context);
        // Inflation runs in the constructor, so both fields are set before any getter or setText
        // call.
        inflateLayout();
    }

    //==============================================================================================
    // Custom
    //==============================================================================================

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated views directly as children of this view.
        inflater.inflate(R.layout.count_photo, this);

        // The layout must hold views with these ids and types, or the casts fail or the fields
        // stay null.
        imageView = (OverlayImageView)findViewById(R.id.image);
        textView = (TextViewCF)findViewById(R.id.text);
    }

    public OverlayImageView getImageView() {
        return imageView;
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
