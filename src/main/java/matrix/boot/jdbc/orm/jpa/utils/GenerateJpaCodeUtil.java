/*
 * Generates a JPA repository source file for each entity class given. Each class is parsed into an
 * EntityInfoDto and rendered with the Repository_java.ftl Freemarker template from /jpa-template.
 * The result is written into a repository folder under the entity's Java path. A file that already
 * exists is kept unchanged.
 */
package matrix.boot.jdbc.orm.jpa.utils;

import java.io.File;

import matrix.boot.common.utils.BIOStreamUtil;
import matrix.boot.common.utils.StringUtil;
import matrix.boot.freemarker.utils.FreemarkerUtil;
import matrix.boot.jdbc.dto.EntityInfoDto;
import matrix.boot.jdbc.utils.EntityParseUtil;

public class GenerateJpaCodeUtil {

    /**
     * Writes only when the path is non-empty and no file exists there, so running the generator
     * again never overwrites a file already written.
     */
    private static void dontExistToGenerate(String targetPath, String content) {
        if (StringUtil.isEmpty(targetPath)) {
            return;
        }
        File file = new File(targetPath);
        if (file.exists()) {
            return;
        }
        // create the parent directories before writing the file
        File parentDir = file.getParentFile();
        // A null parent means a bare file name with nothing to create; if mkdirs fails, the write
        // is skipped without an error.
        if (parentDir == null || parentDir.exists() || parentDir.mkdirs()) {
            BIOStreamUtil.stringWriteFile(content, file.getPath());
        }
    }

    // entity package name
    private static final String ENTITY_NAME = "entity";
    // repository package name
    private static final String REPOSITORY_NAME = "repository";

    @SuppressWarnings("Duplicates")
    public static void generate(Class<?>... classes) {
        for (Class<?> oneClass : classes) {
            EntityInfoDto entityInfo = EntityParseUtil.parse(oneClass);
            FreemarkerUtil freemarkerUtil = FreemarkerUtil.getInstance(GenerateJpaCodeUtil.class, "/jpa-template");

			/* 数据访问接口 */
            dontExistToGenerate(
                    String.format("%s/%s/%s", entityInfo.getJavaPath(), REPOSITORY_NAME, entityInfo.getTableName() + "Repository.java"),
                    freemarkerUtil.resolveTemplate("Repository_java.ftl", entityInfo));
        }
    }
}
