/*
 * Starts the parking app against a local server on a free port and captures its launch screen
 * under the name parking-app.
 */
package start;

import com.sytevo.intelligentparking.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** The parking app's start command (README): the server stand-in on 127.0.0.1, then the launcher under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartParkingApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, read back through port().
        StubServer server = StubServer.start(0);
        String url = "http://127.0.0.1:" + server.port() + "/";
        // The base, image and payment addresses all point at the local server; they are set before
        // androidRetrofit runs and before the app is launched.
        System.setProperty("app.baseUrl", url);
        System.setProperty("app.imageUrl", url);
        System.setProperty("app.wxApiBase", url);
        ServerTest.androidRetrofit();
        try {
            Launcher.show(Launcher.launch("com.sytevo.intelligentparking"), "parking-app");
        } finally {
            server.stop();
        }
    }
}
