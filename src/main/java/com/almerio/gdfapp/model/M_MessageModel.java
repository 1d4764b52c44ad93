/*
 * Holds one message's text, an int type code, and the Date stamped when constructed.
 */
package com.almerio.gdfapp.model;

import java.util.Date;

public class M_MessageModel {
    public String message;
    public int messageType;
    public Date messageTime;


    public M_MessageModel(String message, int messageType) {
        this.messageTime = new Date();
        this.message = message;
        this.messageType = messageType;
    }



}
