// Stand-in for Firebase's RemoteMessage (not served here): the delivered message's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    final Bundle data;

    RemoteMessage(Bundle data) {
        this.data = data;
    }
}
