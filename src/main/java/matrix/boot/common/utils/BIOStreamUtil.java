/*
 * Writes a whole string to a file, turning any I/O failure into an unchecked ServiceException.
 */
package matrix.boot.common.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import matrix.boot.common.exception.ServiceException;

public class BIOStreamUtil {

    public static void stringWriteFile(String content, String filePath) {
        try {
            // With default options this creates the file or truncates an existing one, and encodes
            // as UTF-8.
            Files.writeString(Path.of(filePath), content);
        } catch (IOException e) {
            throw new ServiceException(e);
        }
    }
}
