/*
 * Holds the terms screen state: the FormState fields plus the legal HTML. The update function
 * replaces strings, loading and error through copy, leaving legal as it was.
 */
package app.legal.presentation

import base.FormState
import app.locale.strings.Strings

data class LegalAppTermsState(
   override val strings: Strings = Strings(),
   override val isLoading: Boolean = false,
   override val error: String? = null,
   val legal: String? = null
): FormState {
   override fun update(
      strings: Strings,
      isLoading: Boolean,
      error: String?
   ): LegalAppTermsState {
      return copy(
         strings = strings,
         isLoading = isLoading,
         error = error
      )
   }
}
