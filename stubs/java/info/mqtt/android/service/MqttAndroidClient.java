/*
 * Stand-in for MqttAndroidClient of the Android MQTT service library (info.mqtt.android.service),
 * which no registry serves: only the members the app calls. It hands every call to Paho's
 * MqttAsyncClient (served) with in-memory persistence, as the library's service does, and, as the
 * library does, answers the app's listeners and callback on the main thread; errors of a call with
 * a listener go to the listener's onFailure, other errors are thrown unchecked.
 */
package info.mqtt.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {
    private final MqttAsyncClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MqttAndroidClient(Context context, String serverUri, String clientId) {
        try {
            // This object holds the connection in the app's process; the library keeps it in its
            // bound Android service.
            client = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCallback(MqttCallback callback) {
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                if (callback instanceof MqttCallbackExtended) {
                    main.post(() -> ((MqttCallbackExtended) callback).connectComplete(reconnect, serverURI));
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                main.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                main.post(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                main.post(() -> callback.deliveryComplete(token));
            }
        });
    }

    private IMqttActionListener onMain(IMqttActionListener listener) {
        return listener == null ? null : new IMqttActionListener() {
            @Override
            public void onSuccess(org.eclipse.paho.client.mqttv3.IMqttToken token) {
                main.post(() -> listener.onSuccess(token));
            }

            @Override
            public void onFailure(org.eclipse.paho.client.mqttv3.IMqttToken token, Throwable error) {
                main.post(() -> listener.onFailure(token, error));
            }
        };
    }

    public void setBufferOpts(DisconnectedBufferOptions options) {
        client.setBufferOpts(options);
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /**
     * Returns nothing here; the library's connect, subscribe and disconnect return the call's
     * IMqttToken, and its publish returns a delivery token.
     */
    public void connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener) {
        try {
            client.connect(options, userContext, onMain(listener));
        } catch (MqttException e) {
            onMain(listener).onFailure(null, e);
        }
    }

    public void subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) {
        try {
            client.subscribe(topic, qos, userContext, onMain(listener));
        } catch (MqttException e) {
            onMain(listener).onFailure(null, e);
        }
    }

    public void subscribe(String topic, int qos, IMqttMessageListener messageListener) {
        try {
            client.subscribe(topic, qos, (t, m) -> main.post(() -> {
                try {
                    messageListener.messageArrived(t, m);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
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
            client.disconnect(userContext, onMain(listener));
        } catch (MqttException e) {
            onMain(listener).onFailure(null, e);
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
