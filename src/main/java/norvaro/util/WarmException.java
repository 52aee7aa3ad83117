/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package norvaro.util;

public class WarmException extends RuntimeException {
    public WarmException(String detailMessage) {
        super(detailMessage);
    }
}
