/*
 * Gson TypeToken subclass whose getType() returns the AccessToken type.
 */
package com.valtevel.brasarex.utils;

import com.google.gson.reflect.TypeToken;
import com.valtevel.brasarex.beans.AccessToken;

class AccessTokenToken extends TypeToken<AccessToken> {
}
