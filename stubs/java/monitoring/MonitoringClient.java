// Stand-in for the app's performance-monitoring client, an outside service that can't be had
// here: start() records which package is monitored and from when; nothing is sent anywhere.
package monitoring;

public final class MonitoringClient {

    private static final MonitoringClient INSTANCE = new MonitoringClient();

    private String packageName;
    private long startedAt;

    private MonitoringClient() {
    }

    public static MonitoringClient getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String packageName) {
        this.packageName = packageName;
        this.startedAt = System.currentTimeMillis();
    }
}
