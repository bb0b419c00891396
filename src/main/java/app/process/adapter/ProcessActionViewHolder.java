/*
 * Fills one recycled list row from a ProcessActionRow. bind is the only entry point and runs
 * background and click, status icon, image, title and dimming in that order. Type 15 is handled
 * apart throughout: it gets the anonymous background and no row or icon click handler, and its
 * icon comes from the row's detail instead of a local drawable. Status 0 disables a row: no row
 * click handler, the status-0 icon and 40% opacity.
 */
package app.process.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.customviews.MediaPost;
import com.valtevel.brasarex.beans.ProcessActionDetail;
import com.valtevel.brasarex.utils.ImageLoader;

import java.util.ArrayList;

import app.process.model.ProcessActionRow;
import app.binding.ProcessActionItemBinding;

/**
 * Binds one ProcessActionRow into a recycled row. Background, click listener, status icon, image
 * visibility and alpha are set on every branch, so no state is carried over from the row this view
 * showed before.
 */
public class ProcessActionViewHolder extends RecyclerView.ViewHolder
{
    private final ProcessActionItemBinding binding;

    public ProcessActionViewHolder( ProcessActionItemBinding binding )
    {
        super( binding.getRoot() );

        this.binding = binding;
    }

    /**
     * The constants are Integer, but comparing them with an int parameter unboxes them, so the
     * test compares values.
     */
    private static final Integer TYPE_ANONYMOUS = 1;
    private static final Integer TYPE_DEFAULT = 2;

    private void applyBackground( int type )
    {
        if ( type == TYPE_ANONYMOUS )
        {
            binding.getRoot().setBackground( binding.getRoot().getContext().getResources().getDrawable( R.drawable.background_anonymous_survey ) );
        }
        else
        {
            binding.getRoot().setBackground( binding.getRoot().getContext().getResources().getDrawable( R.drawable.background_layout_white ) );
        }
    }

    public void bind(
        final ProcessActionRow action,
        final View.OnClickListener onProcessActionListener,
        final View.OnClickListener onProcessActionStatusListener )
    {
        if ( action.getType() == 15 )
        {
            applyBackground( TYPE_ANONYMOUS );
            bindClick( action, null );
        }
        else
        {
            applyBackground( TYPE_DEFAULT );
            // Row clicks are dispatched only for non-15 types, and bindClick still drops them for
            // status 0.
            bindClick( action, onProcessActionListener );
        }

        this.bindStatusIcon( action, onProcessActionStatusListener );

        this.bindImage( action.getDetail() );

        this.bindText( action );

        this.applyAlpha( action );
    }

    private void applyAlpha( final ProcessActionRow action )
    {
        // Status 0 dims the row to 0.4 opacity; every other status restores full opacity.
        if ( action.getStatus() == 0 )
        {
            binding.getRoot().setAlpha( 0.4f );
        }
        else
        {
            binding.getRoot().setAlpha( 1 );
        }
    }

    private void bindClick( final ProcessActionRow action, final View.OnClickListener onClickListener )
    {
        if ( action.getStatus() == 0 )
        {
            binding.getRoot().setOnClickListener( null );
        }
        else
        {
            // The row is stored as the view's tag so the shared listener can tell which row was
            // clicked.
            binding.getRoot().setTag( action );
            binding.getRoot().setOnClickListener( onClickListener );
        }
    }

    private void bindImage( final ProcessActionDetail processActionDetail )
    {
        // The image is shown only when the detail exists and has a non-empty image URL. It is
        // passed as a one-element list, and mediaView must be a MediaPost for the cast to work.
        if (
            processActionDetail != null &&
            !TextUtils.isEmpty( processActionDetail.getImage() ) )
        {
            binding.mediaView.setVisibility( View.VISIBLE );

            ArrayList<String> listUrls = new ArrayList<>();
            listUrls.add( processActionDetail.getImage() );

            ( (MediaPost) binding.mediaView ).showImages( listUrls, false );
        }
        else
        {
            binding.mediaView.setVisibility( View.GONE );
        }
    }

    private void bindText( final ProcessActionRow action )
    {
        binding.titleText.setText( action.getTitle() );

        if ( action.getType() == 15 )
        {
            binding.titleText.setTextColor( binding.getRoot().getContext().getResources().getColor( R.color.neutral_primary ) );
        }
        else
        {
            binding.titleText.setTextColor( binding.getRoot().getContext().getResources().getColor( R.color.neutral_primary ) );
        }
    }

    private void bindStatusIcon( final ProcessActionRow action, final View.OnClickListener onProcessActionStatusListener )
    {
        int type = action.getType();

        // The tag is set for every row, so a status listener can read the row even where clicks
        // are disabled.
        binding.statusIcon.setTag( action );
        binding.statusIcon.setOnClickListener( type == 15 ? null : onProcessActionStatusListener );

        if ( type == 15 )
        {
            // Type 15 rows need a non-null detail here, although bindImage accepts a null detail.
            ImageLoader
                .getRequestManager(
                    binding
                        .getRoot()
                        .getContext()
                )
                .load( action.getDetail().getIcon() )
                .into( binding.statusIcon );
        }
        else
        {
            int iconId;

            // Type -1 removes the icon's click handler and first picks the blocked icon; other
            // types pick status_3 for status -2 and status_2 otherwise.
            if ( type == -1 )
            {
                binding.statusIcon.setOnClickListener( null );

                iconId = R.drawable.process_action_status_blocked;
            }
            else
            {
                if ( action.getStatus() == -2 )
                {
                    iconId = R.drawable.process_action_status_3;
                }
                else
                {
                    iconId = R.drawable.process_action_status_2;
                }
            }

            // Status 0 or 1 then overrides the earlier choice for every non-15 type. Example: type
            // -1 with status 1 shows status_1 and stays unclickable, while type 4 with status 5
            // keeps status_2.
            if ( action.getStatus() == 0 )
            {
                iconId = R.drawable.process_action_status_0;
            }
            else
            {
                if ( action.getStatus() == 1 )
                {
                    iconId = R.drawable.process_action_status_1;
                }
            }

            ImageLoader
                .getRequestManager(
                    binding
                        .getRoot()
                        .getContext()
                )
                .load( iconId )
                .into( binding.statusIcon );
        }
    }
}
