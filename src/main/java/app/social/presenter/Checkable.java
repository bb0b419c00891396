package app.social.presenter;

/**
 * Interface to provide "Checked" status
 */
public interface Checkable {

  /**
   * @return the status of the item
   */
  boolean isChecked();
}
