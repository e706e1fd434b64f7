package np.com.softwel.householdquestionnaire_sh;

import java.io.File;
import java.net.Socket;

/**
 * Starts stubs/server/SurveyServer.java once for the test run, on the port that the pom gives
 * (survey.port), where the app's server URLs and the probe's proxy point.
 */
final class SurveyServerStandIn {
    private static Process server;

    private SurveyServerStandIn() {
    }

    static synchronized void start() throws Exception {
        int port = Integer.parseInt(System.getProperty("survey.port"));
        if (server == null && !listening(port)) {
            String java = ProcessHandle.current().info().command().orElse("java");
            server = new ProcessBuilder(java, "stubs/server/SurveyServer.java", String.valueOf(port),
                    "stubs/server/data", "target/survey-uploads").inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        long deadline = System.currentTimeMillis() + 30000;
        while (!listening(port)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the survey-server stand-in did not start");
            }
            Thread.sleep(100);
        }
    }

    static File uploads(String mode, String user) {
        return new File("target/survey-uploads/" + mode + "/" + user);
    }

    private static boolean listening(int port) {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
