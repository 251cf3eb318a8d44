/*
 * Boots a context on a routing data source over two in-memory H2 databases and checks how
 * repository calls are routed.
 */
package matrix.boot.jdbc.orm.jpa.app;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;

import matrix.boot.common.exception.ServiceException;
import matrix.boot.jdbc.beans.DynamicDataSource;
import matrix.boot.jdbc.orm.jpa.properties.JpaProperties;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(properties = {"matrix.jdbc.enabled=true", "matrix.jdbc.jpa.enabled=true", "matrix.jdbc.init-type=Dynamic"})
class SwitchDbAspectTest {

    @SpringBootApplication
    static class Application {

        @Bean
        DynamicDataSource dataSource() {
            JdbcDataSource master = new JdbcDataSource(), slave = new JdbcDataSource();
            // DB_CLOSE_DELAY=-1 keeps each in-memory database alive after its last connection
            // closes, so data persists across calls.
            master.setURL("jdbc:h2:mem:master;DB_CLOSE_DELAY=-1");
            // The slave creates the item table on connect, so reads routed there find the table
            // but no rows.
            slave.setURL("jdbc:h2:mem:slave;DB_CLOSE_DELAY=-1;INIT=CREATE TABLE IF NOT EXISTS item(id BIGINT PRIMARY KEY)");
            DynamicDataSource dataSource = new DynamicDataSource();
            dataSource.setTargetDataSources(Map.of("master", master, "slave", slave));
            // The default is used when no key is set on the thread.
            dataSource.setDefaultTargetDataSource(master);
            return dataSource;
        }
    }

    @Test
    void repositoryCallsSwitchDataSource(@Autowired ItemRepository repository, @Autowired JdbcTemplate jdbcTemplate,
                                         @Autowired JpaProperties jpaProperties) {
        assertTrue(jpaProperties.isEnabled());
        // The method name save matches no read prefix, so the row should land on master.
        repository.save(new Item());
        // The name findById starts with find and routes to slave, which holds no rows, so the
        // result is empty even though a row was saved.
        assertTrue(repository.findById(1L).isEmpty());
        // A plain JdbcTemplate query is expected to see the saved row, which ties it to master.
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from item", Integer.class));
        // The test expects a failure on a null id to surface as ServiceException.
        assertThrows(ServiceException.class, () -> repository.findById(null));
    }
}

@Entity
class Item {
    /**
     * The fixed id of 1 is what findById looks up.
     */
    @Id
    Long id = 1L;
}

interface ItemRepository extends JpaRepository<Item, Long> {
}
