/*
 * Turns document actions from the detail screen into network requests and sends their results back
 * to one attached view. Each action reads the logged-in user's session id and builds a URL that
 * also carries the app version code and language. It shows a loading message on the view when one
 * is set, then passes the URL to a static service with this object as the callback. The matching
 * callback updates the view and calls finishLoading, and failureCall reports errors. Every
 * callback checks for a null view, so results that arrive before setView are dropped silently.
 */
package com.valtevel.brasarex.ui.wall.dalraVo.detail_document;

import android.content.Context;
import android.os.Bundle;

import app.api.requests.BundleDtoService;
import app.api.requests.RemoveFavouriteRequest;
import app.cache4.DbHelper;
import app.dalravo.DocumentCallback;
import app.documents.service.DocumentDeleter;
import app.documents.service.DocumentFetcher;
import app.documents.service.FormSubmitter;
import app.documents.service.ItemFetcherAlt;

import com.valtevel.brasarex.beans.Document;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.SessionStore;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;
import com.valtevel.brasarex.utils.exceptions.ServiceBadResponseException;

import document.view.DocumentDetailView;
import document.view.DocumentListView;

class DocumentDetailInteractor implements DocumentListView, DocumentCallback, DocumentDeleter.DocumentCallback, ItemFetcherAlt.ItemAltListener, FormSubmitter.FormSubmitListener, DocumentFetcher.DocumentListener, BundleDtoService.BundleDtoCallback, RemoveFavouriteRequest.DtoCallback {

    private final Context context;

    private final DbHelper storage;

    /**
     * Set through setView and null until then. While it is null, requests still go out, but their
     * loading messages and results are not shown.
     */
    private DocumentDetailView view;

    DocumentDetailInteractor(final Context context) {
        this.context = context;
        storage = DbHelper.getInstance(context);
    }

    @Override
    public void setView(final DocumentDetailView view) {
        this.view = view;
    }

    @Override
    public void onFormSubmitted(final BaseDto dto, final Bundle params) {
        if (this.view != null) {
            this.view.showTitle(params.getString("email"));
            this.view.finishLoading();
        }
    }

    @Override
    public void onBundleDtoLoaded(final BaseDto dto, final Bundle params) {
        if (this.view != null) {
            this.view.openFile();
            this.view.finishLoading();
        }
    }

    @Override
    public void onFilterChanged(final String filter) {
        if (this.view != null) {
            this.view.errorService(new ServiceBadResponseException(filter));
        }
    }

    @Override
    public void onDocumentSelected(final Document document) {
        if (this.view != null) {
            this.view.onBackPressed();
        }
    }

    @Override
    public void onDocumentRemoved(final Document document) {
        //no-op
    }

    @Override
    public void saveDocument(final Document document, final String email, final String message) {
        final ResponseLogin data = getUserData();
        if (data != null) {
            final String sessionId = data.getSessionId();
            // The document holds a numeric category id, but the URL builder takes it as a string.
            final String url = UrlBuilder.buildSendDocumentUrl(sessionId, document.getId(), String.valueOf(document.getCategoryId()), document.getExternalId(), email, message, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (this.view != null) {
                this.view.startLoading(SessionStore.getText("LOADING"), false);
            }

            final Bundle params = new Bundle();
            params.putString("email", email);
            FormSubmitter.submitForm(url, params, this);
        }

    }

    @Override
    public void failureCall(final HappyException exception) {
        if (this.view != null) {
            this.view.errorService(exception);
            this.view.finishLoading();
        }
    }

    @Override
    public void onDocumentLoaded(final Document document) {
        if (this.view != null) {
            this.view.showLoadedDocument(document);
            this.view.finishLoading();
        }
    }

    @Override
    public void showMessage(final String documentId, int documentMode) {
        final ResponseLogin data = getUserData();

        if (data != null) {
            final String sessionId = data.getSessionId();
            final String emailTarget = "";
            final String url = UrlBuilder.buildAddFavouriteUrl(sessionId, documentId, documentMode, emailTarget, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (this.view != null) {
                this.view.startLoading(SessionStore.getText("ADDING"), false);
            }

            BundleDtoService.fetchBundleDto(url, null, this);
        }
    }

    @Override
    public void showDocument(final Document documentId) {
        final ResponseLogin data = getUserData();
        if (data != null) {
            final String sessionId = data.getSessionId();
            final String url = UrlBuilder.buildDeleteDocumentUrl(sessionId, documentId.getId(), documentId.getExternalId(), ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (this.view != null) {
                this.view.startLoading(SessionStore.getText("DELETING"), false);
            }

            ItemFetcherAlt.fetchItemAlt(url, this);
        }

    }

    @Override
    public void showProgress(final String documentId, int documentMode) {
        final ResponseLogin data = getUserData();
        if (data != null) {
            final String sessionId = data.getSessionId();
            final String url = UrlBuilder.buildRemoveFavouriteUrl(sessionId, documentId, documentMode, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (this.view != null) {
                this.view.startLoading(SessionStore.getText("DELETING"), false);
            }

            RemoveFavouriteRequest.getDto(url, null, this);
        }
    }

    @Override
    public void showToast(final String documentId) {
        final ResponseLogin data = getUserData();
        if (data != null) {
            final String url = UrlBuilder.buildDocumentAccessUrl(data.getSessionId(), documentId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            DocumentDeleter.deleteDocument(url, this);
        }

    }

    @Override
    public void onItemAltLoaded(final BaseDto dto) {
        if (this.view != null) {
            this.view.closeView();
            this.view.finishLoading();
        }
    }

    @Override
    public void onDto(final BaseDto dto, final Bundle params) {
        if (this.view != null) {
            this.view.openFile();
            this.view.finishLoading();
        }
    }

    @Override
    public void showDialog(final String identifier, final String categoryId) {
        final ResponseLogin data = getUserData();
        if (data != null) {
            final String sessionId = data.getSessionId();
            final String url = UrlBuilder.buildDocumentUrl(sessionId, identifier, categoryId, ContextUtils.getAppVersionCode(context), ContextUtils.getAppLanguage(context));
            if (this.view != null) {
                this.view.startLoading(SessionStore.getText("LOADING"), false);
            }

            DocumentFetcher.fetchDocument(url, this);
        }
    }

    @Override
    public ResponseLogin getUserData() {
        return ResponseLogin.getInstance(context);
    }

}
