package ma.ocp.otalent.responses;

import ma.ocp.otalent.models.User;

/**
 * Login response: session token, encrypted key and the signed-in user.
 */
public class UserResponse {
    private String token;
    private String key;
    private User user;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }

    public User getUser() {
        return user;
    }
}
