/*
 * Builds a batch for the PMOFFICE data source holding one SP_LOGON call, sends it to PMOServlet
 * with a PUT, then reads the answer and prints the batch error followed by each result. The
 * request must be written and its stream closed before the answer's stream is opened.
 */
import com.zalvolio.pmo.comm.DEFINES;
import com.zalvolio.pmo.comm.PmoNonSerialResultSets;
import com.zalvolio.pmo.comm.PmoRequests;
import com.zalvolio.pmo.comm.PmoResult;
import com.zalvolio.pmo.comm.PmoResultSets;
import com.zalvolio.pmo.comm.PmoSPRequest;
import com.zalvolio.servutil.ServletConnection;

/**
 * Sends an SP_LOGON batch to the running middleware and prints the answer.
 * Usage: java -cp target/classes examples/Logon.java [url] [logon] [password]
 */
public class Logon
{
	public static void main(String[] args) throws Exception
	{
		// Every argument is optional and read by position: server url, logon name, password; a
		// missing one takes the local default shown.
		String url = args.length > 0 ? args[0] : "http://localhost:8080";
		PmoRequests requests = new PmoRequests();
		requests.setDSN("PMOFFICE");
		requests.setUserName(args.length > 1 ? args[1] : "admin");
		requests.setUserID("");
		PmoSPRequest logon = new PmoSPRequest(DEFINES.ACTIONS.SELECT, null, "SP_LOGON");
		// The logon name is read back from the batch, so it always matches the batch's user name.
		logon.addStr("LOGON_NAME", requests.getUserName());
		logon.addStr("PASSWORD", args.length > 2 ? args[2] : "admin");
		logon.addStr("CLIENT_VERSION", "5.2.1");
		requests.addRequest(logon);

		ServletConnection con = new ServletConnection(url, "PMOServlet");
		con.setDoOutput(true);
		con.setRequestMethod("PUT");
		requests.writeDataToOutputStream(con.getDataOutputStream());
		con.closeDataOutputStream();

		PmoNonSerialResultSets answer = new PmoNonSerialResultSets();
		answer.readDataFromInputStream(con.getDataInputStream());
		PmoResultSets results = answer.getPmoResultSets();
		System.out.println("error: " + results.getError());
		for (PmoResult result : results.getPmoResultArray())
			result.print();
	}
}
