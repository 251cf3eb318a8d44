package ${packageName}.repository;

import ${className};
import org.springframework.data.jpa.repository.JpaRepository;

public interface ${tableName}Repository extends JpaRepository<${tableName}, ${idType}> {
}
