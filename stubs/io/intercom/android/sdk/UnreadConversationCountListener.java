// Stand-in for Intercom's unread-count listener (support-chat service, not served).
package io.intercom.android.sdk;

public interface UnreadConversationCountListener {
    void onCountUpdate(int unreadCount);
}
