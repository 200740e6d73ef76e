package app.core.http;

import com.drabelix.base.HttpQuestionResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Handles one reply: normalize, then parseResponse, then onResponse (which hands on to
 * handleResponse). T is the response class that getType() gives the parser.
 */
public abstract class ResponseCallback<T extends HttpQuestionResponse> {

    public String normalize(String originResp) {
        return originResp;
    }

    public abstract HttpQuestionResponse parseResponse(String normalizedResp);

    public void onResponse(HttpQuestionResponse resp) {
        handleResponse(resp);
    }

    public void handleResponse(HttpQuestionResponse resp) {
    }

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
