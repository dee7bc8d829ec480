/*
 * readTextFile returns null for a missing, empty or unreadable file. writeTextFile replaces any
 * existing content and returns false if anything throws.
 */
package app.settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Helpers to read a whole text file into one string (line breaks dropped) and to write a string
 * to a file, using the default charset.
 */
public class TextFileIo {

    /**
     * 读文件内容
     */
    public String readTextFile(String filePath) {
        File file = new File(filePath);

        String content;

        if (!file.exists()) {
            return null;
        }

        try {
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);

            content = "";
            String line = "";
            // readLine strips line terminators, so a file holding "a\nb" comes back as "ab".
            while ((line = buffreader.readLine()) != null) {
                content += line;
            }

            instream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // An existing but empty file is reported as null, the same as a missing one, so callers
        // need only a null check.
        if (content.length() == 0) {
            return null;
        }

        return content;
    }

    /**
     * 写文件内容
     */
    public boolean writeTextFile(String content, String filePath) {
        File file = new File(filePath);

        try {
            // createNewFile needs the parent directory to exist; otherwise it throws and the
            // method returns false.
            if (!file.exists()) {
                file.createNewFile();
            }

            // Opening the stream truncates the file, so earlier content is replaced rather than
            // appended to.
            FileOutputStream outStream = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(outStream);
            writer.write(content);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
