/*
 * DB2 stand-in JDBC driver: for URLs jdbc:db2standin:<real jdbc url> it opens the real
 * connection (here MariaDB) and reports a database product name containing "DB2", so that the
 * middleware takes its plain-JDBC (DB2) path. Everything else passes through. Not packaged; a
 * real deployment brings the real driver.
 */
package db2standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.logging.Logger;

public class StandInDriver implements Driver {
	private static final String PREFIX = "jdbc:db2standin:";

	static {
		try {
			DriverManager.registerDriver(new StandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String realUrl = url.substring(PREFIX.length());
		// Unlike a real DB2 driver, which connects on its own, this hands the suffix URL to
		// whichever other ServiceLoader driver accepts it first; if none does, the SQLException
		// below results.
		for (Driver driver : ServiceLoader.load(Driver.class, StandInDriver.class.getClassLoader())) {
			if (!(driver instanceof StandInDriver) && driver.acceptsURL(realUrl)) {
				Connection con = driver.connect(realUrl, info);
				return (Connection) wrap(Connection.class, con);
			}
		}
		throw new SQLException("No driver for " + realUrl);
	}

	private static Object wrap(Class<?> type, Object target) {
		return Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					if (type == DatabaseMetaData.class && method.getName().equals("getDatabaseProductName"))
						return "DB2 stand-in (" + ((DatabaseMetaData) target).getDatabaseProductName() + ")";
					try {
						Object result = method.invoke(target, args);
						// Only the Connection and its metadata are proxied, so statements and
						// result sets come straight from the real driver.
						if (type == Connection.class && method.getName().equals("getMetaData"))
							return wrap(DatabaseMetaData.class, result);
						return result;
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
