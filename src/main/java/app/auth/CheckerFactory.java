package app.auth;

public interface CheckerFactory {
    /**
     * RejectingChecker's factory ignores both arguments and returns its shared instance.
     */
    public app.auth.Checker create(vc.a_2 result, boolean z);

}
