/* Compile-time stand-in for the Oracle JDBC driver API: declares only the members this project calls. Not packaged; a real deployment brings the Oracle driver. */
package oracle.jdbc.driver;

public interface OracleTypes {
	int CURSOR = -10;
}
