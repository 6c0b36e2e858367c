/* Compile-time stand-in for the Oracle JDBC driver API: declares only the members this project calls. Not packaged; a real deployment brings the Oracle driver. */
package oracle.jdbc.driver;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface OracleCallableStatement extends CallableStatement {
	ResultSet getCursor(int parameterIndex) throws SQLException;
}
