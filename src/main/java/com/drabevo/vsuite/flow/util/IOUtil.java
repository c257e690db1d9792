package com.drabevo.vsuite.flow.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * File access for building menus on a JVM; never used on a device. The receipt templates are read
 * from the class path, whatever the working directory, from a folder or a packaged jar.
 */
public class IOUtil {

    public static final String RECEIPT_TEMPLATES = "/templates/receipts/";

    public static Map<String, String> getZanacoReceiptTemplates() {
        return getReceiptTemplates("zanaco");
    }

    /**
     * One bank's receipt templates by name: each bank_*.txt file, named without its ending. A
     * read failure is printed and gives the templates read so far, as the flows do.
     */
    public static Map<String, String> getReceiptTemplates(String bank) {
        Map<String, String> templates = new TreeMap<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(receiptTemplate(""), bank + "_*.txt")) {
            for (Path file : files) {
                String name = file.getFileName().toString();
                templates.put(name.substring(0, name.length() - ".txt".length()), new String(Files.readAllBytes(file)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return templates;
    }

    /**
     * The receipt template file of that name, or the templates' folder for "".
     */
    public static Path receiptTemplate(String file) throws IOException {
        URL folder = IOUtil.class.getResource(RECEIPT_TEMPLATES);
        if (folder == null) {
            throw new FileNotFoundException(RECEIPT_TEMPLATES);
        }
        try {
            URI uri = folder.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.newFileSystem(uri, Collections.<String, Object>emptyMap());
                } catch (FileSystemAlreadyExistsException e) {
                    // opened by an earlier read
                }
            }
            return Paths.get(uri).resolve(file);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
