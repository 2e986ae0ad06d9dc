// Stand-in for Firebase Dynamic Links' DynamicLink and its builders (firebase-dynamic-links is not served by Maven).
// A link is built in the long dynamic-link form, <domainUriPrefix>/?link=..&apn=..&afl=..&st=..&sd=..&si=..
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private Uri link;
        private String domainUriPrefix;
        private final Map<String, String> parameters = new LinkedHashMap<>();

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            parameters.putAll(androidParameters.parameters);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            parameters.putAll(socialMetaTagParameters.parameters);
            return this;
        }

        // There is no shortener here: the long form of the link is the short link.
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri.Builder longLink = Uri.parse(domainUriPrefix).buildUpon()
                    .appendPath("")
                    .appendQueryParameter("link", link.toString());
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                longLink.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            Uri shortLink = longLink.build();
            // The task has already succeeded when it is returned, unlike Firebase, whose task
            // finishes only after its service answers and can fail.
            return Tasks.forResult(() -> shortLink);
        }
    }

    public static final class AndroidParameters {

        private final Map<String, String> parameters;

        private AndroidParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {

            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder(String packageName) {
                parameters.put("apn", packageName);
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                parameters.put("afl", fallbackUrl.toString());
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(parameters);
            }
        }
    }

    public static final class SocialMetaTagParameters {

        private final Map<String, String> parameters;

        private SocialMetaTagParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {

            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder setTitle(String title) {
                parameters.put("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                parameters.put("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                parameters.put("si", imageUrl.toString());
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(parameters);
            }
        }
    }
}
