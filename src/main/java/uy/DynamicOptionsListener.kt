package uy

import fields.FieldOptions
import result.ErrorInfo

/**
 * Receives the options a server-filled form field asked for, or why they could not be had.
 */
interface DynamicOptionsListener {
    fun onSuccess(options: FieldOptions)

    fun onError(error: ErrorInfo)
}
