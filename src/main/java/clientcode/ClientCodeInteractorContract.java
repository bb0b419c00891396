package clientcode;

/**
 * Requests a client code from the server and reports back to the attached presenter.
 */
public interface ClientCodeInteractorContract {
    void attachPresenter(ClientCodePresenterContract presenter);

    void requestClientCode(String clientCode);
}
