package dto

import appconfig2.AppConfigDTO

/** The app configs read from the server's experiments file. */
data class AppConfigsDTO(val configs: List<AppConfigDTO>)
