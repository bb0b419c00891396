/*
 * Gson TypeToken subclass whose getType() returns ArrayList<Legal>, keeping the element type.
 */
package com.valtevel.brasarex.utils;

import com.google.gson.reflect.TypeToken;
import com.valtevel.brasarex.beans.Legal;

import java.util.ArrayList;

class LegalListToken extends TypeToken<ArrayList<Legal>> {
}
