/*
 * Public client for saving a password through the credential-saving service. A static block builds
 * one Api that pairs CredentialClientFactory with a client key, and each instance gets its own
 * session id. savePassword builds a copy of the caller's request with that id set and submits it
 * as a task-based API call whose remote step is a SavePasswordRemoteCall.
 */
package app.credentials2;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import app.apicall.TaskApiCall;
import app.client.Preconditions;
import app.identity.CredentialSavingApi;
import app.identity.CredentialSavingOptions;
import app.identity.SavePasswordRequest;
import app.tasks.Task;

public final class CredentialSavingClient extends GoogleApi implements CredentialSavingApi {
    private static final Api.AbstractClientBuilder CLIENT_FACTORY;
    private static final Api.ClientKey RESULT_PARSER;
    private static final Api API;
    private final String sessionId;

    static {
        // The key, the factory and the named Api are built once when the class loads and are
        // shared by every instance.
        Api.ClientKey clientKey = new Api.ClientKey();
        RESULT_PARSER = clientKey;
        CLIENT_FACTORY = new CredentialClientFactory();
        API = new Api("Auth.Api.Identity.CredentialSaving.API", CLIENT_FACTORY, clientKey);
    }

    public CredentialSavingClient(Activity activity, CredentialSavingOptions credentialSavingOptions) {
        super(activity, API, credentialSavingOptions, GoogleApi.Settings.c);
        // One session id per client instance; every request saved through this client carries it.
        String id = SessionIdGenerator.generate();
        this.sessionId = id;
    }

    @Override
    public final Task savePassword(SavePasswordRequest savePasswordRequest) {
        Preconditions.checkNotNull(savePasswordRequest);
        // A new request is built from the caller's one so the session id can be set on it.
        SavePasswordRequest.Builder builder = SavePasswordRequest.newBuilder(savePasswordRequest);
        builder.setSessionId(this.sessionId);
        SavePasswordRequest request = builder.build();
        // The call gets its features, its remote step, auto-resolve off and method key 1536; m
        // then submits it and returns its Task.
        TaskApiCall.Builder callBuilder = TaskApiCall.builder();
        callBuilder.setFeatures(Features.SAVE_PASSWORD);
        callBuilder.setRemoteCall(new SavePasswordRemoteCall(this, request));
        callBuilder.setAutoResolve(false);
        callBuilder.setMethodKey(1536);
        return m(callBuilder.build());
    }
}
