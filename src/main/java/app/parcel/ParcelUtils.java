package app.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import app.parcel.b_2;

/**
 * Helper methods to store and read parcelable entities.
 */
public abstract class ParcelUtils {
    /**
     * Throws IllegalArgumentException for anything that is not a ParcelImpl.
     */
    public static b_2 unwrap(Parcelable object) {
        if (object instanceof ParcelImpl) {
            return ((ParcelImpl) object).a();
        } else {
            throw new IllegalArgumentException("Invalid parcel");
        }
    }

    /**
     * Obtains a {@link b_2} from a bundle.
     *
     * @param bundle Bundle to read from.
     * @param key Key to read from bundle.
     * @return Parcelable value. Null if error or no existing key.
     */
    public static b_2 readFromBundle(Bundle bundle, String key) {
        try {
            Bundle container = bundle.getParcelable(key);

            if (null == container) {
                return null;
            }

            // The class loader must be set so the nested parcelable can be unmarshalled.
            container.setClassLoader(ParcelUtils.class.getClassLoader());
            return ParcelUtils.unwrap(container.getParcelable("a"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Stores obj inside a nested bundle under "a", which is the layout readFromBundle expects. A
     * null obj leaves the bundle untouched.
     */
    public static void putInBundle(Bundle bundle, String key, b_2 obj) {
        if (null == obj) {
            return;
        }

        Bundle container = new Bundle();
        container.putParcelable("a", ParcelUtils.wrap(obj));
        bundle.putParcelable(key, container);
    }

    public static Parcelable wrap(b_2 obj) {
        return new ParcelImpl(obj);
    }
}
