/*
 * Describes a ticket document: an id, a name, a url, a file name, a confidential code and a
 * digital-sign flag, plus a security pin that has no JSON key annotation. Unlike filename and
 * securityPin, the fields idTicketDocument, name and url have no initializer. Their getters
 * therefore return null until JSON, a setter or the three-argument constructor fills them.
 */
package com.valtevel.brasarex.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentTicket implements Serializable
{
    @SerializedName("id_ticketdocument") private String idTicketDocument;
    @SerializedName("name") private String name;
    @SerializedName("url") private String url;
    @SerializedName("confidential") private int confidential;
    @SerializedName("digital_sign") private int digitalSign;
    @SerializedName("filename") private String filename = "";
    private String securityPin = "";

    /**
     * Returned as the raw int, while digitalSign goes through isTypeOne.
     */
    public int getConfidential()
    {
        return confidential;
    }

    public String getFilename()
    {
        return filename;
    }

    public String getIdTicketDocument()
    {
        return idTicketDocument;
    }

    public String getName()
    {
        return name;
    }

    public String getSecurityPin()
    {
        return securityPin;
    }

    public String getUrl()
    {
        return url;
    }

    public boolean isDigitalSign()
    {
        // Compares directly with 1, so any other stored value, such as 2 or -1, reads as false.
        return digitalSign == 1;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public void setIdTicketDocument(String idTicketDocument)
    {
        this.idTicketDocument = idTicketDocument;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSecurityPin(String securityPin)
    {
        this.securityPin = securityPin;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Fills only filename, name and url. idTicketDocument stays null, confidential and digitalSign
     * stay 0, and securityPin stays empty.
     */
    public DocumentTicket(String filename, String name, String url) {
        this.filename = filename;
        this.name = name;
        this.url = url;
    }

    /**
     * Keeps the field defaults: filename and securityPin are empty, the other strings are null and
     * the ints are 0.
     */
    public DocumentTicket() {

    }
}
