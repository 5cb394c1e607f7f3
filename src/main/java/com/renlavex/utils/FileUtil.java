package com.renlavex.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtil {

    /** Writes text to the file in UTF-8, replacing what it held. */
    public static void writeFile(File file, String text) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
