/*
 * Message kinds whose toString gives the lowercase value, such as "iam" for IAM.
 */
package app.attribution;

public enum MessageType {

    IAM("iam"),

    NOTIFICATION("notification");

    public final String value;

    MessageType(String value) {
        this.value = value;
    }

    @Override public String toString() {
        return value;
    }
}
