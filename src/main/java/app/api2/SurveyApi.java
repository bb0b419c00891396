/*
 * Declares the survey endpoints as a Retrofit interface. Each POSTs a RequestBody built by the
 * caller under /api/survey/ and returns the reply as a String.
 */
package app.api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface SurveyApi {
    @POST("/api/survey/start_survey")
    Call<String> startSurvey(@Body RequestBody request);

    @POST("/api/survey/advanced_survey")
    Call<String> getAdvancedSurvey(@Body RequestBody request);

    @POST("/api/survey/survey_list")
    Call<String> listSurveys(@Body RequestBody request);

    @POST("/api/survey/add_survey")
    Call<String> addSurvey(@Body RequestBody request);
}
