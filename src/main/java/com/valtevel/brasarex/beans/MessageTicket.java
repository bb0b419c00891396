/*
 * Holds one message of a support ticket as Gson reads it, with the sender's id and name parts.
 * getMessage returns the text unchanged unless it holds one of a few HTML tags; in that case it
 * returns styled text built from it.
 */
package com.valtevel.brasarex.beans;

import android.text.Html;
import android.text.TextUtils;

import com.valtevel.brasarex.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageTicket implements Serializable {

    @SerializedName("id_ticketmessage")
    private int idTicketMessage;

    @SerializedName("id_usuario")
    private int idUsuario;

    @SerializedName("guid")
    private String guid;

    @SerializedName("message")
    private String message;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("user_firstname")
    private String userFirstname;

    @SerializedName("user_lastname")
    private String userLastname;

    public MessageTicket() {
        this.idTicketMessage = 0;
        this.idUsuario = 0;
        this.guid = "";
        this.message = "";
        this.createdAt = "";
        this.userFirstname = "";
        this.userLastname = "";
    }

    public int getIdTicketMessage() {
        return idTicketMessage;
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Returns the raw value when it is null or empty, or when it holds none of "<p>", "<b>" or
     * "<li>"; so "hello" comes back unchanged. "<b>hi</b>" instead goes twice through
     * CommonUtils.htmlToPlainText and then through Html.fromHtml. The tag test is case-sensitive,
     * so "<P>" alone triggers no conversion.
     */
    public CharSequence getMessage() {
        CharSequence html = this.message;
        if(!TextUtils.isEmpty(html)) {
            if(this.message.contains("<p>")|| this.message.contains("<b>") ||this.message.contains("<li>") ) {
                html = Html.fromHtml(CommonUtils.htmlToPlainText(CommonUtils.htmlToPlainText(this.message)));
            }
        }
        return html;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Joins the first and last name with one space, so an empty last name leaves a trailing space.
     */
    public String getUserName() {
        return this.userFirstname + " " + this.userLastname;
    }
}
