// Ad unit ids Strategy falls back to when its JSON gives none (written for Strategy; placeholder ids like the app's other ad units).
package com.dradenex.sdk.api;

class DefaultAdIds {
    static final String admobBannerId = "ca-app-pub-0000000000000000/0000000004";
    static final String admobInstId = "ca-app-pub-0000000000000000/0000000001";
    static final String facebookBannerId = "";
    static final String facebookHighInstId = "";
    static final String facebookInstId = "";
}
