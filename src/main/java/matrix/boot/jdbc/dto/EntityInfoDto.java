/*
 * Lombok adds accessors and value methods, and chained setters return this for one-expression
 * building.
 */
package matrix.boot.jdbc.dto;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class EntityInfoDto {
    private String javaPath;
    private String tableName;
    private String packageName;
    private String className;
    private String idType;
}
