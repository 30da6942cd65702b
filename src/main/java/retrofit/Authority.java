/*
 * Declares one getter through which implementers supply an authorization string.
 */
package retrofit;

public interface Authority {
    String getAuthorization();
}
