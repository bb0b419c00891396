/*
 * Stand-in for MqttAndroidClient of the Android MQTT service library (info.mqtt.android.service),
 * which no registry serves: only the members the app calls. It hands every call to Paho's
 * MqttAsyncClient (served) with in-memory persistence, as the library's service does; errors of a
 * call with a listener go to the listener's onFailure, other errors are thrown unchecked.
 */
package info.mqtt.android.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private final MqttAsyncClient client;

    public MqttAndroidClient(Context context, String serverUri, String clientId) {
        try {
            client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(callback);
    }

    public void setBufferOpts(DisconnectedBufferOptions options) {
        client.setBufferOpts(options);
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener) {
        try {
            client.connect(options, userContext, listener);
        } catch (MqttException e) {
            listener.onFailure(null, e);
        }
    }

    public void subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) {
        try {
            client.subscribe(topic, qos, userContext, listener);
        } catch (MqttException e) {
            listener.onFailure(null, e);
        }
    }

    public void subscribe(String topic, int qos, IMqttMessageListener messageListener) {
        try {
            client.subscribe(topic, qos, messageListener);
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void publish(String topic, MqttMessage message) {
        try {
            client.publish(topic, message);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    public void unsubscribe(String topic) {
        try {
            client.unsubscribe(topic);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    public void disconnect(Object userContext, IMqttActionListener listener) {
        try {
            client.disconnect(userContext, listener);
        } catch (MqttException e) {
            listener.onFailure(null, e);
        }
    }

    public void close() {
        try {
            client.close();
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }
}
