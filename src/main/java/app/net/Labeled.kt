package app.net

/** Gives the authority of the app's FileProvider, under which its files are shared. */
interface Labeled {
    fun getLabel(): String
}
