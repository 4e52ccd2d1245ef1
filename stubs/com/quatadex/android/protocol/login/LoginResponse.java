package com.quatadex.android.protocol.login;

/** Stand-in for the beta-test SDK's login reply (not served): its status. */
public class LoginResponse {
    public enum Status { OK, FAILED }
}
