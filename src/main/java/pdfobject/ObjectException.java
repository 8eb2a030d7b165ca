/*
 * A PdfException that wraps the object number in a new ObjectId, which getNumber reads back.
 */
package pdfobject;

import pdf.PdfException;

public class ObjectException extends PdfException {

    public transient ObjectId objectId;

    public ObjectException(long number, String message) {
        super(message);
        objectId = new ObjectId(number);
    }

    public long getNumber() {
        return objectId.getNumber();
    }
}
