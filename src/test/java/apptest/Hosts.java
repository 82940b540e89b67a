package apptest;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Routes every http and https URL the app opens to the backend stand-in on 127.0.0.1: plain http through the JVM's
 * proxy setting, https by opening the same URL as http (through the same proxy). Nothing leaves this machine.
 */
public final class Hosts {

    private Hosts() {
    }

    public static synchronized void route(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        if (System.getProperty("apptest.https.routed") == null) {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    if (!"https".equals(protocol)) {
                        return null;
                    }
                    return new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
                        }
                    };
                }
            });
            System.setProperty("apptest.https.routed", "true");
        }
    }
}
