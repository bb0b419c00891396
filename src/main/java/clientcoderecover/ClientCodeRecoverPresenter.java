package clientcoderecover;

/**
 * Sends the typed e-mail so that the server mails the client code to it.
 */
public interface ClientCodeRecoverPresenter {
    void submitEmail(String email);
}
