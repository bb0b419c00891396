/*
 * Data access contract for PIN requests, which reports its results to a PinPresenter callback.
 */
package pin.register;

public interface PinRepository {
    void loadData();

    void setCallback(PinPresenter callback);

    void savePin(String oldPin, String code, String newPin);
}
