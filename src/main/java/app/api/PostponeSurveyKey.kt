package app.api

import query.QueryBase

/** Key of one fixed cache entry, "postpone_survey". */
class PostponeSurveyKey : QueryBase() {

    override fun tableName(): String = "postpone_survey"

}
