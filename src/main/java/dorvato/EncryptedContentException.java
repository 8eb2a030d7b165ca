/*
 * Reports, as an IOException, that encrypted content of a named type needs a password to read.
 */
package dorvato;

import java.io.IOException;

public class EncryptedContentException extends IOException {

    public EncryptedContentException(String contentType) {
        super("Cannot read encrypted content from " + contentType + " without a password.");
    }
}
