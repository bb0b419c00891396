/*
 * Declares setting a state, attaching a PeriodListView and translating text.
 */
package app.userperiod;

public interface PeriodPresenterCallback {
    void setState(int state);
    void attachView(PeriodListView view);
    String translate(String text);
}
