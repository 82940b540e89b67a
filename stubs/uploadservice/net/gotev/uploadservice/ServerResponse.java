// Stand-in for net.gotev:uploadservice 3.x: the HTTP status and body the server answered.
package net.gotev.uploadservice;

public class ServerResponse {
    private final int httpCode;
    private final byte[] body;

    public ServerResponse(int httpCode, byte[] body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyAsString() {
        return new String(body);
    }
}
