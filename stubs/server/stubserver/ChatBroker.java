// Part of the company server's stand-in (see CompanyServer): the chat's real-time channel, the MQTT
// broker that /api/chat/chat_config names, which can't be had here: Moquette (a served broker),
// embedded on a loopback port, in memory. A client signs in with the credentials that chat_config
// gave its user (the store's "chat_accounts"), and the subscriptions it takes are kept as
// "chat_subscriptions"; the company server publishes on it what the app hears (ChatRoutes).
package stubserver;

import com.google.gson.JsonObject;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

public final class ChatBroker implements AutoCloseable {
  private final Server broker = new Server();

  ChatBroker(Store store) throws IOException {
    Properties config = new Properties();
    config.setProperty("host", "127.0.0.1");
    config.setProperty("port", String.valueOf(freePort()));
    config.setProperty("allow_anonymous", "false");
    config.setProperty("persistence_enabled", "false");
    // Moquette reports its use to its makers unless told not to
    config.setProperty("telemetry_enabled", "false");
    AbstractInterceptHandler subscriptions = new AbstractInterceptHandler() {
      @Override
      public String getID() {
        return "chat_subscriptions";
      }

      @Override
      public void onSubscribe(InterceptSubscribeMessage message) {
        JsonObject s = new JsonObject();
        s.addProperty("client_id", message.getClientID());
        s.addProperty("username", message.getUsername());
        s.addProperty("topic", message.getTopicFilter());
        store.insert("chat_subscriptions", s);
      }

      @Override
      public void onSessionLoopError(Throwable error) {
      }
    };
    broker.startServer(new MemoryConfig(config), List.of(subscriptions), null, (clientId, username, password) -> password != null
        && store.where("chat_accounts", a -> a.get("username").getAsString().equals(username)
            && a.get("password").getAsString().equals(new String(password, StandardCharsets.UTF_8))).size() == 1, null);
  }

  /** A free loopback port without "443" in it: the app takes such a port for a TLS one (ResponseConfigChat.getAddress). */
  private static int freePort() throws IOException {
    while (true) {
      try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
        if (!String.valueOf(socket.getLocalPort()).contains("443")) return socket.getLocalPort();
      }
    }
  }

  /** The loopback port it listens on (known once its socket is bound). */
  public int port() throws InterruptedException {
    for (int i = 0; i < 500 && broker.getPort() == 0; i++) Thread.sleep(10);
    return broker.getPort();
  }

  /** Publishes a text on a topic, as the company's server does. */
  public void publish(String topic, String payload) {
    broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE).retained(false)
        .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "company-server");
  }

  @Override
  public void close() {
    broker.stopServer();
  }
}
