/*
 * Binds the settings under matrix.jdbc.jpa; Lombok generates getters and setters that return the
 * object, so calls can be chained.
 */
package matrix.boot.jdbc.orm.jpa.properties;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("matrix.jdbc.jpa")
@Data
@Accessors(chain = true)
public class JpaProperties implements Serializable {
    private boolean enabled = false;
    /**
     * Default Hibernate dialect, used unless configured otherwise.
     */
    private String dialect = "org.hibernate.dialect.MySQL5InnoDBDialect";
    private String scanPackage;
    private boolean generateDdl = false;
    private boolean showSql = false;
    /**
     * Extra settings as name/value pairs; empty unless configured.
     */
    private Map<String, String> properties = new HashMap<>();
}
