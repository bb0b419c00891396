/*
 * Fetches ticket data for the attached view. Each request method builds a server URL from the
 * logged-in user's session id, app version and language, then starts a loader with a Bundle of
 * params that its callback reads back. Every request does nothing when there is no user, and every
 * callback does nothing when no view is attached; attachView must be called before results can
 * reach the screen. For the user and managed ticket lists, the etag last stored in DbHelper for
 * the user and category is sent as "cache". The loading dialog is skipped when an etag exists, and
 * the view and stored etag are updated only when the server returns a different one.
 */
package app.tickets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.dto.response.ResponseManagedTickets;
import com.valtevel.brasarex.dto.response.ResponseTicketItem;
import com.valtevel.brasarex.dto.response.ResponseUserTickets;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import app.cache4.CacheKeys;
import app.cache4.DbHelper;

import app.ticket.ManagedTicketsRequest;
import app.ticket.TicketItemBundleFetcher;
import app.ticket.TicketItemRouteFetcher;
import app.ticket.TicketListFetcher;
import app.ticket.UserTicketsRequest;

import java.util.ArrayList;

class TicketsPresenterImpl implements TicketsPresenter, UserTicketsRequest.UserTicketsCallback,
		ManagedTicketsRequest.ManagedTicketsCallback, TicketListFetcher.TicketListCallback,
		TicketItemRouteFetcher.ItemRouteCallback,
		TicketItemBundleFetcher.ItemBundleCallback {

	private final Context context;
	/**
	 * Null until attachView; callbacks check it, so results that arrive without a view are
	 * dropped.
	 */
	private UserTicketsView view;
	private final DbHelper cache;

	public TicketsPresenterImpl(Context context) {
		this.context = context;
		// Shared DbHelper instance that stores etags under keys built from user id and category.
		this.cache = DbHelper.getInstance(context);
	}

	@Override
	public void setTickets(ArrayList list) {
		final ResponseLogin user = getUserData();
		if (user != null) {
			String serverURL = UrlBuilder.getTicketListUrl(
					user.getSessionId(), list,
					ContextUtils
							.getAppVersionCode(
									context), ContextUtils
							.getAppLanguage(
									context));
			// The loader reports back to onListLoaded or onListError.
			TicketListFetcher.loadTicketList(serverURL, this);
		}
	}

	@Override
	public ResponseLogin getUserData() {
		return ResponseLogin.getInstance(context);
	}

	@Override
	public void onListLoaded(ArrayList list) {
		if (view != null) {
			view.showTickets(list);
			view.finishLoading();
		}
	}

	@Override
	public void onListError(HappyException he) {
		failureCall(he);
		if (view != null) {
			// After the error is reported, the view still receives showTickets(null).
			view.showTickets(null);
			view.finishLoading();
		}
	}

	@Override
	public String getTicketTitle(String id) {
		ResponseLogin user = getUserData();
		if (user != null) {
			String userId = user.getId();
			// Returns the managed-tickets cache entry for this user and id, which onTicketsLoaded
			// fills with an etag; an empty string without a user.
			return cache.getValue(CacheKeys.managedTicketsKey(
					userId, id));
		}
		return "";
	}

	@Override
	public String getTicketColor(String id) {
		ResponseLogin user = getUserData();
		if (user != null) {
			String userId = user.getId();
			// Returns the user-tickets cache entry for this user and id, which onUserTicketsLoaded
			// fills with an etag; an empty string without a user.
			return cache.getValue(CacheKeys.userTicketsKey(
					userId, id));
		}
		return "";
	}

	@Override
	public void updateTicket(String ticketId, long timestamp,
			String incidence) {
		final ResponseLogin user = getUserData();
		if (user != null) {
			String serverURL = UrlBuilder.getTicketItemUrl(
					user.getSessionId(), ticketId,
					ContextUtils
							.getAppVersionCode(
									context), ContextUtils
							.getAppLanguage(
									context));
			if (view != null) {
				view.startLoading(
						SessionStore.getText("LOADING"),
						false);
			}
			// onItemRouteLoaded reads these three values back and passes them to showTicketDetail.
			Bundle params = new Bundle();
			params.putLong("timestamp", timestamp);
			params.putString("incidence", incidence);
			params.putString("guid", ticketId);
			TicketItemRouteFetcher.loadTicketItemRoute(
					serverURL, params, this);
		}
	}

	@Override
	public void onUserTicketsLoaded(ResponseUserTickets tickets,
			Bundle params, String etag) {
		if (view != null) {
			String currentEtag = params.getString("cache");
			// The view is updated only when the server etag differs from the one sent. For
			// example, sending "a" and getting "a" means nothing changed, but finishLoading still
			// runs.
			if (!etag.equals(currentEtag)) {
				view.onUserTicketsLoaded(tickets);
				// Update etag
				String userId = params.getString("user_id");
				String category = params.getString("category_ticket");
				cache.putValue(
						CacheKeys.userTicketsKey(
								userId,
								category),
						etag);
			}
			view.finishLoading();
		}
	}

	@Override
	public void onTicketsLoaded(ResponseManagedTickets tickets,
			Bundle params, String etag) {
		if (view != null) {
			String currentEtag = params.getString("cache");
			if (!etag.equals(currentEtag)) {
				view.onManagedTicketsLoaded(tickets);
				// Update etag
				if (tickets.getPage() == 0) {
					String userId = params.getString("user_id");
					String category = params
							.getString("category_ticket");
					cache.putValue(CacheKeys.managedTicketsKey(userId,
							category),
							etag);
				}
			}
			view.finishLoading();
		}
	}

	@Override
	public void onItemRouteLoaded(ResponseTicketItem ticket,
			Bundle params) {
		if (view != null) {
			view.showTicketDetail(ticket,
					params.getLong("timestamp"),
					params.getString("incidence"),
					params.getString("guid"));
			view.finishLoading();
		}
	}

	@Override
	public void failureCall(HappyException he) {
		if (view != null) {
			view.errorService(he);
			view.finishLoading();
		}
	}

	@Override
	public void attachView(UserTicketsView view) {
		this.view = view;
	}

	@Override
	public void onItemBundleLoaded(ResponseTicketItem ticket,
			Bundle params, String etag) {
		if (view != null) {
			int action = params.getInt("action");
			// An "action" value of 3 also selects the ticket before the update is applied.
			if (action == 3) {
				view.onTicketSelected(ticket);
			}
			view.onTicketUpdated(ticket);
			view.finishLoading();
		}
	}

	@Override
	public void requestTickets(String categoryId, int page,
			int action, ArrayList fieldAnswers,
			String etag) {
		final ResponseLogin user = getUserData();
		if (user != null) {
			String serverURL = UrlBuilder.getManagedTicketsUrl(
					user.getSessionId(), categoryId, page, action,
					fieldAnswers, ContextUtils
							.getAppVersionCode(
									context), ContextUtils
							.getAppLanguage(
									context));
			// With a stored etag the request runs without calling startLoading; with a null or
			// empty one the loading dialog is started.
			if (view != null && TextUtils.isEmpty(etag)) {
				view.startLoading(
						SessionStore.getText("LOADING"),
						false);
			}
			// The callback reads "cache" to compare etags, and reads user_id and category_ticket
			// to build the key for the new one.
			Bundle params = new Bundle();
			params.putString("cache", etag);
			params.putString("category_ticket", categoryId);
			params.putString("user_id", user.getId());
			ManagedTicketsRequest.loadManagedTickets(serverURL,
					params,
					this);
		}
	}

	@Override
	public void sendMessage(String categoryId, String etag) {
		final ResponseLogin user = getUserData();
		if (user != null) {
			String serverURL = UrlBuilder.getUserTicketsUrl(
					user.getSessionId(), categoryId,
					ContextUtils
							.getAppVersionCode(
									context), ContextUtils
							.getAppLanguage(
									context));
			if (view != null && TextUtils.isEmpty(etag)) {
				view.startLoading(
						SessionStore.getText("LOADING"),
						false);
			}
			Bundle params = new Bundle();
			params.putString("cache", etag);
			params.putString("category_ticket", categoryId);
			params.putString("user_id", user.getId());
			UserTicketsRequest.loadUserTickets(serverURL, params, this);
		}
	}

	@Override
	public void requestManagedTickets(ArrayList fieldAnswers,
			int page, String categoryId, int action) {
		final ResponseLogin user = getUserData();
		if (user != null) {
			// The same managed action the ticket's screen sends (the tickets, the action, its comment)
			String serverURL = UrlBuilder.ticketItemsUrl(
					user.getSessionId(), fieldAnswers, page,
					categoryId, action, "", ContextUtils
							.getAppLanguage(
									context), ContextUtils
							.getAppVersionCode(
									context));
			if (view != null) {
				view.startLoading(
						SessionStore.getText("LOADING"),
						false);
			}
			Bundle params = new Bundle();
			// onItemBundleLoaded reads this value back under the "action" key.
			params.putInt("action", page);
			TicketItemBundleFetcher.loadTicketItemWithBundle(serverURL,
					params,
					this);
		}
	}
}
