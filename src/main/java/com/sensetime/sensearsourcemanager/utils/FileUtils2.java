/*
 * Static helpers for streams and the file system: copying a stream, totalling the size of a file
 * tree, taking the last path segment, reading a whole file into memory and creating directories.
 * The helpers keep no shared state. readFileBytes reports failure by returning null instead of
 * throwing.
 */
package com.sensetime.sensearsourcemanager.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2
{
    public static int copyStream( InputStream input, OutputStream output ) throws IOException
    {
        // Copies in 1024-byte chunks until read returns -1 and returns the number of bytes copied.
        // Neither stream is closed here.
        byte buffer[] = new byte[1024];
        int count = 0;
        int n = 0;
        while ((n = input.read(buffer)) != -1) {
            count += n;
            output.write(buffer, 0, n);
        }

        return count;
    }


    public static long computeSize( File dirFile )
    {
        // A plain file returns its own length, so the method also works when it is given a single
        // file.
        if (dirFile.isFile())
            return dirFile.length();

        long size = 0;

        File[] files = dirFile.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be listed, so such a
        // path counts as size 0.
        if (files == null)
            return size;
        for (int i = 0; i < files.length; i++) {
            // Subdirectories are summed recursively. Only file lengths are added, never directory
            // entries.
            size += ( files[i].isDirectory() ) ? computeSize( files[i] ) : files[i].length();
        }

        return size;
    }



    public static String getFileName( String path )
    {
        if ( path == null || path.length() <= 0 )
            return path;

        // Keeps the text after the last '/': "a/b/c.png" gives "c.png". With no slash the path
        // comes back unchanged, and a trailing slash gives an empty string.
        int start = path.lastIndexOf( '/' );
        if ( start > -1 && start < path.length() ) {
            path = path.substring( start + 1 );
        }

        return path;
    }


    public static byte[] readFileBytes( String path )
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        FileInputStream fileIn = null;

        try {
            int n = 0;
            byte[] buffer = new byte[1024];
            fileIn = new FileInputStream( path );
            while ((n = fileIn.read(buffer)) != -1) {
                output.write( buffer, 0, n );
            }

            fileIn.close();
            byte[] dataBytes = output.toByteArray();
            output.close();
            return dataBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ( fileIn != null ) {
            try { fileIn.close(); } catch (Exception e) { e.printStackTrace(); }
        }

        return null;
    }


    public static boolean ensureDirectory( String path )
    {
        File file = new File(path);
        if ( !file.exists() ) {
            // mkdirs also creates missing parents. An existing path returns true even if it is a
            // plain file.
            if ( !file.mkdirs() ) {
                return false;
            }
        }

        return true;
    }


}
