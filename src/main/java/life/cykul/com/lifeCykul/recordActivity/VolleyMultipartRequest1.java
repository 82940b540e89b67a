/*
 * Builds a multipart/form-data POST body by hand on top of Volley's Request. getBody writes every
 * getParams entry as a text part and every DataPart from getByteData as a file part, each opened
 * by the boundary line, then writes the closing boundary. Subclasses supply the data by overriding
 * getParams and getByteData. The reply bytes are decoded with the charset from the headers and
 * parsed to a JSONObject, which deliverResponse passes to the listener.
 */
package life.cykul.com.lifeCykul.recordActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

/**
 * A multipart/form-data POST: the form fields of getParams() and, under each name of getByteData(),
 * one or more file parts. The reply is parsed as a JSON object.
 */
public class VolleyMultipartRequest1 extends Request<JSONObject> {

    /**
     * Fixed when the request object is created, so the content type and the body use the same
     * value.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<JSONObject> mListener;

    public VolleyMultipartRequest1(int method, String url, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        // Must carry the same boundary that getBody writes, or the receiver cannot split the
        // parts.
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part is the delimiter line, a disposition with the field name, a
                    // blank line, the value and CRLF; a null value becomes an empty part instead
                    // of the text "null".
                    bos.write(("--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                            + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
                }
            }
            Map<String, ArrayList<DataPart>> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, ArrayList<DataPart>> entry : data.entrySet()) {
                    // A field name with several DataParts repeats that name once per file, so two
                    // images under one key give two file parts.
                    for (DataPart part : entry.getValue()) {
                        bos.write(("--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                                + part.getFileName() + "\"\r\n"
                                + "Content-Type: " + part.getType() + "\r\n\r\n").getBytes("UTF-8"));
                        // The raw bytes go in unchanged between the UTF-8 header and the trailing
                        // CRLF.
                        bos.write(part.getContent());
                        bos.write("\r\n".getBytes("UTF-8"));
                    }
                }
            }
            // The boundary followed by two dashes marks the end of the body.
            bos.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // Whatever was written before an IOException is still returned as the body.
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    /** The file parts, by form field name; null sends none. */
    protected Map<String, ArrayList<DataPart>> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // A reply that cannot be decoded or is not a JSON object reaches the error listener as
            // a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }

    public static class DataPart {
        private final String fileName;
        private final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            // Every part is declared image/png, whatever its bytes or file name.
            return "image/png";
        }
    }
}
