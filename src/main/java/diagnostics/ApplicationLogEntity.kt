package diagnostics

data class ApplicationLogEntity(
    val id: Int? = null,
    val versionCode: String,
    val packageID: String
) {
    /**
     * Fields are listed by hand; a new field prints only if added here.
     */
    override fun toString(): String {
        return "ApplicationLogEntity(id=$id, versionCode=$versionCode, packageID=$packageID)"
    }
}
