/*
 * Presents a single record on a RecordScreen. restoreState picks the record, and showLoading shows
 * the cached copy at once. Later replies from the RecordLoader it creates come back through
 * showRecord, errorService and finishLoading. The title shown is the response's title, or the
 * record's own title when that is empty.
 */
package record;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.beans.Record;
import com.valtevel.brasarex.beans.UniversalLink;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseRecord;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.io.Serializable;

public class RecordPresenter implements RecordView
{
    private final RecordScreen screen;
    private final RecordSource source;
    private ResponseRecord response;
    private Record record;

    public RecordPresenter( RecordScreen screen )
    {
        this.screen = screen;

        // The presenter creates its own loader and registers itself as that loader's view, so
        // every loader callback comes back here.
        source = new RecordLoader( screen.getContext()  );
        source.setView(this);
    }

    private String resolveTitle()
    {
        // response is assigned just before each call, in showLoading and in showRecord.
        String tit = response.getTitle();

        if ( TextUtils.isEmpty(tit) )
                tit = record.getTitle();

        return tit;
    }

    private void showDetails()
    {
        String title = resolveTitle();
        screen.showName( title );

        String content = response.getContent();
        if ( !TextUtils.isEmpty( content ) )
                screen.showCategory( response.getContent() );
    }

    @Override
    public void showLoading()
    {
        if ( record != null )
        {
            screen.showLoading();
            // loadRecord returns the cached response at once. Before returning it may set a
            // loading title through showTitle, which showDetails can then replace.
            response = source.loadRecord( record.getId() );
            if ( !TextUtils.isEmpty( resolveTitle() ) )
                    showDetails();
        }
    }

    @Override
    public void showTitle( String title )
    {
        screen.showName( title );
    }

    @Override
    public void restoreState( Bundle args )
    {
        if ( args != null )
        {
            // "Record" is read first and then overridden by "identifier" when that key is present,
            // so an id alone yields a Record built from it. If neither key is present, record
            // becomes null and showLoading does nothing.
            Serializable ser = args.getSerializable("Record");
            record = (Record) ser;

            if ( args.containsKey( "identifier" ) )
            {
                String id = args.getString( "identifier" );
                record = new Record( id );
            }
        }
    }

    @Override
    public void showRecord( ResponseRecord report )
    {
        this.response = report;
        showDetails();
    }

    /**
     * Redirects to the given link when a user is logged in.
     */
    @Override
    public void openLink( String link )
    {
        ResponseLogin login = source.getUserData();

        if ( login != null )
        {
            // The link is wrapped in a UniversalLink with an empty first argument and redirected
            // from the screen's activity. With no login, the call has no effect.
            UniversalLink ul = new UniversalLink( "", link );
            ul.redirection( screen.getActivity() );
        }
    }

    @Override
    public void errorService( HappyException e )
    {
        screen.errorService( e );
    }

    @Override
    public void finishLoading()
    {
        screen.finishLoading();
    }
}
