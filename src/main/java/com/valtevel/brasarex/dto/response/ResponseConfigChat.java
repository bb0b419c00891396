/*
 * Holds connection settings for a chat server: the host ip, a single port and a comma-separated
 * port string, plain and encrypted credentials, a topic, a TLS flag, and a list of port and
 * protocol entries. When the server sent no list, selectPort fills it from ports or port, and it
 * can move a preferred port to the front. getAddress then joins protocol, ip and port for a list
 * position, falling back to the first entry or the single port. The credential getters prefer the
 * encrypted values, decrypted by AesCipher.
 */
package com.valtevel.brasarex.dto.response;

import android.text.TextUtils;

import com.valtevel.brasarex.beans.PortChat;
import com.valtevel.brasarex.dto.BaseDto;
import com.valtevel.brasarex.utils.AesCipher;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResponseConfigChat extends BaseDto {

    @SerializedName("ip")
    private String ip = "";
    @SerializedName("port")
    private int port = 0;
    @SerializedName("ports")
    private String ports = "";
    @SerializedName("username")
    private String userName = "";
    @SerializedName("password")
    private String password = "";
    @SerializedName("secure_username")
    private String userNameS = "";
    @SerializedName("secure_password")
    private String passwordS = "";
    @SerializedName("topic")
    private String topic = "";
    @SerializedName("tls")
    private boolean tls = false;

    @SerializedName("ports_protocol")
    private ArrayList<PortChat> portsProtocol = new ArrayList<>();


    public String getPassword() {
        // The decrypted secure_password is returned whenever it is non-empty. Otherwise the plain
        // password is returned as sent.
        String decrypt = password;
        if(!TextUtils.isEmpty(passwordS)){
            decrypt = AesCipher.decrypt(passwordS);
        }
        return decrypt;
    }

    public PortChat getPortProtocol(int position) {
        try{
            // An out-of-range position returns a new PortChat with an empty port and 0 instead of
            // throwing.
            return portsProtocol.get(position);
        }catch (IndexOutOfBoundsException e){
            return new PortChat("", 0);
        }
    }

    public int getPortsProtocolCount() {
        return portsProtocol.size();
    }

    public String getTopic() {
        return topic;
    }

    /**
     * An out-of-range position falls back to entry 0, or to the port field when the list is empty.
     * For example, an entry with port "443" and ip h gives its protocol text, then h:443/.
     */
    public String getAddress(int position){
        PortChat portChat;
        try{
            portChat = portsProtocol.get(position);
        }catch (IndexOutOfBoundsException e){
            if(portsProtocol.size() > 0){
                portChat = portsProtocol.get(0);
            }else {
                portChat = new PortChat(String.valueOf(port), 0);
            }
        }

        String portAux = portChat.getPort();
        // The check uses contains rather than equals, so any port string holding 443, such as
        // 8443, also gets the trailing slash.
        if(portAux.contains("443")){
            portAux += "/";
        }

        return portChat.protocol()+ip+":"+portAux;
    }

    public void selectPort(String portTemp) {
        // Only an empty list is rebuilt, so a list from ports_protocol is kept and repeated calls
        // add no duplicates.
        if(portsProtocol.size() == 0) {
            if(TextUtils.isEmpty(ports)) {
                portsProtocol.add(new PortChat(String.valueOf(port), 0));
            } else {
                // For example, ports "1883,8883" gives two entries in that order, each with 0.
                // Pieces are not trimmed, so a space after a comma stays in the port string.
                String[] portsArray = ports.split(",");
                for(String portSever : portsArray) {
                    portsProtocol.add(new PortChat(String.valueOf(portSever), 0));
                }
            }
        }

        if(!TextUtils.isEmpty(portTemp)) {
            // A null or empty portTemp leaves the order unchanged.
            prioritizePort(portTemp);
        }

    }

    // Moves the first entry with the given port to the front of the list
    private void prioritizePort(String portTemp){
        // The loop stops at the first match, and a port not in the list changes nothing. Removing
        // the entry and reinserting it at 0 keeps the other entries in their relative order.
        boolean found = false;
        int i = 0;
        while (!found && i < portsProtocol.size()){
            PortChat portChat = portsProtocol.get(i);
            if(portChat.getPort().equals(portTemp)){
                portsProtocol.remove(portChat);
                portsProtocol.add(0, portChat);
                found = true;
            }
            i++;
        }
    }

    public String getUserName() {
        // Follows the same rule as getPassword: the decrypted secure_username replaces the plain
        // name when it is present.
        String decrypt = userName;
        if(!TextUtils.isEmpty(userNameS)){
            decrypt = AesCipher.decrypt(userNameS);
        }
        return decrypt;
    }
}
