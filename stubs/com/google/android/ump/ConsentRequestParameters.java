// Stand-in for the User Messaging Platform (com.google.android.ump:user-messaging-platform),
// which the Maven registry does not serve. Parameters of a consent info update; the stand-in needs none of them, so they
// are not kept.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder() {
        }

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
