/*
 * Holds a country's code, phoneNoCode, name and flag drawable resource id.
 */
package app.country

import androidx.annotation.DrawableRes

data class Country(val code: String, val phoneNoCode: String, val name: String, @DrawableRes val flag: Int)
