package app.core.net;

import com.drabelix.base.HttpQuestionRequest;

import app.core.http.ResponseCallback;

public interface ApiService {
    void send(HttpQuestionRequest request, ResponseCallback callback);
}
