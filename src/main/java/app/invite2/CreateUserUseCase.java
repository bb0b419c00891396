/*
 * Contract for reading the client code and sending create-user requests.
 */
package app.invite2;

public interface CreateUserUseCase {

    void setView(CreateUserView view);

    int getClientCode();

    void sendCreateUser(int areaId, CreateUserRequest request);
}
