/*
 * Immutable pair of the role code (1, 0 or -1 from buildRequest) and the users' form data list,
 * stored as given.
 */
package app.invite2;

import java.util.List;

public class CreateUserRequest {

    private final int role;
    private final List values;

    public CreateUserRequest(int role, List values) {
        this.role = role;
        this.values = values;
    }

    public int getRole() {
        return role;
    }

    public List getValues() {
        return values;
    }
}
