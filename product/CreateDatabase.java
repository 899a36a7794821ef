// Creates the user's Vol-Track Derby database from the shipped SQL files (one statement per ';' at a
// line end, '--' lines are comments). voltrack.sh runs it on first start with the product's Derby jar:
//   java -cp derby.jar CreateDatabase.java <database directory> <sql file>...
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class CreateDatabase {
	public static void main(String[] args) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:derby:" + args[0] + ";create=true");
				Statement s = c.createStatement()) {
			for (int i = 1; i < args.length; i++) {
				StringBuilder sql = new StringBuilder();
				for (String line : Files.readAllLines(Path.of(args[i]))) {
					if (line.trim().startsWith("--"))
						continue;
					sql.append(line).append('\n');
					// A statement is cut only at a ';' that ends a line, so text after the last
					// such ';' in a file is never run.
					if (line.trim().endsWith(";")) {
						// The ';' and anything after it are dropped because a JDBC statement must
						// not end with one.
						s.execute(sql.substring(0, sql.lastIndexOf(";")));
						sql.setLength(0);
					}
				}
			}
		}
		try {
			// Shutting the embedded engine down lets it close the database before the JVM exits.
			DriverManager.getConnection("jdbc:derby:;shutdown=true");
		} catch (SQLException shutDown) {
			// Derby reports a clean shutdown as an exception
		}
	}
}
