package com.drabevo.vsuite.flow.util;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

/**
 * File access for building menus on a JVM started at the project root; never used on a device.
 */
public class IOUtil {

    public static final String RECEIPT_TEMPLATES = "src/main/resources/templates/receipts/";

    public static Map<String, String> getZanacoReceiptTemplates() {
        return getReceiptTemplates("zanaco");
    }

    /**
     * One bank's receipt templates by name: each bank_*.txt file, named without its ending. A
     * read failure is printed and gives the templates read so far, as the flows do.
     */
    public static Map<String, String> getReceiptTemplates(String bank) {
        Map<String, String> templates = new TreeMap<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(RECEIPT_TEMPLATES), bank + "_*.txt")) {
            for (Path file : files) {
                String name = file.getFileName().toString();
                templates.put(name.substring(0, name.length() - ".txt".length()), new String(Files.readAllBytes(file)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return templates;
    }
}
