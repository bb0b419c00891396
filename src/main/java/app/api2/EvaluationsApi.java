/*
 * Wraps the evaluation endpoints under /api/evaluations. It lists evaluations for an evaluator, a
 * reviewer or a user, reads and previews a period, updates block questions, block responses and
 * evaluator notes, and sends, finishes, rejects or cancels a period. These are separate calls with
 * no order among them enforced here, each posting a RequestBody the caller has built and returning
 * a Call typed as a String.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EvaluationsApi {
    @POST("/api/evaluations/evaluator_evaluations")
    Call<String> listEvaluatorEvaluations(@Body RequestBody body);

    @POST("/api/evaluations/user_period")
    Call<String> getUserPeriod(@Body RequestBody body);

    @POST("/api/evaluations/reject_period")
    Call<String> rejectPeriod(@Body RequestBody body);

    @POST("/api/evaluations/preview")
    Call<String> previewPeriod(@Body RequestBody body);

    @POST("/api/evaluations/finish_period")
    Call<String> finishPeriod(@Body RequestBody body);

    @POST("/api/evaluations/cancel_period")
    Call<String> cancelPeriod(@Body RequestBody body);

    /**
     * Responses and questions of a block are updated through two different paths; compare with
     * updateBlockQuestions further down.
     */
    @POST("/api/evaluations/update_block_responses")
    Call<String> updateBlockResponses(@Body RequestBody body);

    @POST("/api/evaluations/save_evaluator_notes")
    Call<String> saveEvaluatorNotes(@Body RequestBody body);

    @POST("/api/evaluations/send_period")
    Call<String> sendPeriod(@Body RequestBody body);

    @POST("/api/evaluations/reviewer_evaluations")
    Call<String> listReviewerEvaluations(@Body RequestBody body);

    @POST("/api/evaluations/user_evaluations")
    Call<String> listUserEvaluations(@Body RequestBody body);

    @POST("/api/evaluations/period")
    Call<String> getPeriod(@Body RequestBody body);

    @POST("/api/evaluations/update_block_questions")
    Call<String> updateBlockQuestions(@Body RequestBody body);
}
