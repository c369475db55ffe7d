/*
 * Broadcast message naming a configuration node and carrying the node's new content as text.
 * ConfigurationProvider.set sends one after it stores an update.
 */
package ch.clx.map.configuration;

import ch.clx.map.messaging.BroadcastMessage;

import app.nativeloader.u;

/**
 * Notifies the system about a configuration change.
 */
public class ConfigurationChangedMessage extends BroadcastMessage {

    public static final String TAG = "ConfigurationChangedMessage";
    public String nodeName;
    public String nodeContent;

    /**
     * Protected, so only classes in this package or subclasses can create one.
     */
    protected ConfigurationChangedMessage(String nodeName, String nodeContent) {
        super(u.a(938));
        this.nodeName = nodeName;
        this.nodeContent = nodeContent;
    }
}
