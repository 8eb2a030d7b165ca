/*
 * Checked exception that stores a long object number in an ObjectId for getNumber.
 */
package pdfobject;

public class ObjectIdException extends Exception {

    /**
     * Java serialization skips this field, so it is null after deserializing.
     */
    public transient ObjectId objectId;

    public ObjectIdException(long number, String message) {
        super(message);
        objectId = new ObjectId(number);
    }

    public long getNumber() {
        return objectId.getNumber();
    }
}
