/*
 * Keeps one MQTT chat connection per process. The first getInstance call builds it and logs in
 * over HTTP to fetch a ResponseConfigChat, then connects with that config's credentials and
 * address. Once connected it subscribes to the config's topic and, after subscribeChat has set
 * owner and chat ids, to that chat's hashed topic. Payloads go to the registered ChatListeners, or
 * to the EventBus when no listener takes them. The flags connecting, connected, loginInProgress
 * and needsNewClient are shared by every callback and decide whether login, connect or disconnect
 * may start again. On connect failures retryCount walks the config's port list, and a working port
 * is stored in AppPreferences for the next login.
 */
package app.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.events.EventBus;
import app.events.EventListener;
import app.events.BusEvent;
import app.chat2.ChatConfigRequests;
import preferences.AppPreferences;
import app.storage.TopicStore;

import com.valtevel.brasarex.beans.MsgChat;
import com.valtevel.brasarex.dto.response.ResponseConfigChat;
import com.valtevel.brasarex.utils.CommonUtils;
import com.valtevel.brasarex.utils.ContextUtils;
import com.valtevel.brasarex.utils.Logger;
import com.valtevel.brasarex.utils.JsonResponseParser;
import com.valtevel.brasarex.utils.UrlBuilder;
import com.valtevel.brasarex.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.UUID;

import info.mqtt.android.service.MqttAndroidClient;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ChatController implements EventListener, ChatConfigRequests.ChatConfigCallback {

    /**
     * Singleton set by getInstance. release disconnects it but keeps it, so later getInstance
     * calls reuse the same object and its listeners.
     */
    private static ChatController instance = null;

    private final Activity activity;
    private final String userKey;
    private final String appKey;
    /**
     * appKey followed by a random UUID, used as the MQTT client id; renewClient replaces it.
     */
    private String clientId;
    /**
     * Owner and chat ids of the current chat. subscribeChat stores them so that subscribeToTopics
     * can subscribe again after a reconnect and publish can build the same topic.
     */
    private String topicOwnerId;

    private String topicChatId;

    /**
     * Null until onChatConfig gets a response, and null again after release or resetSession; while
     * it is null, connectOrLogin and onEvent log in instead of connecting.
     */
    private ResponseConfigChat chatConfig;
    private boolean connected = false;
    /**
     * Makes connect close and rebuild the client even when one exists; it is set when subscribing
     * throws.
     */
    private boolean needsNewClient = false;

    private final ArrayList<ChatListener> listeners = new ArrayList<>();

    private MqttAndroidClient mqttClient;

    private TopicStore topicStore;

    private boolean connecting = false;
    /**
     * Index into the config's port/protocol list that picks the server address; closeClient and
     * connect reset it to 0 once it reaches the list size.
     */
    private int retryCount = 0;
    /**
     * Blocks a second config request while one is outstanding; onChatConfig and failureCall both
     * clear it.
     */
    private boolean loginInProgress = false;

    MqttCallbackExtended mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            connected = true;
            if (reconnect) {
                Logger.debug("Chat_Controller", "Reconneted");
                // Automatic reconnects run inside the client without calling connectListener, so
                // the topics are subscribed again here.
                subscribeToTopics();
            } else {
                Logger.debug("Chat_Controller", "Connected");
                //No se necesita conectar por que el auto conect está activado
            }

            notifyListenersConnection(isConnected());

            if (chatConfig != null) {
                // Stores the port that just worked; onChatConfig passes it to selectPort after the
                // next login.
                AppPreferences.savePort(chatConfig.getPortProtocol(retryCount).getPort());
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            // Clearing connecting lets getInstance call connectOrLogin again while connected is
            // false.
            connected = false;
            connecting = false;
            Logger.debug("Chat_Controller", "The Connection was lost.");
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            Logger.debug("Chat_Controller", "Incoming message");
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Logger.debug("Chat_Controller", "Delivery Complete");
        }
    };

    IMqttActionListener connectListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Logger.debug("Chat_Controller", "Connect");
            connected = true;
            connecting = false;
            // We need a disconnect buffer for the messages that won't
            //reach the server in time
            DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
            disconnectedBufferOptions.setBufferEnabled(true);
            // Holds up to 100 messages published while offline, in memory only. With
            // oldest-message deletion off, the oldest messages are kept rather than dropped when
            // the buffer fills.
            disconnectedBufferOptions.setBufferSize(100);
            disconnectedBufferOptions.setPersistBuffer(false);
            disconnectedBufferOptions.setDeleteOldestMessages(false);
            try {
                if (mqttClient != null) {
                    mqttClient.setBufferOpts(disconnectedBufferOptions);
                    subscribeToTopics();
                }
            } catch (NullPointerException e) {
                Logger.error("Chat_Controller","BufferOpts error", e);
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            connecting = false;
            try {
                // Reason codes 32100 and 32110 are treated as a live connection rather than as a
                // failure.
                if((((MqttException) exception).getReasonCode() == 32100 || ((MqttException) exception).getReasonCode() == 32110)
                ){
                    connected = true;
                    notifyListenersConnection(isConnected());
                }else if((((MqttException) exception).getReasonCode() == 0 && exception.getCause() != null && exception.getCause().getMessage() != null && !exception.getCause().getMessage().contains("Host is unresolved:")) || ((MqttException) exception).getReasonCode() == 32109) {
                    retryCount++;
                    connected = false;
                    notifyListenersConnection(isConnected());
                    closeClient();
                }
             }catch (ClassCastException e){
                retryCount++;
                connected = false;
                notifyListenersConnection(isConnected());
                closeClient();
            }
        }
    };

    /**
     * Handles payloads from the config topic. Type 0 goes to handleChatMessage and type 3 to
     * handleAnnouncement; payloads that fail to parse, and all other types, are dropped.
     */
    private void onChatMessage(String topic, MqttMessage message) {
        Logger.debug("Chat_Controller", new String(message.getPayload()));
        MsgChat msgChat = JsonResponseParser.parseMsgChat(new String(message.getPayload()));
        if (msgChat != null) {
            if (msgChat.getType() == 0) {
                boolean update = false;
                for (ChatListener listener : listeners) {
                    if (listener != null) {
                        // update is true once any non-null listener takes the message. If none
                        // does, or no listener is registered, the message goes to the event bus
                        // as a notification.
                        update = listener.handleChatMessage(msgChat,false) || update;
                    }

                }
                if (!update) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("message", msgChat);
                    EventBus.dispatch(BusEvent.NOTIFICATION_CHAT_REPLY, bundle);
                }
            } else if(msgChat.getType() == 3) {
                boolean update = false;
                // Over a copy: a meeting room's screen stops listening while it takes an
                // announcement of someone leaving (MeetingRoomChatPresenterImpl.handleAnnouncement).
                for (ChatListener listener : new ArrayList<>(listeners)) {
                    if (listener != null) {
                        update = listener.handleAnnouncement(msgChat) || update;
                    }

                }
                if (!update) {
                    // An announcement that no listener took reaches the bus only when its own type
                    // is 10.
                    if(msgChat.getAnnouncement() != null && msgChat.getAnnouncement().getType() == 10) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("message", msgChat);
                        EventBus.dispatch(BusEvent.NOTIFICATION_CHAT_REPLY, bundle);
                    }
                }
            }
        }
    }

    private void notifyListenersRefresh() {
        if (!listeners.isEmpty()) {
            for (ChatListener listener : listeners) {
                if (listener != null) {
                    listener.refresh();
                }
            }
        }
    }

    /**
     * Gives the controller a fresh client id and a TopicStore keyed by it, holding only
     * topicChatId (which may be null), then asks listeners to refresh. The MQTT client keeps its
     * old id until connect rebuilds it.
     */
    private void renewClient() {
        clientId = appKey + UUID.randomUUID().toString();
        topicStore = new TopicStore(activity, clientId, userKey);
        ArrayList<String> topics = new ArrayList<>();
        topics.add(topicChatId);
        topicStore.saveTopics(topics);
        notifyListenersRefresh();
    }

    /**
     * Passes the given flag to each listener's setRefreshing; every caller here passes
     * isConnected().
     */
    private void notifyListenersConnection(boolean connecting) {
        for (ChatListener listener : listeners) {
            if (listener != null) {
                listener.setRefreshing(connecting);
            }
        }
    }

    /**
     * Disconnects and drops the config, so the next connectOrLogin logs in again; the instance and
     * its listeners stay.
     */
    public static void release() {
        if (instance != null) {
            disconnectInstance();
            instance.chatConfig = null;
        }
    }

    /**
     * Runs after a failed connect, with retryCount already raised. While ports remain it
     * reconnects on the next one. For example, with 3 ports a retryCount of 1 or 2 reconnects, and
     * 3 closes the client and resets the count to 0 without retrying.
     */
    private void closeClient() {
        if (mqttClient != null) {
            if (chatConfig != null && chatConfig.getPortsProtocolCount() > retryCount) {
                mqttClient.close();
                mqttClient = null;
                connect();
            } else {
                mqttClient.close();
                mqttClient = null;
                retryCount = 0;
            }
        }
    }

    /**
     * Needs both mqttClient and chatConfig; if either is null, the NullPointerException is caught
     * below.
     */
    private void subscribeToTopics() {
        try {
            // This first subscribe only reports its outcome to the listeners; the second registers
            // the message handler for the same topic.
            mqttClient.subscribe(chatConfig.getTopic(), 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger.debug("Chat_Controller", "Subscribed!");
                    connected = true;
                    notifyListenersConnection(isConnected());
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Logger.debug("Chat_Controller", "Failed to subscribe");
                    connected = false;
                    notifyListenersConnection(isConnected());
                }
            });

            this.mqttClient.subscribe(chatConfig.getTopic(), 0, (topic, message) -> {
                this.onChatMessage(topic, message);
            });

            if(topicOwnerId != null && topicChatId != null){
                subscribeChat(topicOwnerId, topicChatId);
            }
        } catch (NullPointerException | IllegalArgumentException e) {
            Logger.error("Chat_Controller", "Exception whilst subscribing", null);
            Logger.error("Chat_Controller", "subscribe topic", e);
            // Makes the next connect build a new client once login returns a config.
            needsNewClient = true;
            login();
        }
    }

    private void connectOrLogin() {
        if (chatConfig != null) {
            connect();
        } else {
            login();
        }
    }

    /**
     * Needs a non-null chatConfig, and does nothing unless that config has both a user name and a
     * password.
     */
    private void connect() {
        if (!TextUtils.isEmpty(chatConfig.getPassword()) && !TextUtils.isEmpty(chatConfig.getUserName())) {
            if (mqttClient == null || needsNewClient) {
                // Wraps the port index back to 0 when a new client would be built past the end of
                // the list.
                if(retryCount >= chatConfig.getPortsProtocolCount()){
                    retryCount = 0;
                }
                if (mqttClient != null) {
                    mqttClient.close();
                }
                needsNewClient = false;
                String serverUri = chatConfig.getAddress(retryCount);
                mqttClient = new MqttAndroidClient(activity.getApplicationContext(), serverUri, clientId);
            }
            mqttClient.setCallback(mqttCallback);

            MqttConnectOptions connectOptions = new MqttConnectOptions();
            connectOptions.setUserName(chatConfig.getUserName());
            connectOptions.setPassword(chatConfig.getPassword().toCharArray());
            connectOptions.setAutomaticReconnect(true);
            // Keeps the session across connects with automatic reconnect, and sets a keep-alive of
            // 10 seconds.
            connectOptions.setCleanSession(false);
            connectOptions.setKeepAliveInterval(10);

            try {
                // Skips connect while an attempt is running; connectListener, connectionLost,
                // resetSession and the disconnect callbacks clear the flag.
                if(!connecting) {
                    mqttClient.connect(connectOptions, null, connectListener);
                    connecting = true;
                }
            } catch (Exception e) {
                Logger.error("Chat_Controller", "connect", e);
                // A connect call that throws counts as a failed port and moves on to the next one.
                retryCount++;
                closeClient();
            }
        }
    }

    public static void disconnectInstance() {
        if (instance != null) {
            instance.disconnect();
        }
    }

    private boolean isConnecting() {
        return connecting;
    }

    /**
     * Runs when subscribing to a chat topic throws. It sets a new client id, drops the config and
     * starts a fresh login, whose success builds a new client.
     */
    private void resetSession() {
        needsNewClient = true;
        renewClient();
        connecting = false;
        chatConfig = null;
        login();
    }

    /**
     * Every non-null listener gets onChatReply with its own parse of the payload; with no
     * listeners the message is dropped.
     */
    private void onChatTopicMessage(String topic, MqttMessage message) {
        for (ChatListener listener : listeners) {
            if (listener != null) {
                MsgChat msgChat = JsonResponseParser.parseMsgChat(new String(message.getPayload()));
                if (msgChat != null) {
                    listener.onChatReply(msgChat);
                }
            }
        }
    }

    public void publish(String msg) {
        // Uses the same topic scheme as subscribeChat, with MD5 of the owner and chat ids. With no
        // client, the NullPointerException is caught and only logged.
        String topic = "WOW/" + CommonUtils.md5(topicOwnerId) + "/" + CommonUtils.md5(topicChatId);
        try {
            mqttClient.publish(topic, new MqttMessage(msg.getBytes()));
        } catch (Exception e) {
            Logger.error("Chat_Controller","publish msg",e);
        }
    }

    public void removeListener(ChatListener listener) {
        listeners.remove(listener);
    }

    private void login() {
        // Runs only when the do_login flag is on and no request is pending; the reply arrives in
        // onChatConfig or failureCall.
        if (AppPreferences.isFlagEnabled("do_login") && !loginInProgress) {
            String uri = UrlBuilder.buildLoginUrl(userKey, ContextUtils.getAppVersionCode(activity), ContextUtils.getAppLanguage(activity));
            loginInProgress = true;
            ChatConfigRequests.fetchChatConfig( uri, this);
        }
    }

    @Override
    public boolean onEvent(BusEvent event, Bundle data) {
        // A finished app login starts the chat login unless a config is already held.
        if (event == BusEvent.LOGIN_FINISH) {
            if (chatConfig == null) {
                login();
            }
            return true;
        }
        return false;
    }

    /**
     * The ids are stored before subscribing, so a later reconnect subscribes to them again even if
     * this call fails.
     */
    public void subscribeChat(String ownerId , String chatId){
        this.topicOwnerId = ownerId;
        this.topicChatId = chatId;
        String topic = "WOW/" + CommonUtils.md5(ownerId) + "/" + CommonUtils.md5(chatId);
        try {
            mqttClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger.debug("Chat_Controller", "Subscribed! chat");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Logger.debug("Chat_Controller", "Failed to subscribe chat");
                }
            });

            mqttClient.subscribe(topic, 0, (t, m) -> {
                onChatTopicMessage(t, m);
            });
        } catch (NullPointerException | IllegalArgumentException e) {
            Logger.error("Chat_Controller", "Exception whilst subscribing", null);
            Logger.error("Chat_Controller", "subscribe topic", e);
            // A missing client or a bad topic resets the whole session.
            resetSession();
        }
    }

    @Override
    public void onChatConfig(ResponseConfigChat response) {

        if (response != null) {
            chatConfig = response;
            // Prefers the port saved after the last successful connect.
            chatConfig.selectPort(AppPreferences.getSelectedPort());
            connect();
        }
        loginInProgress = false;
    }

    @Override
    public void failureCall(HappyException error) {
        Logger.error("Chat_Controller", "service", error);
        loginInProgress = false;
    }

    public void unsubscribeChat(String ownerId , String chatId){
        String topic = "WOW/" + CommonUtils.md5(ownerId) + "/" + CommonUtils.md5(chatId);
        try {
            // Errors, including a null client, are only logged.
            mqttClient.unsubscribe(topic);
        } catch (Exception e) {
            Logger.error("Chat_Controller", "Exception whilst unsubscribing", null);
            Logger.error("Chat_Controller", "finish  topic", e);
        }
    }

    public void disconnect() {
        if (mqttClient != null) {
            // Only a connected, idle client is disconnected. connecting stays true until the
            // disconnect finishes, which keeps getInstance from reconnecting in the meantime.
            if (!connecting && mqttClient.isConnected()) {
                mqttClient.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        connecting = false;
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        connecting = false;
                    }
                });
                connecting = true;
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The arguments only matter on the first call. Later calls ignore them, and restart login or
     * connect when the controller is neither connected nor connecting.
     */
    public static ChatController getInstance(Activity activity, String userKey, String appKey) {
        if (instance == null) {
            instance = new ChatController(activity, userKey, appKey);
        } else if (!instance.isConnected() && !instance.isConnecting()) {
            instance.connectOrLogin();
        }
        return instance;
    }

    public void addListener(ChatListener chatListener) {
        // A listener equal to one already registered is ignored.
        if (listeners.contains(chatListener)) {
            return;
        }
        listeners.add(chatListener);
    }

    /**
     * Registers for bus events and starts login at once; this first TopicStore is keyed by appKey,
     * not by clientId.
     */
    private ChatController(Activity activity, String userKey, String appKey) {
        this.activity = activity;
        this.userKey = userKey;
        this.appKey = appKey;
        this.clientId = appKey + UUID.randomUUID().toString();
        EventBus.register(this);
        topicStore = new TopicStore(activity, appKey, userKey);
        login();

    }
}
