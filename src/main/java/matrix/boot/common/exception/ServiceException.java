/*
 * Unchecked wrapper that lets checked failures propagate, keeping them as the cause.
 */
package matrix.boot.common.exception;

public class ServiceException extends RuntimeException {

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
