/*
 * Copies a directory tree. copyIfAbsent skips the whole copy when the target path already exists;
 * otherwise it calls copyDirectory, which creates the target, streams each regular file across and
 * recurses into each subdirectory.
 */
package app.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Copies a folder's contents into a target folder, unless the target already exists.
 */
public class FileCopier {

    public void copyIfAbsent(String fromDir, String toDir) {
        File dirFile = new File(toDir);

        // Only existence is checked, so an existing target that is empty or only partly filled is
        // left untouched.
        if (dirFile.exists()) {
            return;
        }

        copyDirectory(fromDir, toDir);
    }

    /* 复制整个文件夹内容
     */
    public final void copyDirectory(String oldPath, String newPath) {
        // Exceptions are printed and swallowed, so the method returns normally and callers cannot
        // tell a partial copy from a full one.
        try {
            (new File(newPath)).mkdirs(); //如果文件夹不存在 则建立新文件夹
            File oldDir = new File(oldPath);
            String[] file = oldDir.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // Avoids a doubled separator when oldPath already ends with one, e.g. "/a/" + "x"
                // gives "/a/x".
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    FileOutputStream output = new FileOutputStream(newPath + "/" + (temp.getName()).toString());
                    // This is a 5 KB buffer. Only the first len bytes of each read are written, so
                    // the final short chunk is copied exactly.
                    byte[] b = new byte[1024 * 5];
                    int len;
                    while ((len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }

                if (temp.isDirectory()) { //如果是子文件夹
                    copyDirectory(oldPath + "/" + file[i], newPath + "/" + file[i]);
                }
            }
        } catch (Exception e) {
            System.out.println("复制整个文件夹内容操作出错");
            e.printStackTrace();
        }
    }

}
