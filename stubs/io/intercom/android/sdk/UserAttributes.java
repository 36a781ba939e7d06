// Stand-in for Intercom's user attributes (support-chat service, not served): the email and name given.
package io.intercom.android.sdk;

/**
 * Holds only the email and name given to the builder.
 */
public class UserAttributes {

    public final String email;
    public final String name;

    private UserAttributes(String email, String name) {
        this.email = email;
        this.name = name;
    }

    public static class Builder {
        private String email;
        private String name;

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(email, name);
        }
    }
}
