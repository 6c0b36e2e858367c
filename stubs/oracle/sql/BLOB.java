/* Compile-time stand-in for the Oracle JDBC driver API: declares only the members this project calls. Not packaged; a real deployment brings the Oracle driver. */
package oracle.sql;

import java.sql.SQLException;

public interface BLOB {
	int MODE_READONLY = 0;
	int MODE_READWRITE = 1;

	void open(int mode) throws SQLException;

	int putBytes(long position, byte[] bytes) throws SQLException;

	void close() throws SQLException;
}
