// Stand-in for Intercom's nexus EventData (support-chat service, not served): the event's key/value data.
package io.intercom.android.nexus;

import java.util.HashMap;

public class EventData extends HashMap<String, Object> {
}
