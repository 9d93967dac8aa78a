/*
 * Holds the download type enum; DownloadTask lower-cases its names for folder names.
 */
package com.smart.soyo.quickz.databases.tables;

public class DownLoadInfo {

    /**
     * What a download is for; it names the folder the file is kept in.
     */
    public enum TYPE {
        SOYO
    }
}
