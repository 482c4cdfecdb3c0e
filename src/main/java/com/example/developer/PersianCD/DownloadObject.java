package com.example.developer.PersianCD;

public class DownloadObject {
    //download ID OF ANDROID DOWNLOAD MANAGER
    public long downloadId;

    // download state, e.g. "Complete" or "cancel"
    public String status;
    public DownloadObject() {
    }

    public DownloadObject(long id, String status) {
        this.downloadId = id;
        this.status = status;
    }
}
