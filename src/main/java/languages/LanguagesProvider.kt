/*
 * Implements StringResources by returning the ValueStream from languages.all() on each invoke.
 */
package languages

import locale.Languages
import app.locale.keys.StringResources
import stream.ValueStream

class LanguagesProvider(
    private val languages: Languages
) : StringResources {
    override fun invoke(): ValueStream {
        return languages.all()
    }
}
