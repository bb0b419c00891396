package item;

import java.io.Serializable;

/**
 * An item shown as a summary row: a picture and a one-block text. It travels in a Bundle.
 */
public abstract class BaseItem implements Serializable {
    public abstract String getAvatarUrl();

    public abstract CharSequence getSummary();
}
