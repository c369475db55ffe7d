/*
 * Holds the application configuration as one JSON root whose top-level keys are nodes, and keeps
 * encrypted per-node override files. The constructor decrypts the settings data, and initialize
 * runs the v2 and v3 encryption migrations on each node. After that, initialize uses a node's
 * cached override only if the stored original still matches the settings. get and getOptional
 * deserialize nodes with Gson. set replaces a node listed under Configuration, writes its
 * encrypted cache and broadcasts a ConfigurationChangedMessage.
 */
package ch.clx.map.configuration;

import ch.clx.map.file.IFileService;
import ch.clx.map.messaging.IMessenger;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.nativeloader.u;

public class ConfigurationProvider implements IConfigurationRootProvider {

    /**
     * Top-level node whose entries name the nodes that set may replace; ConfigurationUpdater reads
     * the same key.
     */
    private static final String CONFIG_NODE_NAME = "Configuration";
    private final IFileService fileService;
    private final GsonBuilder builder;
    private final IMessenger messenger;
    private final IConfigurationEncryptionService encryptionService;

    /**
     * The live root: getRaw returns this instance itself, so any change made by a caller is seen
     * by later reads.
     */
    private JsonObject rootNode;
    /**
     * Guards initialize against a second run; only the constructor calls it.
     */
    private boolean isConfigured;
    /**
     * Migrators keyed by the version number that migrateIfNeeded receives.
     */
    private final Map<Integer, FileMigrator> fileMigrators;

    public ConfigurationProvider(IFileService fileService, GsonBuilder builder, IMessenger messenger,
                                 IConfigurationEncryptionService encryptionService, ConfigurationSettings configurationSettings) {
        this.fileService = fileService;
        this.builder = builder;
        this.messenger = messenger;
        this.encryptionService = encryptionService;

        // The migrators must exist before initialize runs, because initialize calls
        // migrateIfNeeded for versions 2 and 3.
        fileMigrators = new HashMap<>();
        fileMigrators.put(2, createV2FileMigrator());
        fileMigrators.put(3, createV3FileMigrator());

        // The settings are decrypted with the current scheme and read as UTF-8; a root that is not
        // a JSON object makes initialize throw.
        initialize(new String(encryptionService.decrypt(configurationSettings.getData()), StandardCharsets.UTF_8));
    }

    @Override
    public <T> T get(String nodeName, Class<T> type) {
        // An absent node gives null here, and Gson's fromJson returns null for a null or JSON-null
        // element, which leads to the exception below.
        JsonElement nodeContent = rootNode.get(nodeName);
        // A new Gson is built from the shared builder on every call, so it reflects the builder's
        // current adapters.
        T model = builder.create().fromJson(nodeContent, type);

        if (model == null) {
            throw new ConfigurationException(String.format("The configuration does not contain data for '%s'", nodeName));
        }

        return model;
    }

    @Override
    public <T> T getOptional(String nodeName, Class<T> type) {
        // Only an absent key returns null; a key present with JSON null still goes to get and
        // throws.
        return rootNode.get(nodeName) == null ? null : get(nodeName, type);
    }

    @Override
    public void set(String nodeName, String nodeContent) {
        // Parsing comes first, so malformed content throws before any state changes.
        final JsonElement content = JsonParser.parseString(nodeContent);
        // Throws if the root has no Configuration node, or if that node is not a JSON object.
        final JsonObject configNode = rootNode.get(CONFIG_NODE_NAME).getAsJsonObject();

        // Check if node is configurable
        if (builder.create().fromJson(configNode.get(nodeName), DynamicConfigurationNode.class) == null) {
            // Thrown before rootNode is touched, so a rejected node leaves the configuration as it
            // was.
            throw new ConfigurationException(String.format("Node %s is not configurable.", nodeName));
        }

        // Update node configuration by updating node.
        rootNode.remove(nodeName);
        // Memory changes before the file write, so if the write fails the new content stays in
        // memory but is not in the cache.
        rootNode.add(nodeName, content);

        try {
            // Update local cache from update to prevent from resetting when the application restarts
            fileService.saveFile(getSettingsCacheFileName(nodeName), encryptionService.encrypt(nodeContent.getBytes(StandardCharsets.UTF_8)), false);

            // All plugins may need to reload something from config files
            messenger.send(new ConfigurationChangedMessage(nodeName, nodeContent));
        } catch (IOException error) {
            // ConfigurationModule's change handler catches this and rejects with
            // UPDATE_NOT_ALLOWED.
            throw new ConfigurationException("Failed to access config.");
        }
    }

    @Override
    public JsonObject getRaw() {
        // Returns the live root, not a copy.
        return rootNode;
    }

    @Override
    public JsonObject getRaw(String nodeName) {
        // Returns null for an absent node and throws ClassCastException if the node is not an
        // object.
        return rootNode.getAsJsonObject(nodeName);
    }

    @Override
    public String[] getNodeNames() {
        // Names follow the root's key order; ConfigurationUpdater uses them to check that a node
        // exists.
        ArrayList<String> names = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : rootNode.entrySet()) {
            names.add(e.getKey());
        }
        return names.toArray(new String[names.size()]);
    }

    private void initialize(String content) {
        // Only the constructor calls this, so the guard limits loading to one run.
        if (isConfigured) {
            throw new IllegalStateException("ConfigurationProvider is already configured.");
        }
        // Parsed twice so the loop walks an untouched copy while newRootNode is edited; changing
        // the object being iterated would break the iteration.
        final JsonObject oldRootNode = JsonParser.parseString(content).getAsJsonObject();
        final JsonObject newRootNode = JsonParser.parseString(content).getAsJsonObject();

        // Each top-level node is handled on its own, but any IOException aborts the whole load.
        for (Map.Entry<String, JsonElement> node : oldRootNode.entrySet()) {
            try {
                // v2 runs before v3, so a file re-encrypted by v2 is then read by v3; the node's
                // settings JSON is the fallback content for both.
                migrateIfNeeded(2, node.getKey(), node.getValue().toString().getBytes(StandardCharsets.UTF_8));
                migrateIfNeeded(3, node.getKey(), node.getValue().toString().getBytes(StandardCharsets.UTF_8));

                // A missing cache shows up as an empty array, which the check below treats as
                // absent.
                byte[] nodeCache = fileService.loadFile(getSettingsCacheFileName(node.getKey()), false);
                // The settings are compared as ciphertext, so the test below only matches if
                // encrypt gives the same bytes for the same input.
                byte[] nodeContent = encryptionService.encrypt(node.getValue().toString().getBytes(StandardCharsets.UTF_8));

                // Cache not present, e.g. no configuration update was received
                if (nodeCache.length == 0) {
                    // No override stored yet: the cache and the original both receive the settings
                    // content.
                    acceptDefault(node.getKey(), nodeContent);
                } // Cache present, but invalid
                else if (!Arrays.equals(nodeContent, fileService.loadFile(getSettingsOriginalFileName(node.getKey()), false))) {
                    // The settings changed since the cache was written, so the cache is dropped.
                    // For example, the settings hold {"a":1} but the .o file holds the encryption
                    // of {"a":0}; both files are rewritten with {"a":1}.
                    acceptDefault(node.getKey(), nodeContent);
                } // Cache present and valid
                else {
                    // The settings are unchanged, so the cached override wins. For example, set
                    // stored {"a":2} earlier, and the node becomes {"a":2} instead of the
                    // settings' {"a":1}.
                    newRootNode.remove(node.getKey());
                    String newConfigurationContent = new String(encryptionService.decrypt(nodeCache), StandardCharsets.UTF_8);
                    newRootNode.add(node.getKey(), JsonParser.parseString(newConfigurationContent));
                }
            } catch (IOException e) {
                throw new ConfigurationException("Failed to initialize configuration.", e);
            }
        }

        // rootNode is assigned only after every node succeeds; until then get would find it null.
        isConfigured = true;
        rootNode = newRootNode;
    }

    private void acceptDefault(String nodeName, byte[] defaultContent) throws IOException {
        // Both files get the same bytes, so the original later shows which settings content the
        // cache came from.
        fileService.saveFile(getSettingsCacheFileName(nodeName), defaultContent, false);
        fileService.saveFile(getSettingsOriginalFileName(nodeName), defaultContent, false);
    }

    private String getSettingsCacheFileName(String nodeName) {
        // The format is the value of u.a(2028); lower-casing with Locale.ROOT makes names that
        // differ only in case share a file, whatever the device locale.
        return String.format(u.a(2028), nodeName.toLowerCase(Locale.ROOT));
    }

    private String getSettingsOriginalFileName(String nodeName) {
        return getSettingsCacheFileName(nodeName) + ".o";
    }

    private void migrateIfNeeded(int version, String nodeName, byte[] content) {
        // One marker per version and node; for example, version 2 and node Foo give
        // migration-complete-v2-foo.
        String applyMigrationFile = String.format(Locale.ROOT, "migration-complete-v%d-%s", version, nodeName.toLowerCase(Locale.ROOT));

        try {
            // A non-empty marker means this version was already migrated for the node.
            boolean isMigrationComplete = fileService.loadFile(applyMigrationFile, false).length != 0;
            // Without a stored original there is nothing to migrate, e.g. before acceptDefault has
            // ever written one.
            boolean hasOriginalFileContent = !isMigrationComplete && fileService.loadFile(getSettingsOriginalFileName(nodeName), false).length != 0;
            if (hasOriginalFileContent) {
                // Both the original and the cache are migrated; content is used if a file cannot
                // be decrypted.
                fileMigrators.get(version).migrateFile(getSettingsOriginalFileName(nodeName), content);
                fileMigrators.get(version).migrateFile(getSettingsCacheFileName(nodeName), content);
            }

            // The marker is written even when no files existed, so later starts skip this version
            // for this node.
            if (!isMigrationComplete) {
                fileService.saveFile(applyMigrationFile, new byte[]{1}, false);
            }
        } catch (IOException e) {
            // This IllegalStateException, not ConfigurationException, leaves the constructor.
            throw new IllegalStateException(String.format(Locale.ROOT, "Failed to migrate configuration encryption to v%d", version), e);
        }
    }

    /**
     * Reads the file with the V1 scheme and rewrites it with the current one; if decryptV1 throws,
     * the default content is encrypted and replaces the file.
     */
    private FileMigrator createV2FileMigrator() {
        return (fileName, defaultFileContent) -> {
            byte[] oldEncryptionFileContent = fileService.loadFile(fileName, false);
            try {
                defaultFileContent = encryptionService.decryptV1(oldEncryptionFileContent);
            } catch (Exception e) {
                // use default content
            }
            byte[] newEncryptionFileContent = encryptionService.encrypt(defaultFileContent);
            fileService.saveFile(fileName, newEncryptionFileContent, false);
        };
    }

    /**
     * Like v2, but decrypts with the current scheme, so the file is re-encrypted; a file that
     * can't be decrypted is replaced by the default content.
     */
    private FileMigrator createV3FileMigrator() {
        return (fileName, defaultFileContent) -> {
            byte[] ciphertext = fileService.loadFile(fileName, false);
            try {
                defaultFileContent = encryptionService.decrypt(ciphertext);
            } catch (Exception e) {
                // use default content
            }
            byte[] newCiphertext = encryptionService.encrypt(defaultFileContent);
            fileService.saveFile(fileName, newCiphertext, false);
        };
    }

    /**
     * Unchecked, so the interface methods can throw it without declaring it.
     */
    public static class ConfigurationException extends RuntimeException {
        public ConfigurationException(String message) {
            super(message);
        }

        public ConfigurationException(String message, Exception e) {
            super(message, e);
        }
    }

    /**
     * Rewrites one stored file; defaultFileContent takes the place of stored bytes that cannot be
     * decrypted.
     */
    private interface FileMigrator {
        void migrateFile(String fileName, byte[] defaultFileContent) throws IOException;
    }
}
