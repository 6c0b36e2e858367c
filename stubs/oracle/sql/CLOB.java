/* Compile-time stand-in for the Oracle JDBC driver API: declares only the members this project calls. Not packaged; a real deployment brings the Oracle driver. */
package oracle.sql;

import java.sql.SQLException;

public interface CLOB {
	int MODE_READONLY = 0;
	int MODE_READWRITE = 1;

	void open(int mode) throws SQLException;

	boolean isEmptyLob() throws SQLException;

	long length() throws SQLException;

	String getSubString(long position, int length) throws SQLException;

	void close() throws SQLException;
}
