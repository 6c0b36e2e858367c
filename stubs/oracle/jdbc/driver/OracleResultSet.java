/* Compile-time stand-in for the Oracle JDBC driver API: declares only the members this project calls. Not packaged; a real deployment brings the Oracle driver. */
package oracle.jdbc.driver;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

public interface OracleResultSet extends ResultSet {
	BLOB getBLOB(int columnIndex) throws SQLException;

	CLOB getCLOB(int columnIndex) throws SQLException;

	CLOB getCLOB(String columnName) throws SQLException;
}
