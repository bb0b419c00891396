/*
 * Singleton a0_2 whose a builds its h0_2 result from the incoming chain through g_2.f.
 */
package eo0

import fo0.g_2
import app.http2.a0_2
import app.http2.h0_2

object b_2 : a0_2 {
    override fun a(chain: a0_2.a_2): h0_2 {
        // Throws ClassCastException unless chain is a g_2.
        val realChain = chain as g_2
        val g = realChain.g()
            .s(realChain)

        return g_2.f(realChain, 0, g, null, 0, 0, 0, 61, null)
            .d(realChain.k())
    }
}
