package security;

/**
 * The biometric lock: start shows it and asks for the fingerprint, cancel leaves the session,
 * reset closes the lock once the session has been settled.
 */
public interface BiometricPresenter {
    void start();

    void cancel();

    void reset();
}
