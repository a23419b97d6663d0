// Stand-in for the camera maker's com.hikvision.http.VolleyRequest: a Volley 1.0.19 request whose
// body is an httpcore HttpEntity and whose parsing and delivery go to a VolleyCallBack.
package com.hikvision.http;

import com.android.volley.AuthFailureError;
import com.hikvision.http.base.NetworkResponse;
import com.hikvision.http.base.Request;
import com.hikvision.http.base.Response;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class VolleyRequest<T> extends Request<T> {

    private final VolleyCallBack<T> callBack;
    private HttpEntity httpEntity;

    public VolleyRequest(int method, String url, VolleyCallBack<T> callBack) {
        super(method, url);
        this.callBack = callBack;
    }

    public void setHttpEntity(HttpEntity httpEntity) {
        this.httpEntity = httpEntity;
    }

    @Override
    public String getBodyContentType() {
        if (httpEntity == null || httpEntity.getContentType() == null) {
            return super.getBodyContentType();
        }
        return httpEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (httpEntity == null) {
            return super.getBody();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            httpEntity.writeTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AuthFailureError("cannot write request body", e);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return callBack.processData(response);
    }

    @Override
    protected void deliverResponse(T response) {
        callBack.onSuccess(response);
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        int code = 0;
        if (error instanceof com.hikvision.http.base.VolleyError) {
            code = ((com.hikvision.http.base.VolleyError) error).errorCode;
        } else if (error.networkResponse != null) {
            code = error.networkResponse.statusCode;
        }
        callBack.onFail(code, error.getMessage());
    }
}
