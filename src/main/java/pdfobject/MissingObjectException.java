/*
 * A subtype of ObjectIdException that adds no state, so callers can catch it separately.
 */
package pdfobject;

public class MissingObjectException extends ObjectIdException {

    public MissingObjectException(long number, String message) {
        super(number, message);
    }
}
