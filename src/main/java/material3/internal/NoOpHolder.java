package material3.internal;

public abstract class NoOpHolder {
    /**
     * One shared instance built with false. Every caller gets the same object.
     */
    private static final z4.g0_2 instance = new z4.g0_2(false);

    public static final z4.g0_2 getInstance() {
        return instance;
    }
}
