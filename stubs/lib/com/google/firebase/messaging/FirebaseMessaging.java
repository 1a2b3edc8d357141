/* Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging: keeps the subscribed topics (stubs/) */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized void subscribeToTopic(String topic) {
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        // Only recorded in memory; Firebase registers the subscription with its servers.
        topics.add(topic);
    }

    /** The topics subscribed to (test access). */
    public synchronized Set<String> getTopics() {
        return new LinkedHashSet<>(topics);
    }
}
