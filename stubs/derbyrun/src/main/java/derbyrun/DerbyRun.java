/*
 * Stand-in for Derby's derbyrun.jar launcher (10.14.2.0 is not served by Maven Central), written from
 * its one caller, the database agent's startDerbyServer: "java -jar derbyrun.jar server <arguments>".
 * It offers the server tool only and hands the arguments after "server" to the served
 * NetworkServerControl, found through this jar's Class-Path (the Derby jars beside it).
 */
package derbyrun;

import java.util.Arrays;

import org.apache.derby.drda.NetworkServerControl;

public class DerbyRun {

	public static void main(String[] args) throws Exception {
		if (args.length < 1 || !"server".equals(args[0])) {
			System.err.println("Usage: java -jar derbyrun.jar server <NetworkServerControl arguments>");
			System.exit(1);
		}
		NetworkServerControl.main(Arrays.copyOfRange(args, 1, args.length));
	}
}
