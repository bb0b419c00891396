/*
 * Gson TypeToken subclass whose getType() returns the ResponseVacationRequest type.
 */
package com.valtevel.brasarex.utils;

import com.google.gson.reflect.TypeToken;
import com.valtevel.brasarex.dto.response.ResponseVacationRequest;

class VacationRequestToken extends TypeToken<ResponseVacationRequest> {
}
