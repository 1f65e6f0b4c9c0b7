// Stand-in for RongCloud's Conversation (an IM service, not rebuilt): the conversation types and their names.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {
    public enum ConversationType {
        PRIVATE, GROUP, PUBLIC_SERVICE, APP_PUBLIC_SERVICE, SYSTEM, DISCUSSION;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
