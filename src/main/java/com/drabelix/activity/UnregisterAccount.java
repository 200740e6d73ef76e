/*
 * Shows the unregister page and sends the unregister request when its button is tapped, while the
 * back button only closes the page. The reply goes to an UnregisterResponseCallback, which wraps
 * an UnregisterCallback holding this activity.
 */
package com.drabelix.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cy.androidacts.a.R;
import com.drabelix.provider.unregister.UnregisterRequest;

import app.ads.AdBaseActivity;
import app.ads.UnregisterCallback;
import app.core.preferences.AppContext;
import app.core.request.ApiClient;
import app.core.request.UnregisterResponseCallback;
import app.core.util.EventLogger;

/**
 * Deletes the user's account at the server, once confirmed; the page closes when it is done.
 */
public class UnregisterAccount extends AdBaseActivity implements View.OnClickListener {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unregister_layout);
        findViewById(R.id.unregister_button).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is checked before isRapidClick, so closing the page is never throttled. The only
        // other view wired to this listener is the unregister button.
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        // When isRapidClick returns true, the tap is dropped and no request is built or sent.
        if (isRapidClick()) {
            return;
        }
        UnregisterRequest request = new UnregisterRequest();
        request.setToken(EventLogger.getToken());
        AppContext.getApiClient().send(request, new UnregisterResponseCallback(new ApiClient(), new UnregisterCallback(this)));
    }
}
