package com.melrivo.android.chat.data.model;

import java.io.Serializable;

/**
 * The chat back-end's log-in token, read from its payload (util.LoginJwt): the XMPP user, the room
 * handed to the user and its password. The encoded token itself is kept as the user's XMPP
 * password (userPassword).
 */
public class LoginParsedToken implements Serializable {
    private String userId;
    private String roomId;
    private String roomPassword;
    private Long exp;
    private String userPassword;

    public String getUserId() {
        return userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public void setRoomPassword(String roomPassword) {
        this.roomPassword = roomPassword;
    }

    public Long getExp() {
        return exp;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
