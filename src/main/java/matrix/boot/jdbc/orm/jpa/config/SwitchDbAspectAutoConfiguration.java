/*
 * Around every call on a Spring Data CrudRepository, the aspect picks a data source through the
 * holder in DynamicDataSource, runs the call, and clears the chosen key afterwards. It is active
 * only when jdbc and jpa are enabled and the init type is Dynamic.
 */
package matrix.boot.jdbc.orm.jpa.config;

import matrix.boot.common.exception.ServiceException;
import matrix.boot.jdbc.beans.DynamicDataSource;
import matrix.boot.jdbc.orm.jpa.properties.JpaProperties;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;

/**
 * @description: 设置Jpa数据源
 **/
@Configuration
@ConditionalOnExpression("${matrix.jdbc.enabled} && ${matrix.jdbc.jpa.enabled} && '${matrix.jdbc.init-type}'.equals('Dynamic')")
@EnableConfigurationProperties(JpaProperties.class)
@Aspect
@Order(1)
public class SwitchDbAspectAutoConfiguration {

    /*
     * 配置切入点
     */
    @Around("within(org.springframework.data.repository.CrudRepository) || target(org.springframework.data.repository.CrudRepository)")
    public Object dbSwitchAround(ProceedingJoinPoint proceedingJoinPoint) {
        try {
            // The key is set before proceeding so the repository call runs against it; the holder
            // is handed the join point to decide which source applies.
            DynamicDataSource.DynamicDataSourceHolder.switchDataSource(proceedingJoinPoint);
            return proceedingJoinPoint.proceed(proceedingJoinPoint.getArgs());
        } catch (Throwable throwable) {
            // Every Throwable, including one raised while switching, is wrapped in
            // ServiceException.
            throw new ServiceException(throwable);
        } finally {
            // Runs after both success and failure, so a key chosen for this call is not left
            // behind for the next one.
            DynamicDataSource.DynamicDataSourceHolder.clearDataSourceKey();
        }
    }
}
