/*
 * A Checker whose check always returns false, plus a factory that ignores both arguments and
 * always hands out the single shared INSTANCE; getFactory returns one shared
 * DefaultCheckerFactory.
 */
package app.auth;

public class RejectingChecker implements app.auth.Checker {
    static final RejectingChecker INSTANCE = new RejectingChecker();

    @Override
    public boolean check(Object obj, app.auth.Checker.Target target) {
        return false;
    }

    public static class DefaultCheckerFactory implements CheckerFactory {
        @Override
        public Checker create(com.bumptech.glide.load.DataSource resource, boolean z) {
            return INSTANCE;
        }
    }

    public static CheckerFactory getFactory() {
        return FACTORY;
    }

    private static final CheckerFactory FACTORY = new DefaultCheckerFactory();
}
