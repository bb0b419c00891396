/*
 * Loads a record for display from two places. loadRecord returns whatever is cached for the record
 * and the current user, then asks UserInfoAction.fetchRecord for a fresh copy, whose reply arrives
 * in onCacheResult. The Bundle sent with that request carries the user id, the record id and the
 * cached text, so the reply can be compared with the cache and written under the same key. A
 * RecordView set through setView receives the results. With no view set, replies are neither
 * stored nor shown.
 */
package record;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseRecord;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.Localizer;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import recordservice.UserInfoAction;

public class RecordLoader implements RecordSource, UserInfoAction.RecordListener
{
    private final Context context;
    private final DbHelper cache;
    private RecordView view;

    public RecordLoader( Context context )
    {
        this.context = context;
        cache = DbHelper.getInstance( context );
    }

    @Override
    public ResponseRecord loadRecord( String id_record )
    {
        String user_id;
        String session_id;

        // Without a login, both ids become empty strings, so the cache key and URL are built with
        // empty values.
        ResponseLogin login = getUserData();
        if ( login != null )
        {
            session_id = login.getSessionId();
            user_id = login.getId();
        }
        else
        {
            session_id = "";
            user_id = "";
        }

        // The cached copy is returned right away; the request below refreshes it
        String key = CacheKeys.wikiRecordKey( id_record, user_id );
        String response = cache.getValue( key );
        // This empty object is returned when nothing is cached or when the cached text fails to
        // parse, and the parse error is swallowed.
        ResponseRecord report = new ResponseRecord();

        if ( !TextUtils.isEmpty( response ) )
        {
            try
            {
                report = JsonResponseParser.parseRecord( response );
            }
            catch ( HappyException e )
            {
            }
        }
        else
        {
            // The loading title is shown only on a cache miss, because a hit already has content
            // to return.
            if ( view != null )
                view.showTitle( Localizer.getText( "LOADING" ) );
        }

        String url = UrlBuilder.getRecordUrl( session_id, id_record, ContextUtils.getAppVersionCode( context ),
            ContextUtils.getAppLanguage( context ) );

        Bundle bundle = new Bundle();
        bundle.putString( "user_id", user_id );
        // The raw cached text, which may be null or empty, goes along so onCacheResult can tell
        // whether the reply changed.
        bundle.putString( "cache", response );
        bundle.putString( "category_id", id_record );

        // The outcome comes back to this loader through onCacheResult or failureCall. Both do
        // nothing if no view is set by then.
        UserInfoAction.fetchRecord( url, bundle, this );

        return report;
    }

    @Override
    public void onCacheResult( ResponseRecord result, Bundle data, String url )
    {
        if ( view != null )
        {
            String param_cache = data.getString( "cache" );

            // Only store and show the response when it differs from the cached copy
            if ( !url.equals( param_cache ) )
            {
                String record_id = data.getString( "category_id" );
                String user_id = data.getString( "user_id" );
                String key = CacheKeys.wikiRecordKey( record_id, user_id );

                // The cache is written before showRecord, under the same user and record ids used
                // in loadRecord. A null cached entry never equals url, so while a view is set the
                // first reply is always stored.
                cache.putValue( key, url );

                view.showRecord( result );
            }

            // Called whether or not the reply changed, so the view's loading state ends in both
            // cases.
            view.finishLoading();
        }
    }

    @Override
    public void setView( RecordView view )
    {
        this.view = view;
    }

    /**
     * Errors reach the view only, and the cache is left as it was.
     */
    @Override
    public void failureCall( HappyException e )
    {
        if ( view != null )
        {
            view.errorService( e );
            view.finishLoading();
        }
    }

    @Override
    public ResponseLogin getUserData()
    {
        // loadRecord treats a null result here as having no user.
        return ResponseLogin.getInstance( context );
    }
}
