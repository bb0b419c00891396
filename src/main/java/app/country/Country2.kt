package app.country

import androidx.annotation.DrawableRes

data class Country2(val code: String, val phoneNoCode: String, val name: String, @DrawableRes val flag: Int) {
    /**
     * The generated toString is replaced so the output names the type Country, not Country2.
     */
    override fun toString(): String =
        "Country(code=$code, phoneNoCode=$phoneNoCode, name=$name, flag=$flag)"
}
