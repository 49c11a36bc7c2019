// Stand-in for the Facebook login and sharing SDK: there is no account here, so a login answers "cancelled" and nothing is posted.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
