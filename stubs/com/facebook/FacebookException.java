// Stand-in for the Facebook login and sharing SDK: there is no account here, so a login answers "cancelled" and nothing is posted.
package com.facebook;

public class FacebookException extends RuntimeException {
}
