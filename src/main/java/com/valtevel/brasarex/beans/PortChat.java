package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A port of the chat (MQTT) server and its protocol: 0 tcp, 1 ssl, 2 ws, 3 wss.
 */
public class PortChat implements Serializable {
    @SerializedName("port")
    private String port = "";
    @SerializedName("protocol")
    private int protocol;

    public PortChat() {
    }

    public PortChat(String port, int protocol) {
        this.port = port;
        this.protocol = protocol;
    }

    public String getPort() {
        return port;
    }

    public int getProtocol() {
        return protocol;
    }

    /**
     * The scheme of a server uri for this port's protocol, for example "tcp://".
     */
    public String protocol() {
        switch (protocol) {
            case 1:
                return "ssl://";
            case 2:
                return "ws://";
            case 3:
                return "wss://";
            default:
                return "tcp://";
        }
    }

}
