/*
 * RecyclerView row holder that keeps the root view of an inflated footer binding and exposes its
 * title text view for an adapter to set and style.
 */
package gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.brasarex.customviews.TextViewCF;

import app.binding.FooterBinding;

public class LoadMoreRowViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;

    public TextViewCF titleView;

    public LoadMoreRowViewHolder(FooterBinding binding) {
        super(binding.getRootView());
        rootView = binding.getRootView();

        titleView = binding.titleView;
    }

    public View getRootView() {
        return rootView;
    }

}
