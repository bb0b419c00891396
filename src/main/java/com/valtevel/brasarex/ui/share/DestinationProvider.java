package com.valtevel.brasarex.ui.share;

import com.valtevel.brasarex.beans.Destination;
import com.valtevel.brasarex.dto.response.ResponseLogin;

import java.util.ArrayList;

/**
 * Where shared content can go, by kind of content (0 a post or chat message, 1 a post with media,
 * 2 a chat message).
 */
interface DestinationProvider {

    ArrayList getDestinations(int type, boolean showCurrentArea);

    ArrayList getCategoryDestinations(int type, Destination destination);

    ResponseLogin getUserData();
}
