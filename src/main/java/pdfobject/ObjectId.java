/*
 * Mutable holder for one object number, used by both exception types.
 */
package pdfobject;

public class ObjectId {

    public long number;

    public ObjectId(long number) {
        this.number = number;
    }

    public long getNumber() {
        return number;
    }
}
