package com.valtevel.brasarex.beans;

import android.text.Html;
import android.text.TextUtils;

import com.valtevel.brasarex.utils.CommonUtils;

import fk.c_2;

import java.io.Serializable;

public class MessageTicket implements Serializable {

    @c_2("id_ticketmessage")
    private int idTicketMessage;

    @c_2("id_usuario")
    private int idUsuario;

    @c_2("guid")
    private String guid;

    @c_2("message")
    private String message;

    @c_2("created_at")
    private String createdAt;

    @c_2("user_firstname")
    private String userFirstname;

    @c_2("user_lastname")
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
     * Returns the raw string unless it contains "<p>", "<b>" or "<li>". Only then is it run twice
     * through CommonUtils.htmlToPlainText and parsed with Html.fromHtml. Null and "" come back
     * unchanged.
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
     * Joins first and last name with one space. With the empty defaults the result is " ".
     */
    public String getUserName() {
        return this.userFirstname + " " + this.userLastname;
    }
}
