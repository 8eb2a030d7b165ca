/*
 * Holds only a message; no constructor here takes a cause.
 */
package pdf;

/**
 * Checked base of the PDF reader's exceptions.
 */
public class PdfException extends Exception {

    public PdfException(String message) {
        super(message);
    }
}
