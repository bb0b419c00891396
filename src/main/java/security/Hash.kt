package security

import java.security.MessageDigest

/** The MD5 digest of [value] in lower-case hex, as the legacy card codes sign their timestamp. */
fun hash(value: String): String =
    MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
