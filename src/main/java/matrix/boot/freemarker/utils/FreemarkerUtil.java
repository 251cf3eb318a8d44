/*
 * Renders FreeMarker templates loaded from the classpath into strings.
 */
package matrix.boot.freemarker.utils;

import java.io.StringWriter;

import freemarker.template.Configuration;
import matrix.boot.common.exception.ServiceException;

public class FreemarkerUtil {

    /**
     * Each instance owns its own configuration, so template loading set by one instance does not
     * affect another.
     */
    private final Configuration configuration = new Configuration(Configuration.VERSION_2_3_31);

    /**
     * Templates are resolved relative to basePackagePath through resourceLoaderClass's class
     * loader, so templateName is a path under that package.
     */
    public static FreemarkerUtil getInstance(Class<?> resourceLoaderClass, String basePackagePath) {
        FreemarkerUtil freemarkerUtil = new FreemarkerUtil();
        freemarkerUtil.configuration.setClassForTemplateLoading(resourceLoaderClass, basePackagePath);
        return freemarkerUtil;
    }

    public String resolveTemplate(String templateName, Object model) {
        StringWriter writer = new StringWriter();
        try {
            // Lookup, parse and render failures all surface as ServiceException.
            configuration.getTemplate(templateName).process(model, writer);
        } catch (Exception e) {
            throw new ServiceException(e);
        }
        return writer.toString();
    }
}
