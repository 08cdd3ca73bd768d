/*
 * Receives token refresh callbacks and does nothing with the new token.
 */
package com.bravevan.technology.urdu.poetry.on.photo.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
    }
}
