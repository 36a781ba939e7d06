// Stand-in for Intercom's client (support-chat service, not served): keeps the registered user and the
// unread-count listeners; the conversation list and push messages have no service behind them here.
package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.Registration;

import java.util.ArrayList;
import java.util.List;

public class Intercom {

    private static final Intercom client = new Intercom();

    private Registration registration;
    private int unreadConversationCount = 0;
    private final List<UnreadConversationCountListener> listeners = new ArrayList<>();

    public static Intercom client() {
        return client;
    }

    public void registerIdentifiedUser(Registration registration) {
        this.registration = registration;
    }

    public void logout() {
        registration = null;
        unreadConversationCount = 0;
    }

    public void handlePushMessage() {
    }

    public int getUnreadConversationCount() {
        return unreadConversationCount;
    }

    public void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeUnreadConversationCountListener(UnreadConversationCountListener listener) {
        listeners.remove(listener);
    }

    public void displayConversationsList() {
    }
}
