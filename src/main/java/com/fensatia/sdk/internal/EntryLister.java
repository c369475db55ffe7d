package com.fensatia.sdk.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs a command and gives the lines it prints.
 */
final class EntryLister {

    private EntryLister() {
    }

    // A command that cannot be run gives no lines.
    static ArrayList<String> list(String[] command) {
        ArrayList<String> lines = new ArrayList<>();
        try {
            java.lang.Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
            process.waitFor();
        } catch (IOException e) {
            lines.clear();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return lines;
    }
}
