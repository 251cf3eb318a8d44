/*
 * Derives code-generation metadata from an entity class.
 */
package matrix.boot.jdbc.utils;

import java.util.Arrays;

import javax.persistence.Id;

import matrix.boot.jdbc.dto.EntityInfoDto;

public class EntityParseUtil {

    public static EntityInfoDto parse(Class<?> entityClass) {
        // Drops the last package segment, so "a.b.entity" becomes "a.b". A single-segment package
        // has no dot to match and stays unchanged.
        String packageName = entityClass.getPackageName().replaceFirst("\\.\\w+$", "");
        // Only fields declared on the class itself are scanned. The first @Id field returned gives
        // its simple type name, and the result is null if none is annotated.
        String idType = Arrays.stream(entityClass.getDeclaredFields()).filter(field -> field.isAnnotationPresent(Id.class))
                .map(field -> field.getType().getSimpleName()).findFirst().orElse(null);
        // javaPath joins the working directory with the trimmed package, giving for example
        // <user.dir>/src/main/java/a/b.
        return new EntityInfoDto().setTableName(entityClass.getSimpleName()).setClassName(entityClass.getCanonicalName())
                .setPackageName(packageName).setIdType(idType)
                .setJavaPath(System.getProperty("user.dir") + "/src/main/java/" + packageName.replace('.', '/'));
    }
}
