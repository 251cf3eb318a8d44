/*
 * Checks that repository generation writes the expected file under the working directory and
 * leaves an existing file alone.
 */
package matrix.boot.jdbc.orm.jpa.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.persistence.Id;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerateJpaCodeUtilTest {

    static class User {
        @Id
        String id;
    }

    @Test
    void generatesRepositoryOnce(@TempDir Path dir) throws Exception {
        String userDir = System.getProperty("user.dir");
        // The working directory is redirected to a temporary folder, so generated sources land
        // there instead of the project.
        System.setProperty("user.dir", dir.toString());
        try {
            GenerateJpaCodeUtil.generate(User.class);
            // The expected location is one package above this test's own, under repository.
            Path file = dir.resolve("src/main/java/matrix/boot/jdbc/orm/jpa/repository/UserRepository.java");
            assertTrue(Files.readString(file).contains("interface UserRepository extends JpaRepository<User, String>"));
            // The file is overwritten with a marker so the second run can show whether it rewrote
            // the file.
            Files.writeString(file, "edited");
            GenerateJpaCodeUtil.generate(User.class);
            assertEquals("edited", Files.readString(file));
        } finally {
            // The working directory is restored so later tests in the same JVM see the real path.
            System.setProperty("user.dir", userDir);
        }
    }
}
