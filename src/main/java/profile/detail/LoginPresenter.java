/*
 * Contract for requesting a document fetch and attaching the view that receives its results.
 */
package profile.detail;

public interface LoginPresenter {

    void login(String containerCode, String fileName, String tokenDocuments, String urlObtenerEvaluacion);

    void setView(ProfileOptionView view);

}
