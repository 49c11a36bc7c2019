// Stand-in for the Facebook login and sharing SDK: there is no account here, so a login answers "cancelled" and nothing is posted.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.share.model.SharePhotoContent;

public class ShareApi {
    public static void share(SharePhotoContent content, FacebookCallback<?> callback) {
    }
}
